/*
 * Holds one week of a month grid built by IslamicCalendar; only the first dayCount of the
 * seven-slot arrays are filled.
 */
package obvevan.kalendar.calendar;

public class WeekRow {
    public String[] dayLabels;
    public int dayCount;
    public int weekIndex;
    public int[] dayMarkers = new int[7];
    public DateParts[] dayInfos = new DateParts[7];

    WeekRow() {
    }
}
