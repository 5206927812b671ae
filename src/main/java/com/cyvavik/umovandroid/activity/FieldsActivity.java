/*
 * Builds the fields screen for the section that the shared TaskExecutionManager holds as current,
 * then reports back to the sections screen. onCreate picks the item and marks the section, item
 * group and item as incomplete. It then adds one list component for each field of type "L" and
 * keeps the components in screen order. Save writes the answers that the user or an expression
 * changed, lets the section service update the section's status, and returns an intent that may
 * carry the next section's id. Cancel hands the section to the service's cancel and finishes
 * without setting a result.
 */
package com.cyvavik.umovandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.component.TTMultipleList;
import com.cyvavik.umovandroid.component.TTMultipleListAsGridView;
import com.cyvavik.umovandroid.dao.FieldDAO;
import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.listdatasource.CustomEntityListDataSource;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.Field;
import com.cyvavik.umovandroid.model.FieldHistorical;
import com.cyvavik.umovandroid.model.Item;
import com.cyvavik.umovandroid.model.Section;
import com.cyvavik.umovandroid.service.ExecutionStateService;
import com.cyvavik.umovandroid.service.FieldHistoricalService;
import com.cyvavik.umovandroid.service.ItemService;
import com.cyvavik.umovandroid.service.SectionService;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of the current section, answered for its default item, else its first item. Its list
 * fields show as a multiple-choice list, or as a grid when their data source shows more than one
 * field.
 */
public class FieldsActivity extends Activity {
	public static final String EXTRA_NEXT_SECTION_ID = "nextSectionId";

	/**
	 * The execution singleton must already hold a current section, task and activity historical
	 * when this screen opens; SectionsActivity sets them before starting it.
	 */
	private final TaskExecutionManager taskExecutionManager = TaskExecutionManager.getInstance();
	/**
	 * Holds the list components in the order they were added; save walks it to find changed
	 * answers.
	 */
	private final List<TTMultipleList> lists = new ArrayList<TTMultipleList>();
	private SectionService sectionService;
	private FieldHistoricalService fieldHistoricalService;
	private Section section;
	private Item item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fields);
		sectionService = new SectionService(this);
		fieldHistoricalService = new FieldHistoricalService(this);
		section = taskExecutionManager.getCurrentSection();
		// When the section has no default item, the first item the item service returns for the
		// current task is used, or an empty Item when there is none.
		item = section.isUsesDefaultItem() ? section.getDefaultItem() : firstItem();
		// Recorded before any view is built, so the section, item group and item stay marked
		// incomplete until save finds the section complete.
		new ExecutionStateService(this).setIncompleteSectionSubgroupAndItemInformation(section.getId(), item.getItemGroupId(), item.getId());
		LinearLayout container = findViewById(R.id.fieldsContainer);
		// Only fields of type "L" get a component here; the section's other field types are not
		// shown.
		for (Field field : new FieldDAO(this).retrieve(new Criteria("sectionId", section.getId())).getQueryResult()) {
			if ("L".equals(field.getFieldType())) {
				// Each field's own data source decides between the grid and the plain list.
				TTMultipleList list = new CustomEntityListDataSource(this, field).mustShowListAsGrid()
						? new TTMultipleListAsGridView(field, this, taskExecutionManager) : new TTMultipleList(field, this, taskExecutionManager);
				// Loads into the component the stored answer, or one the service creates; a
				// failure here ends onCreate with an unchecked exception.
				try {
					list.setAnswer(field.getDescription(), "", answerOf(field).getListValue());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				// lists is still empty only for the first list field, so only that call gets true
				// for firstTime.
				container.addView(list.createView(this, lists.isEmpty()));
				// Added after createView, which keeps the firstTime test above true for exactly
				// one component.
				lists.add(list);
			}
		}
		findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				save();
			}
		});
		findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing without setResult gives SectionsActivity a null intent, which it reads
				// as next section id 0.
				sectionService.cancelSection(section, taskExecutionManager);
				finish();
			}
		});
	}

	private Item firstItem() {
		// Asks for at most one item, starting at 0 with a count of 1, filtered by the items-task
		// run-section value expressions of the current task.
		List<Item> items = new ItemService(this).retrieveItemsFromSectionFilteredByItemsTaskForRunSectionValueExpressions(section,
				taskExecutionManager.getCurrentTask(), 0, 1).getQueryResult();
		return items.isEmpty() ? new Item() : items.get(0);
	}

	private FieldHistorical answerOf(Field field) {
		// save calls this again for each changed list instead of reusing the answer loaded in
		// onCreate.
		return fieldHistoricalService.getOrCreateAnswer(section.getId(), item, field.getId(), taskExecutionManager);
	}

	/**
	 * Stores the changed answers and the section's status, then opens the next section or returns.
	 */
	private void save() {
		for (TTMultipleList list : lists) {
			// A list changed by neither the user nor a value expression keeps its stored answer
			// and is not written.
			if (list.getValueChangedType().isValueChangedByUser() || list.getValueChangedType().isValueChangedByExpressionValue()) {
				FieldHistorical answer = answerOf(list.getSectionField());
				answer.setListValue(list.getAnswerListValue());
				answer.setLastValueSettedByValueExpressions(list.getLastValueSettedByValueExpressions());
				fieldHistoricalService.save(answer, taskExecutionManager);
			}
		}
		// The status is worked out only after every changed answer is saved, so it sees the new
		// values.
		sectionService.manageSectionStatus(taskExecutionManager.getCurrentTask(), section, taskExecutionManager.getCurrentActivityHistorical(), taskExecutionManager);
		// Only a complete section clears the incomplete marker set in onCreate.
		if (section.isComplete()) {
			new ExecutionStateService(this).clearIncompleteSectionSubgroupAndItemInformation();
		}
		Intent result = new Intent();
		// The next section id is put only when the service says to go on; otherwise
		// SectionsActivity reads 0.
		if (sectionService.mustGoToNextSectionAfterFillAnItemOnSection(section, taskExecutionManager)) {
			result.putExtra(EXTRA_NEXT_SECTION_ID, sectionService.getSectionToBeExecutedAfterSection(section, taskExecutionManager).getId());
		}
		// RESULT_OK is set even without a next section; SectionsActivity rebuilds its list on any
		// result.
		setResult(RESULT_OK, result);
		finish();
	}
}
