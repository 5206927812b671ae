package com.cyvavik.umovandroid.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: its schema, and the transaction calls that services share.
 */
public class DataBaseManager extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "alpharh.db";
	private static final int DATABASE_VERSION = 1;

	private static final String[] SCHEMA = {
		"CREATE TABLE ACTIVITYTYPE (id INTEGER PRIMARY KEY, description TEXT, showTaskList INTEGER, urlIconDownload TEXT,"
			+ " taskExhibitionField1 TEXT, taskExhibitionField2 TEXT, taskExhibitionField3 TEXT, taskExhibitionField4 TEXT,"
			+ " showHeaderDataLocationAndTask INTEGER, viewTypeTaskOnListOrGrid INTEGER, structuralFunction TEXT, viewTaskType INTEGER,"
			+ " exhibitionOrder INTEGER, activityTaskViewType INTEGER, tasksCanBeScripted INTEGER, showCountTasksByActivityType INTEGER,"
			+ " calculateTraveledDistance INTEGER, showMapOptionInTask INTEGER, showAnaliticalQueryOptionInTask INTEGER, ordinationWayTask INTEGER)",
		"CREATE TABLE TASK (id INTEGER PRIMARY KEY, description TEXT, locationId INTEGER, centralId INTEGER)",
		"CREATE TABLE ACTIVITYTASK (id INTEGER PRIMARY KEY, activityTypeId INTEGER, description TEXT)",
		"CREATE TABLE TASKACTIVITYTASKRELATIONSHIP (taskId INTEGER, activityTaskId INTEGER)",
		"CREATE TABLE CUSTOMENTITYRECORD (id INTEGER PRIMARY KEY, customEntityId INTEGER, alternativeId TEXT, description TEXT)",
		"CREATE TABLE CUSTOMFIELD (id INTEGER PRIMARY KEY, description TEXT, entityType INTEGER, structuralFunction TEXT, customEntityId INTEGER)",
		"CREATE TABLE CUSTOMFIELDVALUE (customFieldId INTEGER, entityId INTEGER, internalValue TEXT)",
		"CREATE TABLE TIMEWORKINTERVALS (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, sequence INTEGER, initialHour TEXT, finalHour TEXT)",
		"CREATE TABLE WORKINGJOURNEYREADYTOBESENT (id INTEGER PRIMARY KEY AUTOINCREMENT, taskId INTEGER, date TEXT, initialHour TEXT, finalHour TEXT)",
	};

	private static DataBaseManager instance;
	private final Context applicationContext;

	private DataBaseManager(Context applicationContext) {
		super(applicationContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.applicationContext = applicationContext;
	}

	/**
	 * One helper per running application.
	 */
	public static synchronized DataBaseManager getInstance(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (instance == null || instance.applicationContext != applicationContext) {
			instance = new DataBaseManager(applicationContext);
		}
		return instance;
	}

	public void beginDatabaseTransaction() {
		getWritableDatabase().beginTransaction();
	}

	public void endDataBaseTransaction() {
		getWritableDatabase().endTransaction();
	}

	public void setTransactionSuccessful() {
		getWritableDatabase().setTransactionSuccessful();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : SCHEMA) {
			db.execSQL(statement);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
