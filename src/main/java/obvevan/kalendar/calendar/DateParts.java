/*
 * Wraps one int array; IslamicCalendar stores Hijri year, month and day in it, in that order.
 */
package obvevan.kalendar.calendar;

public class DateParts {
    public int[] parts;

    public DateParts() {
    }

    public DateParts(int[] parts) {
        this.parts = parts;
    }
}
