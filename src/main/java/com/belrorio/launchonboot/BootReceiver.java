/*
 * When it receives any broadcast, it has DatabaseOpenHelper launch the saved apps;
 * FLAG_ACTIVITY_NEW_TASK is needed because a receiver has no task of its own.
 */
package com.belrorio.launchonboot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new DatabaseOpenHelper(context).launchAllServices(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
