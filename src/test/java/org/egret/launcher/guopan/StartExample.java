/*
 * Plays a script file against a live MainActivity, echoing each line before sending it. A line
 * splits at its first space into interface name and message, and a line without a space sends an
 * empty message. The script system property must be set, or Paths.get(null) throws.
 */
package org.egret.launcher.guopan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: Robolectric hosts MainActivity and the file named by -Dscript plays the game's
 * script, one call a line: the interface name, one space, then the message. Every log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void play() throws Exception {
        // Sending ShadowLog to stdout prints every Log call as it happens.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blank lines are sent too; a name with no interface kept under it throws a
        // NullPointerException from callFromScript.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            System.out.println("script> " + line);
            int space = line.indexOf(' ');
            activity.launcher.callFromScript(space < 0 ? line : line.substring(0, space),
                    space < 0 ? "" : line.substring(space + 1));
            // Idling after each line lets posted main-thread work finish before the next call.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
