/*
 * Bridges a WebView page and the native app. The page calls handleRequest with JSON, Gson turns it
 * into a request, and a dispatcher picks a handler by request type. The handler's response is
 * serialized and handed back by calling the page's mobileResponse function on the WebView's
 * thread. Handlers read named parameters from the request's list, then print, start activities or
 * external apps, play sounds, read or write preferences, or update push topics. Handlers that
 * return null send nothing at that point, and the public send methods let other code answer later.
 */
package si.galsavo.mm.marinamaster.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import si.galsavo.common.data.MobileParamData;
import si.galsavo.common.data.MobileRequestData;
import si.galsavo.common.data.MobileResponseData;
import si.galsavo.common.enums.FileType;
import si.galsavo.common.enums.MobileParameterName;
import si.galsavo.common.enums.MobilePrinterBrand;
import si.galsavo.common.enums.MobileRequest;
import si.galsavo.common.enums.MobileResponseStatus;
import si.galsavo.common.enums.SoundType;
import si.galsavo.common.utils.Base64;
import si.galsavo.common.utils.StringUtils;
import si.galsavo.common.utils.Utils;
import si.galsavo.mm.marinamaster.activity.CameraActivity;
import si.galsavo.mm.marinamaster.activity.MainActivity;
import si.galsavo.mm.marinamaster.data.Const;
import si.galsavo.mm.marinamaster.printer.StarPrinterManager;
import si.galsavo.mm.marinamaster.printer.SunmiPrinterManager;
import si.galsavo.mm.marinamaster.util.ActivityUtils;
import si.galsavo.mm.marinamaster.util.FileSystemUtils;
import si.galsavo.mm.marinamaster.util.MessagingUtils;
import si.galsavo.mm.marinamaster.util.PreferenceUtils;
import si.galsavo.mm.marinamaster.util.TransKey;

public class WebAppInterface {

    public static final String ANDROID_INTERFACE = "AndroidInterface";
    
    private MainActivity activity;
    private WebView webView;
    /**
     * One Gson instance both parses requests and writes responses. Gson instances are thread-safe,
     * so the bridge thread can share it.
     */
    private Gson gson;
    
    public WebAppInterface(MainActivity activity, WebView webView) {
    	this.activity = activity;
    	this.webView = webView;
    	this.gson = new GsonBuilder().create();
    }

    /**
     * The page's JavaScript calls this method, and WebView runs it on a background thread rather
     * than the UI thread. An empty string makes fromJson return null, which the dispatcher answers
     * with ERROR.
     */
    @JavascriptInterface
    public void handleRequest(String jsonInput) {
    	MobileRequestData mobileRequest = gson.fromJson(jsonInput, MobileRequestData.class);
    	// When a handler returns null, sendMobileResponse drops it, so no callback reaches the
    	// page for this request yet.
    	sendMobileResponse(getResponseFromRequest(mobileRequest));
    }
    
    /**
     * Compares the request type against each supported value in turn and returns that handler's
     * result. A null request, a null type or any unlisted type gets an ERROR response that echoes
     * the request.
     */
    private MobileResponseData getResponseFromRequest(MobileRequestData mobileRequest) {
		if (mobileRequest == null || mobileRequest.getRequest() == null) {
			return new MobileResponseData(mobileRequest, MobileResponseStatus.ERROR);
		}

		if (mobileRequest.getRequest() == MobileRequest.PRINT_CONTENT) {
			return getResponseForPrintContentRequest(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.SHOW_LIVE_STREAM) {
			return showCameraActivity(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.SHOW_FILE) {
			return showFileShowActivity(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.UPLOAD_FILE_FROM_CAMERA) {
			return showCameraFileCaptureActivity(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.UPLOAD_FILE_FROM_FILE_SYSTEM) {
			return showFileChooserActivity(mobileRequest);
		} else if(mobileRequest.getRequest() == MobileRequest.PLAY_SOUND) {
			return playSound(mobileRequest);
		} else if(mobileRequest.getRequest() == MobileRequest.GET_SETTING) {
			return getSetting(mobileRequest);
		} else if(mobileRequest.getRequest() == MobileRequest.SET_SETTING) {
			return setSetting(mobileRequest);
		} else if(mobileRequest.getRequest() == MobileRequest.UPDATE_TOPIC_SUBSCRIPTION) {
			return updateTopicSubscription(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.CALL_TELEPHONE_NUMBER) {
			return callTelephoneNumber(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.PREPARE_SMS_MESSAGE) {
			return prepareSmsMessage(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.OPEN_URL_IN_NEW_BROWSER) {
			return openUrlInNewBrowser(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.CHECK_CAPABILITIES) {
			return checkCapabilities(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.PROMPT_DEVICE_LOGIN) {
			return promptDeviceLogin(mobileRequest);
		} else if (mobileRequest.getRequest() == MobileRequest.OPEN_POS_APPLICATION) {
			return openPosApplication(mobileRequest);
		}
		return new MobileResponseData(mobileRequest, MobileResponseStatus.ERROR);
    }

	/**
	 * Serializes the response and runs mobileResponse('...') in the page. A null response is
	 * ignored.
	 */
	public void sendMobileResponse(MobileResponseData mobileResponse) {
		if (mobileResponse == null) {
			return;
		}
		// Backslashes are doubled so that the page's string literal gives back the JSON's own escapes.
		// Gson writes a single quote as a unicode escape, so none ends the literal.
		String jsonOutput = gson.toJson(mobileResponse).replace("\\", "\\\\");
		// evaluateJavascript must run on the WebView's thread, and this method can be reached from
		// the bridge thread, so the call is queued with post.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.evaluateJavascript("mobileResponse('" + jsonOutput + "');", null);
			}
		});
	}

    /**
     * Sends a status carrying only a TRANS_KEY parameter. The request is null because the message
     * does not answer a specific page request.
     */
    public void sendMobileResponseWithMessage(MobileResponseStatus status, String transKey) {
		MobileParamData transKeyParam = new MobileParamData(MobileParameterName.TRANS_KEY.name(), transKey);
		sendMobileResponse(new MobileResponseData(null, status, Arrays.asList(transKeyParam)));
    }
    
    /**
     * Needs at least two parameters, otherwise it returns ERROR with NO_PARAMETERS_SPECIFIED.
     * Named parameters that are absent become null values rather than errors. A SUNMI brand prints
     * only the text and always reports OK. Any other brand, or no brand, takes the Star Bluetooth
     * path, and the key that path returns decides the status.
     */
    private MobileResponseData getResponseForPrintContentRequest(MobileRequestData mobileRequest) {
    	if(Utils.isNullOrEmpty(mobileRequest.getParameters()) || mobileRequest.getParameters().size() < 2) {
    		return new MobileResponseData(mobileRequest, MobileResponseStatus.ERROR, TransKey.NO_PARAMETERS_SPECIFIED);
    	} else {
    		activity.checkForBluetoothPermissions();
    		MobileParamData printerBrandParam = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_PRINTER_BRAND);
			Object printerBrand = (printerBrandParam == null) ? null : printerBrandParam.getValue();
			MobileParamData printerPortSettingsParam = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_PRINTER_PORT_SETTINGS);
    		Object printerPortSettings = (printerPortSettingsParam == null) ? null : printerPortSettingsParam.getValue();
    		MobileParamData paramId = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_ID);
    		MobileParamData paramTextContent = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_TEXT_CONTENT);
    		Object textContent = (paramTextContent == null) ? null : paramTextContent.getValue();
    		MobileParamData paramQRCodeContent = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_QR_CODE_CONTENT);
    		Object qrCodeContent = (paramQRCodeContent == null) ? null : paramQRCodeContent.getValue();

			// SUNMI is matched by its code through fromCode. An absent brand or any other code
			// falls through to the Star printer, which also receives the QR content and port
			// settings.
			if(printerBrand != null && MobilePrinterBrand.fromCode((String) printerBrand) == MobilePrinterBrand.SUNMI) {
				SunmiPrinterManager.getInstance().printText(activity, textContent != null ? textContent.toString() : null);
				return new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
			} else {
				String msgKey = StarPrinterManager.checkStatusAndPrintViaBT(activity, printerPortSettings != null ? printerPortSettings.toString() : null, textContent != null ? textContent.toString() : null, qrCodeContent != null ? qrCodeContent.toString() : null);
				MobileParamData transKey = new MobileParamData(MobileParameterName.TRANS_KEY.name(), msgKey);
				// Status is OK only when the returned key equals Const.OK, and a null key is
				// turned into an empty string first so equals has a receiver. The reply lists the
				// request's ID parameter, which may be null, followed by the key.
				return new MobileResponseData(mobileRequest, StringUtils.emptyIfNull(msgKey).equals(Const.OK) ? MobileResponseStatus.OK : MobileResponseStatus.ERROR, Arrays.asList(paramId, transKey));
			}
    	}
    }
    
    /**
     * Returns the first parameter whose name areTrimmedStrEql matches, or null when none does.
     * Later parameters with the same name are ignored. The list must not be null.
     */
    private MobileParamData getMobileParamDataFromListByName(List<MobileParamData> parameters, String name) {
    	for(MobileParamData mobileParam : parameters) {
    		if(StringUtils.areTrimmedStrEql(mobileParam.getName(), name)) {
    			return mobileParam;
    		}
    	}
    	return null;
    }
    
	/**
	 * Copies the video system and camera parameters into extras for CameraActivity. All six
	 * parameters must be present. The numeric ones are read as Double and truncated to int, so a
	 * port of 8000.0 becomes 8000.
	 */
	public MobileResponseData showCameraActivity(MobileRequestData mobileRequest) {
		MobileParamData videoSystemHostParam = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_VIDEO_SYSTEM_HOST);
		MobileParamData videoSystemPortParam = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_VIDEO_SYSTEM_PORT);
		MobileParamData videoSystemUsernameParam = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_VIDEO_SYSTEM_USERNAME);
		MobileParamData videoSystemPasswordParam = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_VIDEO_SYSTEM_PASSWORD);
		MobileParamData cameraChannelParam = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_CAMERA_CHANNEL);
		MobileParamData cameraPresetParam = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_CAMERA_PRESET);
		Intent intent = new Intent(activity, CameraActivity.class);
		intent.putExtra("videoSystemHost", (String) videoSystemHostParam.getValue());
		intent.putExtra("videoSystemPort", ((Double) videoSystemPortParam.getValue()).intValue());
		intent.putExtra("videoSystemUsername", (String) videoSystemUsernameParam.getValue());
		intent.putExtra("videoSystemPassword", (String) videoSystemPasswordParam.getValue());
		intent.putExtra("cameraChannel", ((Double) cameraChannelParam.getValue()).intValue());
		intent.putExtra("cameraPreset", ((Double) cameraPresetParam.getValue()).intValue());
		activity.startActivity(intent);
		return new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
	}

	/**
	 * Decodes the Base64 content. Only when the upper-cased name ends with the first PDF extension
	 * is the content written to a file and handed to an external viewer. Other types open nothing
	 * but still get OK.
	 */
	private MobileResponseData showFileShowActivity(MobileRequestData mobileRequest) {
		MobileParamData fileNameParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_FILE_NAME);
		MobileParamData fileEncodedParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_FILE_ENCODED);
		String filename = StringUtils.emptyIfNull((String) fileNameParamData.getValue());
		byte[] fileData = Base64.decode((String) fileEncodedParamData.getValue());
		if(filename.toUpperCase().endsWith(FileType.PDF.getExtensions()[0])) {
			File file = FileSystemUtils.createFileFromByteArray(activity, fileData, filename);
			ActivityUtils.showExternalActivityForPDF(activity, file);
		}
		return new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
	}

	/**
	 * Starts camera capture only when doesArrayContainString accepts the upper-cased name against
	 * the IMAGE extensions, and passes the name in lower case. It returns null, so no reply is
	 * sent from here.
	 */
	private MobileResponseData showCameraFileCaptureActivity(MobileRequestData mobileRequest) {
		MobileParamData fileNameParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_FILE_NAME);
		String filename = StringUtils.emptyIfNull((String) fileNameParamData.getValue());
		if(StringUtils.doesArrayContainString(filename.toUpperCase(), FileType.IMAGE.getExtensions())) {
			activity.tryToCaptureImageFromCamera(filename.toLowerCase());
		}
		return null;
	}

	/**
	 * Opens the file chooser and returns null, so nothing is sent back from here.
	 */
	private MobileResponseData showFileChooserActivity(MobileRequestData mobileRequest) {
		activity.showFileChooser();
		return null;
	}

	/**
	 * The sound type code is mapped by SoundType.fromCode, and the reply is OK whatever is played.
	 */
	private MobileResponseData playSound(MobileRequestData mobileRequest) {
		MobileParamData soundTypeParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_SOUND_TYPE);
		ActivityUtils.playSoundByType(SoundType.fromCode((String) soundTypeParamData.getValue()));
		return new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
	}

	/**
	 * Reads the string preference named by the SETTING parameter, so any key can be read,
	 * including the PrefKey codes. A missing key yields an empty string. The reply echoes the
	 * setting name together with its value.
	 */
	private MobileResponseData getSetting(MobileRequestData mobileRequest) {
		MobileParamData settingParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_SETTING);
		String setting = (String) settingParamData.getValue();
		String settingValue = PreferenceUtils.getStringValue(activity, setting);
		MobileResponseData mobileResponse = new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
		List<MobileParamData> parameters = new LinkedList<>();
		parameters.add(new MobileParamData(MobileParamData.NAME_SETTING, setting));
		parameters.add(new MobileParamData(MobileParamData.NAME_SETTING_VALUE, settingValue));
		mobileResponse.setParameters(parameters);
		return mobileResponse;
	}
	
	/**
	 * Stores the SETTING_VALUE string under the SETTING key with a synchronous commit, and both
	 * parameters must be present. A null value removes the key, because putString treats null as a
	 * removal.
	 */
	private MobileResponseData setSetting(MobileRequestData mobileRequest) {
		MobileParamData settingParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_SETTING);
		MobileParamData settingValueParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_SETTING_VALUE);
		String setting = (String) settingParamData.getValue();
		String settingValue = (String) settingValueParamData.getValue();
		PreferenceUtils.setStringValue(activity, setting, settingValue);
		return new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
	}

	/**
	 * Collects every TOPIC_NAME parameter into a set, so repeats collapse: [a, a, b] gives {a, b}.
	 * With no topic parameters the set is empty, which unsubscribes every stored topic if any were
	 * saved.
	 */
	private MobileResponseData updateTopicSubscription(MobileRequestData mobileRequest) {
		Set<String> topicList = new HashSet<String>();
		for(MobileParamData param : mobileRequest.getParameters()) {
			if(StringUtils.areTrimmedStrEql(param.getName(), MobileParamData.NAME_TOPIC_NAME)) {
				topicList.add((String) param.getValue());
			}
		}
		MessagingUtils.updateTopicSubscription(activity, topicList);
		return new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
	}

	/**
	 * Starts the external call activity only for a non-blank number. A blank value still answers
	 * OK.
	 */
	private MobileResponseData callTelephoneNumber(MobileRequestData mobileRequest) {
		MobileParamData telephoneNumberParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_TELEPHONE_NUMBER);
		String telephoneNumber = StringUtils.emptyIfNull((String) telephoneNumberParamData.getValue());
		if(StringUtils.isNotBlank(telephoneNumber)) {
			ActivityUtils.showExternalActivityForTelephoneCall(activity, telephoneNumber);
		}
		return new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
	}

	/**
	 * Every TELEPHONE_NUMBER parameter becomes a receiver, unlike the single lookup used for
	 * calls. With no numbers nothing opens, but the reply is still OK. The TEXT_CONTENT parameter
	 * must be present, though its value may be null and then becomes empty.
	 */
	private MobileResponseData prepareSmsMessage(MobileRequestData mobileRequest) {
		List<String> receiverTelephoneNumbers = getMobileParameterStringValuesFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_TELEPHONE_NUMBER);
		MobileParamData textContentParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_TEXT_CONTENT);
		String textContent = StringUtils.emptyIfNull((String) textContentParamData.getValue());
		if(Utils.isNotNullOrEmpty(receiverTelephoneNumbers)) {
			ActivityUtils.showExternalActivityForSmsMessage(activity, receiverTelephoneNumbers, textContent);
		}
		return new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
	}

	/**
	 * Gathers the values of all parameters whose names match, in list order, keeping duplicates.
	 * The initial capacity uses the whole list size as an upper bound.
	 */
	private List<String> getMobileParameterStringValuesFromListByName(List<MobileParamData> parameters, String name) {
		List<String> mobileParameterStringValues = new ArrayList<>(parameters.size());
		for(MobileParamData mobileParam : parameters) {
    		if(StringUtils.areTrimmedStrEql(mobileParam.getName(), name)) {
    			mobileParameterStringValues.add((String) mobileParam.getValue());
    		}
    	}
		return mobileParameterStringValues;
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW. If no app can, startActivity throws
	 * ActivityNotFoundException.
	 */
	private MobileResponseData openUrlInNewBrowser(MobileRequestData mobileRequest) {
		MobileParamData nameUrlParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_URL);
		String nameUrl = StringUtils.emptyIfNull((String) nameUrlParamData.getValue());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nameUrl));
		activity.startActivity(intent);
		return new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
	}

	/**
	 * Reports a single capability, DEVICE_LOGIN, as the Boolean from
	 * isBiometricOrDeviceCredentialSupported. The status is OK whether or not it is supported.
	 */
	private MobileResponseData checkCapabilities(MobileRequestData mobileRequest) {
		MobileResponseData mobileResponse = new MobileResponseData(mobileRequest, MobileResponseStatus.OK);
		List<MobileParamData> parameters = new LinkedList<>();
		mobileResponse.setParameters(parameters);
		Boolean isDeviceLoginSupported = ActivityUtils.isBiometricOrDeviceCredentialSupported(activity);
		parameters.add(new MobileParamData("DEVICE_LOGIN", isDeviceLoginSupported));
		return mobileResponse;
	}

	/**
	 * Shows the device login prompt with the CAPTION text, which becomes empty when its value is
	 * null.
	 */
	private MobileResponseData promptDeviceLogin(MobileRequestData mobileRequest) {
		MobileParamData nameCaptionParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_CAPTION);
		String nameCaption = StringUtils.emptyIfNull((String) nameCaptionParamData.getValue());
		activity.promptDeviceLogin(nameCaption);
		//response is sent right after login attempt succeeds or fails
		return null;
	}

	/**
	 * Only a code that areTrimmedUpperStrEql matches to VW opens a POS app, using the URL
	 * parameter. Any other code does nothing and, because the method returns null, sends no reply.
	 */
	private MobileResponseData openPosApplication(MobileRequestData mobileRequest) {
		MobileParamData posCodeParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_CODE);
		String posCode = StringUtils.emptyIfNull((String) posCodeParamData.getValue());
		if(StringUtils.areTrimmedUpperStrEql(posCode, "VW")) {
			MobileParamData nameUrlParamData = getMobileParamDataFromListByName(mobileRequest.getParameters(), MobileParamData.NAME_URL);
			String nameUrl = StringUtils.emptyIfNull((String) nameUrlParamData.getValue());
			openVivaWalletPosApplication(nameUrl);
		}
		//response is sent right after payment succeeds or fails
		return null;
	}

	/**
	 * Opens the URL in a new task that is kept out of the recent-apps list. setFlags replaces any
	 * existing flags first, and addFlags then adds the second flag.
	 */
	private void openVivaWalletPosApplication(String nameUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nameUrl));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		activity.startActivity(intent);
	}

}
