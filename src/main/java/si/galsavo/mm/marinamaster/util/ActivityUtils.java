/*
 * Static helpers that activities and services call to show message dialogs, check connectivity and
 * biometric support, answer WebView SSL errors, play short alert tones, and hand work to other
 * screens or apps through intents.
 */
package si.galsavo.mm.marinamaster.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.SslErrorHandler;

import androidx.biometric.BiometricManager;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import si.galsavo.common.enums.SoundType;
import si.galsavo.mm.marinamaster.R;
import si.galsavo.mm.marinamaster.activity.AlertActivity;
import si.galsavo.mm.marinamaster.data.Config;

public class ActivityUtils {

	public static void showMessageBoxWithOkButton(Activity activity, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message)
		.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Any active network counts as connected. Whether the internet can actually be reached is not
	 * tested.
	 */
	public static boolean isDeviceConnectedToInternet(Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * When offline, this shows a message and returns false. The caller decides whether to stop.
	 */
	public static boolean checkDeviceConnectionToInternet(Activity activity) {
		if(!isDeviceConnectedToInternet(activity)) {
			showMessageBoxWithOkButton(activity, 
					activity.getString(R.string.no_internet_connection), 
					activity.getString(R.string.connect_to_internet_and_press_refresh));
			return false;
		}
		return true;
	}
	
    public static boolean isBiometricOrDeviceCredentialSupported(Activity activity) {
        BiometricManager biometricManager = BiometricManager.from(activity);
        // Returns true only when either strong biometrics or the device PIN, pattern or password
        // can be used right now.
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS;
    }

	/**
	 * The pending WebView load waits until a button is pressed. Yes records the selected marina id
	 * as confirmed and lets the load proceed, while No cancels it.
	 */
	public static void showMessageOnSSLError(Activity activity, final SslErrorHandler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.untrusted_connection));
		builder.setMessage(activity.getString(R.string.site_identity_can_not_be_verified) + " " + activity.getString(R.string.would_you_like_to_continue)).setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Integer selectedMarinaId = PreferenceUtils.getIntegerValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA.getCode());
				Set<String> marinaConfirmedSSLErrors = PreferenceUtils.getStringSetValue(activity, PreferenceUtils.PrefKey.MARINA_CONFIRMED_SSL_ERRORS.getCode());
				if(selectedMarinaId != null) {
					// Ids are stored as strings, so marina 5 becomes "5". An id already in the set
					// leaves it unchanged.
					marinaConfirmedSSLErrors.add(selectedMarinaId.toString());
					PreferenceUtils.setStringSetValue(activity, PreferenceUtils.PrefKey.MARINA_CONFIRMED_SSL_ERRORS.getCode(), marinaConfirmedSSLErrors);
				}
				handler.proceed();
			}
		}).setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.cancel();
			}
		});
		builder.create().show();
	}

	/**
	 * A null file does nothing. The file is shared through a FileProvider content URI with a read
	 * grant, so the viewer app can open a file kept in private storage.
	 */
	public static void showExternalActivityForPDF(Activity activity, File file) {
		if (file == null) {
			return;
		}
		Uri path = FileProvider.getUriForFile(activity, Config.FILE_PROVIDER, file);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch(ActivityNotFoundException e) {
			// Shown when no installed app can open a PDF.
			showMessageBoxWithOkButton(activity, activity.getString(R.string.no_application_found_for_pdf), activity.getString(R.string.please_install_external_application_for_pdf));
		}
	}
	
	/**
	 * INFO and WARNING each play a different short tone on the notification stream at full volume.
	 */
	public static void playSoundByType(SoundType soundType) {
		ToneGenerator toneGenerator;
		switch (soundType) {
		case INFO:
			// MAX_VOLUME is 100, the top of the 0 to 100 range. Any other sound type plays nothing.
			toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
			break;
		case WARNING:
			toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
			toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);
			break;
		default:
			return;
		}
		// Frees the native generator once the short tone has played.
		new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 1000);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the context may be a service rather than an
	 * activity. The title and message extra keys must match what AlertActivity reads.
	 */
	public static void showAlertDialogActivity(Context context, String title, String message) {
		Intent intent = new Intent(context, AlertActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void showExternalActivityForTelephoneCall(Activity activity, String telephoneNumber) {
	    // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
	    // call permission is needed.
	    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
	    dialIntent.setData(Uri.parse("tel:" + telephoneNumber));
	    activity.startActivity(dialIntent);
	}
	
	public static void showExternalActivityForSmsMessage(Activity activity, List<String> telephoneNumbers, String message) {
		// Numbers are joined with semicolons into one smsto URI, so [123, 456] gives
		// smsto:123;456. The text goes in the sms_body extra.
		String telephoneNumbersJoined = telephoneNumbers.stream().collect(Collectors.joining(";"));
	    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + telephoneNumbersJoined));
        sendIntent.putExtra("sms_body", message);
        activity.startActivity(sendIntent);
	}
}
