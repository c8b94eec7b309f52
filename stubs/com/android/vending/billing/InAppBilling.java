/*
 * Stand-in for the app store's in-app billing (Google Play), which can't be had here and is not
 * rebuilt. It answers every purchase unpaid; only a test's own call to setPaid makes an item paid.
 */
package com.android.vending.billing;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class InAppBilling {

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(String item, boolean paid);
    }

    private static final Set<String> paidItems = new HashSet<String>();

    /** For tests only: the store answers the purchase of this item paid, or unpaid again. */
    public static void setPaid(String item, boolean paid) {
        if (paid)
            paidItems.add(item);
        else
            paidItems.remove(item);
    }

    public void launchPurchaseFlow(Activity activity, String item, OnPurchaseFinishedListener listener) {
        listener.onPurchaseFinished(item, paidItems.contains(item));
    }
}
