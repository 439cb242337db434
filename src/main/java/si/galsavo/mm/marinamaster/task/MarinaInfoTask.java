/*
 * Downloads a JSON list of marinas and inserts a local marina, built from stored preferences, at
 * the front of that list. It then reconciles the stored marina selection against the list and
 * either loads the selected marina's URL in the WebView or asks the user to pick one. onPreExecute
 * shows a cancellable progress dialog, doInBackground fetches and parses the list off the UI
 * thread, and onPostExecute does the reconciling, prompting and loading on the UI thread. The
 * selection lives in the SELECTED_MARINA and SELECTED_MARINA_URL_ADDRESS preferences, which the
 * dialogs write and later runs read. dismissAllDialogs lets the host close any dialog still open.
 */
package si.galsavo.mm.marinamaster.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import si.galsavo.common.utils.NumberUtils;
import si.galsavo.common.utils.StringUtils;
import si.galsavo.common.utils.Utils;
import si.galsavo.mm.marinamaster.R;
import si.galsavo.mm.marinamaster.data.ApplicationType;
import si.galsavo.mm.marinamaster.data.Config;
import si.galsavo.mm.marinamaster.data.MarinaInfo;
import si.galsavo.mm.marinamaster.util.ActivityUtils;
import si.galsavo.mm.marinamaster.util.JsonUtils;
import si.galsavo.mm.marinamaster.util.PreferenceUtils;

public class MarinaInfoTask extends AsyncTask<String, String, Void> {

	private Activity activity;
	private WebView webView;
	private ProgressDialog progressDialog;
	/**
	 * Both dialogs are kept so that dismissAllDialogs can close whichever is still showing.
	 */
	private AlertDialog marinaSelectionDialog;
	private AlertDialog localMarinaDialog;
	/**
	 * Filled from the downloaded JSON and left null when the response is blank or the request
	 * failed. onPostExecute then replaces it with an empty list.
	 */
	private List<MarinaInfo> marinaInfoList;
	/**
	 * Maps a row position in the selection dialog back to its marina. It is rebuilt each time the
	 * choices are built.
	 */
	private Map<Integer, MarinaInfo> marinaInfoChoiceMap;

	public MarinaInfoTask(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView; 
		progressDialog = new ProgressDialog(activity);
	}

	@Override
	protected void onPreExecute() {
		// When offline, this only skips the progress dialog after a message is shown. The task
		// itself still goes on to doInBackground.
		if(!ActivityUtils.checkDeviceConnectionToInternet(activity)) {
			return;
		}
		progressDialog.setMessage(activity.getString(R.string.connecting));
		progressDialog.show();
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the progress dialog cancels the task, so onPostExecute is not called.
				MarinaInfoTask.this.cancel(true);
			}
		});
	}

	@Override
	protected Void doInBackground(String... fileurl) {
		// Only the first argument is used, as the URL.
		String response = JsonUtils.getJSONFromUrl(fileurl[0]);
		if (!StringUtils.isBlank(response)) {
			Gson gson = new GsonBuilder().create();
			Type type = new TypeToken<List<MarinaInfo>>(){}.getType();
			marinaInfoList = gson.fromJson(response, type);
		}
		return null;
	}

	public void dismissAllDialogs() {
		dismissProgressDialog();
		dismissMarinaSelectionDialog();
		dismissLocalMarinaDialog();
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void dismissMarinaSelectionDialog() {
		if (marinaSelectionDialog != null && marinaSelectionDialog.isShowing()) {
			marinaSelectionDialog.dismiss();
		}
	}

	private void dismissLocalMarinaDialog() {
		if (localMarinaDialog != null && localMarinaDialog.isShowing()) {
			localMarinaDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Void v) {
		// Stops before touching dialogs or the WebView when the activity is already gone.
		if (activity.isDestroyed()) {
			return;
		}
		dismissProgressDialog();
		if (marinaInfoList == null) {
			marinaInfoList = new LinkedList<MarinaInfo>();
		}
		// The local entry always sits at index 0, even when the download failed and the list is
		// otherwise empty.
		marinaInfoList.add(0, getLocalMarinaInfo());
		synchronizeMarinaInfos(marinaInfoList);
		showDialogWithMarinaOptionsIfNeeded();
		// This is read after synchronizeMarinaInfos, so a URL that step cleared or replaced is the
		// one used here. A blank value leaves the WebView untouched.
		String selectedMarinaURLAddress = PreferenceUtils.getStringValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA_URL_ADDRESS.getCode());
		if (!StringUtils.isBlank(selectedMarinaURLAddress)) {
			this.webView.loadUrl(selectedMarinaURLAddress);
		}
	}

	/**
	 * Id 1 and type WEBMOBILE are fixed. The URL comes from the WEB_APPLICATION_ADDRESS
	 * preference, which the local marina dialog writes.
	 */
	private MarinaInfo getLocalMarinaInfo() {
		MarinaInfo localMarina = new MarinaInfo();
		localMarina.setId(1);
		localMarina.setName("Local marina");
		localMarina.setType(ApplicationType.WEBMOBILE.name());
		localMarina.setUrl(PreferenceUtils.getStringValue(activity, PreferenceUtils.PrefKey.WEB_APPLICATION_ADDRESS.getCode()));
		localMarina.setActive(true);
		return localMarina;
	}

	/**
	 * Only entries whose id matches the stored id have any effect, and no match leaves the
	 * preferences as they are. An inactive match resets the id to 0 and the URL to empty. An
	 * active match replaces the stored URL when the two differ after trimming. Example: stored id
	 * 5 with URL a, and an active entry 5 with URL b, leaves URL b stored.
	 */
	private void synchronizeMarinaInfos(List<MarinaInfo> marinaInfoList) {
		Integer selectedMarina = PreferenceUtils.getIntegerValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA.getCode());
		String selectedURLAddress = PreferenceUtils.getStringValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA_URL_ADDRESS.getCode());
		if (NumberUtils.isEmptyOrZero(selectedMarina)) {
			return;
		}
		for (MarinaInfo marinaInfo : marinaInfoList) {
			if (marinaInfo.getId().equals(selectedMarina)) {
				if (!marinaInfo.isActive()) {
					PreferenceUtils.setIntegerValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA.getCode(), 0);
					PreferenceUtils.setStringValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA_URL_ADDRESS.getCode(), "");
				} else {
					if (!StringUtils.areTrimmedStrEql(selectedURLAddress, marinaInfo.getUrl())) {
						PreferenceUtils.setStringValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA_URL_ADDRESS.getCode(), marinaInfo.getUrl());
					}
				}				
			}
		}
	}

	private void showDialogWithMarinaOptionsIfNeeded() {
		Integer selectedMarina = PreferenceUtils.getIntegerValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA.getCode());
		// A stored non-zero id means a marina is already chosen, so no prompt is shown.
		if (!NumberUtils.isEmptyOrZero(selectedMarina)) {
			return;
		}
		String[] marinaOptions = getMarinaChoicesFromMarinaInfoList(marinaInfoList);
		// No dialog is shown when no entry passes the filter.
		if (!Utils.isNullOrEmpty(marinaOptions)) {
			showDialogWithOptions(marinaOptions);
		}			
	}

	/**
	 * Keeps only active entries whose type equals the configured application type, and numbers
	 * them consecutively so a dialog position maps back to its marina. Example: [local (active,
	 * WEBMOBILE), A (inactive), B (active, WEBMOBILE)] with WEBMOBILE configured gives names
	 * [Local marina, B] and the map 0→local, 1→B.
	 */
	private String[] getMarinaChoicesFromMarinaInfoList(List<MarinaInfo> marinaInfoList) {
		List<String> marinaInfoNames = new ArrayList<String>();
		marinaInfoChoiceMap = new HashMap<Integer, MarinaInfo>();
		int i = 0;
		for (MarinaInfo marinaInfo : marinaInfoList) {
			if (marinaInfo.isActive() && StringUtils.areTrimmedStrEql(marinaInfo.getType(), Config.APPLICATION_TYPE.name())) {
				marinaInfoNames.add(marinaInfo.getName());
				marinaInfoChoiceMap.put(i, marinaInfo);
				i++;
			}
		}
		return marinaInfoNames.toArray(new String[0]);
	}

	private void showDialogWithOptions(String[] marinaOptions) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle(activity.getString(R.string.select_marina));
		builder.setItems(marinaOptions, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MarinaInfo marinaInfo = marinaInfoChoiceMap.get(which); 
				// Position 0 is the first entry that passed the filter, which is the local marina
				// when its type matches. That choice asks for a URL instead of storing one.
				if (which == 0) {
					showLocalMarinaDialog(marinaInfo);
				} else {
					// Storing the id and URL lets the next run's synchronizeMarinaInfos and
					// onPostExecute find this choice without prompting.
					PreferenceUtils.setIntegerValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA.getCode(), marinaInfo.getId());
					PreferenceUtils.setStringValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA_URL_ADDRESS.getCode(), marinaInfo.getUrl());
					webView.loadUrl(marinaInfo.getUrl());
				}
			}
		});
		marinaSelectionDialog = builder.create();
		marinaSelectionDialog.show();
	}

	/**
	 * The input starts with the current local URL. Confirming stores the entered text as both the
	 * selected URL and the web application address, so the next run's local entry carries it.
	 * Closing without confirming stores nothing, so the selection dialog appears again on the next
	 * run.
	 */
	private void showLocalMarinaDialog(MarinaInfo marinaInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle(activity.getString(R.string.local_marina));

		final EditText input = new EditText(activity);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		input.setText(marinaInfo.getUrl());
		input.setHint(activity.getString(R.string.enter_url_address));
		builder.setView(input);

		builder.setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String enteredURLAddress = input.getText().toString();
				PreferenceUtils.setIntegerValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA.getCode(), marinaInfo.getId());
				PreferenceUtils.setStringValue(activity, PreferenceUtils.PrefKey.SELECTED_MARINA_URL_ADDRESS.getCode(), enteredURLAddress);
				PreferenceUtils.setStringValue(activity, PreferenceUtils.PrefKey.WEB_APPLICATION_ADDRESS.getCode(), enteredURLAddress);
				webView.loadUrl(enteredURLAddress);
			}
		});
		localMarinaDialog = builder.create();
		localMarinaDialog.show();
	}
}
