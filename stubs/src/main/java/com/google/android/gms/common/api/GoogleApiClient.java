// Stand-in for Play services' API client: one per activity, signed in to a device Google account.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleApiClient {
    private final Context context;
    private String account;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    /** Signs in the device's first Google account; stays disconnected when there is none. */
    public void connect() {
        Account[] a = AccountManager.get(context).getAccountsByType("com.google");
        account = a.length > 0 ? a[0].name : null;
    }

    public boolean isConnected() {
        return account != null;
    }

    /** The signed-in account name, or null. */
    public String getAccountName() {
        return account;
    }
}
