/*
 * Static helpers that build and send intents. They can open an installed app by its package, start
 * an in-app screen with a bundle of extras, view a URI, or compose an email. They also build the
 * support subject from string resources and check whether a string is non-blank.
 */
package com.belrorio.launchonboot.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.belrorio.launchonboot.R;

public class Globals {

    public static void openApp(Context context, String packageName, int flags) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher entry, so such an app is skipped silently.
        if (intent != null) {
            intent.addFlags(flags);
            context.startActivity(intent);
        }
    }

    public static void startGenericActivity(Activity activity, Bundle bundle, int flags, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    public static boolean isValidValue(String value) {
        // A whitespace-only value counts as empty: "  " trims to length 0 and gives false.
        return value != null && value.trim().length() > 0;
    }

    public static void startExternalActivity(String uri, String action, Activity activity) {
        activity.startActivity(new Intent(action, Uri.parse(uri)));
    }

    public static void startEmailActivity(Activity activity, String to, String subject, String body) {
        // The address goes into the mailto URI, which ACTION_SENDTO needs to choose an email app,
        // and again into EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }

    public static String getSupportEmailSubject(Activity activity) {
        Resources res = activity.getResources();
        // The app name and the contact string joined by " - " give, in the default strings,
        // "Launch On Boot - Contact support".
        return res.getString(R.string.app_name) + " - " + res.getString(R.string.contact_support);
    }
}
