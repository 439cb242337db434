/*
 * A single named parameter with an untyped value, held in the lists of MobileRequestData and
 * MobileResponseData, plus the shared parameter-name constants. getMobileParamDataFromListByName
 * finds a parameter in such a list by its name.
 */
package si.galsavo.common.data;

import java.util.List;

import si.galsavo.common.utils.StringUtils;
import si.galsavo.common.utils.Utils;

public class MobileParamData {

	public static final String NAME_VIDEO_SYSTEM_USERNAME = "videoSystemUsername";
	public static final String NAME_VIDEO_SYSTEM_PASSWORD = "videoSystemPassword";
	public static final String NAME_VIDEO_SYSTEM_HOST 		= "videoSystemHost";
	public static final String NAME_VIDEO_SYSTEM_PORT 		= "videoSystemPort";
	public static final String NAME_CAMERA_PRESET 		= "cameraPreset";
	public static final String NAME_CAMERA_CHANNEL		= "cameraChannel";
	public static final String NAME_QR_CODE_CONTENT	= "QRCodeContent";
	
	public static final String NAME_FILE_ENCODED			= "fileEncoded";

	public static final String NAME_FILE_NAME 			= "fileName";
	public static final String NAME_TEXT_CONTENT 		= "textContent";

	
	public static final String NAME_TOPIC_NAME = "topicName";
	public static final String NAME_TELEPHONE_NUMBER = "telephoneNumber";
	public static final String NAME_SOUND_TYPE = "soundType";
	public static final String NAME_ID = "id";
	public static final String NAME_CAPTION = "nameCaption";
	public static final String NAME_URL = "nameUrl";
	public static final String NAME_CODE = "code";
	public static final String NAME_SETTING = "setting";
	public static final String NAME_SETTING_VALUE = "settingValue";
	

	// ------- Printer ---------
	public static final String NAME_PRINTER_BRAND = "printerBrand";
	public static final String NAME_PRINTER_PORT_SETTINGS = "printerPortSettings";
	

	private String name;

	/**
	 * Untyped, so code that reads it must know which type was stored under each name.
	 */
	private Object value;

	public MobileParamData(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
	
	public static MobileParamData getMobileParamDataFromListByName(List<MobileParamData> dataList, String name) {
		// Returns null early for the lists that isNullOrEmpty rejects, the same result as no
		// match.
		if (Utils.isNullOrEmpty(dataList)) {
			return null;
		}
		for (MobileParamData data : dataList) {
			// Names are compared through StringUtils.areTrimmedStrEql, not equals. The first match
			// wins, so a duplicate later in the list is never returned.
			if (StringUtils.areTrimmedStrEql(data.getName(), name)) {
				return data;
			}
		}
		return null;
	}
}
