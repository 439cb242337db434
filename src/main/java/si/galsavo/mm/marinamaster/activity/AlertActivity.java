package si.galsavo.mm.marinamaster.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import si.galsavo.mm.marinamaster.R;

/**
 * Shows the extras "title" and "message" (push messages, printer errors) in an alert. Closing the
 * alert closes the activity.
 */
public class AlertActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getIntent().getStringExtra("title"));
		builder.setMessage(getIntent().getStringExtra("message"));
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		builder.create().show();
	}
}
