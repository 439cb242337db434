/*
 * Starts CameraActivity from an intent with the video system settings, calls surfaceCreated by
 * hand, then reads what the activity did from the HCNetSDK and Player singletons: an entry per
 * running preview holding its preset, and a state per player port. The tests check that preview
 * and player are released whether the activity ends by back, by destruction or after recreation.
 * tearDown cleans the SDK so no state reaches the next test.
 */
package si.galsavo.mm.marinamaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;

import org.MediaPlayer.PlayM4.Player;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import si.galsavo.mm.marinamaster.R;

/**
 * The live view that SHOW_LIVE_STREAM opens (WebAppInterfaceTest checks its extras). The host's
 * part, creating the surface, is done here.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	/**
	 * Carries the extras that WebAppInterfaceTest expects SHOW_LIVE_STREAM to pass, with port,
	 * channel and preset as ints.
	 */
	private static Intent liveStream() {
		return new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
				.putExtra("videoSystemHost", "127.0.0.1").putExtra("videoSystemPort", 8000)
				.putExtra("videoSystemUsername", "admin").putExtra("videoSystemPassword", "secret")
				.putExtra("cameraChannel", 2).putExtra("cameraPreset", 3);
	}

	private static SurfaceView surfaceView(CameraActivity activity) {
		return (SurfaceView) activity.findViewById(R.id.camera_surface_view);
	}

	/** The holder of a surface that the window really made. */
	private static SurfaceHolder validHolder() {
		return new ShadowSurfaceView.FakeSurfaceHolder() {
			// The surface is made once, so every getSurface call returns the same Surface.
			private final Surface surface = new Surface(new SurfaceTexture(false));

			@Override
			public Surface getSurface() {
				return surface;
			}
		};
	}

	@After
	public void tearDown() {
		HCNetSDK.getInstance().NET_DVR_Cleanup();
	}

	@Test
	public void liveViewLogsInPreviewsGoesToThePresetAndStopsOnBack() {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, liveStream()).setup().get();
		activity.surfaceCreated(shadowOf(surfaceView(activity)).getFakeSurfaceHolder());

		// One entry, holding preset 3 from the intent's cameraPreset.
		assertEquals(1, HCNetSDK.getInstance().getRealPlayPresets().size());
		assertTrue(HCNetSDK.getInstance().getRealPlayPresets().containsValue(3));
		Player.PortState port = Player.getInstance().getPortState(0);
		assertTrue(port.playing && port.sound);
		// A positive byte count shows that stream data reached the player.
		assertTrue(port.inputBytes > 0);

		activity.onBackPressed();
		assertTrue(HCNetSDK.getInstance().getRealPlayPresets().isEmpty());
		// Port 0 has no state left once its player is freed.
		assertNull(Player.getInstance().getPortState(0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void liveViewWithoutAHostDoesNotPlay() {
		Intent withoutHost = liveStream();
		// Only the host is removed, so the failure comes from it alone.
		withoutHost.removeExtra("videoSystemHost");
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, withoutHost).setup().get();
		activity.surfaceCreated(shadowOf(surfaceView(activity)).getFakeSurfaceHolder());

		// The SDK's last error is NET_DVR_INVALID_HANDLE, and neither a preview nor a player is
		// set up.
		assertEquals(HCNetSDK.NET_DVR_INVALID_HANDLE, HCNetSDK.getInstance().NET_DVR_GetLastError());
		assertTrue(HCNetSDK.getInstance().getRealPlayPresets().isEmpty());
		assertNull(Player.getInstance().getPortState(0));
	}

	@Test
	public void liveViewClosedOtherThanByBackStillStopsItsPreviewAndPlayer() {
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, liveStream()).setup();
		controller.get().surfaceCreated(shadowOf(surfaceView(controller.get())).getFakeSurfaceHolder());
		assertEquals(1, HCNetSDK.getInstance().getRealPlayPresets().size());

		// Ending through pause, stop and destroy, without onBackPressed, must release the same
		// resources as back does.
		controller.pause().stop().destroy();
		assertTrue(HCNetSDK.getInstance().getRealPlayPresets().isEmpty());
		assertNull(Player.getInstance().getPortState(0));
	}

	@Test
	public void recreatedLiveViewAttachesItsPlayerToTheNewSurfaceAndReleasesItOnBack() {
		// Taking a port first puts the camera's player on the next one, otherPort + 1, so the
		// checks follow the port actually handed out; otherPort is freed at the end.
		int otherPort = Player.getInstance().getPort();
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, liveStream()).setup();
		controller.get().surfaceCreated(shadowOf(surfaceView(controller.get())).getFakeSurfaceHolder());
		int cameraPort = otherPort + 1;
		assertTrue(Player.getInstance().getPortState(cameraPort).playing);

		// recreate builds a new activity instance, which controller.get then returns.
		controller.recreate();
		SurfaceHolder newSurface = validHolder();
		controller.get().surfaceCreated(newSurface);

		// The existing player now draws to the new surface, and a preset count of 1 shows that no
		// second preview was opened.
		assertSame(newSurface, Player.getInstance().getPortState(cameraPort).videoWindow);
		assertEquals(1, HCNetSDK.getInstance().getRealPlayPresets().size());

		controller.get().onBackPressed();
		assertTrue(HCNetSDK.getInstance().getRealPlayPresets().isEmpty());
		assertNull(Player.getInstance().getPortState(cameraPort));
		Player.getInstance().freePort(otherPort);
	}
}
