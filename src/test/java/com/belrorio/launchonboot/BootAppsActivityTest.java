/*
 * Robolectric tests that drive the main screen as a user would: they start it from the app's
 * launcher intent, read the rendered rows, pick options-menu items and choose entries from the add
 * dialog. Each test installs fake apps through TestApps. It then seeds or checks the same database
 * the activity uses, through a second DatabaseOpenHelper on the application context.
 * startFromLauncher, row and clickMenu are static and package-visible, and several tests share
 * them.
 */
package com.belrorio.launchonboot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BootAppsActivityTest {

    /**
     * The application context, whose database and package manager the activity shares.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    static BootAppsActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The assertion checks that the manifest makes BootAppsActivity the launcher entry; setup
        // then runs the full create, start and resume cycle.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(BootAppsActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(BootAppsActivity.class, launch).setup().get();
    }

    static String row(BootAppsActivity activity, int position) {
        ListView list = activity.getListView();
        // The row view is built fresh from the adapter with a null convertView, so it reflects the
        // adapter's data even though the list is never laid out.
        View row = list.getAdapter().getView(position, null, list);
        // Returns "label | package", for example "Alpha | com.example.alpha".
        return ((TextView) row.findViewById(R.id.name)).getText() + " | "
                + ((TextView) row.findViewById(R.id.packageName)).getText();
    }

    @Test
    public void mainScreenListsTheSavedApps() {
        TestApps.install("com.example.alpha", "Alpha");
        DatabaseOpenHelper db = new DatabaseOpenHelper(app);
        db.addService(TestApps.saved("com.example.alpha"));
        // com.example.gone is saved but never installed, so there is no label for it.
        db.addService(TestApps.saved("com.example.gone"));

        BootAppsActivity activity = startFromLauncher();

        assertEquals(2, activity.getListView().getAdapter().getCount());
        assertEquals("Alpha | com.example.alpha", row(activity, 0));
        // Rows keep insertion order, and a package that is not installed shows the unavailable
        // string where its label would be.
        assertEquals(app.getString(R.string.unavailable) + " | com.example.gone", row(activity, 1));
    }

    /** Picks the options menu's item as the user would; the item must be in the menu that the activity makes. */
    static void clickMenu(BootAppsActivity activity, int id) {
        // A PopupMenu with no anchor just supplies a real Menu; the activity inflates its options
        // into it, so the item ids match the real menu.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    private static void addFromMenu(BootAppsActivity activity, String label) {
        clickMenu(activity, R.id.addService);
        // The add dialog is the latest alert dialog, and its items are the launcher labels in
        // query order.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Clicking by the label's position works because showLaunchableApps keeps labels and apps
        // at the same indexes.
        dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(label));
    }

    @Test
    public void addsRemovesAndRemovesAllApps() {
        TestApps.install("com.example.alpha", "Alpha");
        TestApps.install("com.example.beta", "Beta");
        BootAppsActivity activity = startFromLauncher();
        DatabaseOpenHelper db = new DatabaseOpenHelper(app);

        addFromMenu(activity, "Alpha");
        // The toast is compared with the default English string.
        assertEquals("App added", ShadowToast.getTextOfLatestToast());
        addFromMenu(activity, "Beta");
        // The second pick of Alpha is a duplicate, so the count below stays at 2, not 3.
        addFromMenu(activity, "Alpha");
        assertEquals(2, db.getServicesCount());
        assertEquals(2, activity.getListView().getAdapter().getCount());
        // Alpha was added first, so it is row 0.
        assertEquals("Alpha | com.example.alpha", row(activity, 0));

        ListView list = activity.getListView();
        // The row's own delete button removes Alpha, leaving Beta as row 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        assertEquals("App deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Beta | com.example.beta", row(activity, 0));

        clickMenu(activity, R.id.deleteAllServices);
        assertEquals("All apps deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        // Both the adapter and the database must end up empty.
        assertEquals(0, db.getServicesCount());
    }

    private static Intent opened(BootAppsActivity activity, int id, Class<? extends Activity> screen) {
        clickMenu(activity, id);
        // getNextStartedActivity takes and removes the newest started intent, so each call of
        // opened sees the screen it just opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void menuOpensHelpDonateAndPremiumWithTheirExtras() {
        BootAppsActivity activity = startFromLauncher();

        Intent help = opened(activity, R.id.help, HelpActivity.class);
        // The title is compared as a literal default string; the detail strings are read from
        // resources.
        assertEquals("Help", help.getStringExtra("HELP_TITLE"));
        assertEquals(app.getString(R.string.app_help_info), help.getStringExtra("HELP_DETAIL"));
        // The link is built from the package name, so this expected value holds only for that
        // package.
        assertEquals("https://play.google.com/store/apps/details?id=com.belrorio.launchonboot",
                help.getStringExtra("HELP_LINK"));
        assertEquals("Troubleshooting", help.getStringExtra("HELP_LINK_TITLE"));
        assertEquals(app.getString(R.string.troubleshooting_info), help.getStringExtra("HELP_LINK_DETAIL"));

        Intent donate = opened(activity, R.id.donate, DonateActivity.class);
        assertEquals(app.getString(R.string.support_the_project_note), donate.getStringExtra("DONATE_MESSAGE"));

        Intent premium = opened(activity, R.id.goPremium, PremiumActivity.class);
        assertEquals(app.getString(R.string.go_premium_one_purchase_note), premium.getStringExtra("PREMIUM_MESSAGE"));
    }
}
