/*
 * Holds process-wide state. onCreate stores the instance statically and parses both App Indexing
 * addresses from string resources, while the request queue and the tracker are built on first use.
 * getInstance and both Uri fields stay null until onCreate has run.
 */
package com.fenvalin.letsplaydiy;

import android.app.Application;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.Tracker;
import com.snowfallmobile.diy.accessories.R;

public class LetsPlayDiyApplication extends Application {

	/** The web and app addresses that the screens' App Indexing actions carry. */
	public static Uri webUri;
	public static Uri appUri;

	private static LetsPlayDiyApplication instance;

	private RequestQueue requestQueue;
	private Tracker tracker;

	public static LetsPlayDiyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		webUri = Uri.parse(getString(R.string.web_uri));
		appUri = Uri.parse(getString(R.string.app_uri));
	}

	/**
	 * Synchronized so that two first calls at once share one queue instead of each building its
	 * own.
	 */
	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	public synchronized Tracker getDefaultTracker() {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}
}
