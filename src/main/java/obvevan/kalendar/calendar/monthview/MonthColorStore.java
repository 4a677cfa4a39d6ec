/*
 * Loads and saves the twelve month header colours in the private preferences file
 * "pref_month_color", keeping AppSettings.monthColors in step with what is stored.
 */
package obvevan.kalendar.calendar.monthview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * Persists per-month header colors.
 */
public class  MonthColorStore {

    private SharedPreferences prefs;

    public MonthColorStore(WeakReference<Activity> ref){
        // The referenced Activity must still be alive here; get() is dereferenced directly.
        prefs = ref.get().getSharedPreferences("pref_month_color", Context.MODE_PRIVATE);
    }

    public void loadAllColors() {
        for(int i = 0; i < 12; i++ ) {
            loadColor(i);
        }
    }

    public void loadColor(int month){
        // When no value is stored, the colour already in AppSettings is kept.
        AppSettings.monthColors[month] = prefs.getInt("month-color-"+month, AppSettings.monthColors[month]);
    }

    public void saveColor(int month, int color){
        AppSettings.monthColors[month] = color;
        // commit writes synchronously and updates the in-memory array first, so later reads see
        // the new colour either way.
        prefs.edit().putInt("month-color-"+month, color).commit();
    }
}
