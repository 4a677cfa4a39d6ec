/*
 * Lays out a Gregorian month as week rows and pairs each day with a Hijri date computed by
 * arithmetic. buildMonthWeeks counts days from a fixed start using daysBeforeYear and
 * daysBeforeMonth. It uses that count modulo 7 to break rows and modulo 5 for a five-day cycle,
 * and calls toHijri for each day, which converts Gregorian to a Julian day number and then to
 * Hijri. setCycle rewrites the shared cycleConstants read by daysBeforeYear, toHijri and
 * isGregorianLeapYear, so it should run before months are built. Leap years follow the Julian rule
 * up to 1581 and the Gregorian rule after.
 */
package obvevan.kalendar.calendar;

import java.util.ArrayList;
import java.util.List;

public class IslamicCalendar {
    /**
     * The remainder of the day count mod 7 (0..6) that ends a week row; it defaults to 1.
     */
    private int adjustment = 1;
    private int cycleYear = 0x675;
    private int cycleMonth = 0xff;
    /**
     * Indexes 0..2 are the leap divisors 4, 100 and 400. Index 3 is used as the day total for the
     * years up to 2009. Index 4 is an offset in toHijri's year formula. setCycle recomputes
     * indexes 3 and 4.
     */
    private int[] cycleConstants = {4, 100, 400, 135990, 10646};

    private int daysBeforeYear(int year) {
        int day = 0;
        int i = 1;
        // For years after 2009, the count starts at 2010 from the stored total instead of summing
        // from year 1. Results for years from 1582 on are reduced by 10 days.
        if (year > 2009) {
            day = cycleConstants[3];
            i = 2010;
        }
        for (; i <= year; i++) {
            day += daysInYear(i);
        }
        if (year < 1582) {
            return day;
        } else {
            return day - 10;
        }
    }

    private double gregorianToJulianDay(int year, int month, int day) {
        int y = year - 1;
        double jd = 365 * y;
        jd += Math.floor(y / 4);
        jd -= Math.floor(y / 100);
        jd += Math.floor(y / 400);
        // y / 4 and the other quotients are integer divisions, already truncated before floor. The
        // month term gives the days before the month: March gives (1101 - 362) / 12 = 61, minus 2
        // (minus 1 in leap years), so 59 or 60, then the day is added.
        jd += Math.floor((((367 * month) - 362) / 12) + (month <= 2 ? 0 : (isLeapYear(year) ? -1 : -2)) + day);
        return jd + 1721424.5;
    }

    private int[] toHijri(int year, int month, int day) {
        int hYear, hMonth, hDay;
        double jDay = Math.floor(gregorianToJulianDay(year, month, day)) + 0.5;
        hYear = (int) Math.floor((30 * (jDay - 1948439.5) + cycleConstants[4]) / 10631);
        // The month is estimated from the days since the start of hYear, assuming 29.5-day months,
        // and capped at 12. The day is counted from that month's first Julian day plus 1.
        hMonth = (int) Math.min(12, Math.ceil((jDay - (29 + hijriToJulianDay(hYear, 1, 1))) / 29.5) + 1);
        hDay = (int) (jDay - hijriToJulianDay(hYear, hMonth, 1) + 1);
        return new int[]{hYear, hMonth, hDay};
    }

    private double hijriToJulianDay(double year, double month, double day) {
        // ceil(29.5 * (m - 1)) gives month starts of 0, 30, 59 and so on. Each year adds 354 days
        // plus floor((3 + 11y) / 30) extra days: year 1 adds 0 and year 3 adds 1.
        return (day + Math.ceil(29.5 * (month - 1)) + (year - 1) * 354 + Math.floor((3 + (11 * year)) / 30) + 1948439.5) - 1;
    }

    public WeekRow[] buildMonthWeeks(int year, int month, List<Integer> list) {
        // Days before the month's first day, which is the previous years plus the earlier months.
        // month is 1-based, so month 3 in a common year adds 31 + 28 = 59.
        int currentDayOfYear = daysBeforeYear(year - 1) + daysBeforeMonth(isLeapYear(year), (month - 1));
        int days = daysInMonth(isLeapYear(year), month - 1);
        List<DateParts> weekDates = new ArrayList<>();
        int dDay = 0;
        int[] weekDays = new int[7];
        String sLine = "";
        WeekRow[] weekRows = new WeekRow[6];
        int dayCount = 0, dayMarkerCount = 0, rowIndex = 0;
        for (int gDay = currentDayOfYear + 1; gDay < currentDayOfYear + 1 + days; gDay++) {
            dDay = gDay - currentDayOfYear;
            // nDay decides row breaks; dDay is the 1-based day of the month.
            int nDay = (gDay) % 7;
            // position in the five-day market week
            weekDays[dayMarkerCount++] = gDay % 5;
            // Labels build up as "1 2 3 " and are split on spaces into {"1", "2", "3"} for the
            // row.
            sLine = sLine + "" + dDay + " ";
            DateParts dateParts = new DateParts();
            dateParts.parts = toHijri(year, month, dDay);
            weekDates.add(dateParts);
            // The Hijri month of day 1 and of the last day are appended to the caller's list, so
            // two values per month.
            if (dDay == 1 || dDay == days) {
                list.add(dateParts.parts[1]);
            }
            dayCount++;
            // the configured last weekday closes the current row
            if (nDay == adjustment) {
                WeekRow weekRow = new WeekRow();
                weekRow.dayCount = dayCount;
                weekRow.dayLabels = sLine.split(" ");
                weekRow.weekIndex = rowIndex;
                for (int i = 0; i < dayMarkerCount; i++) {
                    weekRow.dayMarkers[i] = weekDays[i];
                }
                for (int i = 0; i < weekDates.size(); i++) {
                    // The new DateParts share the same parts arrays. Clearing weekDates makes the
                    // next row start at index 0.
                    weekRow.dayInfos[i] = new DateParts(weekDates.get(i).parts);
                }
                weekDates.clear();
                weekRows[rowIndex] = weekRow;
                sLine = "";
                dayCount = 0;
                dayMarkerCount = 0;
                rowIndex++;
            }
        }
        // The days after the last break form a final row. If the month ends on a break day, this
        // row has dayCount 0 and dayLabels {""}.
        WeekRow weekRow = new WeekRow();
        weekRow.dayCount = dayCount;
        weekRow.dayLabels = sLine.split(" ");
        weekRow.weekIndex = rowIndex;
        for (int i = 0; i < dayMarkerCount; i++) {
            weekRow.dayMarkers[i] = weekDays[i];
        }
        for (int i = 0; i < weekDates.size(); i++) {
            weekRow.dayInfos[i] = weekDates.get(i);
        }
        weekRows[rowIndex] = weekRow;
        return weekRows;
    }

    int daysInYear(int year) {
        // Sum of all twelve months: 365, or 366 in a leap year.
        return daysBeforeMonth(isLeapYear(year), 12);
    }

    /**
     * Sums 0-based months 0 through month - 1: month 0 gives 0, and 12 gives the whole year.
     */
    int daysBeforeMonth(boolean isLeapYear, int month) {
        int dayCount = 0;
        while (month > 0) {
            dayCount += daysInMonth(isLeapYear, month - 1);
            month--;
        }
        return dayCount;
    }

    int daysInMonth(boolean isLeapYear, int month) {
        // month is 0-based here, so 1 is February.
        return (month == 1 ? (isLeapYear ? 29 : 28) : CalendarConstants.monthLengths[month]);
    }

    public void setCycle(int cycleYear, int cycleMonth, int adjustment) {
        this.cycleYear = cycleYear;
        this.cycleMonth = cycleMonth;
        // Example: setCycle(1, 1, a) sets index 3 to (2 + 2) * 2 + 147900 = 147908 and index 4 to
        // 23 + 17 - 6194 = -6154. From then on, a becomes the row-ending remainder.
        cycleConstants[3] = ((cycleYear * cycleMonth * 2) + (cycleYear + cycleMonth)) * 2 + 147900;
        cycleConstants[4] = (cycleYear * 23) + (cycleYear * 17) - 6194;
        this.adjustment = adjustment;
    }

    public boolean isLeapYear(int year) {
        // 1500 is a leap year under the Julian rule, 1700 is not under the Gregorian rule, and
        // 2000 is.
        if (year > 1581) {
            return isGregorianLeapYear(year);
        } else {
            return isJulianLeapYear(year);
        }
    }

    public boolean isJulianLeapYear(int year) {
        return (year % 4 == 0);
    }

    public boolean isGregorianLeapYear(int year) {
        boolean b1 = (year % cycleConstants[0] == 0);
        boolean b2 = (year % cycleConstants[1] != 0);
        boolean b3 = (year % cycleConstants[2] == 0);
        // With the default divisors: divisible by 4 but not by 100, or divisible by 400.
        return (b1 && b2) || (b3);
    }

}
