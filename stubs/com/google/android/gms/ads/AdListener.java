// Stand-in for the ad network's listener: the callbacks that AdView's stand-in calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
