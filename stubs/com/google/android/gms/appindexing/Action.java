package com.google.android.gms.appindexing;

import android.net.Uri;

/** Stand-in for Google Play services' App Indexing action: it only names the page. */
public class Action {
    private final String name;

    private Action(String name) {
        this.name = name;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
