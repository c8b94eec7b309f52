package com.belrorio.launchonboot;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootAppsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static BootAppsActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(BootAppsActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(BootAppsActivity.class, launch).setup().get();
    }

    static String row(BootAppsActivity activity, int position) {
        ListView list = activity.getListView();
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText() + " | "
                + ((TextView) row.findViewById(R.id.packageName)).getText();
    }

    @Test
    public void mainScreenListsTheSavedApps() {
        TestApps.install("com.example.alpha", "Alpha");
        DatabaseOpenHelper db = new DatabaseOpenHelper(app);
        db.addService(TestApps.saved("com.example.alpha"));
        db.addService(TestApps.saved("com.example.gone"));

        BootAppsActivity activity = startFromLauncher();

        assertEquals(2, activity.getListView().getAdapter().getCount());
        assertEquals("Alpha | com.example.alpha", row(activity, 0));
        assertEquals(app.getString(R.string.unavailable) + " | com.example.gone", row(activity, 1));
    }
}
