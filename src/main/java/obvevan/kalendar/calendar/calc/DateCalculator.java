package obvevan.kalendar.calendar.calc;

import obvevan.kalendar.calendar.CalendarConstants;

public class DateCalculator {

    /**
     * Counts whole years from start up to but not including end, so start >= end gives zero. E.g.
     * start 2013, end 2015: 365 + 365 = 730 days.
     */
    private DateSpan totalDaysInYears(int start, int end){
        int countLeapYear = 0;
        int countNonLeapYear = 0;
        for(int year = start; year < end; year++){
            if(isLeapYear(year)){
               countLeapYear++;
            } else {
                countNonLeapYear++;
            }
        }
        int years = end - start;
        final int totalDays = countLeapYear*366 + countNonLeapYear*365;
        final DateSpan span = new DateSpan();
        span.years  = years;
        span.months = 0;
        span.days   = 0;
        span.totalDays = totalDays;
        return span;
    }

    public boolean isLeapYear(int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    /**
     * Find difference between given two dates of the same year.
     * month is a 0 based index (jan = 0).
     *
     */
    private DateSpan dateDifference(int firstYear,int firstMonth,int firstDay,
                                    int lastYear, int lastMonth,int lastDay){
        int days;
        final int years;
        int totalDays;
        int months;
        // February counts 29 days in a leap year, as in daysInMonths.
        final int firstMonthLength = daysInMonths(firstYear, firstMonth, firstMonth + 1);
        final int lastMonthLength = daysInMonths(lastYear, lastMonth, lastMonth + 1);

        if(firstMonth == lastMonth){
             // example difference between 2013/01/01  and 2013/01/31
             totalDays = lastDay -firstDay +1;
             // Both ends are counted, so 01/01 to 01/31 gives 31 days. When that reaches the month
             // length it becomes 1 month and 0 days; a shorter span stays all days.
             days = totalDays - firstMonthLength;
             if(days < 0){
                days = totalDays;
                months = 0;
             }else{
                 months = 1;
             }
        } else {

            // example difference between 2013/01/15  and 2013/03/10
            final int firstMonthDays = firstMonthLength - firstDay + 1;
            // firstMonthDays includes firstDay itself: Jan 15 in a 31-day January gives 17.
            int firstMonthRemainder = firstMonthDays;
            months = 0;

            // a complete first month counts as a month, not as days
            if(firstMonthDays == firstMonthLength){
                firstMonthRemainder = 0;
                months++;
            }
            // Only the full months strictly between the two dates count, so Jan 15 to Mar 10
            // covers just February. The first year's leap rule is used, which holds because both
            // dates share a year here.
            final int intervalDays = daysInMonths(firstYear, firstMonth + 1, lastMonth);
            months +=  (lastMonth-firstMonth -1);
            // Both end dates are included: Jan 15 to Mar 10 is 17 + February's length + 10.
            totalDays = firstMonthDays + intervalDays + lastDay;

            int lastMonthElapsedDays = lastDay;
            // A last date on the month's final day completes that month.
            if(lastDay == lastMonthLength){
                months ++;
                lastMonthElapsedDays = 0;
            }
            days = firstMonthRemainder + lastMonthElapsedDays;
            // Leftover days from both partial months are pooled. They roll into another month if
            // they reach the first month's length, then again if they reach the last month's
            // length.
            if(days-firstMonthLength >= 0){
                days = days - firstMonthLength;
                months++;
            }
            if(days - lastMonthLength >= 0){
                days = days - lastMonthLength;
                months++;
            }
        }
        // Same-year differences never contribute whole years; spanBetween adds those.
        years = 0;
        final DateSpan span = new DateSpan();
        span.years  = years;
        span.months = months;
        span.days   = days;
        span.totalDays = totalDays;
        return span;
   }

   /**
    * Sums the lengths of months startMonth up to but not including endMonth, with February taken
    * as 29 in leap years.
    */
   private int daysInMonths(int year,int startMonth,int endMonth){
       final boolean leapYear = isLeapYear(year);
       int days = 0;
       for(int month = startMonth; month < endMonth;month++){
           if(month == 1 && leapYear){
               days = days + 29;
           }else {
               days = days + CalendarConstants.monthLengths[month];
           }
       }
       return days;
   }

    /*
     *
     * return difference between 2 dates as DateSpan object.
     * DateSpan object contains days months year and total days.
     * Date one is start date and Date two is end date.
     * it Does not contain timezones information.
     */
    public DateSpan spanBetween(int firstYear, int firstMonth, int firstDay,
                                   int lastYear, int lastMonth, int lastDay){
        // same year diff between 2013-Jan-02 and 2013-Dec-01
        if(firstYear == lastYear){
            // Same year: months are 0-based here, and years in the result is always 0.
            return dateDifference(firstYear, firstMonth, firstDay, lastYear, lastMonth, lastDay);
        }

        // different year diff between 2012-Jan-02 and 2013-Feb-01

        // diff between first date and the last day of the year.
        // example 2012-Jan-02 to 2012-Dec-31
        final DateSpan span1 = dateDifference(firstYear, firstMonth, firstDay,
                                              firstYear,11, 31);

        // diff between 2013-Jan-01 and 2013-Feb-01
        final DateSpan span2 = dateDifference(lastYear, 0, 1, lastYear, lastMonth, lastDay);

        // Diff between year value in between the first and last year
        // that is starting year+1 to ending year -1.
        final DateSpan span3 = totalDaysInYears(firstYear+1, lastYear);

        final DateSpan span = new DateSpan();
        span.years    = span1.years + span2.years  + span3.years;
        span.months   = span1.months + span2.months + span3.months;
        span.days     = span1.days + span2.days + span3.days;
        // Each partial span counts its own end dates, so totalDays includes both the first and the
        // last date.
        span.totalDays= span1.totalDays + span2.totalDays + span3.totalDays;
        // Pooled leftover days from the two partial years roll into months, the same way
        // dateDifference handles two partial months.
        int days = span.days - daysInMonths(firstYear, firstMonth, firstMonth + 1);
        if(days >= 0){
            span.months++;
            span.days = days;
        }

        // This can only be reached after the first rollover, because otherwise days is negative.
        final int lastMonthLength = daysInMonths(lastYear, lastMonth, lastMonth + 1);
        if(days - lastMonthLength >= 0){
            span.months++;
            days = days - lastMonthLength;
            span.days = days;
        }
        // Twelve accumulated months carry into a year, e.g. 14 months becomes 1 year 2 months.
        int months = span.months/12;
        span.years += months;
        span.months = span.months % 12;
        return  span;
    }


}
