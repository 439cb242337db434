package si.galsavo.mm.marinamaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import si.galsavo.mm.marinamaster.activity.MainActivity;

/**
 * The start command (tools/start.sh), not a test: Robolectric hosts MainActivity through its real
 * lifecycle, its looper runs until the marina list has loaded, and what the app shows is printed.
 * The marina at position marina.choice (default 1) is chosen, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = null;
		for (int i = 0; i < 200 && (dialog == null || shadowOf(dialog).getItems() == null); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		System.out.println("app> Dialog: " + shadowOf(dialog).getTitle());
		CharSequence[] items = shadowOf(dialog).getItems();
		for (int i = 0; i < items.length; i++) {
			System.out.println("app>   " + i + ": " + items[i]);
		}
		int choice = Integer.parseInt(System.getProperty("marina.choice", "1"));
		System.out.println("app> Chosen: " + items[choice]);
		shadowOf(dialog).clickOnItem(choice);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("app> WebView loads: " + shadowOf(AppTestSupport.webView(activity)).getLastLoadedUrl());
	}
}
