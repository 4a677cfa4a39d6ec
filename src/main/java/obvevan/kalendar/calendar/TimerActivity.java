/*
 * Counts down from a duration chosen on a 24-hour TimePicker and plays a default tone when it
 * reaches zero. A Handler runnable reposts itself every millisecond on the main thread for the
 * activity's lifetime. While running is set, it recomputes the remaining hours, minutes and
 * seconds from startTime and durationMs and writes them to the text view. On API 23 and later the
 * tone is prepared only once Do Not Disturb access is granted; otherwise a dialog sends the user
 * to system settings, and the check repeats when they return. Back asks for confirmation, then
 * stops the timer and finishes.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import obvevan.deutsch.kalender.R;

public class TimerActivity extends Activity {
	TextView timerText;
	Button startButton, resetButton;
	TimePicker timePicker;
	private Handler handler = new Handler();
	boolean running = false;
	/**
	 * startTime is the wall-clock start in milliseconds, and durationMs is the chosen length in
	 * milliseconds.
	 */
	long startTime = 0, durationMs = 0;
	int hours, minutes, elapsedOffset, tickInterval;
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int vid = view.getId();
			if (vid == R.id.btnStart) {
				startTimer();
			} else if (vid == R.id.btnReset) {
				stopTimer();
			}
		}
	};

	private void stopTimer() {
		running = false;
		resetButton.setEnabled(false);
		startButton.setEnabled(true);
		timePicker.setEnabled(true);
		// Stopping the ringtone here also silences an alarm that is already playing.
		if(alarmRingtone != null)
			alarmRingtone.stop();
	}

	Ringtone alarmRingtone;

	private Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			// The runnable reposts itself before doing anything else, so the chain keeps going
			// whether or not the timer runs; only removeCallbacks in onDestroy ends it.
			handler.postDelayed(this, 1);
			if (running) {
				long curTime = System.currentTimeMillis();
				long diff = curTime - startTime;
				// diff becomes the remaining milliseconds, and the division truncates. Example:
				// durationMs 900,000 with 61,200 ms elapsed leaves 838,800 ms, which is 838 s,
				// shown as 0 h, 13 min, 58 s.
				diff = durationMs - diff;
				diff /= 1000;
				final int tmpHour = (int) (diff / 3600);
				long rem = diff - (tmpHour * 3600);
				final int tmpMin = (int) (rem / 60);
				rem = rem % 60;
				int tmpSec = (int) rem;
				// This fires on the first tick where the truncated remaining seconds reach 0, that
				// is, within the last second. Clearing running means the tone starts only once. A
				// 00:00 pick rings on the very first tick.
				if (tmpHour <= 0 && tmpMin <= 0 && tmpSec <= 0) {
					running = false;

					playRingtone();
					// Forces the seconds field to show "00" on the final frame.
					tmpSec = 0;
				}
				final String hour = tmpHour < 10 ? "0" + String.valueOf(tmpHour) : String.valueOf(tmpHour);
				final String min = tmpMin < 10 ? "0" + String.valueOf(tmpMin) : String.valueOf(tmpMin);
				final String sec = tmpSec < 10 ? "0" + String.valueOf(tmpSec) : String.valueOf(tmpSec);
				final String timeText = hour + " : " + min + " : " + sec;
				timerText.setText(timeText);
			}
		}
	};

	private void startTimer() {
		hours = timePicker.getCurrentHour();
		minutes = timePicker.getCurrentMinute();
		elapsedOffset = 0;
		tickInterval = 1000;
		// Example: 0 h 15 min gives 900 s, or 900,000 ms. The largest pick, 23:59, gives
		// 86,340,000 ms, which fits in an int before it is widened to long.
		int durationSeconds = (hours * 60 * 60) + (minutes * 60);
		durationMs = durationSeconds * 1000;
		startTime = System.currentTimeMillis();
		running = true;
		timePicker.setEnabled(false);
		startButton.setEnabled(false);
		resetButton.setEnabled(true);
	}

	private void initViews() {
		final TextView startValueText = findViewById(R.id.tvStartValue);
		timerText = findViewById(R.id.tvTimer);
		startButton = findViewById(R.id.btnStart);
		resetButton = findViewById(R.id.btnReset);
		startButton.setOnClickListener(buttonClickListener);
		resetButton.setOnClickListener(buttonClickListener);
		timePicker = findViewById(R.id.timePickerTimer);
		// The 24-hour view lets hours run from 0 to 23, so the picker can act as a duration
		// picker.
		timePicker.setIs24HourView(Boolean.TRUE);
		timePicker.setCurrentHour(0);
		timePicker.setCurrentMinute(15);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker timePicker, int h, int m) {
				startValueText.setText(getString(R.string.hour_min_format, h, m));
			}
		});
		// Starts the self-reposting tick chain, which onDestroy removes. Each further call would add
		// a second chain.
		tickRunnable.run();
	}

	private void openNotificationPolicySettings() {
		Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
		// 1578 is the request code that onActivityResult matches.
		startActivityForResult(intent, 1578);
	}

	private void playRingtone() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The ringtone is null if it was never prepared.
				if(alarmRingtone != null)
					alarmRingtone.play();
			}
		});
	}

	private void prepareRingtone() {
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Changing the ringer mode can throw SecurityException without Do Not Disturb access;
		// setupRingerMode catches it.
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		Uri defaultTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		// Falls back from the alarm tone to the notification tone and then to the ringtone; the
		// first non-null URI is used.
		if (defaultTone == null) {
			defaultTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (defaultTone == null) {
				defaultTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			}
		}
		alarmRingtone = RingtoneManager.getRingtone(getApplicationContext(), defaultTone);
		// getRingtone returns null when no default tone is set.
		if(alarmRingtone != null)
			alarmRingtone.stop();
	}

	private void checkNotificationPolicy() {
		int sdkInt = Build.VERSION.SDK_INT;
		// Below API 23 this returns without preparing anything, because setupRingerMode prepares
		// the tone directly there.
		if(sdkInt < Build.VERSION_CODES.M) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager)
				getSystemService(Context.NOTIFICATION_SERVICE);
		boolean isPolicyAccessEnabled = notificationManager.isNotificationPolicyAccessGranted();
		// Availability of Do Not Disturb access is available since API 23 only
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isPolicyAccessEnabled) {
			showPolicyDialog();
		} else {
			// Access is granted, so the tone is prepared now.
			prepareRingtone();
		}
	}

	private void setupRingerMode() {
		// A caught SecurityException leaves alarmRingtone null, so the countdown later ends
		// without sound.
		try {
			int sdkInt = Build.VERSION.SDK_INT;
			if(sdkInt < Build.VERSION_CODES.M) {
				prepareRingtone();
			} else if(sdkInt >= Build.VERSION_CODES.M) {
				checkNotificationPolicy();
			}
		} catch(SecurityException ex) {

		}
	}

	private void showPolicyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Set \"Do Not Distub access\" ON");
		builder.setMessage("Turn ON \"Do Not Distub access\" in the setting for this Calendar App");
		builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				openNotificationPolicySettings();
			}
		});
		builder.setNegativeButton("Cancel & Back", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Cancel closes the whole timer screen instead of staying on it without access.
				finish();
			}
		});
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After the settings screen, the check either prepares the tone or shows the dialog again;
		// resultCode is not read.
		if (requestCode == 1578) {
			checkNotificationPolicy();
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly; only the Yes button stops the timer and closes the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Cancel Timer");
		builder.setMessage("Do you want to cancel Timer?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				durationMs = 0;
				// stops the countdown and a ringing alarm
				stopTimer();
				finish();
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	private InterstitialAdManager adHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer);
		AppUtils.setStatusBarColor(this);
		initViews();
		setupRingerMode();
		adHelper = new InterstitialAdManager();
		adHelper.initIfEnabled(this);
	}

	@Override
	protected void onDestroy() {
		// This removes the self-reposting tick chain started in initViews, which otherwise keeps
		// posting itself every millisecond.
		handler.removeCallbacks(tickRunnable);
		super.onDestroy();
	}
}
