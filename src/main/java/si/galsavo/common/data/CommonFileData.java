package si.galsavo.common.data;

import java.io.File;

public class CommonFileData {

	private String name;
	private File file;
	private byte[] data;

	public CommonFileData(String name, File file, byte[] data) {
		this.name = name;
		this.file = file;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public File getFile() {
		return file;
	}

	public byte[] getData() {
		return data;
	}
}
