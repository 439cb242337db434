/*
 * Gives the Robolectric tests of MainActivity and its web bridge a common start. setUp must run
 * before an activity is built: it resets static caches, makes AsyncTask work run inline and starts
 * a local HTTP server whose address it publishes as a system property. tearDown undoes the server
 * and the property. The static helpers store a prior choice, start MainActivity and drain the main
 * looper.
 */
package si.galsavo.mm.marinamaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import si.galsavo.mm.marinamaster.activity.MainActivity;
import si.galsavo.mm.marinamaster.util.PreferenceUtils;

/**
 * The host's part for tests: a fresh process (PreferenceUtils and FileProvider cache what they read
 * from the previous test's application), the marina list server on 127.0.0.1 and MainActivity's
 * start.
 */
public class AppTestSupport {

	/**
	 * Only ids 2 and 5 are both active and WEBMOBILE; MainActivityTest expects just those two in
	 * the selection dialog, after the local choice.
	 */
	public static final String MARINA_LIST = "["
			+ "{\"id\":2,\"name\":\"Portoroz\",\"type\":\"WEBMOBILE\",\"url\":\"https://portoroz.test/app\",\"active\":true},"
			+ "{\"id\":3,\"name\":\"Izola\",\"type\":\"WEBMOBILE\",\"url\":\"https://izola.test/app\",\"active\":false},"
			+ "{\"id\":4,\"name\":\"Koper office\",\"type\":\"DESKTOP\",\"url\":\"https://koper.test/app\",\"active\":true},"
			+ "{\"id\":5,\"name\":\"Piran\",\"type\":\"WEBMOBILE\",\"url\":\"https://piran.test/app\",\"active\":true}]";

	private HttpServer server;

	/** Starts the list server with MARINA_LIST and points the app at it. */
	public void setUp() throws Exception {
		Field sharedPrefs = PreferenceUtils.class.getDeclaredField("sharedPrefs");
		sharedPrefs.setAccessible(true);
		// Setting the static to null makes the next PreferenceUtils call read preferences again
		// from the current application.
		sharedPrefs.set(null, null);
		Field pathStrategies = FileProvider.class.getDeclaredField("sCache");
		pathStrategies.setAccessible(true);
		((Map<?, ?>) pathStrategies.get(null)).clear();
		// AsyncTask background work runs on the thread that executes it, so its result is ready
		// for a later idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system pick a free port, which is read back when the property is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/mobile/index.php", exchange -> {
			byte[] body = MARINA_LIST.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty(MainActivity.MARINA_CHECK_SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/index.php");
	}

	public void tearDown() {
		stopServer();
		System.clearProperty(MainActivity.MARINA_CHECK_SERVER_PROPERTY);
	}

	public void stopServer() {
		// With a delay of 0 the server stops at once; MainActivityTest calls this before starting
		// so that the list cannot be reached.
		server.stop(0);
	}

	public static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Stores a chosen marina, as an earlier run of the app would have. */
	public static void storeSelectedMarina(int id, String url) {
		// commit writes synchronously, so the values are stored before the activity that reads
		// them is built.
		prefs().edit().putInt(PreferenceUtils.PrefKey.SELECTED_MARINA.getCode(), id)
				.putString(PreferenceUtils.PrefKey.SELECTED_MARINA_URL_ADDRESS.getCode(), url).commit();
	}

	public static MainActivity startMainActivity() {
		return startMainActivityController().get();
	}

	public static ActivityController<MainActivity> startMainActivityController() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// setup drives the lifecycle to resumed, and idling then runs what the start posted, so
		// handling of the marina list is done before the controller is returned.
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static WebView webView(MainActivity activity) {
		return (WebView) activity.findViewById(R.id.web_view);
	}
}
