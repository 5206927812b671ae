package com.cyvavik.umovandroid;

import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.activity.SectionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's start of the app, left out of the test run: applies the SQL file given as -Dinput (the
 * data earlier syncs left on the device) and the settings given as -Dsetting.NAME=VALUE (true
 * and false as booleans, anything else as text), launches the
 * sections screen and prints what it shows; with -Dsync=true it then presses Sync.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // With no -Dinput the SQL step is skipped and the screen starts on whatever the database
        // already holds.
        String input = System.getProperty("input", "");
        if (!input.isEmpty()) {
            // Whole-line "--" comments are removed first, so a ';' inside one cannot end a
            // statement; text after code on the same line is kept.
            String sql = new String(Files.readAllBytes(Paths.get(input)), StandardCharsets.UTF_8).replaceAll("(?m)^\\s*--.*$", "");
            // A statement ends only at a ';' followed by a line end or the end of the file, so a
            // ';' in the middle of a line does not split it.
            for (String statement : sql.split(";\\s*(\\r?\\n|$)")) {
                if (!statement.trim().isEmpty()) {
                    Execution.sql(statement);
                }
            }
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("setting.")) {
                String value = System.getProperty(name);
                // Only exact lowercase true and false become booleans; "TRUE" is stored as text.
                if (value.equals("true") || value.equals("false")) {
                    // substring(8) drops the "setting." prefix: "setting.enableWorkingJourney"
                    // gives "enableWorkingJourney".
                    Execution.setting(name.substring(8), Boolean.valueOf(value));
                } else {
                    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(name.substring(8), value).commit();
                }
            }
        }
        SectionsActivity activity = Robolectric.buildActivity(SectionsActivity.class).setup().get();
        print(activity);
        // True only when the system property "sync" equals "true", ignoring case.
        if (Boolean.getBoolean("sync")) {
            // Waits for the sync's worker threads and the main looper, so the second print shows
            // the result.
            Execution.runAndWait(() -> activity.findViewById(R.id.buttonSync).performClick());
            print(activity);
        }
    }

    private static void print(SectionsActivity activity) {
        System.out.println("== " + activity.getString(R.string.app_name) + ": sections ==");
        System.out.println(((TextView) activity.findViewById(R.id.sectionsMessage)).getText());
        ListView sections = activity.findViewById(R.id.sectionsList);
        for (int i = 0; i < sections.getAdapter().getCount(); i++) {
            System.out.println("  " + sections.getAdapter().getItem(i));
        }
    }
}
