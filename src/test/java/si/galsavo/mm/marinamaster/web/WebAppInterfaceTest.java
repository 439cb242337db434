/*
 * Each test sends a JSON request, with a request name and name/value parameters, straight to the
 * WebAppInterface that MainActivity registers. It then decodes the mobileResponse call the WebView
 * last evaluated into a JsonObject with a status, parameters and, for delayed answers, the
 * originalRequest. Requests that wait for a user or another app answer later: request returns
 * null, the test delivers the camera, chooser, biometric or POS result, and lastAnswer compares
 * against the script captured before. setUp stores marina 2 so MainActivity loads a page without
 * asking.
 */
package si.galsavo.mm.marinamaster.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.galsavo.mm.marinamaster.AppTestSupport.idle;
import static si.galsavo.mm.marinamaster.AppTestSupport.webView;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarPrinterStatus;
import com.sunmi.peripheral.printer.InnerPrinterManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToneGenerator;

import si.galsavo.mm.marinamaster.AppTestSupport;
import si.galsavo.mm.marinamaster.activity.CameraActivity;
import si.galsavo.mm.marinamaster.activity.MainActivity;
import si.galsavo.mm.marinamaster.data.ActivityRequest;
import si.galsavo.mm.marinamaster.printer.SunmiPrinterManager;

/**
 * The page's requests through the JavaScript interface that MainActivity registers; answers are
 * read from what the WebView evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest {

	private final AppTestSupport app = new AppTestSupport();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private WebAppInterface bridge;

	@Before
	public void setUp() throws Exception {
		app.setUp();
		AppTestSupport.storeSelectedMarina(2, "https://portoroz.test/app");
		controller = AppTestSupport.startMainActivityController();
		activity = controller.get();
		// The bridge is the object registered under ANDROID_INTERFACE, so calls take the same path
		// the page's JavaScript does.
		bridge = (WebAppInterface) shadowOf(webView(activity)).getJavascriptInterface(WebAppInterface.ANDROID_INTERFACE);
	}

	@After
	public void tearDown() {
		app.tearDown();
	}

	/** Sends the page's request and returns the answer it gets, or null for none yet. */
	private JsonObject request(String json) {
		// Captured first: if the last script is unchanged after the request, there is no answer
		// yet.
		String before = shadowOf(webView(activity)).getLastEvaluatedJavascript();
		bridge.handleRequest(json);
		// The looper is drained so that work the request posted, including evaluating its answer,
		// runs before reading.
		idle();
		return lastAnswer(before);
	}

	private JsonObject lastAnswer(String before) {
		String script = shadowOf(webView(activity)).getLastEvaluatedJavascript();
		// A script equal in text to the one before also counts as no answer, so a repeated
		// identical answer reads as null; passing null as before accepts any script.
		if (script == null || script.equals(before)) {
			return null;
		}
		assertTrue(script, script.startsWith("mobileResponse('") && script.endsWith("');"));
		// Strips the mobileResponse(' prefix and the 3-character '); suffix, so
		// mobileResponse('{}'); leaves {}.
		return JsonParser.parseString(javaScriptString(script.substring("mobileResponse('".length(), script.length() - 3))).getAsJsonObject();
	}

	/** The text that the page's JavaScript reads from a single-quoted string literal. */
	private static String javaScriptString(String literal) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < literal.length(); i++) {
			char c = literal.charAt(i);
			if (c == '\\') {
				// The pre-increment moves past the backslash to the escape letter.
				c = literal.charAt(++i);
				if (c == 'u') {
					c = (char) Integer.parseInt(literal.substring(i + 1, i + 5), 16);
					// Skips the four hex digits; the loop's own increment then moves past the last
					// one.
					i += 4;
				} else if (c == 'n') {
					c = '\n';
				}
			}
			text.append(c);
		}
		return text.toString();
	}

	private static String status(JsonObject answer) {
		// Every answer is expected to carry a status string.
		return answer.get("status").getAsString();
	}

	private static String parameter(JsonObject answer, String name) {
		// Returns the first parameter with that name; a missing value member gives null, and a
		// missing name fails the test with the whole answer in its message.
		for (JsonElement parameter : answer.getAsJsonArray("parameters")) {
			if (parameter.getAsJsonObject().get("name").getAsString().equals(name)) {
				JsonElement value = parameter.getAsJsonObject().get("value");
				return value == null ? null : value.getAsString();
			}
		}
		throw new AssertionError("no parameter " + name + " in " + answer);
	}

	/**
	 * Builds a print request for the given brand with numeric id 7, which the error answer echoes
	 * back.
	 */
	private static String printRequest(String brand) {
		return "{\"request\":\"PRINT_CONTENT\",\"parameters\":[{\"name\":\"printerBrand\",\"value\":\"" + brand + "\"},"
				+ "{\"name\":\"id\",\"value\":7},{\"name\":\"textContent\",\"value\":\"Berth 12: paid\"}]}";
	}

	@Test
	public void printsOnSunmiBeforeItsServiceConnectsAreAllPrintedAndAnswerOk() throws ReflectiveOperationException {
		// Setting the singleton's service field to null leaves the manager without a service when
		// the prints arrive.
		Field connectedService = SunmiPrinterManager.class.getDeclaredField("sunmiPrinterService");
		connectedService.setAccessible(true);
		connectedService.set(SunmiPrinterManager.getInstance(), null);
		// The first print is sent without reading its answer; only the second answer is checked.
		bridge.handleRequest(printRequest("SUNMI").replace("Berth 12", "Berth 14"));
		JsonObject answer = request(printRequest("SUNMI"));

		assertEquals("OK", status(answer));
		// Both texts are printed in the order sent, each followed by three line feeds.
		assertTrue(InnerPrinterManager.getInstance().getService().getPrinted().endsWith("Berth 14: paid\n\n\nBerth 12: paid\n\n\n"));
	}

	@Test
	public void printOnStarWithoutAPrinterAnswersNotConnectedAndAsksForBluetooth() {
		JsonObject answer = request(printRequest("STAR"));

		assertEquals("ERROR", status(answer));
		assertEquals("PRINTER_NOT_CONNECTED", parameter(answer, "TRANS_KEY"));
		// The numeric id may come back as 7.0; dropping .0 accepts either form.
		assertEquals("7", parameter(answer, "id").replace(".0", ""));
		// Without Bluetooth permission, the activity requests it under the Bluetooth request code.
		assertEquals(ActivityRequest.REQUEST_BLUETOOTH.getCode(), shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void printOnStarWritesTheTextAndQrCodeAndAnswersOk() {
		TestPrinterPort printer = new TestPrinterPort();
		JsonObject answer = printOn(printer, "{\"request\":\"PRINT_CONTENT\",\"parameters\":[{\"name\":\"printerBrand\",\"value\":\"STAR\"},"
				+ "{\"name\":\"textContent\",\"value\":\"Berth 12\"},{\"name\":\"QRCodeContent\",\"value\":\"B12\"}]}");

		assertEquals("OK", status(answer));
		// The exact bytes the port must receive: the text in ASCII, then this fixed block, whose
		// final bytes are the QRCodeContent.
		byte[] qrCode = { 0x1b, 0x5a, 0, 0x51, 0x06, 3, 0, 'B', '1', '2' };
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.writeBytes("Berth 12".getBytes(StandardCharsets.US_ASCII));
		expected.writeBytes(qrCode);
		// Comparing the whole output also proves nothing else was written.
		assertArrayEquals(expected.toByteArray(), printer.written.toByteArray());
	}

	@Test
	public void printOnStarWithItsCoverOpenAnswersCoverOpenAndPrintsNothing() {
		TestPrinterPort printer = new TestPrinterPort();
		// With both flags set, the answer names the open cover, and the empty output shows that
		// the status is checked before anything is written.
		printer.status.offline = true;
		printer.status.coverOpen = true;
		JsonObject answer = printOn(printer, printRequest("STAR"));

		assertEquals("ERROR", status(answer));
		assertEquals("PRINTER_COVER_OPEN", parameter(answer, "TRANS_KEY"));
		assertEquals(0, printer.written.size());
	}

	/** Opens the test's printer as the Bluetooth port, and answers the page's print request. */
	private JsonObject printOn(TestPrinterPort printer, String json) {
		// The static mock lasts only inside the try, so the request, which request drains, must
		// finish there; closing the mock restores StarIOPort.getPort.
		try (MockedStatic<StarIOPort> ports = Mockito.mockStatic(StarIOPort.class)) {
			ports.when(() -> StarIOPort.getPort(Mockito.eq(""), Mockito.anyString(), Mockito.anyInt(), Mockito.any(Context.class))).thenReturn(printer);
			return request(json);
		}
	}

	/**
	 * Records every written byte and returns its one status object from the status and
	 * checked-block calls, so a test sets printer conditions by editing status before the request.
	 */
	static class TestPrinterPort extends StarIOPort {
		final StarPrinterStatus status = new StarPrinterStatus();
		final ByteArrayOutputStream written = new ByteArrayOutputStream();

		@Override
		public void writePort(byte[] data, int offset, int size) {
			written.write(data, offset, size);
		}

		@Override
		public int readPort(byte[] data, int offset, int size) {
			return 0;
		}

		@Override
		protected void a() {
		}

		@Override
		public StarPrinterStatus retreiveStatus() {
			return status;
		}

		@Override
		public StarPrinterStatus beginCheckedBlock() {
			return status;
		}

		@Override
		public StarPrinterStatus endCheckedBlock() {
			return status;
		}

		@Override
		public Map<String, String> getFirmwareInformation() {
			return null;
		}

		@Override
		public Map<String, Boolean> getDipSwitchInformation() {
			return null;
		}

		@Override
		public void setEndCheckedBlockTimeoutMillis(int millis) {
		}

		@Override
		public void setHoldPrintTimeoutMillis(int millis) {
		}
	}

	@Test
	public void printWithBluetoothAllowedSwitchesBluetoothOnUnderTheBluetoothRequestCode() {
		// With the permission granted, the same request starts the enable-Bluetooth screen under
		// the Bluetooth request code instead of asking for permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		request(printRequest("STAR"));

		IntentForResult enable = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
		assertEquals(ActivityRequest.REQUEST_BLUETOOTH.getCode(), enable.requestCode);
	}

	@Test
	public void printWithTooFewParametersAnswersNoParametersSpecified() {
		// Only textContent is given, without printerBrand, so the request has too few parameters.
		JsonObject answer = request("{\"request\":\"PRINT_CONTENT\",\"parameters\":[{\"name\":\"textContent\",\"value\":\"x\"}]}");

		assertEquals("ERROR", status(answer));
		// The reason comes in the TRANS_KEY parameter, as in the other error answers.
		assertEquals("NO_PARAMETERS_SPECIFIED", parameter(answer, "TRANS_KEY"));
	}

	@Test
	public void unknownOrEmptyRequestAnswersError() {
		assertEquals("ERROR", status(request("{\"request\":\"LAUNCH_ROCKET\",\"parameters\":[]}")));
		// An empty body also gets an ERROR answer.
		assertEquals("ERROR", status(request("")));
	}

	@Test
	public void showLiveStreamOpensTheCameraWithTheVideoSystemSettings() {
		JsonObject answer = request("{\"request\":\"SHOW_LIVE_STREAM\",\"parameters\":["
				+ "{\"name\":\"videoSystemHost\",\"value\":\"127.0.0.1\"},{\"name\":\"videoSystemPort\",\"value\":8000},"
				+ "{\"name\":\"videoSystemUsername\",\"value\":\"admin\"},{\"name\":\"videoSystemPassword\",\"value\":\"secret\"},"
				+ "{\"name\":\"cameraChannel\",\"value\":2},{\"name\":\"cameraPreset\",\"value\":3}]}");

		assertEquals("OK", status(answer));
		// Each parameter becomes an extra of the same name, with numbers as ints.
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals("127.0.0.1", camera.getStringExtra("videoSystemHost"));
		assertEquals(8000, camera.getIntExtra("videoSystemPort", 0));
		assertEquals("admin", camera.getStringExtra("videoSystemUsername"));
		assertEquals("secret", camera.getStringExtra("videoSystemPassword"));
		assertEquals(2, camera.getIntExtra("cameraChannel", 0));
		assertEquals(3, camera.getIntExtra("cameraPreset", 0));
	}

	@Test
	public void showFileWritesThePdfAndOpensItsContentUriInAViewer() throws Exception {
		// Any bytes will do; the test only checks that they come back unchanged.
		byte[] pdf = "%PDF-1.4 invoice".getBytes(StandardCharsets.US_ASCII);
		JsonObject answer = request("{\"request\":\"SHOW_FILE\",\"parameters\":[{\"name\":\"fileName\",\"value\":\"invoice.pdf\"},"
				+ "{\"name\":\"fileEncoded\",\"value\":\"" + Base64.getEncoder().encodeToString(pdf) + "\"}]}");

		assertEquals("OK", status(answer));
		// The decoded bytes are written into shared under the app's files directory, named by
		// fileName.
		assertArrayEquals(pdf, Files.readAllBytes(new File(activity.getFilesDir(), "shared/invoice.pdf").toPath()));
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		// The viewer gets a FileProvider content URI for that file together with read permission,
		// not a file path.
		assertEquals(Uri.parse("content://si.galsavo.mm.marinamaster.fileprovider/shared/invoice.pdf"), viewer.getData());
		assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void cameraUploadAnswersThePhotosNameAndContent() throws Exception {
		String before = shadowOf(webView(activity)).getLastEvaluatedJavascript();
		// There is no answer until the camera returns.
		assertNull(request("{\"request\":\"UPLOAD_FILE_FROM_CAMERA\",\"parameters\":[{\"name\":\"fileName\",\"value\":\"jpg\"}]}"));

		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(ActivityRequest.REQUEST_TAKE_PHOTO.getCode(), camera.requestCode);
		// Five arbitrary bytes; only their Base64 form in the answer is checked.
		byte[] photo = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 };
		// The camera would write to the URI that the activity supplied; the test writes the photo
		// there itself.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
			out.write(photo);
		}
		// Delivers RESULT_OK for the request code of the started intent.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		idle();

		JsonObject answer = lastAnswer(before);
		assertEquals("OK", status(answer));
		assertEquals("UPLOAD_FILE_FROM_CAMERA", answer.getAsJsonObject("originalRequest").get("request").getAsString());
		// The fileName parameter supplies the extension: jpg gives PIC_, then digits, then .jpg.
		assertTrue(parameter(answer, "fileName").matches("PIC_\\d+\\.jpg"));
		assertEquals(Base64.getEncoder().encodeToString(photo), parameter(answer, "fileEncoded"));
	}

	@Test
	public void cameraUploadWithoutACameraAppAnswersCameraNotAvailable() {
		// Activities are now resolved before being started, and no installed camera app handles
		// the capture intent.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		JsonObject answer = request("{\"request\":\"UPLOAD_FILE_FROM_CAMERA\",\"parameters\":[{\"name\":\"fileName\",\"value\":\"png\"}]}");

		assertEquals("ERROR", status(answer));
		assertEquals("CAMERA_NOT_AVAILABLE", parameter(answer, "TRANS_KEY"));
	}

	@Test
	public void fileUploadAnswersThePickedFilesNameAndContent() throws Exception {
		String before = shadowOf(webView(activity)).getLastEvaluatedJavascript();
		assertNull(request("{\"request\":\"UPLOAD_FILE_FROM_FILE_SYSTEM\",\"parameters\":[]}"));
		IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ActivityRequest.REQUEST_SELECT_FILE.getCode(), chooser.requestCode);

		File picked = new File(activity.getFilesDir(), "shared/crew list.txt");
		picked.getParentFile().mkdirs();
		Files.write(picked.toPath(), "Ana, Bor".getBytes(StandardCharsets.UTF_8));
		// The percent-encoded space is decoded, so the answer names crew list.txt.
		Intent result = new Intent().setData(Uri.parse("content://si.galsavo.mm.marinamaster.fileprovider/shared/crew%20list.txt"));
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, result);
		idle();

		JsonObject answer = lastAnswer(before);
		assertEquals("OK", status(answer));
		assertEquals("crew list.txt", parameter(answer, "fileName"));
		assertEquals(Base64.getEncoder().encodeToString("Ana, Bor".getBytes(StandardCharsets.UTF_8)), parameter(answer, "fileEncoded"));
	}

	@Test
	public void playSoundPlaysTheTypesTone() {
		assertEquals("OK", status(request("{\"request\":\"PLAY_SOUND\",\"parameters\":[{\"name\":\"soundType\",\"value\":\"WARNING\"}]}")));
		// Exactly one tone is played for the request.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void settingThatWasSetIsGivenBack() {
		// The value holds escaped quotes and a newline, which must survive storage and the
		// answer's JavaScript escaping.
		assertEquals("OK", status(request("{\"request\":\"SET_SETTING\",\"parameters\":[{\"name\":\"setting\",\"value\":\"PRINTER\"},"
				+ "{\"name\":\"settingValue\",\"value\":\"BT:\\\"mPOP\\\"\\n2\"}]}")));
		JsonObject answer = request("{\"request\":\"GET_SETTING\",\"parameters\":[{\"name\":\"setting\",\"value\":\"PRINTER\"}]}");

		assertEquals("PRINTER", parameter(answer, "setting"));
		assertEquals("BT:\"mPOP\"\n2", parameter(answer, "settingValue"));
	}

	@Test
	public void topicSubscriptionChangesOnlyWhenTheTopicsChange() {
		FirebaseMessaging messaging = FirebaseMessaging.getInstance();
		// FirebaseMessaging is one shared instance, so topics left by earlier tests are removed
		// first.
		messaging.getSubscribedTopics().forEach(messaging::unsubscribeFromTopic);
		String portoroz = "{\"request\":\"UPDATE_TOPIC_SUBSCRIPTION\",\"parameters\":[{\"name\":\"topicName\",\"value\":\"portoroz\"},"
				+ "{\"name\":\"topicName\",\"value\":\"crew\"}]}";
		assertEquals("OK", status(request(portoroz)));
		// The result is expected as crew then portoroz, whatever order the request listed them in.
		assertEquals(Arrays.asList("crew", "portoroz"), messaging.getSubscribedTopics().stream().toList());

		// Removing crew outside the bridge and then resending the same topics must not subscribe
		// again, because the list the page sent is unchanged.
		messaging.unsubscribeFromTopic("crew");
		request(portoroz);
		assertEquals(Arrays.asList("portoroz"), messaging.getSubscribedTopics().stream().toList());

		request("{\"request\":\"UPDATE_TOPIC_SUBSCRIPTION\",\"parameters\":[{\"name\":\"topicName\",\"value\":\"piran\"}]}");
		// A different list drops portoroz and subscribes piran.
		assertEquals(Arrays.asList("piran"), messaging.getSubscribedTopics().stream().toList());
	}

	@Test
	public void callOpensTheDialerWithTheNumber() {
		assertEquals("OK", status(request("{\"request\":\"CALL_TELEPHONE_NUMBER\",\"parameters\":[{\"name\":\"telephoneNumber\",\"value\":\"+38640111222\"}]}")));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number is put in a tel: URI for the dialer, not called directly.
		assertEquals(Uri.parse("tel:+38640111222"), dial.getData());
	}

	@Test
	public void smsIsPreparedForAllNumbersWithTheText() {
		request("{\"request\":\"PREPARE_SMS_MESSAGE\",\"parameters\":[{\"name\":\"telephoneNumber\",\"value\":\"040111222\"},"
				+ "{\"name\":\"telephoneNumber\",\"value\":\"041333444\"},{\"name\":\"textContent\",\"value\":\"Storm warning\"}]}");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// Several numbers are joined with semicolons after smsto:, and the text goes in the
		// sms_body extra.
		assertEquals(Uri.parse("smsto:040111222;041333444"), sms.getData());
		assertEquals("Storm warning", sms.getStringExtra("sms_body"));
	}

	@Test
	public void urlOpensInABrowser() {
		request("{\"request\":\"OPEN_URL_IN_NEW_BROWSER\",\"parameters\":[{\"name\":\"nameUrl\",\"value\":\"https://weather.test/piran\"}]}");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://weather.test/piran"), browser.getData());
	}

	@Test
	public void capabilitiesTellWhetherDeviceLoginIsPossible() {
		ShadowBiometricManager biometrics = ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class)));
		// DEVICE_LOGIN follows what the BiometricManager reports, checked both ways.
		biometrics.setCanAuthenticate(true);
		assertEquals("true", parameter(request("{\"request\":\"CHECK_CAPABILITIES\",\"parameters\":[]}"), "DEVICE_LOGIN"));
		biometrics.setCanAuthenticate(false);
		assertEquals("false", parameter(request("{\"request\":\"CHECK_CAPABILITIES\",\"parameters\":[]}"), "DEVICE_LOGIN"));
	}

	@Test
	public void deviceLoginAnswersOkWhenItSucceedsAndErrorWhenItFails() {
		((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
		String login = "{\"request\":\"PROMPT_DEVICE_LOGIN\",\"parameters\":[{\"name\":\"nameCaption\",\"value\":\"Log in to Marina\"}]}";
		String before = shadowOf(webView(activity)).getLastEvaluatedJavascript();
		assertNull(request(login));
		// nameCaption becomes the prompt's title.
		assertEquals("Log in to Marina", ShadowBiometricPrompt.getCurrentPrompt().getTitle());
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		idle();
		JsonObject success = lastAnswer(before);
		assertEquals("OK", status(success));
		assertEquals("PROMPT_DEVICE_LOGIN", success.getAsJsonObject("originalRequest").get("request").getAsString());

		request(login);
		ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
		idle();
		// before was not captured for the second login, so lastAnswer(null) takes whatever script
		// was last evaluated.
		assertEquals("ERROR", status(lastAnswer(null)));
	}

	@Test
	public void posResultAnswersOpenPosApplicationWithItsParameters() {
		String before = shadowOf(webView(activity)).getLastEvaluatedJavascript();
		assertNull(request("{\"request\":\"OPEN_POS_APPLICATION\",\"parameters\":[{\"name\":\"code\",\"value\":\"VW\"},"
				+ "{\"name\":\"nameUrl\",\"value\":\"vivapayclient://pay/v1?amount=1200&callback=marinamaster://pos-result\"}]}"));
		// nameUrl is opened as the started activity's data.
		assertEquals(Uri.parse("vivapayclient://pay/v1?amount=1200&callback=marinamaster://pos-result"), shadowOf(activity).getNextStartedActivity().getData());

		// The POS app's callback arrives as a new intent to the activity; status=success becomes
		// OK with amount 1200 carried over.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("marinamaster://pos-result?status=success&amount=1200")));
		idle();
		JsonObject paid = lastAnswer(before);
		assertEquals("OK", status(paid));
		assertEquals("OPEN_POS_APPLICATION", paid.getAsJsonObject("originalRequest").get("request").getAsString());
		// The callback's query parameters come back as answer parameters.
		assertEquals("1200", parameter(paid, "amount"));

		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("marinamaster://pos-result?status=fail&message=declined")));
		idle();
		// A fail status gives ERROR, with the callback's message as a parameter.
		JsonObject declined = lastAnswer(null);
		assertEquals("ERROR", status(declined));
		assertEquals("declined", parameter(declined, "message"));
	}
}
