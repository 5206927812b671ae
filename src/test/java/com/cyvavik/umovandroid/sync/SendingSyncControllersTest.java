/*
 * Tests the sending of work intervals and working journeys by TimeWorkIntervalsSyncController and
 * WorkingJourneySyncController against a local HttpServer. The server records each request's path
 * and body and replies with the JSON held in answer. Each test stores records through the
 * services, sets answer to a list of per-record results and runs sendData through
 * Execution.runAndWait. It then checks how many requests reached the server and which records are
 * still stored. Before each test, startServer points the server_url setting at the server, turns
 * the working journey toggle on and calls Execution.forgetSendingControllers.
 */
package com.cyvavik.umovandroid.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cyvavik.umovandroid.Execution;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.lib.util.DateFormatter;
import com.cyvavik.umovandroid.model.TimeWorkIntervals;
import com.cyvavik.umovandroid.model.WorkingJourney;
import com.cyvavik.umovandroid.service.TimeWorkIntervalsService;
import com.cyvavik.umovandroid.service.WorkingJourneyReadyToBeSentService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SendingSyncControllersTest {
    /**
     * Synchronized because the server's handler adds to this list on the server's own dispatcher
     * thread while the test thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The reply body for every request; the default "[]" is an empty list of results.
     */
    private volatile String answer = "[]";
    /**
     * With a count of 0, await in the handler returns at once. A test that swaps in a latch of
     * count 1 holds every reply open until it counts down.
     */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private HttpServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when building the server URL; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read and recorded before waiting on the gate, so a request appears in
            // requests while its reply is still held, which aSendWhileOneRunsSendsNothingMore
            // depends on.
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                gate.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still sends the reply.
                Thread.currentThread().interrupt();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // Always status 200 with the exact body length: failed records are reported only
            // inside the JSON results, never as an HTTP error.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(bytes);
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        settings("http://127.0.0.1:" + server.getAddress().getPort(), true);
        Execution.forgetSendingControllers();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * commit writes synchronously, so the controllers see the new URL and toggle as soon as this
     * returns.
     */
    private void settings(String serverUrl, boolean workingJourney) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(BusinessCommunicationSyncController.SERVER_URL_SETTING, serverUrl)
                .putBoolean("enableWorkingJourney", workingJourney).commit();
    }

    /**
     * An empty finalHour stands for an interval that is not yet closed.
     */
    private TimeWorkIntervals interval(String date, int sequence, String initialHour, String finalHour) {
        TimeWorkIntervals intervals = new TimeWorkIntervals();
        intervals.setDate(date);
        intervals.setSequence(sequence);
        intervals.setInitialHour(initialHour);
        intervals.setFinalHour(finalHour);
        new TimeWorkIntervalsService(context).create(intervals);
        return intervals;
    }

    /**
     * Sorted so that assertions do not depend on the order in which the service returns rows.
     */
    private List<Integer> storedSequences() {
        List<Integer> sequences = new ArrayList<>();
        for (TimeWorkIntervals intervals : new TimeWorkIntervalsService(context).retrieveAll().getQueryResult()) {
            sequences.add(intervals.getSequence());
        }
        Collections.sort(sequences);
        return sequences;
    }

    private void journey(long taskId, String date) {
        WorkingJourney journey = new WorkingJourney();
        journey.setTaskId(taskId);
        journey.setDate(date);
        journey.setInitialHour("08:00");
        new WorkingJourneyReadyToBeSentService(context).create(journey);
    }

    /**
     * Each journey becomes "taskId|date", the same form as the journey ids in the scripted
     * answers, sorted for a stable comparison.
     */
    private List<String> storedJourneys() {
        List<String> journeys = new ArrayList<>();
        for (WorkingJourney journey : new WorkingJourneyReadyToBeSentService(context).retrieveAll().getQueryResult()) {
            journeys.add(journey.getTaskId() + "|" + journey.getDate());
        }
        Collections.sort(journeys);
        return journeys;
    }

    @Test
    public void workIntervalsAreSentAndDeletedByTheirResults() throws Exception {
        String today = new DateFormatter().parseTodayAsISOFormat();
        interval("2020-01-01", 3, "08:00", "");
        interval(today, 1, "08:00", "");
        interval(today, 2, "08:00", "12:00");
        interval(today, 4, "13:00", "12:00");
        interval(today, 5, "14:00", "");
        // Ids take the form "index|date|sequence". Traced against the expected result [1, 5]:
        // sequences 3 and 2 succeed and are deleted, 4 fails with 422 and is still deleted, 5
        // fails with 500 and stays, and 1 succeeds but stays.
        answer = "[{\"id\":\"0|2020-01-01|3\",\"success\":true,\"status\":200},"
                + "{\"id\":\"1|" + today + "|1\",\"success\":true,\"status\":200},"
                + "{\"id\":\"2|" + today + "|2\",\"success\":true,\"status\":200},"
                + "{\"id\":\"3|" + today + "|4\",\"success\":false,\"status\":422},"
                + "{\"id\":\"4|" + today + "|5\",\"success\":false,\"status\":500}]";

        Execution.runAndWait(() -> TimeWorkIntervalsSyncController.getInstance(context).sendData());

        assertEquals(1, requests.size());
        // The handler joins path and body with one space, so this checks both the endpoint and
        // that the body is a JSON array.
        assertTrue(requests.get(0).startsWith("/agent/computeJourneySchedules ["));
        // Only intervals 2 and 4 carry a final hour of 12:00, so this shows closed intervals are
        // in the body.
        assertTrue(requests.get(0).contains("\"finalHour\":\"12:00\""));
        // today's open interval is kept, and so is the one that failed for another reason
        assertEquals(List.of(1, 5), storedSequences());
    }

    @Test
    public void nothingIsSentWithTheToggleOffOrNothingStored() throws Exception {
        // The first pair of sends runs with nothing stored; the second runs with records stored
        // but the toggle off. Neither pair may reach the server.
        Execution.runAndWait(() -> TimeWorkIntervalsSyncController.getInstance(context).sendData());
        Execution.runAndWait(() -> WorkingJourneySyncController.getInstance(context).sendData());
        interval("2020-01-01", 1, "08:00", "09:00");
        journey(1, "2020-01-01");
        // Task 1 gets a nonzero centralId, so the only thing left to stop the journey from being
        // sent is the toggle.
        DataBaseManager.getInstance(context).getWritableDatabase().execSQL("INSERT INTO TASK (id, centralId) VALUES (1, 10)");
        settings("http://127.0.0.1:" + server.getAddress().getPort(), false);
        Execution.runAndWait(() -> TimeWorkIntervalsSyncController.getInstance(context).sendData());
        Execution.runAndWait(() -> WorkingJourneySyncController.getInstance(context).sendData());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void journeysOfTasksWithCentralIdAreSentAndDeletedByTheirResults() throws Exception {
        // Task 1 has centralId 10 and task 2 has 0. Only task 1's journeys are expected in the
        // request, and task 2's journey stays stored because it is never sent.
        DataBaseManager.getInstance(context).getWritableDatabase().execSQL("INSERT INTO TASK (id, centralId) VALUES (1, 10), (2, 0)");
        journey(1, "2020-01-01");
        journey(1, "2020-01-02");
        journey(1, "2020-01-03");
        journey(2, "2020-01-01");
        // Traced against the expected result: 1|2020-01-01 succeeds and is deleted, 1|2020-01-02
        // fails with 422 and is deleted, and 1|2020-01-03 fails with 409 and stays.
        answer = "[{\"id\":\"1|2020-01-01\",\"success\":true,\"status\":200},"
                + "{\"id\":\"1|2020-01-02\",\"success\":false,\"status\":422},"
                + "{\"id\":\"1|2020-01-03\",\"success\":false,\"status\":409}]";

        Execution.runAndWait(() -> WorkingJourneySyncController.getInstance(context).sendData());

        assertEquals(1, requests.size());
        assertTrue(requests.get(0).startsWith("/task/computeDailyResume ["));
        assertTrue(!requests.get(0).contains("\"taskId\":2"));
        assertEquals(List.of("1|2020-01-03", "2|2020-01-01"), storedJourneys());
    }

    @Test
    public void aSendWhileOneRunsSendsNothingMore() throws Exception {
        interval("2020-01-01", 1, "08:00", "09:00");
        answer = "[{\"id\":\"0|2020-01-01|1\",\"success\":true,\"status\":200}]";
        // Holds the server's reply so the first send is still waiting when the second starts.
        gate = new CountDownLatch(1);
        TimeWorkIntervalsSyncController controller = TimeWorkIntervalsSyncController.getInstance(context);
        // The loop spins until the server has recorded the first request, whose reply the gate
        // holds. The second sendData then runs while that send is in flight, and only afterwards
        // is the reply released. One request in total, with the interval deleted, shows that the
        // second call sent nothing.
        Execution.runAndWait(() -> {
            controller.sendData();
            while (requests.isEmpty()) {
                Thread.yield();
            }
            controller.sendData();
            gate.countDown();
        });
        assertEquals(1, requests.size());
        assertTrue(storedSequences().isEmpty());
    }

    @Test
    public void anUnreachableServerLeavesEveryRecordStored() throws Exception {
        DataBaseManager.getInstance(context).getWritableDatabase().execSQL("INSERT INTO TASK (id, centralId) VALUES (1, 10)");
        interval("2020-01-01", 1, "08:00", "09:00");
        journey(1, "2020-01-01");
        // Stopping the server before sending makes both connections fail; no record may be deleted
        // in that case.
        server.stop(0);
        Execution.runAndWait(() -> TimeWorkIntervalsSyncController.getInstance(context).sendData());
        Execution.runAndWait(() -> WorkingJourneySyncController.getInstance(context).sendData());
        assertEquals(List.of(1), storedSequences());
        assertEquals(List.of("1|2020-01-01"), storedJourneys());
    }
}
