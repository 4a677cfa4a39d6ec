/*
 * Mutable holder for a date difference in years, months, days and total days.
 */
package obvevan.kalendar.calendar.calc;

public class DateSpan {
    public int years;
    public int months;
    public int days;
    public int totalDays;

}
