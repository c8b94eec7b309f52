/*
 * Shows a donation screen. Its detail text comes from resources, with #APP_NAME# replaced by the
 * app name, and its message comes from the "DONATE_MESSAGE" intent extra. Tapping the donate view
 * hands off to BootAppsActivity with MENU_ACTION "DONATE" and closes this screen.
 */
package com.belrorio.launchonboot;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrorio.launchonboot.util.Globals;

public class DonateActivity extends Activity implements View.OnClickListener {

    String donateMessage;
    Resources res;
    TextView tDonateDetail;
    TextView tDonateMessage;
    View vDonate;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_donate);
        activity = this;
        res = getResources();
        // Must run before the extras are read, because it looks up the text views written below.
        initViews();
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();

            // Without extras, both texts keep whatever the layout sets.
            if (bundle != null) {
                donateMessage = bundle.getString("DONATE_MESSAGE");
                String detail = res.getString(R.string.support_the_project_detail);
                detail = detail.replace("#APP_NAME#", res.getString(R.string.app_name));
                tDonateDetail.setText(detail);
                tDonateMessage.setText(donateMessage);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        vDonate = findViewById(R.id.vDonate);
        vDonate.setOnClickListener(this);
        tDonateDetail = findViewById(R.id.tDonateDetail);
        tDonateMessage = findViewById(R.id.tDonateMessage);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.vDonate:
                launchPurchaseFlow("DONATE");
                break;
        }
    }

    public void launchPurchaseFlow(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("MENU_ACTION", action);
        // The purchase itself is left to BootAppsActivity, which reads MENU_ACTION from the
        // bundle.
        Globals.startGenericActivity(activity, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP, BootAppsActivity.class);
        // Finishing here means Back does not return to this screen.
        finish();
    }

}
