/*
 * Robolectric tests of the sections screen. They cover which sections it lists and how it opens
 * one, opening the only visible section directly, the Sync button against a local HTTP server, and
 * starting without intent extras. All tests share the TaskExecutionManager singleton and read the
 * current section and sections from it after the screen acts. shown, message and click are package
 * helpers that FieldsActivityTest also uses.
 */
package com.cyvavik.umovandroid.activity;

import static com.cyvavik.umovandroid.Execution.count;
import static com.cyvavik.umovandroid.Execution.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.Execution;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.service.SectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionsActivityTest {
    /**
     * JUnit builds a new test instance per method, so this is fetched again for each test.
     */
    private final TaskExecutionManager manager = TaskExecutionManager.getInstance();

    static List<String> shown(SectionsActivity activity) {
        ListView list = activity.findViewById(R.id.sectionsList);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf gives each item's toString, which for complete sections is the
            // formatted sectionComplete text.
            shown.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return shown;
    }

    static String message(SectionsActivity activity) {
        return ((TextView) activity.findViewById(R.id.sectionsMessage)).getText().toString();
    }

    static void click(SectionsActivity activity, int position) {
        ListView list = activity.findViewById(R.id.sectionsList);
        // Fires the item-click listener with a null view and an id equal to the position, so the
        // listener must not rely on the view argument.
        list.performItemClick(null, position, position);
    }

    @Test
    public void listsTheVisibleSectionsAndOpensOneThroughItsRules() {
        // Section 2 names section 1 as its previous section, which makes it refuse to open first.
        // Section 3 carries a SHOW expression and is expected to stay hidden.
        SectionsActivity activity = Execution.start(true,
                "INSERT INTO SECTION (id, activityTaskId, exhibitionOrder, description, previousSectionId, itemCompletionMode) VALUES"
                        + " (1, 10, 1, 'Chegada', 0, 1), (2, 10, 2, 'Coleta', 1, 1), (3, 10, 3, 'Oculta', 0, 1)",
                "INSERT INTO EXPRESSION (sectionId, kind, flow) VALUES (3, 'SHOW', 7)",
                "INSERT INTO EXPRESSION (sectionId, kind, fieldId, value) VALUES (1, 'VALUE', 70, 'sim')");
        // Opening the screen records one ACTIVITYHISTORICAL row for task 1 and activity task 10.
        assertEquals(1, count("ACTIVITYHISTORICAL", "taskId = 1 AND activityId = 10"));
        assertEquals(List.of("Chegada", "Coleta"), shown(activity));
        // With two visible sections, nothing is opened automatically.
        assertNull(manager.getCurrentSection());

        // Clicking Coleta before Chegada is refused with a message, and no section becomes
        // current.
        click(activity, 1);
        assertEquals(activity.getString(R.string.predecessorSectionNotExecuted), message(activity));
        assertNull(manager.getCurrentSection());
        click(activity, 0);
        assertEquals(1, manager.getCurrentSection().getId());
        assertTrue(section(1).isUsesDefaultItem());
        Intent fields = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FieldsActivity.class.getName(), fields.getComponent().getClassName());
        // After a cancelled return, Chegada carries the complete label while Coleta stays plain.
        shadowOf(activity).receiveResult(fields, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(List.of(activity.getString(R.string.sectionComplete, "Chegada"), "Coleta"), shown(activity));

        // The service starts a fresh SectionsActivity with the show flag set. Building that intent
        // again must list the same sections from stored state.
        new SectionService(activity).gotSectionsAndConferenceOnStructuralFunctionErrorOrBack(activity);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(SectionsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra(SectionsActivity.EXTRA_SHOW_WITH_ONE_REGISTER, false));
        SectionsActivity again = Robolectric.buildActivity(SectionsActivity.class, back).setup().get();
        assertEquals(List.of(activity.getString(R.string.sectionComplete, "Chegada"), "Coleta"), shown(again));
    }

    @Test
    public void withOneVisibleSectionItOpensIt() {
        // With the flag false and a single section, the screen opens that section at once. The
        // expression's message is then shown and one FIELDHISTORICAL row is stored.
        SectionsActivity activity = Execution.start(false,
                "INSERT INTO SECTION (id, activityTaskId, description, itemCompletionMode) VALUES (1, 10, 'Unica', 1)",
                "INSERT INTO EXPRESSION (sectionId, kind, fieldId, value, flow, message) VALUES (1, 'VALUE', 70, 'sim', 3, 'Bloqueada')");
        assertEquals(1, manager.getCurrentSection().getId());
        assertEquals("Bloqueada", message(activity));
        assertEquals(1, count("FIELDHISTORICAL", "sectionId = 1"));
    }

    @Test
    public void syncDownloadsActivityTypesThenSendsIntervalsAndJourneys() throws Exception {
        // Port 0 takes a free port, read back below for server_url. Backlog 0 leaves the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Synchronized because the handler runs on server threads while the test thread reads the
        // list.
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // /sync returns one ACTIVITYTYPE line and one OTHER line, and OTHER has no extractor.
            // Paths under /agent get a result keyed "0|2020-01-01|1", and every other path gets
            // "1|2020-01-01". Each result is successful with status 200.
            String answer = path.equals("/sync") ? "ACTIVITYTYPE|7|Coleta|0||||||0|1|0||1|1|0|0|0|0|0|0\nOTHER|1\n"
                    : path.startsWith("/agent") ? "[{\"id\":\"0|2020-01-01|1\",\"success\":true,\"status\":200}]"
                    : "[{\"id\":\"1|2020-01-01\",\"success\":true,\"status\":200}]";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            // close ends the exchange; without it the client would keep waiting.
            exchange.close();
        });
        server.start();
        try {
            // Clears the static instances so the sending controllers do not carry over from an
            // earlier test.
            Execution.forgetSendingControllers();
            // With this setting on, the sync is expected to also call
            // /agent/computeJourneySchedules.
            Execution.setting("enableWorkingJourney", true);
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            // Seeds an old activity type, 'Antiga', plus one pending interval and one pending
            // journey, so the checks below can see replacement and sending.
            SectionsActivity activity = Execution.start(true, "UPDATE TASK SET centralId = 500",
                    "INSERT INTO ACTIVITYTYPE (id, description) VALUES (1, 'Antiga')",
                    "INSERT INTO TIMEWORKINTERVALS (date, sequence, initialHour, finalHour) VALUES ('2020-01-01', 1, '08:00', '09:00')",
                    "INSERT INTO WORKINGJOURNEYREADYTOBESENT (taskId, date, initialHour) VALUES (1, '2020-01-01', '08:00')");
            // runAndWait waits for the worker threads the click starts and for their main-looper
            // posts before the checks run.
            Execution.runAndWait(() -> activity.findViewById(R.id.buttonSync).performClick());
            assertEquals(activity.getString(R.string.syncDone), message(activity));
            // The download comes first. The two sends have no fixed order, so they are compared as
            // a set.
            assertEquals("/sync", requests.get(0));
            assertEquals(java.util.Set.of("/sync", "/agent/computeJourneySchedules", "/task/computeDailyResume"), new java.util.HashSet<>(requests));
            // The size check rules out repeated requests that the set comparison would hide.
            assertEquals(3, requests.size());
            assertEquals(1, count("ACTIVITYTYPE", "id = 7 AND description = 'Coleta'"));
            // Only the downloaded type remains, so 'Antiga' was removed by the download.
            assertEquals(1, count("ACTIVITYTYPE", null));
            // Rows whose results came back successful are no longer stored.
            assertEquals(0, count("TIMEWORKINTERVALS", null));
            assertEquals(0, count("WORKINGJOURNEYREADYTOBESENT", null));
        } finally {
            // Stopped in finally so a failing assertion does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void withoutExtrasItStartsTheFirstStoredActivityOrSaysThereIsNoSection() {
        // Links a second activity task, 11, to task 1, so task 1 has two activity tasks to choose
        // from.
        Execution.store("INSERT INTO ACTIVITYTASK (id) VALUES (11)", "INSERT INTO TASKACTIVITYTASKRELATIONSHIP (taskId, activityTaskId) VALUES (1, 11)");
        // Clears the activity historical left in the shared singleton, so the screen must choose
        // from storage.
        manager.setCurrentActivityHistorical(null);
        // Built without extras, so there is no task or activity task id in the intent.
        SectionsActivity activity = Robolectric.buildActivity(SectionsActivity.class).setup().get();
        // Of activity tasks 10 and 11, 10 is expected to be picked.
        assertEquals(10, manager.getCurrentActivityTask().getId());
        assertTrue(shown(activity).isEmpty());
        // No SECTION rows exist, so the list is empty and the no-section message is shown.
        assertEquals(activity.getString(R.string.message_noSectionForSelectedActivity), message(activity));
        assertFalse(manager.getCurrentSections().iterator().hasNext());
    }
}
