/*
 * Shows a live video feed from one camera channel of a networked video recorder, using the
 * HCNetSDK and PlayM4 player libraries, and then turns the camera to a stored preset. onCreate
 * reads the connection details from intent extras, initializes the SDK and registers the surface
 * callback. Once the surface exists, surfaceCreated logs in, starts the preview and sends the
 * preset command. The stream header arrives through the real-play callback and opens a player
 * port; later packets are fed into that port, which draws onto the surface. The handles loginID,
 * playID and playPort use -1 for none and survive configuration changes, so a recreated activity
 * reattaches the running stream instead of reconnecting.
 */
package si.galsavo.mm.marinamaster.activity;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;

import org.MediaPlayer.PlayM4.Player;

import si.galsavo.common.utils.Logger;
import si.galsavo.mm.marinamaster.R;

public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
	
	private String videoSystemHost;
	private int videoSystemPort;
	private String videoSystemUsername;
	private String videoSystemPassword;
	
	private int cameraChannel;
	private int cameraPreset;

	/**
	 * Filled in by the SDK during login with the device's details.
	 */
	private NET_DVR_DEVICEINFO_V30 netDvrDeviceInfoV30 = null; 

	private SurfaceView surfaceView = null;
	/**
	 * Player port, allocated when the stream header arrives and reset to -1 only after freePort
	 * succeeds.
	 */
	private int playPort = -1;
	/**
	 * Login handle from the SDK; the preview start needs it.
	 */
	private int loginID = -1;
	/**
	 * Real-play handle; gotoPreset also uses it as the command target.
	 */
	private int playID = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
        
		readParameters();
		init();
	}
	
	private void readParameters() {
		videoSystemHost = getIntent().getStringExtra("videoSystemHost");
		// Missing extras fall back to port 8000, channel 1 and preset 1; host, username and
		// password become null.
		videoSystemPort = getIntent().getIntExtra("videoSystemPort", 8000);
		videoSystemUsername = getIntent().getStringExtra("videoSystemUsername");
		videoSystemPassword = getIntent().getStringExtra("videoSystemPassword");
		
		cameraChannel = getIntent().getIntExtra("cameraChannel", 1);
		cameraPreset = getIntent().getIntExtra("cameraPreset", 1);
	}

	private void init() {
		// On init failure the activity closes before the surface callback is registered, so no
		// login is attempted.
		if (!initHCNetSDK()) {
			finish();
			return;
		}
		initViews();
	}

	private boolean initHCNetSDK() {
		if (!HCNetSDK.getInstance().NET_DVR_Init()) {
			Logger.log("HCNetSDK init is failed!");
			return false;
		}
		return true;
	}
	
	private void initViews() {
		surfaceView = findViewById(R.id.camera_surface_view);
		// Streaming starts from surfaceCreated, which this registration enables, not from
		// onCreate.
		surfaceView.getHolder().addCallback(this);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// With no player port this is a fresh start. Otherwise a restored player only needs the
		// new holder as its window.
		if (playPort == -1) {
			loginAndStartStream();
		} else {
			if (holder.getSurface().isValid()) {
				setSurfaceViewSize();
				if (!Player.getInstance().setVideoWindow(playPort, 0, holder)) {
					Logger.log("Player setVideoWindow method failed!");
				}
			}
		}
	}

	/**
	 * Letterboxes a 16:9 view inside the display. A 1080x2340 portrait screen gives 1.78 > 0.46,
	 * so width 1080 and height 1080/1.78 = 607. A 2340x1080 landscape screen gives 1.78 < 2.17, so
	 * width 1080*1.78 = 1920 and height 1080.
	 */
	private void setSurfaceViewSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		int windowHeight = dm.heightPixels;
		float width = windowWidth;
		float height = windowHeight;

		ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
		final float videoAspectRatio = 16f / 9f;

		if (videoAspectRatio > width / height) {
			layoutParams.width = windowWidth;
			layoutParams.height = (int) (width / videoAspectRatio);

		} else {
			layoutParams.width = (int) (height * videoAspectRatio);
			layoutParams.height = windowHeight;
		}

		surfaceView.setLayoutParams(layoutParams);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (playPort == -1) {
			return;
		}
		if (holder.getSurface().isValid()) {
			// A null window detaches rendering but keeps the port open, so a later surfaceCreated
			// can attach it again.
			if (!Player.getInstance().setVideoWindow(playPort, 0, null)) {
				Logger.log("Player setVideoWindow method failed!");
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The handles are -1 when nothing is open, so restoring them also keeps a fresh start
		// fresh.
		outState.putInt("playPort", playPort);
		outState.putInt("loginID", loginID);
		outState.putInt("playID", playID);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A restored port makes surfaceCreated reattach the existing player instead of logging in
		// again. The restored login and preview are released on back or destroy.
		playPort = savedInstanceState.getInt("playPort");
		loginID = savedInstanceState.getInt("loginID");
		playID = savedInstanceState.getInt("playID");
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void loginAndStartStream() {
		// The order is fixed: login yields loginID for the real play, which yields playID for the
		// preset command.
		loginToVideoSystem();
		startSinglePreview(cameraChannel);
		gotoPreset(cameraPreset);
	}

	private void loginToVideoSystem() {
		// A non-negative loginID, for example one restored from saved state, means the session
		// already exists.
		if (loginID >= 0) {
			return;
		}
		try {
			loginID = loginNormalDevice();
			if (loginID < 0) {
				Logger.log("Login failed!");
				return;
			} else {
				Logger.log("Login success!" + loginID);

				// Failures past this point only log; loginID stays set and the stream still
				// starts.
				ExceptionCallBack exceptionCallBack = getExceptionCallBack();
				if (exceptionCallBack == null) {
					Logger.log("ExceptionCallBack object construction failed!");
					return;
				}

				if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(exceptionCallBack)) {
					Logger.log("NET_DVR_SetExceptionCallBack method failed!");
					return;
				}
				Logger.log("Login success!");
			}
		} catch (Exception err) {
			Logger.log(err);
		}
	}

	private int loginNormalDevice() {
		netDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
		if (netDvrDeviceInfoV30 == null) {
			Logger.log("netDvrDeviceInfoV30 construction failed!");
			return -1;
		}
		int iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(videoSystemHost, videoSystemPort, videoSystemUsername, videoSystemPassword, netDvrDeviceInfoV30);
		if (iLogID < 0) {
			// The error code is read straight after the failed call, so it belongs to that call.
			Logger.log("NET_DVR_Login failed! Error num: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
			return -1;
		} else {
			Logger.log("NET_DVR_Login is Successful!");
			return iLogID;
		}
	}

	private ExceptionCallBack getExceptionCallBack() {
		return new ExceptionCallBack() {
			public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
				// Only logs the type; it does not reconnect or change any handle.
				Logger.log("Caught exception, type: " + iType);
			}
		};
	}
	
	private void logoutFromVideoSystem() {
		if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(loginID)) {
			Logger.log("NET_DVR_Logout method failed!");
			return;
		} else {
			// loginID is cleared only when the SDK accepts the logout.
			loginID = -1;
		}
	}

	private void startSinglePreview(int lChannel) {
		// A non-negative playID means the preview already runs, so no second one is started.
		if (playID >= 0) {
			return;
		}
		RealPlayCallBack realPlayCallBack = getRealPlayerCallBack();
		if (realPlayCallBack == null) {
			Logger.log("RealPlayCallBack object creation failed!");
			return;
		} else {

			NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
			previewInfo.lChannel = lChannel;
			previewInfo.dwStreamType = 1; // 0-main stream,1-sub stream,2-stream 3,3-stream 4, and so on
			previewInfo.bBlocked = 1;

			// Stream data reaches processRealData through the callback given here.
			playID = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(loginID, previewInfo, realPlayCallBack);
			if (playID < 0) {
				Logger.log("NET_DVR_RealPlay failed! Error number: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
			} else {
				Logger.log("NetSdk Play success!");
			}
		}
	}
	
	private RealPlayCallBack getRealPlayerCallBack() {
		return new RealPlayCallBack() {
			public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
				// Open mode 0 is passed for every packet.
				processRealData(iDataType, pDataBuffer, iDataSize, 0);
			}
		};
	}

	public void processRealData(int iDataType, byte[] pDataBuffer, int iDataSize, int iStreamMode) {
		// data type 1 is the stream header
		if (1 == iDataType) {
			// A header that arrives while a port already exists is ignored, so the current player
			// keeps running.
			if (playPort >= 0) {
				return;
			}
			playPort = Player.getInstance().getPort();
			if (playPort == -1) {
				Logger.log("Player.getPort failed with error: " + Player.getInstance().getLastError(playPort));
				return;
			} else {
				Logger.log("Player.getPort success with: " + playPort);
			}
			// An empty header leaves the port allocated but not opened.
			if (iDataSize > 0) {
				if (!Player.getInstance().setStreamOpenMode(playPort, iStreamMode)) {
					Logger.log("Player.setStreamOpenMode method failed");
					return;
				}
				// The player buffer for this stream is 2 * 1024 * 1024 = 2 MiB.
				if (!Player.getInstance().openStream(playPort, pDataBuffer, iDataSize, 2 * 1024 * 1024)) {
					Logger.log("Player.openStream method failed");
					return;
				}
				// Renders onto the holder that is current when the header arrives.
				if (!Player.getInstance().play(playPort, surfaceView.getHolder())) {
					Logger.log("Player.play method failed");
					return;
				}

				if (!Player.getInstance().playSound(playPort)) {
					Logger.log("Player.playSound method failed with error code:" + Player.getInstance().getLastError(playPort));
					return;
				}
			}
		} else {
			// Each non-header packet is pushed into the port that the header opened.
			if (!Player.getInstance().inputData(playPort, pDataBuffer, iDataSize)) {
				Logger.log("Player.inputData method failed with: " + Player.getInstance().getLastError(playPort));
			}
		}
	}
	
	public void gotoPreset(int nIndex) {
		// 39 is the GOTO_PRESET PTZ command
		if (!HCNetSDK.getInstance().NET_DVR_PTZPreset(playID, 39, nIndex)) {
			Logger.log("PTZPreset GOTO_PRESET failed! Error number: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
		} else {
			Logger.log("PTZPreset GOTO_PRESET success!");
		}
	}

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    
	    // Teardown runs in reverse of setup: the preview stops first, then the session logs out,
	    // then the SDK cleans up.
	    stopSinglePreview();
	    logoutFromVideoSystem();
	    HCNetSDK.getInstance().NET_DVR_Cleanup();
	}

	@Override
	protected void onDestroy() {
		// Back has released everything already. On a configuration change the new instance takes
		// the stream over from the saved state.
		if (loginID >= 0 && !isChangingConfigurations()) {
			stopSinglePreview();
			logoutFromVideoSystem();
			HCNetSDK.getInstance().NET_DVR_Cleanup();
		}
		super.onDestroy();
	}
	
	private void stopSinglePreview() {
		if (playID < 0) {
			Logger.log("stopSinglePreview playId already < 0");
			return;
		}
		// If stopping fails, playID and the player port both stay set.
		if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(playID)) {
			Logger.log("StopRealPlay method failed! Error number: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
			return;
		}
		playID = -1;
		// The player is torn down only after the preview has stopped, so no more data is fed into
		// a port that is being freed.
		stopSinglePlayer();
	}

	private void stopSinglePlayer() {
		Player.getInstance().stopSound();
		// Stop, close and free must run in this order. Any failure returns early and leaves
		// playPort set.
		if (!Player.getInstance().stop(playPort)) {
			Logger.log("Player.stop method failed!");
			return;
		}
		if (!Player.getInstance().closeStream(playPort)) {
			Logger.log("Player.closeStream failed!");
			return;
		}
		if (!Player.getInstance().freePort(playPort)) {
			Logger.log("Player.freePort failed!" + playPort);
			return;
		}
		playPort = -1;
	}
}
