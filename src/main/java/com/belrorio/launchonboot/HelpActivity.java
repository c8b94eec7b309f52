/*
 * Shows a help page whose title, detail and optional link all come from intent extras, hiding each
 * text whose value Globals.isValidValue rejects. The title falls back to the app name, and the
 * other extras default to empty strings. Tapping the link row opens helpLink with ACTION_VIEW
 * through Globals.startExternalActivity. Tapping the support row starts an email whose subject
 * comes from Globals.getSupportEmailSubject. The ActivityDynamics hooks are empty methods, and
 * onDestroy calls releaseResources.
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

public class HelpActivity extends Activity implements View.OnClickListener, ActivityDynamics {

    public static final String TAG = "HelpActivity";
    String helpDetail;
    String helpLink;
    String helpLinkDetail;
    String helpLinkTitle;
    String helpTitle;
    Resources res;
    TextView tHelpDetail;
    TextView tHelpLinkDetail;
    TextView tHelpLinkTitle;
    TextView tHelpTitle;
    View vHelp;
    View vSupport;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help);
        activity = this;
        res = getResources();
        // The views must be looked up before the extras are applied to them below.
        initViews();
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();

            // Without extras no text or visibility changes from the layout, and helpLink stays
            // null.
            if (bundle != null) {
                // The default is used when the key is missing, so a page opened without HELP_TITLE
                // still shows the app name.
                helpTitle = bundle.getString("HELP_TITLE", res.getString(R.string.app_name));
                helpDetail = bundle.getString("HELP_DETAIL", "");
                helpLink = bundle.getString("HELP_LINK", "");
                helpLinkTitle = bundle.getString("HELP_LINK_TITLE", "");
                helpLinkDetail = bundle.getString("HELP_LINK_DETAIL", "");
                tHelpDetail.setText(helpDetail);
                tHelpDetail.setVisibility(Globals.isValidValue(helpDetail) ? View.VISIBLE : View.GONE);
                tHelpTitle.setText(helpTitle);
                tHelpTitle.setVisibility(Globals.isValidValue(helpTitle) ? View.VISIBLE : View.GONE);
                // The whole link row depends only on the link itself, not on whether its title or
                // detail text is set.
                vHelp.setVisibility(Globals.isValidValue(helpLink) ? View.VISIBLE : View.GONE);
                tHelpLinkDetail.setText(helpLinkDetail);
                tHelpLinkDetail.setVisibility(Globals.isValidValue(helpLinkDetail) ? View.VISIBLE : View.GONE);
                tHelpLinkTitle.setText(helpLinkTitle);
                tHelpLinkTitle.setVisibility(Globals.isValidValue(helpLinkTitle) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void initViews() {
        vHelp = findViewById(R.id.vHelp);
        vHelp.setOnClickListener(this);
        tHelpTitle = findViewById(R.id.tHelpTitle);
        tHelpDetail = findViewById(R.id.tHelpDetail);
        tHelpLinkTitle = findViewById(R.id.tHelpLinkTitle);
        tHelpLinkDetail = findViewById(R.id.tHelpLinkDetail);
        vSupport = findViewById(R.id.vSupport);
        vSupport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.vHelp:
                // Opens whatever address the caller put in HELP_LINK.
                Globals.startExternalActivity(helpLink, Intent.ACTION_VIEW, activity);
                break;
            case R.id.vSupport:
                Globals.startEmailActivity(activity, "support@mail.example",
                        Globals.getSupportEmailSubject(activity), "");
                break;
        }
    }

    /**
     * The style hooks required by ActivityDynamics do nothing on this screen.
     */
    @Override
    public void setCustomStyle(String tag) {
    }

    @Override
    public void setActionBarCustomStyle(String tag) {
    }

    @Override
    public void setBottomActionBarCustomStyle() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
