/*
 * Drives MainActivity's marina selection and certificate handling against the list AppTestSupport
 * serves, reading results from the dialogs shown, the WebView's last loaded URL and the default
 * shared preferences. Dialog items are the local choice followed by the active WEBMOBILE marinas
 * in list order, so item indexes shift if the list changes. A stored choice is checked against the
 * list at start: an inactive one is reset and a changed URL is replaced.
 */
package si.galsavo.mm.marinamaster.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.galsavo.mm.marinamaster.AppTestSupport.idle;
import static si.galsavo.mm.marinamaster.AppTestSupport.prefs;
import static si.galsavo.mm.marinamaster.AppTestSupport.startMainActivity;
import static si.galsavo.mm.marinamaster.AppTestSupport.storeSelectedMarina;
import static si.galsavo.mm.marinamaster.AppTestSupport.webView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import si.galsavo.mm.marinamaster.AppTestSupport;
import si.galsavo.mm.marinamaster.R;
import si.galsavo.mm.marinamaster.util.PreferenceUtils.PrefKey;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Gives each test reset caches, a running list server and the server property, all installed
	 * by setUp before any activity is built.
	 */
	private final AppTestSupport app = new AppTestSupport();

	@Before
	public void setUp() throws Exception {
		app.setUp();
	}

	@After
	public void tearDown() {
		app.tearDown();
	}

	@Test
	public void startListsActiveWebMobileMarinasAfterTheLocalOneAndLoadsTheChosenOne() {
		MainActivity activity = startMainActivity();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select marina", shadowOf(dialog).getTitle());
		assertArrayEquals(new CharSequence[] { "Local marina", "Portoroz", "Piran" }, shadowOf(dialog).getItems());
		// Item 2 is Piran, id 5, because item 0 is the local choice.
		shadowOf(dialog).clickOnItem(2);

		assertEquals("https://piran.test/app", shadowOf(webView(activity)).getLastLoadedUrl());
		assertEquals(5, prefs().getInt(PrefKey.SELECTED_MARINA.getCode(), 0));
		assertEquals("https://piran.test/app", prefs().getString(PrefKey.SELECTED_MARINA_URL_ADDRESS.getCode(), null));
	}

	@Test
	public void localMarinaAsksForTheUrlAndLoadsWhatWasTyped() {
		MainActivity activity = startMainActivity();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

		AlertDialog urlDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Local marina", shadowOf(urlDialog).getTitle());
		((EditText) shadowOf(urlDialog).getView()).setText("http://192.0.2.10/marina");
		urlDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is drained so that anything the click posted has run before the checks.
		idle();

		assertEquals("http://192.0.2.10/marina", shadowOf(webView(activity)).getLastLoadedUrl());
		// The local choice is stored as id 1, with its address under WEB_APPLICATION_ADDRESS
		// instead of SELECTED_MARINA_URL_ADDRESS.
		assertEquals(1, prefs().getInt(PrefKey.SELECTED_MARINA.getCode(), 0));
		assertEquals("http://192.0.2.10/marina", prefs().getString(PrefKey.WEB_APPLICATION_ADDRESS.getCode(), null));
	}

	@Test
	public void storedMarinaThatTheListMarksInactiveIsClearedAndAskedAgain() {
		storeSelectedMarina(3, "https://izola.test/app");
		MainActivity activity = startMainActivity();

		// The default is -1, so reading 0 proves the choice was written as 0 rather than left
		// missing.
		assertEquals(0, prefs().getInt(PrefKey.SELECTED_MARINA.getCode(), -1));
		assertEquals("Select marina", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
	}

	@Test
	public void storedMarinaWhoseUrlChangedLoadsAndStoresTheNewUrl() {
		storeSelectedMarina(2, "https://old-portoroz.test/app");
		MainActivity activity = startMainActivity();

		// The latest dialog exists but is not showing, and the page loads straight away.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("https://portoroz.test/app", shadowOf(webView(activity)).getLastLoadedUrl());
		assertEquals("https://portoroz.test/app", prefs().getString(PrefKey.SELECTED_MARINA_URL_ADDRESS.getCode(), null));
	}

	@Test
	public void withoutTheListOnlyTheLocalMarinaIsOfferedAndRefreshAsksAgain() {
		// Stopping the server before the start makes the list request fail, which leaves only the
		// local choice.
		app.stopServer();
		MainActivity activity = startMainActivity();
		assertArrayEquals(new CharSequence[] { "Local marina" }, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());

		// reset forgets the first dialog, so the next lookup can only find one that the refresh
		// made.
		ShadowAlertDialog.reset();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
		idle();
		assertArrayEquals(new CharSequence[] { "Local marina" }, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
	}

	@Test
	public void untrustedCertificateIsAskedAboutRememberedForTheMarinaAndThenProceeds() {
		storeSelectedMarina(2, "https://portoroz.test/app");
		MainActivity activity = startMainActivity();
		RecordingSslErrorHandler handler = new RecordingSslErrorHandler();

		// The WebViewClient is called directly with a null SslError, as the test gives no
		// certificate details.
		shadowOf(webView(activity)).getWebViewClient().onReceivedSslError(webView(activity), handler, null);
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Untrusted connection", shadowOf(question).getTitle());
		// Nothing proceeds before the user answers.
		assertFalse(handler.proceeded);
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(handler.proceeded);
		// The confirmation is stored as the marina id, "2", in a string set.
		assertTrue(prefs().getStringSet(PrefKey.MARINA_CONFIRMED_SSL_ERRORS.getCode(), null).contains("2"));

		RecordingSslErrorHandler nextHandler = new RecordingSslErrorHandler();
		shadowOf(webView(activity)).getWebViewClient().onReceivedSslError(webView(activity), nextHandler, null);
		assertTrue(nextHandler.proceeded);
		// Getting the same latest dialog shows that no second question was asked for a remembered
		// marina.
		assertSame(question, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void untrustedCertificateRefusedIsCancelledAndNotRemembered() {
		storeSelectedMarina(2, "https://portoroz.test/app");
		MainActivity activity = startMainActivity();
		RecordingSslErrorHandler handler = new RecordingSslErrorHandler();

		shadowOf(webView(activity)).getWebViewClient().onReceivedSslError(webView(activity), handler, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		assertTrue(handler.cancelled);
		assertFalse(handler.proceeded);
		// The null default shows the set was never written.
		assertNull(prefs().getStringSet(PrefKey.MARINA_CONFIRMED_SSL_ERRORS.getCode(), null));
	}

	/**
	 * Records which of the two outcomes the activity chose, without any real connection behind it.
	 */
	private static class RecordingSslErrorHandler extends SslErrorHandler {
		boolean proceeded;
		boolean cancelled;

		@Override
		public void proceed() {
			proceeded = true;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}
	}
}
