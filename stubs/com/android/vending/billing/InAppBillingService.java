package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the store's in-app billing service, which is not to be had here. It answers unpaid: billing is
 * supported, nothing is owned and a purchase ends unpaid, unless a test's own call has put the item into PAID.
 */
public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    /** The items that the store holds a payment for; only a test adds to it. */
    public static final Set<String> PAID = new HashSet<>();

    public int isBillingSupported(String itemType) {
        return RESULT_OK;
    }

    public List<String> getPurchases(String itemType) {
        return new ArrayList<>(PAID);
    }

    public int buy(String sku, String itemType) {
        return PAID.contains(sku) ? RESULT_OK : RESULT_USER_CANCELED;
    }
}
