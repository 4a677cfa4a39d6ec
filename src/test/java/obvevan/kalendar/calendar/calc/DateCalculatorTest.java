/*
 * Checks DateCalculator.spanBetween against spans worked out by hand. All four results go into one
 * string, so a failure shows total days, years, months and days together.
 */
package obvevan.kalendar.calendar.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Months are 0-based; every span counts both end dates. Expected values are worked out by hand. */
public class DateCalculatorTest {
    private final DateCalculator calc = new DateCalculator();

    private void assertSpan(String expected, int y1, int m1, int d1, int y2, int m2, int d2) {
        // Arguments are start year, month, day, then end year, month, day. Example: 5 to 20 March
        // counts 20 - 5 + 1 = 16 days.
        DateSpan s = calc.spanBetween(y1, m1, d1, y2, m2, d2);
        assertEquals(expected, s.totalDays + ": " + s.years + "y " + s.months + "m " + s.days + "d");
    }

    @Test
    public void sameMonthAWholeMonthIsOneMonth() {
        assertSpan("16: 0y 0m 16d", 2023, 2, 5, 2023, 2, 20);
        assertSpan("31: 0y 1m 0d", 2023, 2, 1, 2023, 2, 31);
    }

    @Test
    public void monthsOfOneYearCountFullFirstAndLastMonths() {
        assertSpan("90: 0y 3m 0d", 2023, 0, 1, 2023, 2, 31);
        assertSpan("55: 0y 1m 27d", 2023, 0, 15, 2023, 2, 10);
        assertSpan("31: 0y 1m 0d", 2023, 0, 15, 2023, 1, 14);
    }

    @Test
    public void acrossYearsLeftoverDaysRollIntoMonthsAndTwelveMonthsIntoAYear() {
        assertSpan("27: 0y 0m 27d", 2022, 11, 20, 2023, 0, 15);
        assertSpan("31: 0y 1m 0d", 2022, 11, 15, 2023, 0, 14);
        assertSpan("108: 0y 3m 16d", 2022, 10, 10, 2023, 1, 25);
        assertSpan("365: 1y 0m 0d", 2022, 6, 1, 2023, 5, 30);
        // 15 March 2022 is day 74 of its year, so 365 - 74 + 1 = 292 days remain. Adding 365 for
        // 2023 and 41 for 1 January to 10 February 2024 gives 698.
        assertSpan("698: 1y 10m 27d", 2022, 2, 15, 2024, 1, 10);
        assertSpan("730: 2y 0m 0d", 2022, 0, 1, 2023, 11, 31);
    }

    @Test
    public void februaryOfALeapYearHas29DaysAndCenturiesFollowTheGregorianRule() {
        assertSpan("15: 0y 0m 15d", 2024, 1, 20, 2024, 2, 5);
        assertSpan("29: 0y 1m 0d", 2024, 1, 1, 2024, 1, 29);
        // 1900 is no leap year: 365 + 365 + 1 (for 1 January 1901) = 731 days.
        assertSpan("731: 2y 0m 1d", 1899, 0, 1, 1901, 0, 1);
        assertSpan("334: 0y 10m 28d", 2024, 1, 11, 2025, 0, 9);
    }
}
