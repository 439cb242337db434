/*
 * Checks for a Bluetooth adapter and opens the system screens that ask to turn Bluetooth on or
 * show its settings. Both screens report back through the activity's onActivityResult.
 */
package si.galsavo.mm.marinamaster.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import si.galsavo.mm.marinamaster.data.ActivityRequest;

public class BluetoothUtils {

	/**
	 * Both request codes come from the same enum value, so a result handler cannot tell the enable
	 * prompt from the settings screen by code alone.
	 */
	public static final int REQUEST_OPEN_BT_SETTINGS = ActivityRequest.REQUEST_BLUETOOTH.getCode();

	private static final int REQUEST_ENABLE_BT = ActivityRequest.REQUEST_BLUETOOTH.getCode();
	/**
	 * Read once, when the class loads, and null on devices without Bluetooth.
	 */
	private static BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	public static boolean isBluetoothSupported() {
		return bluetoothAdapter != null;
	}

	/**
	 * Only call this after isBluetoothSupported() returns true.
	 */
	public static void enableBluetooth(Activity activity) {
		// When Bluetooth is already on, no prompt opens and no result comes back.
		if (!bluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		}
	}
	
	/**
	 * Opens the settings screen whatever the adapter's state.
	 */
	public static void openBTSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);	
		activity.startActivityForResult(intent, REQUEST_OPEN_BT_SETTINGS);
	}
}
