// Stand-in for the analytics service: writes each event to the Android log and sends nothing.
package com.speedbooster.tools;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticManager {

	private static final GoogleAnalyticManager INSTANCE = new GoogleAnalyticManager();

	public static GoogleAnalyticManager getInstance() {
		return INSTANCE;
	}

	public void saveTracking(Context context, String event) {
		Log.i("GoogleAnalyticManager", event);
	}
}
