package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.CustomFieldValueDAO;
import com.cyvavik.umovandroid.lib.vo.CustomField;
import com.cyvavik.umovandroid.lib.vo.CustomFieldValue;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.Location;

public class CustomFieldValueService extends CrudService<CustomFieldValue> {

	public CustomFieldValueService(Context context) {
		super(new CustomFieldValueDAO(context));
	}

	/**
	 * The field's values for the current task's location, its location type, or the agent in the
	 * system parameters, by the field's entity type; none for other entity types.
	 */
	public DataResult<CustomFieldValue> retrieveByCustomField(CustomField customField, TaskExecutionManager taskExecutionManager) {
		// Read before the switch, so a current task is needed even for PERSON fields, which use
		// only the agent id.
		Location location = taskExecutionManager.getCurrentTask().getLocation();
		long entityId;
		switch (customField.getEntityType()) {
			case LOCATION:
				entityId = location.getCentralId();
				break;
			case LOCATION_TYPE:
				entityId = location.getLocationTypeId();
				break;
			case PERSON:
				// PERSON values belong to the device's agent, read from the settings on each call.
				entityId = new SystemParametersService(getContext()).getSystemParameters().getAgentId();
				break;
			default:
				// Other entity types get an ok result with a null query result, not an error.
				return new DataResult<CustomFieldValue>(true, "", null);
		}
		return ((CustomFieldValueDAO) getDAO()).retrieveByCustomFieldAndEntity(customField.getId(), entityId);
	}
}
