/*
 * Writes byte arrays to files in the app's private files/shared directory and reads bytes back
 * from files and content URIs. I/O failures are caught and logged. The readers then return null,
 * while a failed write still returns the file.
 */
package si.galsavo.mm.marinamaster.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import si.galsavo.common.utils.Logger;

public class FileSystemUtils {

	private FileSystemUtils() {
	}
	
	
	/**
	 * Creates new file and copies given byteArray to created file<br>
	 * Directory with files is private and can only be accessed with content provided path
	 */
	public static File createFileFromByteArray(Activity activity, byte[] byteArray, String fileName) {
		// Returns null only when creating the file fails. If the write fails, the file is still
		// returned, possibly empty.
		File newFile = createNewFile(activity, fileName);
		if(newFile != null) {
			copyByteArrayToFile(byteArray, newFile);
		}
		return newFile;
	}
	
	/**
	 * Creates files/shared when missing. An existing file with the same name is reused, and the
	 * write that follows overwrites it.
	 */
	private static File createNewFile(Activity activity, String fileName) {
		// Create a file in the private shared directory
		File sharedDir = new File(activity.getFilesDir(), "shared");
		File returnFileObj = null;
		try {
			returnFileObj = new File(sharedDir, fileName);
			returnFileObj.getParentFile().mkdirs();
			returnFileObj.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return returnFileObj;
	}

	private static void copyByteArrayToFile(byte[] byteArrayToBeCopied, File file) {
		try (FileOutputStream fileOutputStream = new FileOutputStream(file, false)) { // don't append to existing file
			fileOutputStream.write(byteArrayToBeCopied);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The name comes from the current time in milliseconds, so type JPG at 1234 ms gives
	 * PIC_1234.jpg. Two calls within the same millisecond get the same file.
	 */
	public static File createTemporaryImageFile(Activity activity, String imageFileType) {
		// Create an image file name
		String lowerCaseImageFileType = imageFileType.toLowerCase();
		String timeStamp = new Date().getTime() + "";
		String imageFileName = "PIC_" + timeStamp + "." + lowerCaseImageFileType;
		return createNewFile(activity, imageFileName);
	}

	/**
	 * Returns null only on a read error. A null file gives an empty array instead.
	 */
	public static byte[] getByteArrayFromFile(File takenImageFile) {
		byte[] imageByteArray = null;
		try {
			imageByteArray = convertFileToByteArray(takenImageFile);
		} catch (IOException e) {
			Logger.log(e);
		}
		return imageByteArray;
	}

	private static byte[] convertFileToByteArray(File takenImageFile) throws IOException {
		if (takenImageFile == null) {
			return new byte[0];
		}
		byte[] b = new byte[1024];
		int bytesRead =0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (InputStream inputStream = new FileInputStream(takenImageFile)) {
			// Reads in 1 KB chunks and writes only the bytes read each time, since the last read
			// may fill only part of the buffer. A 2500-byte file reads 1024, 1024, then 452 bytes.
			while ((bytesRead = inputStream.read(b)) != -1) {
				bos.write(b, 0, bytesRead);
			}
		}
		byte[] imageByteArray = bos.toByteArray();
		bos.close();
		return imageByteArray;
	}
	
	/**
	 * Returns null when the stream cannot be opened or read. The stream is closed in every case.
	 */
	public static byte[] getByteArrayFromUri(Context context, Uri fileUri) {
	    InputStream inputStream = null;
	    try {
	        inputStream = context.getContentResolver().openInputStream(fileUri);
	        return getByteArrayFromInputStream(inputStream);
	    } catch (IOException e) {
	        Logger.log(e);
	    } finally {
	        if (inputStream != null) {
	            try {
	                inputStream.close();
	            } catch (IOException ignored) {}
	        }
	    }
	    return null;
	}

	private static byte[] getByteArrayFromInputStream(InputStream is) throws IOException {
	    ByteArrayOutputStream os = new ByteArrayOutputStream();
	    try {
	    	byte[] buffer = new byte[1024];
	    	int bytesRead = 0;
	    	while ((bytesRead = is.read(buffer)) != -1) {
	    	    os.write(buffer, 0, bytesRead);
	    	}
	        return os.toByteArray();
	    } finally {
	        try {
	            os.close();
	        } catch (IOException ignored) {}
	    }
	}
	
	/**
	 * Expects the provider to return a cursor with at least one row that has a DISPLAY_NAME
	 * column. The name comes from the first row.
	 */
	public static String getFileNameFromUri(Context context, Uri fileUri) {
		Cursor returnCursor = context.getContentResolver().query(fileUri, null, null, null, null);
		int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
		returnCursor.moveToFirst();
		String fileName = returnCursor.getString(nameIndex);
		returnCursor.close();
		return fileName;
	}
}
