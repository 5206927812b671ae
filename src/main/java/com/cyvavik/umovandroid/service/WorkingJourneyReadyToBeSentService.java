/*
 * Stores working journeys waiting to be sent, with a query for those whose task has a central id
 * and a delete of one task's journey on one date, both passed to the typed DAO.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.WorkingJourneyReadyToBeSentDAO;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.WorkingJourney;

public class WorkingJourneyReadyToBeSentService extends CrudService<WorkingJourney> {
	private final WorkingJourneyReadyToBeSentDAO workingJourneyDao;

	public WorkingJourneyReadyToBeSentService(Context context) {
		super(new WorkingJourneyReadyToBeSentDAO(context));
		// The cast holds since the constructor passed this DAO class to the base.
		workingJourneyDao = (WorkingJourneyReadyToBeSentDAO) getDAO();
	}

	/**
	 * Journeys whose task is known to the server, that is has a central id.
	 */
	public DataResult<WorkingJourney> retrieveWithTaskWithCentralId() {
		return workingJourneyDao.retrieveWithTaskWithCentralId();
	}

	public DataResult<WorkingJourney> deleteByTaskAndDate(long taskId, String date) {
		return workingJourneyDao.deleteByTaskAndDate(taskId, date);
	}
}
