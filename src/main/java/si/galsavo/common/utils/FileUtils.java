/*
 * Static helpers that move file content between disk, byte arrays, Base64 text and zip archives,
 * and that check extensions against a FileType. Extraction to disk runs unzipFile into a target
 * folder and then lists the folder's top level with getAllFilesInDirectoryByExtension. The
 * byte-array variant first writes the archive to disk with convertByteArrayToFile and then follows
 * the same path. In-memory zipping and unzipping work on FileByteData lists without touching disk.
 * Several helpers log IOException through Logger and return an empty value or null instead of
 * throwing.
 */
package si.galsavo.common.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;

import si.galsavo.common.data.CommonFileData;
import si.galsavo.common.data.FileByteData;
import si.galsavo.common.enums.Const;
import si.galsavo.common.enums.FileType;

public class FileUtils {

	private FileUtils() {}

	/**
	 * A null file yields an empty array rather than an exception, while a missing or unreadable
	 * file still throws.
	 */
	public static byte[] convertFileToByteArray(File file) throws IOException {
		byte[] byteArray = new byte[0];
		if (file != null) {
			byteArray = Files.readAllBytes(file.toPath());
		}
		return byteArray;
	}
	
	/**
	 * A null file and a failed read both give an empty array, so callers cannot tell them apart.
	 */
	public static byte[] convertFileToByteArrayWithoutException(File file) {
		try {
			return convertFileToByteArray(file);
		} catch (IOException e) {
			Logger.log(e);
			return new byte[0];
		}
	}

	/**
	 * The destination is resolved to an absolute path first, so a bare name such as "a.zip" still
	 * has a parent folder to create. The stream opens in overwrite mode, so existing content is
	 * replaced.
	 */
	public static File convertByteArrayToFile(byte[] bytes, String destination) throws IOException {
		File file = new File(destination);
		file.getAbsoluteFile().getParentFile().mkdirs();
		file.createNewFile();

		FileOutputStream fos = new FileOutputStream(file, false);
		fos.write(bytes);
		fos.close();
		return file;
	}
	
	/**
	 * Returns null when writing fails, after logging.
	 */
	public static File convertByteArrayToFileWithoutException(byte[] bytes, String destination) {
		File file = null;
		try {
			file = FileUtils.convertByteArrayToFile(bytes, destination);
		} catch (IOException e) {
			Logger.log(e);
		}
		return file;
	}
	
	//-----------------------------
	//FileTypes
	//-----------------------------

	public static boolean isFileNameExtensionOK(String fileName, FileType fileType) {
		// FilenameUtils.getExtension takes the text after the last dot without the dot, so a name
		// with no dot has a blank extension and is rejected.
		if (StringUtils.isBlank(fileName)) {
			return false;
		}
		String fileExt = FilenameUtils.getExtension(fileName);
		return isFileExtensionOK(fileExt, fileType);
	}

	/**
	 * A null FileType or FileType.ALL accepts any non-blank extension. Otherwise the extension
	 * must equal one of the type's extensions, ignoring case, so "PDF" matches "pdf".
	 */
	public static boolean isFileExtensionOK(String fileExtension, FileType fileType) {
		if (StringUtils.isBlank(fileExtension)) {
			return false;
		}
		if (fileType != null && fileType != FileType.ALL) {
			String[] extensions = fileType.getExtensions();
			for (String ext : extensions) {
				if (fileExtension.equalsIgnoreCase(ext)) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}

	public static boolean isFileExtensionOK(File file, FileType fileType) {
		if (file == null || file.getName() == null) {
			return false;
		}
		String fileExt = FilenameUtils.getExtension(file.getName());
		return isFileExtensionOK(fileExt, fileType);
	}

	public static void unzipFile(File file, String destinationDirectory) throws IOException {
		if (file == null || StringUtils.isBlank(destinationDirectory)) return;

		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(file))) {
			ZipEntry entry = zis.getNextEntry();
			byte[] buffer = new byte[1024];
			String entryName;
			// Each entry's canonical path must lie under the destination folder's canonical path
			// plus a separator. This rejects entries such as "../x". The added separator also
			// stops a sibling folder that shares the name prefix, such as "out2" next to "out",
			// from passing.
			String destinationCanonicalPath = new File(destinationDirectory).getCanonicalPath();

			while (entry != null) {
				entryName = entry.getName();
				File newFile = new File(destinationDirectory + "/" + entryName);
				if (!newFile.getCanonicalPath().startsWith(destinationCanonicalPath + File.separator)) {
					zis.close();
					throw new IOException("Entry is outside of the target directory: " + entryName);
				}
				// A directory entry is made as a directory, so that the files inside it can follow.
				if (entry.isDirectory()) {
					newFile.mkdirs();
					entry = zis.getNextEntry();
					continue;
				}
				// Parent folders are created because archives may list a file before, or without,
				// an entry for its folder.
				newFile.getParentFile().mkdirs();

				try (FileOutputStream fos = new FileOutputStream(newFile)) {
					int len;
					// The read returns -1 at the end of the current entry, so each file receives
					// exactly that entry's bytes.
					while ((len = zis.read(buffer)) > 0){
						fos.write(buffer, 0, len);
					}
				}
				entry = zis.getNextEntry();
			}

			zis.closeEntry();
		}
	}

	//-----------------------------
	//Base64
	//-----------------------------
	
	public static String getBase64RepresentationFromFile(File file) {
		try {
			byte[] fileData = org.apache.commons.io.FileUtils.readFileToByteArray(file);
			return Base64.encodeToString(fileData, false);
		} catch (IOException e) {
			Logger.log(e);
			return null;
		}
	}

	//-----------------------------
	//Archive files
	//-----------------------------

	public static List<File> getAllFilesInDirectoryByExtension(String reportOutputPath, String extension) {
		File folder = new File(reportOutputPath);
		File[] listOfFiles = folder.listFiles();
		List<File> reportsList = new ArrayList<>();
		// A directory that does not exist, for example after extracting an empty archive, has no files.
		if (listOfFiles == null) {
			return reportsList;
		}

		for (File file : listOfFiles) {
			String fileExtension = FilenameUtils.getExtension(file.getName());
			if (extension == null || fileExtension.equalsIgnoreCase(extension)) {
				reportsList.add(file);
			}
		}
		return reportsList;
	}

	public static List<File> extractArchiveFileAndReturnExtractedFiles(
			String mainDirectoryPath, String relativePath, String relativeArchiveFileDirectory,
			File archiveFile) throws IOException {
		// The first two parts are joined with no separator between them, so relativePath must
		// start with one. For example, "/data" + "/tmp" + "/" + "x" gives "/data/tmp/x".
		String targetDirectory = mainDirectoryPath + relativePath + "/" + relativeArchiveFileDirectory;
		FileUtils.unzipFile(archiveFile, targetDirectory);
		return FileUtils.getAllFilesInDirectoryByExtension(targetDirectory, null);
	}

	public static List<CommonFileData> extractArchiveFileInByteArrayAndReturnCommonFileDataForExtractedFiles(
			String mainDirectoryPath, String relativePath, String relativeArchiveFileDirectory,
			byte[] archiveFileData, String archiveExtension) throws IOException {
		// The archive is written one level above the extraction folder and left on disk. When
		// relativeArchiveFileDirectory is non-empty, the archive does not appear among the listed
		// files.
		String path = mainDirectoryPath + relativePath + File.separator + "archiveFile." + archiveExtension;
		File archiveFile = FileUtils.convertByteArrayToFile(archiveFileData, path);
		List<File> fileList = extractArchiveFileAndReturnExtractedFiles(mainDirectoryPath, relativePath, relativeArchiveFileDirectory, 
				archiveFile);

		List<CommonFileData> commonFileDataList = new ArrayList<>();
		for (File file : fileList) {
			// Subfolders of the archive are listed too, but only files have content to return.
			if (file.isDirectory()) {
				continue;
			}
			byte[] fileByteArr = FileUtils.convertFileToByteArray(file);
			commonFileDataList.add(new CommonFileData(file.getName(), file, fileByteArr));
		}
		return commonFileDataList;
	}

	/**
	 * Entries keep the list order. A duplicate filename makes putNextEntry throw ZipException.
	 * That exception, like any IOException here, is logged and yields Const.EMPTY_BYTE_ARRAY
	 * instead of a partial archive.
	 */
	public static byte[] zipFileByteDataList(List<FileByteData> fileByteDataList) {
		try(
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ZipOutputStream zipOut = new ZipOutputStream(baos);
				){
			byte[] buffer = new byte[1024];
			for(FileByteData fileByteData : fileByteDataList) {
				try(ByteArrayInputStream bais = new ByteArrayInputStream(fileByteData.getFileData())) {
					ZipEntry zipEntry = new ZipEntry(fileByteData.getFilename());
					zipOut.putNextEntry(zipEntry);
					int len;
					while ((len = bais.read(buffer)) > 0){
						zipOut.write(buffer, 0, len);
					}
					zipOut.closeEntry();
				}
			}
			// The zip stream must be closed before reading the buffer, because closing writes the
			// archive's central directory. Without it, the bytes would not form a complete
			// archive.
			zipOut.close();
			return baos.toByteArray();
		} catch (IOException e) {
			Logger.log(e);
		}
		return Const.EMPTY_BYTE_ARRAY;
	}

	public static byte[] zipFileByteData(FileByteData fileByteData) {
		return zipFileByteDataList(Arrays.asList(fileByteData));
	}

	/**
	 * Null or empty input gives an empty list. Each entry, folder entries included, becomes one
	 * FileByteData carrying the name as stored. An IOException discards any entries already read
	 * and returns an empty list.
	 */
	public static List<FileByteData> unzipByteDataAndReturnAllFiles(byte[] zippedByteArray) {
		if (zippedByteArray == null || zippedByteArray.length == 0) {
			return Collections.emptyList();
		}
		try(
				ByteArrayInputStream bais = new ByteArrayInputStream(zippedByteArray);
				ZipInputStream zis = new ZipInputStream(bais);
				){
			List<FileByteData> fileByteDataList = new ArrayList<>();
			byte[] data = new byte[1024];
			int read;
			ZipEntry entry = zis.getNextEntry();
			while (entry != null){
				try(ByteArrayOutputStream baos = new ByteArrayOutputStream();){
					while ((read = zis.read(data)) > 0){
						baos.write(data, 0, read);
					}
					fileByteDataList.add(new FileByteData(entry.getName(), baos.toByteArray()));
				}
				zis.closeEntry();
				entry = zis.getNextEntry();
			}
			return fileByteDataList;
		} catch (IOException e) {
			Logger.log(e);
		}
		return Collections.emptyList();
	}

	/**
	 * Returns the first entry in archive order, or null when the data holds no readable entry.
	 */
	public static FileByteData unzipByteDataAndReturnFirstFile(byte[] zippedByteArray) {
		List<FileByteData> fileByteDataList = FileUtils.unzipByteDataAndReturnAllFiles(zippedByteArray);
		return fileByteDataList.isEmpty() ? null :fileByteDataList.get(0);
	}

	/**
	 * When nothing can be extracted, the given name and the raw bytes come back together, so
	 * content that is not a zip passes through unchanged.
	 */
	public static FileByteData unzipByteDataAndReturnFirstFileOrUnzippedFileOnFail(String filename, byte[] zippedByteArray) {
		FileByteData extractedFileByteData = FileUtils.unzipByteDataAndReturnFirstFile(zippedByteArray);
		if (extractedFileByteData == null) {
			//if unzip was not successful return input values for filename and content
			return new FileByteData(filename, zippedByteArray);
		}
		return extractedFileByteData;
	}

	//---------------
	//ReadFromFile
	//---------------

	public static List<String> readAllLinesFromFile(File file) {
		try {
			List<String> lines = new LinkedList<>();
			// The decoder drops malformed UTF-8 bytes instead of failing, so a file with bad bytes
			// still yields lines.
			CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.IGNORE);
			String line;

			// readLine strips the line terminators. A missing file logs and returns an empty list,
			// just as an empty file would.
			try(BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), decoder));){
				while((line = in.readLine()) != null) {
					lines.add(line);
				}
			}
			return lines;
		} catch(FileNotFoundException fileNotFoundException) {
			Logger.log(fileNotFoundException);
			return Collections.emptyList();
		} catch(IOException ioException) {
			Logger.log(ioException);
			return Collections.emptyList();
		}
	}
	
	/**
	 * Files.readAllLines decodes strictly as UTF-8, so malformed bytes raise an IOException. The
	 * result is then an empty list, unlike the lenient reader above.
	 */
	public static List<String> readAllLinesFromPath(Path path) {
		try {
			return Files.readAllLines(path);
		} catch (IOException e) {
			Logger.log(e);
			return Collections.emptyList();
		}
	}
	
	public static String readContentFromFile(Path path) {
		if (Objects.isNull(path)) {
			return null;
		}
		
		try {
			byte[] bytes = Files.readAllBytes(path);
			// The bytes are decoded with the platform default charset.
			return new String(bytes);
		} catch (IOException e) {
			Logger.log(e);
			return null;
		}
	}

	//---------------
	//WriteToFile
	//---------------
	
	public static void writeFileByteDataToFile(FileByteData fileData, String destinationPath) throws IOException {
		// destinationPath is treated as a folder and created, with its parents, when it does not
		// exist.
		Path path = Paths.get(destinationPath);

		if (Files.notExists(path)) {
			path = Files.createDirectories(path);
		}

		Path basePath = path.toAbsolutePath().normalize();
		// After normalizing, the target must lie inside the folder and must not be the folder
		// itself. This rejects names containing ".." and an empty name. Subfolders inside the
		// filename are not created, so writing there needs them to exist already.
		path = basePath.resolve(fileData.getFilename()).normalize();
		if (!path.startsWith(basePath) || path.equals(basePath)) {
			throw new IOException("File is outside of the target directory: " + fileData.getFilename());
		}
		Files.write(path, fileData.getFileData());
	}

}
