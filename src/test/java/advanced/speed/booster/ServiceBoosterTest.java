/*
 * Checks that a boot broadcast starts ServiceBooster, and that one start of the service ends the
 * background processes of a listed app, passes over the skipped ones and stops the service.
 */
package advanced.speed.booster;

import static advanced.speed.booster.Start.activityManager;
import static advanced.speed.booster.Start.install;
import static advanced.speed.booster.Start.process;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceBoosterTest {

	@Test
	public void bootStartsServiceBooster() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast, whose receiver is expected to start
		// ServiceBooster.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ServiceBooster.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void boostKillsRunningAppsButNotSkippedOnesAndStops() {
		// The app runs first, so a kill of any skipped process after it would be the last one seen.
		shadowOf(activityManager()).setProcesses(Arrays.asList(install("a.app", "A", 4900011),
				install("com.android.settings", "Settings", 3), install("com.android.phone", "Phone", 4),
				install("advanced.speed.booster", "Speed Up", 6), process("system", 5)));
		// create and then startCommand run onStartCommand once, with flags 0 and startId 1.
		ServiceBooster service = Robolectric.buildService(ServiceBooster.class).create().startCommand(0, 1).get();
		// com.android.settings and com.android.phone match the com.android prefix, and system
		// matches by name, so none of them reaches killBackgroundProcesses after a.app.
		assertEquals("a.app", shadowOf(activityManager()).getBackgroundPackage());
		// onStartCommand has to end with stopSelf, so the service does not keep running after one
		// boost.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
