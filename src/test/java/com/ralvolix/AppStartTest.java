/*
 * Checks that the application object is RalvoLix with a cat.ereza crash handler installed, and
 * that launching opens MainActivity with the search field and download button shown and the
 * history list gone in favour of its empty view. Crash reporting's first log line must be its
 * start message. The decor view is then drawn into a bitmap and written as a PNG; native graphics
 * mode makes that drawing produce real pixels.
 */
package com.ralvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvolix.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * App start: the application then the launcher activity come up; the main screen is written to
 * target/screens/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsTheMainScreen() throws Exception {
        assertTrue(app instanceof RalvoLix);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza"));
        Activity activity = launch();
        assertTrue(activity instanceof MainActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.SearchName).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloadBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.history_list).getVisibility());
        assertEquals("RalvoLix", activity.getActionBar().getTitle().toString());
        // Only the first CrashReporting line is checked, so the start message must come before any
        // other.
        assertTrue(ShadowLog.getLogsForTag("CrashReporting").get(0).msg.startsWith("Started"));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw, so the activity must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/main.png");
        // Creates target/screens when absent; the result of mkdirs is not checked.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen up: " + activity.getClass().getName() + ", drawn to " + png);
    }
}
