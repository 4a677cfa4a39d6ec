/*
 * Hosts the app's settings in a PreferenceActivity that opens straight into
 * GeneralPreferenceFragment unless the intent names another fragment. The fragment loads the
 * general preference XML and keeps the summaries of four list preferences in step with their
 * chosen entries. It also wires the app-list, about and pro entries to their screens. The most
 * recently created activity is kept in a static field, which the fragment's click handlers use as
 * their Context. Leaving by back or by the Up button starts the app's launch activity again with
 * CLEAR_TOP.
 */
package obvevan.kalendar.calendar;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.app_list.AppListActivity;

public class SettingsActivity extends PreferenceActivity
{
	/**
	 * Set in onCreate. The fragment's click handlers use it as the Context for new intents and for
	 * the about dialog.
	 */
	static SettingsActivity instance = null;


	private void restartApp() {
		Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(
				getBaseContext().getPackageName());
		// CLEAR_TOP finishes any activities above an existing launch-activity instance in the task
		// and brings that instance to the front.
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mStartActivity);
	}

	/**
	 * Returns whether the device has an extra-large screen.
	 */
	private static boolean isLargeScreen(Context context) {
		// Masks out the size bits of screenLayout. Only the XLARGE size or a larger one passes, so
		// normal and large screens get a single pane.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	@Override
	public boolean onIsMultiPane() {
		return isLargeScreen(this);
	}

	/**
	 * A preference value change listener that updates the preference's summary
	 * to reflect its new value.
	 */
	private static Preference.OnPreferenceChangeListener summaryListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			// Called by the framework with the new value and also called directly at setup with
			// the stored value. For a list whose values are "0" and "1" and whose entries are
			// "Mon" and "Sun", the value "1" gives the summary "Sun". A value not in the list
			// gives a null summary.
			String stringValue = value.toString();
			boolean isArray = preference instanceof ListPreference;
			CharSequence summary = stringValue;
			if (isArray) {
				// For list preferences, look up the correct display value in
				// the preference's 'entries' list.
				ListPreference list = (ListPreference) preference;
				int iidx = list.findIndexOfValue(stringValue);
				summary = iidx >= 0 ? list.getEntries()[iidx] : null;
			}
			preference.setSummary(summary);
			// Returning true accepts the change, so the preference stores the new value.
			return true;
		}
	};

	/**
	 * Set up the {@link android.app.ActionBar}, if the API is available.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// Show the Up button in the action bar.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Only these two fragment classes may be opened by class name through the activity's
		// intent; any other name is refused.
		return PreferenceFragment.class.getName().equals(fragmentName)
				|| GeneralPreferenceFragment.class.getName().equals(fragmentName);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class GeneralPreferenceFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_general);
			// Each key must exist in pref_general as a ListPreference, otherwise the cast fails.
			for (String key : new String[]{"ui_style", "first_day", "font_size", "transition"}) {
				ListPreference list = (ListPreference) findPreference(key);
				list.setOnPreferenceChangeListener(summaryListener);
				// The listener is called once here so the summary shows the stored value as soon
				// as the screen opens.
				summaryListener.onPreferenceChange(list, list.getValue());
			}
			setHasOptionsMenu(false);

			{
				Preference prefGoAppInstaller = findPreference("goto_game_install");
				if(prefGoAppInstaller != null) {
					prefGoAppInstaller.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							Intent intent = new Intent(instance, AppListActivity.class);
							startActivity(intent);
							// Returning false reports the click as not consumed.
							return false;
						}
					});
				}
				Preference prefGoAboutPage = findPreference("goto_about");
				if(prefGoAboutPage != null) {
					prefGoAboutPage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							// The AppInfoDialog constructor already shows the dialog before show()
							// is called.
							new AppInfoDialog(instance).show();
							return false;
						}
					});
					// The pro entry is wired only when the about entry exists, because this lookup
					// sits inside that branch.
					Preference prefGoBuyPro = findPreference("goto_buy_pro");
					if(prefGoBuyPro != null) {
						prefGoBuyPro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
							@Override
							public boolean onPreferenceClick(Preference preference) {
								Intent intent = new Intent(instance, BuyProActivity.class);
								startActivity(intent);
								return false;
							}
						});
					}
				}
			}
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int itemId = item.getItemId();
			if (itemId == android.R.id.home) {
				// Up in the fragment opens the note list; the activity's own Up handler restarts
				// the app instead.
				startActivity(new Intent(getActivity(), MainActivityNoteList.class));
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default back handling finishes this activity, and then the launch activity is
		// started.
		restartApp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate, which reads this extra to choose the first fragment, so
		// the general settings open directly.
		if(getIntent().getStringArrayExtra(":android:show_fragment") == null) {
			getIntent().putExtra(":android:show_fragment", GeneralPreferenceFragment.class.getName());
		}
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so the fragment's handlers only see a created activity.
		instance = this;
		setupActionBar();
		AppUtils.setStatusBarColor(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			restartApp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
