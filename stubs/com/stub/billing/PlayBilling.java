/*
 * Stand-in for Google Play billing, a service that is not rebuilt here. Every purchase answers
 * unpaid; only a test's own call to setPaidForTest may make it answer paid. Each request is kept.
 */
package com.stub.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayBilling {

    /** Each purchase asked for, as "productId|orderId". */
    public static final List<String> purchases = Collections.synchronizedList(new ArrayList<String>());
    private static boolean paid;

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static boolean purchase(Activity activity, String productId, String orderId) {
        purchases.add(productId + "|" + orderId);
        return paid;
    }
}
