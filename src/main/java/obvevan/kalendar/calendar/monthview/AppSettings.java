/*
 * Static, changeable display settings shared by the month view. They keep their values until
 * loadSettings overwrites them or the process ends, so tests reset monthColors after each case.
 */
package obvevan.kalendar.calendar.monthview;

import obvevan.kalendar.calendar.CalendarConstants;

/**
 * Display settings of the month view, filled by MainActivityNoteList from the preferences and
 * today's date.
 */
public class AppSettings {
    public static int fontSize = 14;
    /**
     * A clone, so changes here leave CalendarConstants.monthColors untouched for resets.
     */
    public static Integer[] monthColors = CalendarConstants.monthColors.clone();
    public static boolean twoColumnGrid = false;
    public static boolean showLunarDates = true;
    public static boolean showLabels = true;
    public static boolean showLunarDays = false;
    public static boolean hideNotes = false;
    /**
     * First day of the week: 1 is Sunday, 2 is Monday. A week row closes when gDay % 7 equals it.
     */
    public static int firstDayOfWeek = 1;
    public static int todayDay;
    /**
     * 0-based, like Calendar.MONTH.
     */
    public static int todayMonth;
    public static int todayYear;
}
