/*
 * Opens the app's single SQLite file through SQLiteOpenHelper, and on the first open creates all
 * tables from SCHEMA. getInstance shares one helper per application context, so every caller works
 * on the same database object. The transaction methods act on that helper's writable database.
 * They are called in the order begin, setTransactionSuccessful, end, with end placed in a finally
 * block. A transaction ended without setTransactionSuccessful rolls back.
 */
package com.cyvavik.umovandroid.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: its schema, and the transaction calls that services share.
 */
public class DataBaseManager extends SQLiteOpenHelper {
	/**
	 * The file lives in the app's private database directory. Changing this name opens a new empty
	 * database and leaves the old file in place.
	 */
	private static final String DATABASE_NAME = "alpharh.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file. A higher value calls
	 * onUpgrade; a lower one calls onDowngrade, which throws by default.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * onCreate runs these statements in array order. INTEGER PRIMARY KEY without AUTOINCREMENT
	 * keeps whatever ids are inserted, while AUTOINCREMENT tables get ids that SQLite never
	 * reuses. Tables without a key, such as SECTIONITEM, accept duplicate pairs. No statement uses
	 * REFERENCES.
	 */
	private static final String[] SCHEMA = {
		"CREATE TABLE ACTIVITYTYPE (id INTEGER PRIMARY KEY, description TEXT, showTaskList INTEGER, urlIconDownload TEXT,"
			+ " taskExhibitionField1 TEXT, taskExhibitionField2 TEXT, taskExhibitionField3 TEXT, taskExhibitionField4 TEXT,"
			+ " showHeaderDataLocationAndTask INTEGER, viewTypeTaskOnListOrGrid INTEGER, structuralFunction TEXT, viewTaskType INTEGER,"
			+ " exhibitionOrder INTEGER, activityTaskViewType INTEGER, tasksCanBeScripted INTEGER, showCountTasksByActivityType INTEGER,"
			+ " calculateTraveledDistance INTEGER, showMapOptionInTask INTEGER, showAnaliticalQueryOptionInTask INTEGER, ordinationWayTask INTEGER)",
		"CREATE TABLE TASK (id INTEGER PRIMARY KEY, description TEXT DEFAULT '', locationId INTEGER DEFAULT 0, centralId INTEGER DEFAULT 0)",
		"CREATE TABLE LOCATION (id INTEGER PRIMARY KEY, centralId INTEGER DEFAULT 0, locationTypeId INTEGER DEFAULT 0)",
		"CREATE TABLE ACTIVITYTASK (id INTEGER PRIMARY KEY, activityTypeId INTEGER DEFAULT 0, description TEXT DEFAULT '',"
			+ " accelerated INTEGER DEFAULT 0, showSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection INTEGER DEFAULT 0)",
		"CREATE TABLE TASKACTIVITYTASKRELATIONSHIP (taskId INTEGER, activityTaskId INTEGER)",
		"CREATE TABLE SECTION (id INTEGER PRIMARY KEY, activityTaskId INTEGER, description TEXT DEFAULT '', alternativeId TEXT DEFAULT '',"
			+ " exhibitionOrder INTEGER DEFAULT 0, mandatory INTEGER DEFAULT 0, mixId INTEGER DEFAULT 0, typeLinkItems INTEGER DEFAULT 0,"
			+ " allowDuplicateItems INTEGER DEFAULT 0, previousSectionId INTEGER DEFAULT 0, mustExecuteAutomatically INTEGER DEFAULT 0,"
			+ " hidden INTEGER DEFAULT 0, consultationSection INTEGER DEFAULT 0, modeExecuteItem INTEGER DEFAULT 0,"
			+ " itemCompletionMode INTEGER DEFAULT 0, goForwardAfterCompleted INTEGER DEFAULT 0, activityFinisher INTEGER DEFAULT 0,"
			+ " additionalItemsSearch INTEGER DEFAULT 0, structuralFunction TEXT DEFAULT '')",
		"CREATE TABLE FIELD (id INTEGER PRIMARY KEY, sectionId INTEGER, description TEXT DEFAULT '', fieldType TEXT DEFAULT '',"
			+ " listData TEXT DEFAULT '', orderIndex INTEGER DEFAULT 0, editable INTEGER DEFAULT 1, acceptNull INTEGER DEFAULT 1,"
			+ " structuralFunction TEXT DEFAULT 'WITHOUT_STRUCTURAL_FUNCTION', datasetColumnOrderOnListField INTEGER DEFAULT 0,"
			+ " shuffleListField INTEGER DEFAULT 0, showNoneOfPreviousOption INTEGER DEFAULT 0, showCheckIconOnNotEditableMultipleList INTEGER DEFAULT 0)",
		"CREATE TABLE ITEM (id INTEGER PRIMARY KEY, description TEXT DEFAULT '', alternativeId TEXT DEFAULT '', itemGroupId INTEGER DEFAULT 0,"
			+ " masterGroupId INTEGER DEFAULT 0, mandatory INTEGER DEFAULT 0)",
		"CREATE TABLE SECTIONITEM (sectionId INTEGER, itemId INTEGER)",
		"CREATE TABLE ITEMMIX (mixId INTEGER, itemId INTEGER)",
		"CREATE TABLE TASKITEM (taskId INTEGER, itemId INTEGER)",
		"CREATE TABLE ACTIVITYHISTORICAL (id INTEGER PRIMARY KEY AUTOINCREMENT, taskId INTEGER, activityId INTEGER, dateAndTimeStart TEXT,"
			+ " completedSections TEXT, completedItemGroups TEXT)",
		"CREATE TABLE FIELDHISTORICAL (id INTEGER PRIMARY KEY AUTOINCREMENT, activityHistoricalId INTEGER, sectionId INTEGER, fieldId INTEGER,"
			+ " itemId INTEGER, groupingDuplicateItem INTEGER, itemGroupId INTEGER, masterGroupId INTEGER, value TEXT, jsonValue TEXT,"
			+ " lastValueSettedByValueExpressions TEXT)",
		"CREATE TABLE ACTIVITYLOCATIONMIX (activityTaskId INTEGER, locationId INTEGER, mixId INTEGER)",
		"CREATE TABLE CUSTOMENTITYRECORD (id INTEGER PRIMARY KEY, customEntityId INTEGER, alternativeId TEXT, description TEXT)",
		"CREATE TABLE CUSTOMFIELD (id INTEGER PRIMARY KEY, description TEXT, entityType INTEGER, structuralFunction TEXT, customEntityId INTEGER)",
		"CREATE TABLE CUSTOMFIELDVALUE (customFieldId INTEGER, entityId INTEGER, internalValue TEXT)",
		"CREATE TABLE EXPRESSION (id INTEGER PRIMARY KEY, sectionId INTEGER, kind TEXT, fieldId INTEGER DEFAULT 0, value TEXT DEFAULT '',"
			+ " flow INTEGER DEFAULT 1, message TEXT DEFAULT '')",
		"CREATE TABLE RETROALIMENTATION (activityTaskId INTEGER, sectionId INTEGER, fieldId INTEGER, customFieldId INTEGER, moment INTEGER)",
		"CREATE TABLE RETROALIMENTATIONROLLBACK (id INTEGER PRIMARY KEY AUTOINCREMENT, activityHistoricalId INTEGER, sectionId INTEGER,"
			+ " customFieldId INTEGER, entityId INTEGER, previousValue TEXT)",
		"CREATE TABLE TIMEWORKINTERVALS (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, sequence INTEGER, initialHour TEXT, finalHour TEXT)",
		"CREATE TABLE WORKINGJOURNEYREADYTOBESENT (id INTEGER PRIMARY KEY AUTOINCREMENT, taskId INTEGER, date TEXT, initialHour TEXT, finalHour TEXT)",
	};

	/**
	 * Shared across the process; it is read and replaced only inside the synchronized getInstance.
	 */
	private static DataBaseManager instance;
	/**
	 * Kept so that getInstance can tell whether it has been handed a different application context
	 * object.
	 */
	private final Context applicationContext;

	/**
	 * Private, so getInstance is the only way to build a helper; the fixed name and version decide
	 * which file opens.
	 */
	private DataBaseManager(Context applicationContext) {
		super(applicationContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.applicationContext = applicationContext;
	}

	/**
	 * One helper per running application.
	 */
	public static synchronized DataBaseManager getInstance(Context context) {
		// Using the application context keeps the helper from holding an Activity. The identity
		// check rebuilds the helper only when this context object differs from the stored one.
		Context applicationContext = context.getApplicationContext();
		if (instance == null || instance.applicationContext != applicationContext) {
			instance = new DataBaseManager(applicationContext);
		}
		return instance;
	}

	public void beginDatabaseTransaction() {
		// Opens the writable database if needed. SQLiteDatabase transactions nest, and the
		// outermost one commits only if every level was marked successful.
		getWritableDatabase().beginTransaction();
	}

	public void endDataBaseTransaction() {
		// Commits if setTransactionSuccessful was called since the matching begin, and otherwise
		// rolls back. Calling it with no open transaction throws IllegalStateException.
		getWritableDatabase().endTransaction();
	}

	public void setTransactionSuccessful() {
		// Goes after the work and before endDataBaseTransaction. It throws IllegalStateException
		// when called twice in one transaction or with none open.
		getWritableDatabase().setTransactionSuccessful();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this inside a transaction when the file has no version yet. If a
		// statement throws, creation rolls back and the next open tries again.
		for (String statement : SCHEMA) {
			db.execSQL(statement);
		}
	}

	/**
	 * With DATABASE_VERSION at 1, no file this helper created can be older, so SQLiteOpenHelper
	 * has no reason to call this.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
