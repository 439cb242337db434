package si.galsavo.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import si.galsavo.common.data.CommonFileData;
import si.galsavo.common.data.FileByteData;
import si.galsavo.common.enums.FileType;

public class FileUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void zippedFilesUnzipToTheSameNamesAndContent() {
		byte[] zip = FileUtils.zipFileByteDataList(Arrays.asList(new FileByteData("a.txt", bytes("alpha")), new FileByteData("b.txt", bytes("beta"))));
		List<FileByteData> files = FileUtils.unzipByteDataAndReturnAllFiles(zip);

		assertEquals("b.txt", files.get(1).getFilename());
		assertArrayEquals(bytes("beta"), files.get(1).getFileData());
		assertEquals(0, FileUtils.zipFileByteDataList(Arrays.asList(new FileByteData("a", bytes("1")), new FileByteData("a", bytes("2")))).length);
		FileByteData notZipped = FileUtils.unzipByteDataAndReturnFirstFileOrUnzippedFileOnFail("plain.txt", bytes("plain"));
		assertEquals("plain.txt", notZipped.getFilename());
	}

	@Test
	public void archivesAreExtractedButEntriesOutsideTheTargetAreRefused() throws IOException {
		String base = folder.getRoot().getPath();
		List<CommonFileData> extracted = FileUtils.extractArchiveFileInByteArrayAndReturnCommonFileDataForExtractedFiles(base, "/in", "out",
				FileUtils.zipFileByteData(new FileByteData("doc.txt", bytes("doc"))), "zip");
		assertEquals(1, extracted.size());
		assertArrayEquals(bytes("doc"), extracted.get(0).getData());

		ByteArrayOutputStream evil = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(evil)) {
			zip.putNextEntry(new ZipEntry("../escaped.txt"));
			zip.write(bytes("x"));
		}
		File archive = FileUtils.convertByteArrayToFile(evil.toByteArray(), base + "/evil.zip");
		try {
			FileUtils.unzipFile(archive, base + "/target");
			throw new AssertionError("entry outside the target was extracted");
		} catch (IOException expected) {
			assertFalse(new File(base, "escaped.txt").exists());
		}
	}

	@Test
	public void archivesWithFoldersGiveTheirFilesAndEmptyArchivesNone() throws IOException {
		String base = folder.getRoot().getPath();
		ByteArrayOutputStream withFolder = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(withFolder)) {
			zip.putNextEntry(new ZipEntry("docs/"));
			zip.putNextEntry(new ZipEntry("docs/berth.txt"));
			zip.write(bytes("berth"));
			zip.putNextEntry(new ZipEntry("list.txt"));
			zip.write(bytes("list"));
		}
		List<CommonFileData> extracted = FileUtils.extractArchiveFileInByteArrayAndReturnCommonFileDataForExtractedFiles(base, "/in", "out",
				withFolder.toByteArray(), "zip");
		assertEquals(1, extracted.size());
		assertArrayEquals(bytes("list"), extracted.get(0).getData());
		assertEquals(Arrays.asList("berth"), FileUtils.readAllLinesFromFile(new File(base, "in/out/docs/berth.txt")));

		assertTrue(FileUtils.extractArchiveFileInByteArrayAndReturnCommonFileDataForExtractedFiles(base, "/in", "empty",
				FileUtils.zipFileByteDataList(Arrays.asList()), "zip").isEmpty());
	}

	@Test
	public void writtenFilesStayInTheirDirectory() throws IOException {
		File bare = FileUtils.convertByteArrayToFile(bytes("here"), "bare-name.tmp");
		try {
			assertEquals(Arrays.asList("here"), FileUtils.readAllLinesFromFile(bare));
		} finally {
			bare.delete();
		}

		String dir = folder.getRoot().getPath() + "/written";
		FileUtils.writeFileByteDataToFile(new FileByteData("ok.txt", bytes("ok")), dir);
		assertEquals(Arrays.asList("ok"), FileUtils.readAllLinesFromFile(new File(dir, "ok.txt")));
		try {
			FileUtils.writeFileByteDataToFile(new FileByteData("../out.txt", bytes("no")), dir);
			throw new AssertionError("file outside the directory was written");
		} catch (IOException expected) {
			assertFalse(new File(folder.getRoot(), "out.txt").exists());
		}
	}

	@Test
	public void extensionsMatchTheirTypeIgnoringCase() {
		assertTrue(FileUtils.isFileNameExtensionOK("scan.Pdf", FileType.PDF));
		assertTrue(FileUtils.isFileNameExtensionOK("photo.jpeg", FileType.IMAGE));
		assertFalse(FileUtils.isFileNameExtensionOK("photo.jpeg", FileType.PDF));
		assertTrue(FileUtils.isFileNameExtensionOK("any.xyz", FileType.ALL));
		assertFalse(FileUtils.isFileNameExtensionOK("noextension", FileType.ALL));
	}

	@Test
	public void base64IsOneLineForDataUrlsAndDecodesBack() throws IOException {
		byte[] data = new byte[100];
		Arrays.fill(data, (byte) 0xFB);
		File image = folder.newFile("logo.png");
		Files.write(image.toPath(), data);

		String encoded = FileUtils.getBase64RepresentationFromFile(image);
		assertFalse(encoded.contains("\n"));
		assertEquals(java.util.Base64.getEncoder().encodeToString(data), encoded);
		assertArrayEquals(data, Base64.decode(Base64.encodeToString(data, true)));
		assertTrue(Utils.getHtmlImageTagContentFromImageFile(image).contains("src='data:image/png;base64," + encoded + "'"));
	}
}
