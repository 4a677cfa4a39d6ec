/*
 * Turns epoch milliseconds into a weekday name from list, which is read from Sunday onward.
 */
package obvevan.kalendar.calendar.calc;

import java.util.Calendar;

public class WeekdayFormat {

    private static Calendar calendar;

    public static String weekdayName(long millis, String[] list)
    {
        calendar = Calendar.getInstance();
        calendar. setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so 1 selects list[0].
        return list[calendar.get(Calendar.DAY_OF_WEEK) -1];
    }
}
