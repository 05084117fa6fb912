// Stand-in for the ad network's banner view: there is no ad network here. loadAd shows a plain
// placeholder banner and tells the listener that the ad loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always succeeds synchronously; real loads are asynchronous.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void destroy() {
		listener = null;
	}
}
