package advanced.speed.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ultraboost.cleaner.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The phone's part, with Robolectric as the host: installs a few apps with running processes,
 * launches applist as the launcher would and prints the rows that it shows.
 * Run it with `mvn test -Dtest=Start`; the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Installs an app with a launcher activity and gives the running process for it. */
	static ActivityManager.RunningAppProcessInfo install(String pkg, String label, int pid) {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		// processName is left unset, so PackInfomation.getInfo matches by packageName.
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		// nonLocalizedLabel is what loadLabel returns, which becomes the row's name and the menu
		// title.
		pi.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(pi);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// A launcher activity makes getLaunchIntentForPackage non-null, which Switch to needs.
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
		return process(pkg, pid);
	}

	static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
		return new ActivityManager.RunningAppProcessInfo(name, pid, null);
	}

	static ActivityManager activityManager() {
		return (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/** Sets the running processes, launches applist and lets its GetTask finish. */
	static ActivityController<applist> launch(ActivityManager.RunningAppProcessInfo... running) {
		shadowOf(activityManager()).setProcesses(Arrays.asList(running));
		// Runs AsyncTask work at once on the calling thread, so GetTask's background part is done
		// by the end of setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<applist> controller = Robolectric.buildActivity(applist.class).setup();
		// Then idle runs the posted results, such as onPostExecute, before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** The row at a position, once the screen has laid out its changes. */
	static View row(applist activity, int position) {
		// Idle first so pending adapter changes are laid out before the view is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getViewByPosition(position, (ListView) activity.findViewById(R.id.listquestion));
	}

	/** Each row as the screen shows it: name and size. */
	static List<String> rows(applist activity) {
		ListView list = activity.findViewById(R.id.listquestion);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(activity, i);
			rows.add(((TextView) row.findViewById(R.id.application_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.application_size)).getText());
		}
		return rows;
	}

	@Test
	public void start() {
		// The JVM's own pid has a ps row, so Mail shows a real size.
		int self = (int) ProcessHandle.current().pid();
		applist activity = launch(
				install("com.example.mail", "Mail", self),
				install("com.example.music", "Music", 1),
				install("com.example.notes", "Notes", 999999),
				install("com.android.settings", "Settings", 2),
				process("system", 3)).get();
		for (String row : rows(activity)) {
			System.out.println("row: " + row);
		}
		boolean banner = activity.findViewById(R.id.ad).getVisibility() == View.VISIBLE;
		System.out.println("banner shown: " + banner);
	}
}
