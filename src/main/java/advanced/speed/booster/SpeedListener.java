package advanced.speed.booster;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows the banner once an ad loaded and hides it when one failed to load.
 */
public class SpeedListener extends AdListener {

	private AdView adView;

	public SpeedListener(Context context, AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onAdLoaded() {
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// GONE, not INVISIBLE, so a failed banner takes no layout space.
		adView.setVisibility(View.GONE);
	}
}
