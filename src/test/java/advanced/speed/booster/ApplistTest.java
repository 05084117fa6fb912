/*
 * Drives applist under Robolectric through the helpers in Start. Each test sets the running
 * processes, launches the screen and then acts on it: it taps rows, checkboxes and the kill, close
 * and back views. It then compares the rows the list shows, as "name size" strings, and the
 * package last passed to killBackgroundProcesses, which is the only one the ActivityManager shadow
 * keeps.
 */
package advanced.speed.booster;

import static advanced.speed.booster.Start.activityManager;
import static advanced.speed.booster.Start.install;
import static advanced.speed.booster.Start.launch;
import static advanced.speed.booster.Start.process;
import static advanced.speed.booster.Start.row;
import static advanced.speed.booster.Start.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.ultraboost.cleaner.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplistTest {

	/**
	 * Pids 4900011 to 4900014 are expected to be absent from ps, so each of the four rows reads
	 * "Size unknown".
	 */
	private applist fourApps() {
		return launch(install("a.app", "A", 4900011), install("b.app", "B", 4900012),
				install("c.app", "C", 4900013), install("d.app", "D", 4900014)).get();
	}

	/**
	 * Moves the main looper's clock on by one second, so that work posted with a delay after a
	 * kill or close runs before the rows are read.
	 */
	private void slideOut() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	@Test
	public void opensAndBackFinishes() {
		applist activity = launch(install("a.app", "A", 4900011)).get();
		activity.findViewById(R.id.backview).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void listsInstalledRunningAppsOnly() {
		// The test JVM's own pid is listed by ps, so A gets a size while B, with an unlisted pid,
		// does not.
		int self = (int) ProcessHandle.current().pid();
		applist activity = launch(install("a.app", "A", self), install("b.app", "B", 4900012),
				install("speed.up", "Speed Up", 8), install("com.android.settings", "Settings", 3),
				install("com.android.phone", "Phone", 4),
				process("system", 5), process("advanced.speed.booster", 6), process("no.such.app", 7)).get();
		// Only A and B may pass the filters; no.such.app, for one, has no installed application.
		assertEquals(2, rows(activity).size());
		// A's size is expected as a decimal number of MB, such as "A 52.3 MB".
		assertTrue(rows(activity).get(0), rows(activity).get(0).matches("A \\d+\\.\\d+ MB"));
		assertEquals("B Size unknown", rows(activity).get(1));
	}

	@Test
	public void procInfomationReadsPs() {
		// Runs the real ps on the host of the tests and looks up the JVM's own pid, so it needs ps
		// to accept -A and -o there.
		ProcInfomation.PsRow row = new ProcInfomation().getPsRow((int) ProcessHandle.current().pid());
		assertNotNull(row);
		assertTrue(row.mem > 0);
	}

	@Test
	public void taskMenuEndsTaskAndSwitches() {
		applist activity = launch(install("a.app", "A", 4900011), install("b.app", "B", 4900012)).get();
		row(activity, 0).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A", shadowOf(menu).getTitle().toString());
		// Item 1 is "End task": the kill must name a.app, and only B's row must remain.
		shadowOf(menu).clickOnItem(1);
		assertEquals("a.app", shadowOf(activityManager()).getBackgroundPackage());
		assertEquals(Arrays.asList("B Size unknown"), rows(activity));

		row(activity, 0).performClick();
		// Item 0 is "Switch to"; b.app has a launcher activity from Start.install, so a launch
		// intent exists and is started.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("b.app", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void bannerFollowsConnection() {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the connected network so that it can be put back after the offline launch.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<applist> controller = launch(install("a.app", "A", 4900011));
		View ad = controller.get().findViewById(R.id.ad);
		assertEquals(View.GONE, ad.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(online);
		// Pausing and resuming must make applist check the connection again and show the banner.
		controller.pause().resume();
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	@Test
	public void killKillsExactlyTheCheckedApps() {
		applist activity = fourApps();
		// Checks rows 0 and 2, A and C, so the kill must leave B and D.
		row(activity, 0).findViewById(R.id.ChecKBox_id).performClick();
		row(activity, 2).findViewById(R.id.ChecKBox_id).performClick();
		activity.findViewById(R.id.kill).performClick();
		slideOut();
		assertEquals(Arrays.asList("B Size unknown", "D Size unknown"), rows(activity));
	}

	@Test
	public void killWithNoneCheckedAsksForOne() {
		applist activity = fourApps();
		activity.findViewById(R.id.kill).performClick();
		// With nothing checked the kill only shows a toast, and all four rows stay.
		assertEquals("Select atleast one item", ShadowToast.getTextOfLatestToast());
		assertEquals(4, rows(activity).size());
	}

	@Test
	public void killAndSelectAllBeforeLoadingDoNotCrash() {
		shadowOf(activityManager()).setProcesses(Arrays.asList(install("a.app", "A", 4900011)));
		// The executor drops every task, so GetTask never runs and the list is never loaded; the
		// dialog the launch left open is then cancelled.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		applist activity = Robolectric.buildActivity(applist.class).setup().get();
		ShadowDialog.getLatestDialog().cancel();
		CheckBox all = activity.findViewById(R.id.ChecKBox_id);
		all.performClick();
		// With no rows loaded, select-all must stay unchecked and the kill must ask for a
		// selection rather than fail.
		assertEquals(false, all.isChecked());
		activity.findViewById(R.id.kill).performClick();
		assertEquals("Select atleast one item", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeKillsThatRow() {
		applist activity = fourApps();
		// The close view of row 1 ends b.app alone, and the other three rows keep their order.
		row(activity, 1).findViewById(R.id.close).performClick();
		slideOut();
		assertEquals("b.app", shadowOf(activityManager()).getBackgroundPackage());
		assertEquals(Arrays.asList("A Size unknown", "C Size unknown", "D Size unknown"), rows(activity));
	}

	@Test
	public void selectAllChecksRowsAndKillEmptiesList() {
		applist activity = fourApps();
		CheckBox all = activity.findViewById(R.id.ChecKBox_id);
		// The header checkbox toggles: the first click checks every row, the second clears them,
		// the third checks them again before the kill.
		all.performClick();
		assertTrue(((CheckBox) row(activity, 3).findViewById(R.id.ChecKBox_id)).isChecked());
		all.performClick();
		assertEquals(false, ((CheckBox) row(activity, 3).findViewById(R.id.ChecKBox_id)).isChecked());
		all.performClick();
		activity.findViewById(R.id.kill).performClick();
		slideOut();
		assertEquals(0, rows(activity).size());
	}
}
