/*
 * Checks the permission flow MainActivity runs at start for network state and coarse location. It
 * requests both at once with request code 1000. It counts each result that holds a denial in the
 * adSettings preferences and clears the count once both are granted. If Android calls for a
 * rationale, it first shows a dialog whose OK button makes the request. From a stored count of
 * three on, it only shows a notice that closes the activity. Each test sets up one of these states
 * before launching.
 */
package com.altario.sexpositionsks;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PermissionsTest {
	private static final String NETWORK = "android.permission.ACCESS_NETWORK_STATE";
	/**
	 * The order is the order the request is expected to carry.
	 */
	private static final String[] BOTH = { NETWORK, "android.permission.ACCESS_COARSE_LOCATION" };
	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
	private static final int DENIED = PackageManager.PERMISSION_DENIED;

	private final Application _app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the refusal count that MainActivity keeps; 0 when nothing has been stored yet.
	 */
	private int refusals() {
		return _app.getSharedPreferences("adSettings", Context.MODE_PRIVATE).getInt("numPermissionsChecks", 0);
	}

	private static MainActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idle() runs tasks already posted without moving the clock, so a request or dialog posted
		// during start has happened before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static void assertRequested(MainActivity main) {
		ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		assertEquals(1000, request.requestCode);
		assertArrayEquals(BOTH, request.requestedPermissions);
	}

	private static void pressOk(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRequestsBothAndCountsRefusalsUntilGranted() {
		MainActivity main = launch();
		assertRequested(main);
		// A result counts as a refusal if any permission is denied, so these two results, one
		// fully and one partly denied, leave the count at 2.
		main.onRequestPermissionsResult(1000, BOTH, new int[] { DENIED, DENIED });
		main.onRequestPermissionsResult(1000, BOTH, new int[] { GRANTED, DENIED });
		assertEquals(2, refusals());
		main.onRequestPermissionsResult(1000, BOTH, new int[] { GRANTED, GRANTED });
		// Once every permission is granted, the count goes back to 0.
		assertEquals(0, refusals());
	}

	@Test
	public void rationaleDialogRequestsOnOk() {
		// With a rationale due for network state, the activity shows the permissions_msg dialog
		// and requests nothing until OK is pressed.
		shadowOf(_app.getPackageManager()).setShouldShowRequestPermissionRationale(NETWORK, true);
		MainActivity main = launch();
		assertNull(shadowOf(main).getLastRequestedPermission());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(_app.getString(R.string.permissions_msg), shadowOf(dialog).getMessage().toString());
		pressOk(dialog);
		assertRequested(main);
	}

	@Test
	public void fromTheThirdRefusalOnlyANoticeThatCloses() {
		// Stores three earlier refusals, which is enough for the activity to show the
		// permissions_fail notice in place of a request.
		_app.getSharedPreferences("adSettings", Context.MODE_PRIVATE).edit().putInt("numPermissionsChecks", 3).commit();
		MainActivity main = launch();
		assertNull(shadowOf(main).getLastRequestedPermission());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(_app.getString(R.string.permissions_fail), shadowOf(dialog).getMessage().toString());
		pressOk(dialog);
		// Pressing OK on that notice finishes the activity.
		assertTrue(main.isFinishing());
	}

	@Test
	public void grantedPermissionAsksNothing() {
		// Only network state is granted, and that alone is expected to stop both the request and
		// any dialog.
		shadowOf(_app).grantPermissions(NETWORK);
		MainActivity main = launch();
		assertNull(shadowOf(main).getLastRequestedPermission());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
