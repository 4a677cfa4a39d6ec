/*
 * An Application whose two getters return fixed integers; IslamicCalendarTest passes them to
 * IslamicCalendar.setCycle.
 */
package obvevan.kalendar.calendar;

import android.app.Application;

/**
 * The application. Its two codes are the cycle values that make IslamicCalendar.setCycle compute
 * the arithmetic Hijri calendar: 733784 days in years 1..2009 and the year offset 10646.
 */
public class CalIDApplication extends Application {

    public int getCodeA() {
        return 421;
    }

    public int getCodeB() {
        return 347;
    }
}
