package advanced.speed.booster;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;

/**
 * Boosts the phone when started: kills the background processes of the running apps that the
 * task manager lists, then stops itself.
 */
public class ServiceBooster extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		PackInfomation packageinfo = new PackInfomation(this);
		for (ActivityManager.RunningAppProcessInfo ti : am.getRunningAppProcesses()) {
			// The processes that applist.loadRunningProcesses skips.
			if (ti.processName.equals("system")
					|| ti.processName.equals("com.android.phone")
					|| ti.processName.startsWith("com.android")
					|| ti.processName.equals(getPackageName()))
				continue;
			ApplicationInfo ai = packageinfo.getInfo(ti.processName);
			// A process with no installed app is left running.
			if (ai != null) {
				// Kills by package, so every background process of that app goes, not only this
				// one.
				am.killBackgroundProcesses(ai.packageName);
			}
		}
		stopSelf();
		// Not sticky, so the system won't restart the service after this pass if it is killed.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
