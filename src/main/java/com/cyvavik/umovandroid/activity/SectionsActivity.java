/*
 * Lists the visible sections of the activity task in execution and opens them one at a time in
 * FieldsActivity. onCreate starts a new execution when an activity task id is passed or none is
 * running. It then fills the list and opens a section itself when the service names one to run
 * automatically, or when only one section is visible and the extra does not ask to keep the list.
 * Each open goes through openSection's checks and sets the manager's current section before
 * FieldsActivity reads it. On return the list is rebuilt and a returned next section id opens that
 * section.
 */
package com.cyvavik.umovandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.dao.ActivityTaskDAO;
import com.cyvavik.umovandroid.dao.TaskDAO;
import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.lib.expressions.ExpressionsController;
import com.cyvavik.umovandroid.lib.expressions.flow.ExpressionsFlow;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.ActivityHistorical;
import com.cyvavik.umovandroid.model.ActivityTask;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.GeneralStatusAndMessage;
import com.cyvavik.umovandroid.model.Section;
import com.cyvavik.umovandroid.service.ActivityHistoricalService;
import com.cyvavik.umovandroid.service.CustomThemeService;
import com.cyvavik.umovandroid.service.SectionService;
import com.cyvavik.umovandroid.sync.DownloadSyncController;
import com.cyvavik.umovandroid.sync.TimeWorkIntervalsSyncController;
import com.cyvavik.umovandroid.sync.WorkingJourneySyncController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The launcher: the sections of the running activity task. Opened with a task and an activity
 * task it starts their execution; opened with neither it goes on with the running one, or starts
 * the first stored task's activity task. Its Sync button downloads the server's data, then sends
 * the pending work intervals and working journeys.
 */
public class SectionsActivity extends Activity {
	public static final String EXTRA_TASK_ID = "taskId";
	public static final String EXTRA_ACTIVITY_TASK_ID = "activityTaskId";
	public static final String EXTRA_SHOW_WITH_ONE_REGISTER = "showSectionsListWithOnlyOneRegister";
	private static final int REQUEST_FIELDS = 1;

	private SectionService sectionService;
	private TextView messageView;
	private ListView sectionsList;
	/**
	 * Mirrors the adapter's rows, so a clicked position indexes straight into it; showSections
	 * rebuilds both together.
	 */
	private final List<Section> visibleSections = new ArrayList<Section>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sections);
		messageView = findViewById(R.id.sectionsMessage);
		sectionsList = findViewById(R.id.sectionsList);
		sectionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openSection(visibleSections.get(position));
			}
		});
		findViewById(R.id.buttonSync).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sync();
			}
		});
		sectionService = new SectionService(this);
		// A value of 0 means no activity task was passed.
		long activityTaskId = getIntent().getLongExtra(EXTRA_ACTIVITY_TASK_ID, 0);
		// An explicit activity task always restarts execution; without one, execution restarts
		// only when no activity historical is running, so reopening the screen resumes the running
		// one.
		if (activityTaskId != 0 || TaskExecutionManager.getInstance().getCurrentActivityHistorical() == null) {
			startExecution(getIntent().getLongExtra(EXTRA_TASK_ID, 0), activityTaskId);
		}
		// Runs even when startExecution stopped early; then the current sections are the empty
		// list it set, and nothing is listed.
		showSections();
		// An automatic section takes priority over the single-section shortcut.
		Section automaticSection = sectionService.getSectionMustExecuteAutomatically(visibleSections);
		if (automaticSection != null) {
			openSection(automaticSection);
		} else if (visibleSections.size() == 1 && !getIntent().getBooleanExtra(EXTRA_SHOW_WITH_ONE_REGISTER, false)) {
			openSection(visibleSections.get(0));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilt first, so the completion marks reflect the saved section and the search below
		// runs over the current visible sections.
		showSections();
		// A cancelled screen returns a null intent and a result without the extra carries no id;
		// both give 0.
		long nextSectionId = data == null ? 0 : data.getLongExtra(FieldsActivity.EXTRA_NEXT_SECTION_ID, 0);
		// Only a section that is still visible can be opened as the next one.
		for (Section section : visibleSections) {
			if (section.getId() == nextSectionId) {
				openSection(section);
			}
		}
	}

	private void sync() {
		messageView.setText(R.string.syncRunning);
		// Download and sends run off the main thread; the message view is updated only through
		// runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String message;
				// The three steps run in order, and the first exception skips the rest; its text
				// goes into the failure message.
				try {
					new DownloadSyncController(SectionsActivity.this).download();
					TimeWorkIntervalsSyncController.getInstance(getApplicationContext()).sendData();
					WorkingJourneySyncController.getInstance(getApplicationContext()).sendData();
					message = getString(R.string.syncDone);
				} catch (Exception e) {
					message = getString(R.string.syncFailed, e.toString());
				}
				final String result = message;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						messageView.setText(result);
					}
				});
			}
		}).start();
	}

	/**
	 * With no activity task id, the first row of the task/activity task relationship table by
	 * rowid is used, and its task id replaces the taskId passed in.
	 */
	private void startExecution(long taskId, long activityTaskId) {
		TaskExecutionManager taskExecutionManager = TaskExecutionManager.getInstance();
		// Cleared first, so a start that stops early leaves no sections from an earlier execution.
		taskExecutionManager.setCurrentSections(new ArrayList<Section>());
		if (activityTaskId == 0) {
			try (Cursor first = DataBaseManager.getInstance(this).getReadableDatabase()
					.rawQuery("SELECT taskId, activityTaskId FROM TASKACTIVITYTASKRELATIONSHIP ORDER BY rowid LIMIT 1", null)) {
				// An empty relationship table stops here with a message, and no activity
				// historical is created.
				if (!first.moveToFirst()) {
					messageView.setText(R.string.noActivityTask);
					return;
				}
				taskId = first.getLong(0);
				activityTaskId = first.getLong(1);
			}
		}
		List<ActivityTask> activityTasks = new ActivityTaskDAO(this).retrieve(new Criteria("id", activityTaskId)).getQueryResult();
		// An id with no ACTIVITYTASK row stops here with the same message.
		if (activityTasks.isEmpty()) {
			messageView.setText(R.string.noActivityTask);
			return;
		}
		ActivityHistorical activityHistorical = new ActivityHistorical();
		activityHistorical.setTaskId(taskId);
		activityHistorical.setActivityId(activityTaskId);
		// Formatted with Locale.US, so the stored start time uses ASCII digits whatever the device
		// locale.
		activityHistorical.setDateAndTimeStart(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		new ActivityHistoricalService(this).create(activityHistorical);
		taskExecutionManager.setCurrentTask(new TaskDAO(this).retrieveWithLocation(taskId).getQueryResult().get(0));
		taskExecutionManager.setCurrentActivityTask(activityTasks.get(0));
		taskExecutionManager.setCurrentActivityHistorical(activityHistorical);
		// Resets the per-execution state: no current section, no cached field answers, a new
		// expressions controller and theme.
		taskExecutionManager.setCurrentSection(null);
		taskExecutionManager.getFieldHistoricalsBySection().clear();
		taskExecutionManager.setExpressionsController(new ExpressionsController(getApplicationContext()));
		taskExecutionManager.setCustomTheme(new CustomThemeService(this).getCustomTheme());
		taskExecutionManager.setUsingSectionList(true);
		DataResult<Section> sections = sectionService.retrieveSectionsFromActivity(activityTasks.get(0), taskExecutionManager);
		taskExecutionManager.setCurrentSections(sections.getQueryResult());
		// The service's message is shown even when the sections load.
		messageView.setText(sections.getMessage());
	}

	/**
	 * Lists the visible sections, the complete ones marked.
	 */
	private void showSections() {
		visibleSections.clear();
		visibleSections.addAll(sectionService.getVisibleSections(TaskExecutionManager.getInstance().getCurrentSections()));
		List<String> labels = new ArrayList<String>();
		for (Section section : visibleSections) {
			// A complete section shows the sectionComplete string built with its description; the
			// others show the plain description.
			labels.add(section.isComplete() ? getString(R.string.sectionComplete, section.getDescription()) : section.getDescription());
		}
		sectionsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
	}

	/**
	 * Applies the entry rules of the section, then starts it.
	 */
	private void openSection(Section section) {
		TaskExecutionManager taskExecutionManager = TaskExecutionManager.getInstance();
		// The checks run in order; the first that fails shows its message and returns before the
		// section becomes current.
		if (sectionService.hasPredecessorSection(section, taskExecutionManager)) {
			messageView.setText(R.string.predecessorSectionNotExecuted);
			return;
		}
		if (sectionService.isActivityFinisherSectionWithoutAllOthersMandatorySectionsExecuted(section, taskExecutionManager.getCurrentSections())) {
			messageView.setText(R.string.mandatorySectionsNotExecuted);
			return;
		}
		if (sectionService.hasCompletedPredecessorSection(section)) {
			messageView.setText(sectionService.getMessageForCompletedDependentSection(section));
			return;
		}
		GeneralStatusAndMessage itemMix = sectionService.loadItemMix(section);
		if (!itemMix.isOk()) {
			messageView.setText(itemMix.getMessage());
			return;
		}
		// Only after every check passes does the section become current; FieldsActivity reads it
		// from the manager.
		sectionService.checkSectionUsingDefaultItem(section);
		taskExecutionManager.setCurrentSection(section);
		sectionService.readBarcodeWhenExecuteItemBarcodeFocus(this, section);
		ExpressionsFlow expressionsFlow = sectionService.executeExpressionsForSection(section, taskExecutionManager.getCurrentTask(),
				taskExecutionManager.getCurrentActivityHistorical(), taskExecutionManager);
		messageView.setText(expressionsFlow.getMessage());
		// Flow 3 stops here with the expressions' message shown and FieldsActivity not started.
		if (expressionsFlow.getFlow() == 3) {
			return;
		}
		startActivityForResult(new Intent(this, FieldsActivity.class), REQUEST_FIELDS);
	}
}
