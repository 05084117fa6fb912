/*
 * Wraps one running process and fills in, through its three fetch methods, the installed
 * application, package and ps row that match it. fetchApplicationInfo has to run before
 * fetchPackageInfo, which does nothing while no application was found. isGoodProcess then tells
 * whether the process belongs to an installed app. Only then can getTitle and getPackageName be
 * called, since they read the application.
 */
package advanced.speed.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * A running process with the installed application, package and ps row that belong to it.
 */
public class Processdetails {

	private ActivityManager.RunningAppProcessInfo runinfo;
	private PackageManager pm;
	private ApplicationInfo appinfo;
	private PackageInfo pkginfo;
	/**
	 * Stays null when ps gave no row for this pid, for example when ps could not run.
	 */
	private ProcInfomation.PsRow psrow;

	public Processdetails(Context context, ActivityManager.RunningAppProcessInfo runinfo) {
		this.runinfo = runinfo;
		pm = context.getPackageManager();
	}

	public void fetchApplicationInfo(PackInfomation packinfo) {
		appinfo = packinfo.getInfo(runinfo.processName);
	}

	public void fetchPackageInfo() {
		// With no application there is no package name to look up, so pkginfo stays null and
		// isGoodProcess returns false.
		if (appinfo == null) {
			return;
		}
		try {
			pkginfo = pm.getPackageInfo(appinfo.packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			pkginfo = null;
		}
	}

	public void fetchPsRow(ProcInfomation procinfo) {
		psrow = procinfo.getPsRow(runinfo.pid);
	}

	/**
	 * True only for an installed app, whose application and package were both found.
	 */
	public boolean isGoodProcess() {
		return appinfo != null && pkginfo != null;
	}

	/**
	 * Needs fetchApplicationInfo to have found an application; appinfo is not checked here.
	 */
	public CharSequence getTitle() {
		return appinfo.loadLabel(pm);
	}

	public String getPackageName() {
		return appinfo.packageName;
	}

	public ApplicationInfo getAppinfo() {
		return appinfo;
	}

	public PackageInfo getPkginfo() {
		return pkginfo;
	}

	public ProcInfomation.PsRow getPsrow() {
		return psrow;
	}
}
