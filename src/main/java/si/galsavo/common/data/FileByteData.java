package si.galsavo.common.data;

public class FileByteData {

	private String filename;
	private byte[] fileData;

	public FileByteData(String filename, byte[] fileData) {
		this.filename = filename;
		this.fileData = fileData;
	}

	public String getFilename() {
		return filename;
	}

	public byte[] getFileData() {
		return fileData;
	}
}
