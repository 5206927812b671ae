/*
 * Test helpers that act on the Robolectric application's database and default preferences. store
 * seeds a fixed task, location and activity-task fixture, then the caller's rows. start builds on
 * store and launches SectionsActivity on that task. runAndWait carries code that spawns worker
 * threads through to completion. forgetSendingControllers resets two controllers' static
 * instances. section and count read back what the screens did.
 */
package com.cyvavik.umovandroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cyvavik.umovandroid.activity.SectionsActivity;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.Section;
import com.cyvavik.umovandroid.sync.TimeWorkIntervalsSyncController;
import com.cyvavik.umovandroid.sync.WorkingJourneySyncController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * Test rows and a running execution, started by the sections screen as the app starts it.
 */
public final class Execution {
    private Execution() {
    }

    /**
     * execSQL runs a single statement, so each one is passed on its own, in the given order. A
     * failing statement throws, and the later ones are not run.
     */
    public static void sql(String... statements) {
        for (String statement : statements) {
            DataBaseManager.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(statement);
        }
    }

    public static void setting(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // The typed put is chosen by runtime class: true gives putBoolean and 5L gives putLong.
        // Anything else is cast to Integer, so 5 is stored as an int but a String throws
        // ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putInt(key, (Integer) value);
        }
        // commit writes synchronously, so the value is visible to whatever runs next.
        editor.commit();
    }

    /** Task 1 at location 1 (central id 100, type 8) with activity task 10, plus the given rows. */
    public static void store(String... statements) {
        // These rows go in before the caller's statements, so those statements can reference or
        // update them, as "UPDATE TASK SET centralId = 500" does.
        sql("INSERT INTO LOCATION (id, centralId, locationTypeId) VALUES (1, 100, 8)",
                "INSERT INTO TASK (id, description, locationId) VALUES (1, 'Tarefa', 1)",
                "INSERT INTO ACTIVITYTASK (id, description) VALUES (10, 'Atividade')",
                "INSERT INTO TASKACTIVITYTASKRELATIONSHIP (taskId, activityTaskId) VALUES (1, 10)");
        sql(statements);
    }

    /** Stores the rows, then opens the sections screen on task 1 and activity task 10. */
    public static SectionsActivity start(boolean showWithOneRegister, String... statements) {
        store(statements);
        Context context = RuntimeEnvironment.getApplication();
        // The ids are passed as long extras, 1L and 10L, and the flag is passed through unchanged.
        Intent intent = new Intent(context, SectionsActivity.class).putExtra(SectionsActivity.EXTRA_TASK_ID, 1L)
                .putExtra(SectionsActivity.EXTRA_ACTIVITY_TASK_ID, 10L).putExtra(SectionsActivity.EXTRA_SHOW_WITH_ONE_REGISTER, showWithOneRegister);
        // setup() drives the activity through create, start and resume, so its sections are
        // already loaded when it is returned.
        return Robolectric.buildActivity(SectionsActivity.class, intent).setup().get();
    }

    public static Section section(long id) {
        // Searches only the sections the manager currently holds, not the database.
        for (Section section : TaskExecutionManager.getInstance().getCurrentSections()) {
            if (section.getId() == id) {
                return section;
            }
        }
        // Throwing makes an absent id fail the test here, instead of returning null for a later
        // dereference.
        throw new AssertionError("no section " + id);
    }

    /** Runs the given code, then waits for the worker threads it started and for the main looper. */
    public static void runAndWait(Runnable code) throws InterruptedException {
        // The snapshot is copied, so only threads started during code are joined afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        code.run();
        // Three passes also catch threads started by workers during an earlier pass. Each join
        // waits at most 10 seconds, so a stuck thread delays rather than hangs the test.
        for (int round = 0; round < 3; round++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Only default-named threads ("Thread-N") are joined; named or pool threads are
                // not waited for.
                if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                    thread.join(10000);
                }
            }
        }
        // Runs the tasks the workers posted to the main looper, such as UI updates, after the
        // workers have finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sending controllers are app-wide singletons, and each test is a new app. */
    public static void forgetSendingControllers() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[] {TimeWorkIntervalsSyncController.class, WorkingJourneySyncController.class}) {
            // getDeclaredField throws NoSuchFieldException if either class has no field named
            // instance.
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The null target works only because the field is static.
            instance.set(null, null);
        }
    }

    public static int count(String table, String where) {
        // where is a raw SQL condition without the WHERE keyword; null counts every row. The long
        // count is narrowed to int.
        return (int) android.database.DatabaseUtils.queryNumEntries(
                DataBaseManager.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(), table, where);
    }
}
