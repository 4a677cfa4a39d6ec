/*
 * Unit tests for IslamicCalendar with the cycle values from CalIDApplication. They check how
 * buildMonthWeeks splits a Gregorian month into week rows for a Sunday or Monday first day, which
 * Hijri date the cells carry, which Hijri months it reports into the list passed in, and
 * isLeapYear on both sides of 1582.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IslamicCalendarTest {

    /** The cycle that CalIDApplication hands to the calendar, with the given first day of week. */
    private static IslamicCalendar calendar(int firstDay) {
        CalIDApplication app = new CalIDApplication();
        IslamicCalendar calendar = new IslamicCalendar();
        // The third argument uses the AppSettings.firstDayOfWeek scheme: 1 is Sunday and 2 is
        // Monday.
        calendar.setCycle(app.getCodeA(), app.getCodeB(), firstDay);
        return calendar;
    }

    @Test
    public void monthStartingOnTheFirstDayOfWeekFillsItsFirstRow() {
        List<Integer> hijriMonths = new ArrayList<>();
        // 1 February 2026 is a Sunday.
        WeekRow[] rows = calendar(1).buildMonthWeeks(2026, 2, hijriMonths);
        assertEquals(7, rows[0].dayCount);
        assertArrayEquals(new String[]{"1", "2", "3", "4", "5", "6", "7"}, rows[0].dayLabels);
        // parts holds the Hijri year, month and day, in that order.
        assertArrayEquals(new int[]{1447, 8, 13}, rows[0].dayInfos[0].parts);
        assertEquals(7, rows[3].dayCount);
        assertEquals("28", rows[3].dayLabels[6]);
        // 28 days close their last row on the 28th: the row added after it is empty.
        assertEquals(0, rows[4].dayCount);
        // buildMonthWeeks fills the empty list with each Hijri month that the Gregorian month
        // touches, here two.
        assertEquals(Arrays.asList(8, 9), hijriMonths);
    }

    @Test
    public void monthStartingMidweekHasAShortFirstRowForEitherFirstDay() {
        List<Integer> hijriMonths = new ArrayList<>();
        // 1 December 2026 is a Tuesday: five days to Saturday, six to Sunday.
        WeekRow[] sundayFirst = calendar(1).buildMonthWeeks(2026, 12, hijriMonths);
        // With Sunday first, the 31 days split as 5 + 7 + 7 + 7 + 5, so the fifth row also holds
        // five days.
        assertEquals(5, sundayFirst[0].dayCount);
        assertEquals("6", sundayFirst[1].dayLabels[0]);
        assertEquals(5, sundayFirst[4].dayCount);
        assertArrayEquals(new int[]{1448, 6, 20}, sundayFirst[0].dayInfos[0].parts);
        // The sixth cell of row two is the 11th, where the Hijri month rolls over to 7.
        assertArrayEquals(new int[]{1448, 7, 1}, sundayFirst[1].dayInfos[5].parts);
        assertEquals(Arrays.asList(6, 7), hijriMonths);

        WeekRow[] mondayFirst = calendar(2).buildMonthWeeks(2026, 12, new ArrayList<>());
        // With Monday first, the split becomes 6 + 7 + 7 + 7 + 4.
        assertEquals(6, mondayFirst[0].dayCount);
        assertArrayEquals(new String[]{"7", "8", "9", "10", "11", "12", "13"}, mondayFirst[1].dayLabels);
        assertEquals(4, mondayFirst[4].dayCount);
    }

    @Test
    public void leapYearsFollowJulianRulesBefore1582AndGregorianAfter() {
        IslamicCalendar calendar = calendar(1);
        assertEquals(true, calendar.isLeapYear(1500));
        assertEquals(false, calendar.isLeapYear(1900));
        assertEquals(true, calendar.isLeapYear(2000));
        // 2028 follows the every-four-years rule, while 2100 is a century year not divisible by
        // 400, hence 29 and 28 days.
        assertEquals(29, countDays(calendar.buildMonthWeeks(2028, 2, new ArrayList<>())));
        assertEquals(28, countDays(calendar.buildMonthWeeks(2100, 2, new ArrayList<>())));
    }

    private static int countDays(WeekRow[] rows) {
        int days = 0;
        for (WeekRow row : rows) {
            // Null rows count as zero days, so a row array longer than the rows that were filled
            // still sums correctly.
            days += row == null ? 0 : row.dayCount;
        }
        return days;
    }
}
