/*
 * Delivers push messages to MyFirebaseMessagingService as started intents with the messaging event
 * action, and checks the result through the next started activity. Title and body extras open
 * AlertActivity, whose OK button finishes it; a message with neither opens nothing.
 */
package si.galsavo.mm.marinamaster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import si.galsavo.mm.marinamaster.activity.AlertActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

	private static Intent push() {
		// The action under which the service receives a push; the intent's extras form the
		// message.
		return new Intent("com.google.firebase.MESSAGING_EVENT");
	}

	@Test
	public void pushMessageOpensAnAlertWithItsTitleAndMessageThatOkCloses() {
		Robolectric.buildService(MyFirebaseMessagingService.class, push().putExtra("title", "Storm warning").putExtra("body", "Secure your lines"))
				.create().startCommand(0, 1);

		Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		// Built from the captured intent, so the title and body reach the dialog.
		AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Storm warning", shadowOf(dialog).getTitle());
		assertEquals("Secure your lines", shadowOf(dialog).getMessage());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dataOnlyMessageShowsNothing() {
		// The message has only a data key, with no title or body.
		Robolectric.buildService(MyFirebaseMessagingService.class, push().putExtra("berth", "12")).create().startCommand(0, 1);

		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
