package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Play services' App Indexing: nothing is sent, the actions are only logged. */
public class AppIndex {
    public static final String API = "AppIndex.API";
    public static final AppIndex AppIndexApi = new AppIndex();

    public void start(GoogleApiClient client, Action action) {
        Log.d("AppIndex", "start " + action);
    }

    public void end(GoogleApiClient client, Action action) {
        Log.d("AppIndex", "end " + action);
    }
}
