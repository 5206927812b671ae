/*
 * Writes one entity's downloaded records inside one database transaction. onExtractBegin runs
 * first, then extractRecord runs for each record in list order. setTransactionSuccessful is
 * reached only if every call returns normally. endDataBaseTransaction runs in either case.
 */
package com.cyvavik.umovandroid.sync.extraction;

import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.service.CrudService;

import java.util.List;

/**
 * Stores the downloaded records of one entity, all in one transaction.
 */
public abstract class EntityExtractor {

	public abstract CrudService getService();

	public abstract void extractRecord(RecordData recordData);

	public void onExtractBegin() {
	}

	public void extract(List<RecordData> records) {
		DataBaseManager dataBaseManager = DataBaseManager.getInstance(getService().getContext());
		dataBaseManager.beginDatabaseTransaction();
		try {
			onExtractBegin();
			for (RecordData recordData : records) {
				extractRecord(recordData);
			}
			dataBaseManager.setTransactionSuccessful();
		} finally {
			dataBaseManager.endDataBaseTransaction();
		}
	}
}
