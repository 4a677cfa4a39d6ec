/*
 * Builds an about dialog and shows it as soon as the class is constructed, pinned near the top of
 * the screen at full width. One shared click listener handles every tap. Rating opens the app's
 * store page through AppUtils.openUrl, and close dismisses the dialog. The two text links dismiss
 * it first and then launch HTMLViewerActivity with a file name and a title extra. The activity is
 * held only through a weak reference, which each action reads at the moment of use.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import obvevan.deutsch.kalender.R;

import java.lang.ref.WeakReference;

public class AppInfoDialog {
	private Dialog dialog;
	/**
	 * Each action calls get() here at tap time and uses the result directly, so the actions expect
	 * the activity to still be alive.
	 */
	private WeakReference<Activity> activityRef;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int vid = view.getId();
			if (vid == R.id.btnRateApp) {
				rateApp();
			} else if (vid == R.id.btnCloseDlg) {
				dialog.dismiss();
			} else if (vid == R.id.tvOpenPrivacyPolicy) {
				dialog.dismiss();
				openPrivacyPolicy();
			} else if (vid == R.id.tvOpenTos) {
				dialog.dismiss();
				openTermsOfService();
			}
		}
	};

	public AppInfoDialog(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
		// The constructor already shows the dialog; a later show() call re-shows the same Dialog
		// instance.
		showDialog();
	}

	private void showDialog() {
		dialog = new Dialog(activityRef.get());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_app_info);
		// Removes the default window background, so only the inflated layout is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		wmlp.gravity = Gravity.TOP;
		// With TOP gravity, y is an offset in raw pixels from the top edge; 70 is not scaled by
		// screen density.
		wmlp.y = 70;
		dialog.getWindow().setAttributes(wmlp);
		dialog.show();
		Button btnRateApp = dialog.findViewById(R.id.btnRateApp);
		Button btnClose = dialog.findViewById(R.id.btnCloseDlg);
		TextView tvPrivacyPolicy = dialog.findViewById(R.id.tvOpenPrivacyPolicy);
		TextView tvTos = dialog.findViewById(R.id.tvOpenTos);
		// All four views share one listener, which tells them apart by view id.
		btnRateApp.setOnClickListener(clickListener);
		btnClose.setOnClickListener(clickListener);
		tvPrivacyPolicy.setOnClickListener(clickListener);
		tvTos.setOnClickListener(clickListener);
		TextView tvVersion = dialog.findViewById(R.id.tvVersion);
		tvVersion.setText("ver ." +
				String.valueOf(9) +
				".1.0.9.2021-11-18T12:14Z");
	}

	private void openPrivacyPolicy() {
		Intent intent = new Intent(activityRef.get(), HTMLViewerActivity.class);
		// Passed as FILENAME and TITLE extras; the terms screen differs only in these two values.
		intent.putExtra("FILENAME", "privacy_policy.txt");
		intent.putExtra("TITLE", "Privacy Policy");
		activityRef.get().startActivity(intent);
	}

	private void openTermsOfService() {
		Intent intent = new Intent(activityRef.get(), HTMLViewerActivity.class);
		intent.putExtra("FILENAME", "terms_of_service.txt");
		intent.putExtra("TITLE", "Terms Of Service");
		activityRef.get().startActivity(intent);
	}

	private void rateApp() {
		// AppUtils.openUrl receives both URIs: the first has the market scheme and the second is
		// an https page.
		AppUtils.openUrl(activityRef.get(), "market://details?id=obvevan.deutsch.kalender",
				"https://play.google.com/store/apps/details?id=obvevan.deutsch.kalender");
	}

	public void show() {
		dialog.show();
	}
}
