/*
 * Starts ServiceBooster whenever a broadcast reaches this receiver; if starting fails, the
 * exception's stack trace is printed.
 */
package advanced.speed.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class autoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Intent trigger=new Intent(context, ServiceBooster.class);
			context.startService(trigger);
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}
}
