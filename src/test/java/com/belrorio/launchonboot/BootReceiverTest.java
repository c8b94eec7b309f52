/*
 * Checks the boot path end to end. It saves three packages, one of them not installed, and sends
 * ACTION_BOOT_COMPLETED through the application so that the manifest's receiver runs. It expects
 * exactly the two installed apps to be opened, in the order they were saved, each as a MAIN intent
 * that carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.belrorio.launchonboot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootOpensEverySavedAppThatIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.install("com.example.alpha", "Alpha");
        TestApps.install("com.example.beta", "Beta");
        DatabaseOpenHelper db = new DatabaseOpenHelper(app);
        db.addService(TestApps.saved("com.example.alpha"));
        // Saved between the two installed apps, so skipping it must not disturb the launch order.
        db.addService(TestApps.saved("com.example.gone"));
        db.addService(TestApps.saved("com.example.beta"));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, which must be idled before any activity
        // start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> opened = new ArrayList<Intent>();
        // The loop drains the started intents until null, and inserting each one at index 0
        // restores launch order.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            opened.add(0, next); // Robolectric hands on the most recent first
        // com.example.gone has no launch intent, so only two apps open.
        assertEquals(2, opened.size());
        String[] expected = {"com.example.alpha", "com.example.beta"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], opened.get(i).getComponent().getPackageName());
            assertEquals(Intent.ACTION_MAIN, opened.get(i).getAction());
            // The flag is masked because other flags may be set as well.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.get(i).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
