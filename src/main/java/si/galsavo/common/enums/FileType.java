package si.galsavo.common.enums;

/**
 * Extensions are upper case and without the dot. ALL lists none, since it accepts any extension.
 */
public enum FileType {
	ALL(),
	PDF("PDF"),
	IMAGE("JPG", "JPEG", "PNG", "GIF", "BMP");

	private final String[] extensions;

	FileType(String... extensions) {
		this.extensions = extensions;
	}

	public String[] getExtensions() {
		return extensions;
	}
}
