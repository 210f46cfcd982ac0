/*
 * Tests two GlobalUtil helpers. The UUID is made on the first call, stored under "uuid" in default
 * shared preferences and returned unchanged after that. Debug lines are appended to game_sdk.txt
 * in external storage with a timestamp prefix, but only while Log.LOG_SWITCH is true.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalUtilTest {

    @Test
    public void uuidIsMadeOnceAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        String uuid = GlobalUtil.getUUIDString(context);
        assertEquals(uuid, GlobalUtil.getUUIDString(context));
        assertEquals(uuid, PreferenceManager.getDefaultSharedPreferences(context).getString("uuid", null));
    }

    @Test
    public void debugFileGetsDatedLinesOnlyWhileLogging() throws Exception {
        GlobalUtil.writeToDebugFile("one");
        GlobalUtil.writeToDebugFile("two");
        Log.LOG_SWITCH = false;
        try {
            GlobalUtil.writeToDebugFile("three");
        } finally {
            // Restored in finally so a failure cannot leave logging off for later tests in the
            // same JVM.
            Log.LOG_SWITCH = true;
        }
        List<String> lines = Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "game_sdk.txt").toPath());
        // Two lines from three calls, because "three" was written with the switch off.
        assertEquals(2, lines.size());
        // Expected form: a yyyy-MM-dd HH:mm:ss stamp, a space, then the text.
        assertTrue(lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d one"));
        assertTrue(lines.get(1).endsWith(" two"));
    }
}
