package advanced.speed.booster;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

/**
 * The applications installed on the device, looked up by the name of a running process.
 */
public class PackInfomation {

	private List<ApplicationInfo> appList;

	public PackInfomation(Context context) {
		// Read once, so an app installed after construction is never found.
		appList = context.getPackageManager().getInstalledApplications(0);
	}

	/**
	 * The application whose process has this name (an app's processName defaults to its
	 * packageName), or null when none.
	 */
	public ApplicationInfo getInfo(String processName) {
		for (ApplicationInfo ai : appList) {
			// An unset processName falls back to packageName, as Android's default does.
			String name = ai.processName != null ? ai.processName : ai.packageName;
			if (name.equals(processName)) {
				return ai;
			}
		}
		return null;
	}
}
