/*
 * Test helpers. install registers a package with a fixed label and a launcher activity on the
 * Robolectric package manager, so the package shows up in launcher queries and has a launch
 * intent. saved builds a new Service for a package with id and status 0.
 */
package com.belrorio.launchonboot;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Gives the Robolectric device an installed app with a launcher activity. */
final class TestApps {

    static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what loadLabel returns, giving the label shown in the dialog and in
        // the rows.
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // Setting an icon means code that loads this app's icon gets a drawable.
        pm.setApplicationIcon(packageName, new ColorDrawable());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity must exist before an intent filter can be attached; the MAIN plus LAUNCHER
        // filter lets both the launcher query and getLaunchIntentForPackage find it.
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    static Service saved(String packageName) {
        // Id and status 0 are the same values BootAppsActivity uses for a new entry.
        return new Service(0, packageName, 0);
    }
}
