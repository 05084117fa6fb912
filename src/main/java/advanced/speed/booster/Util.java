/*
 * Helpers for a connection check and for the menu that opens on a row of applist.
 */
package advanced.speed.booster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Util {

	public static boolean isInternetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected, as does a network that is
		// present but not connected.
		return info != null && info.isConnected();
	}

	/**
	 * The task menu of a tapped row: switch to the app, end its task, or cancel.
	 */
	public static Dialog getTaskMenuDialog(final applist activity, final Processdetails dp) {
		String[] items = { "Switch to", "End task" };
		return new AlertDialog.Builder(activity)
				.setTitle(dp.getTitle())
				.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into items: 0 is "Switch to" and 1 is "End task".
						if (which == 0) {
							Intent launch = activity.getPackageManager()
									.getLaunchIntentForPackage(dp.getPackageName());
							// An installed package with no launcher activity gives no launch
							// intent, so the user gets a toast instead.
							if (launch == null) {
								Toast.makeText(activity, "Can't switch to this app", Toast.LENGTH_SHORT).show();
							} else {
								activity.startActivity(launch);
							}
						} else {
							// The row is removed from listdp before refresh, so the redrawn list
							// no longer shows the ended app.
							activity.am.killBackgroundProcesses(dp.getPackageName());
							activity.listdp.remove(dp);
							activity.refresh();
						}
					}
				})
				.setNegativeButton("Cancel", null)
				.create();
	}
}
