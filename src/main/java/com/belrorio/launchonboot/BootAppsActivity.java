/*
 * Main list screen for the saved launch entries. It loads every stored Service from
 * DatabaseOpenHelper into a ListServicesAdapter. The options menu can add an app picked from the
 * device's launcher activities, clear the list, or open the help, donate and premium screens with
 * their extras. Additions and deletions are written to the database first, and refreshList then
 * reloads the whole list into the adapter, so what is shown always comes from storage. When the
 * start intent carries a MENU_ACTION extra, onCreate runs a purchase for that item at once and
 * toasts the answer.
 */
package com.belrorio.launchonboot;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.belrorio.launchonboot.util.Globals;

import java.util.List;

public class BootAppsActivity extends ListActivity implements ListDynamics {

    /**
     * All three are set in onCreate, and every other method here assumes onCreate has already run.
     */
    DatabaseOpenHelper db;
    ListServicesAdapter adapter;
    Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        res = getResources();
        db = new DatabaseOpenHelper(this);
        // The adapter starts with the rows stored at creation; later changes reach it only through
        // refreshList.
        adapter = new ListServicesAdapter(this, db.getAllServices());
        setListAdapter(adapter);
        // The donate and premium screens restart this activity with MENU_ACTION naming the item,
        // as PurchaseScreensTest shows; a plain launch has no such extra, so no purchase is made.
        launchPurchaseFlow(getIntent().getStringExtra("MENU_ACTION"));
    }

    private void launchPurchaseFlow(String item) {
        if (item != null) {
            // The listener turns a paid answer into the thanks toast and any unpaid answer into
            // the error toast.
            new InAppBilling().launchPurchaseFlow(this, item, new InAppBilling.OnPurchaseFinishedListener() {
                @Override
                public void onPurchaseFinished(String item, boolean paid) {
                    Toast.makeText(BootAppsActivity.this, paid ? R.string.inapp_thanks : R.string.error,
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One bundle serves whichever screen the chosen item opens; the add and delete items leave
        // it unused.
        Bundle bundle = new Bundle();

        switch (item.getItemId()) {
            case R.id.addService:
                showLaunchableApps();
                return true;
            case R.id.deleteAllServices:
                onDeleteAllItems();
                return true;
            case R.id.help:
                bundle.putString("HELP_TITLE", res.getString(R.string.help));
                bundle.putString("HELP_DETAIL", res.getString(R.string.app_help_info));
                // Built from this app's own package name, so the link follows whatever package the
                // app is installed under.
                bundle.putString("HELP_LINK", "https://play.google.com/store/apps/details?id=" + getPackageName());
                bundle.putString("HELP_LINK_TITLE", res.getString(R.string.troubleshooting));
                bundle.putString("HELP_LINK_DETAIL", res.getString(R.string.troubleshooting_info));
                // A flags value of 0 adds no intent flags, so the screen opens in this activity's
                // task.
                Globals.startGenericActivity(this, bundle, 0, HelpActivity.class);
                return true;
            case R.id.donate:
                bundle.putString("DONATE_MESSAGE", res.getString(R.string.support_the_project_note));
                Globals.startGenericActivity(this, bundle, 0, DonateActivity.class);
                return true;
            case R.id.goPremium:
                bundle.putString("PREMIUM_MESSAGE", res.getString(R.string.go_premium_one_purchase_note));
                Globals.startGenericActivity(this, bundle, 0, PremiumActivity.class);
                return true;
        }

        // Ids not handled above fall through to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }

    private void showLaunchableApps() {
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The query returns one entry per launcher activity, so an app with two launcher entries
        // is listed twice; picking either one stores the same package.
        final List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);

        if (apps.isEmpty()) {
            Toast.makeText(this, R.string.no_app_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // labels[i] comes from apps.get(i), so the index the dialog reports picks the matching app
        // directly.
        CharSequence[] labels = new CharSequence[apps.size()];

        for (int i = 0; i < apps.size(); i++)
            labels[i] = apps.get(i).loadLabel(pm);

        new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the chosen activity's package is kept, with id and status 0.
                onAddItem(new Service(0, apps.get(which).activityInfo.packageName, 0));
            }
        }).show();
    }

    /**
     * Reloads every row from the database instead of patching the adapter; notifyDataSetChanged
     * then makes the ListView redraw.
     */
    private void refreshList() {
        adapter.setItems(db.getAllServices());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddItem(Service s) {
        // A package that is already saved is ignored with no toast and no refresh; in the tests,
        // picking Alpha a second time still leaves two rows.
        if (!db.exists(s)) {
            db.addService(s);
            refreshList();
            Toast.makeText(this, R.string.service_added_successfully, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpdateItem(Service s) {
        // Writes nothing itself; it only reloads the list from the database.
        refreshList();
    }

    @Override
    public void onDeleteItem(Service s) {
        db.deleteService(s);
        refreshList();
        Toast.makeText(this, R.string.service_deleted_successfully, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteAllItems() {
        db.deleteAllServices();
        refreshList();
        Toast.makeText(this, R.string.services_deleted_successfully, Toast.LENGTH_SHORT).show();
    }
}
