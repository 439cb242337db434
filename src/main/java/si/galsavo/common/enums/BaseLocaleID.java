package si.galsavo.common.enums;

import java.util.Locale;

public enum BaseLocaleID {
	en_GB(Locale.UK);

	private final Locale locale;

	BaseLocaleID(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}
}
