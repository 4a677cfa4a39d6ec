/*
 * Static lookup tables for the calendar: days per Gregorian month, integer colour values grouped
 * into palettes, Javanese market-day names, Hijri month names and Eastern Arabic numerals for day
 * numbers. IslamicCalendar reads monthLengths. The other tables are plain indexed arrays.
 */
package obvevan.kalendar.calendar;

public class CalendarConstants {
    /**
     * Index 0 is January. February is stored as 28, and IslamicCalendar.daysInMonth returns 29 for
     * it in leap years.
     */
    public static final int[] monthLengths = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Twelve entries, one per month. The same twelve values open palette 0.
     */
    public static final Integer[] monthColors =
            {
                    -13331512, -7572481, -6596170, -6969946, -12627531, -812014, -14176672, -1618884, -11616550, -3124063, -2927616, -2905585,};
    /**
     * Five palettes of twenty values each. Palette 0 begins with the twelve monthColors values in
     * the same order.
     */
    public static final Integer[][] colorPalettes =
            {
                    {//0 colors
                            -13331512, -7572481, -6596170, -6969946, -12627531, -812014, -14176672, -1618884, -11616550, -3124063, -2927616, -2905585,
                            -258723, -3521608, -12955971, -11175758, -527221, -3397055, -10212772, -11751600},
                    {//1 colors
                            -769226, -786349, -3856672, -10011977, -8147045, -2054300, -14776090, -5782268, -6710887, -16737895, -435879, -12231302,
                            -1842205, -14470846, -11146820, -1396817, -4284447, -13601166, -1, -659485},
                    {//2 colors
                            -208431, -1252639, -2891556, -5316127, -526360, -3682377, -6443649, -11177612, -3344696, -1979156, -600403, -2373909,
                            -9278827, -9396304, -6241864, -726079, -131140, -1814385, -6910845, -3020125},
                    {//3 color
                            -769226, -1499549, -6543440, -10011977, -12627531, -14575885, -16537100, -16728876, -16738680, -11751600, -7617718, -3285959,
                            -5317, -16121, -26624, -43230, -8825528, -6381922, -10453621, -16777216},
                    {//4 colors
                            -12582912, -14206128, -9873842, -15578839, -8037621, -12836340, -10607052, -11455665, -15658735, -12105917, -2565928, -5066062,
                            -8032924, -3026736, -2763307, -6071168, -3772928, -2800, -1137941, -315344
                    },
            };
    /**
     * Five entries, so a value in 0..4 can index it directly, such as the gDay % 5 markers
     * IslamicCalendar stores. The names are padded with spaces to differing widths.
     */
    public static final String[] javaneseDayNames = {" Wage ", " Kliwon ", " Legi ", " Pahing", " Pon  "};
    /**
     * Twelve names with 0-based indexes, so Hijri month number m from toHijri sits at index m - 1.
     */
    public static final String[] hijriMonthNames = new String[]{"Muharram", "Safar", "Rabiul-awwal", "Rabiul-akhir", "Jumadil-awal", "Jumadil-akhir", "Rajab", "Sha'ban", "Ramadhan", "Syawal", "Dzulkaidah", "Dzulhijjah"};
    /**
     * Index 0 holds the numeral for 1, so number n is at n - 1. The 34 entries cover 1 through 34.
     */
    public static final String[] arabicDigits = new String[]{
            "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩", "١٠",
            "١١", "١٢", "١٣", "١٤", "١٥", "١٦", "١٧", "١٨", "١٩", "٢٠",
            "٢١", "٢٢", "٢٣", "٢٤", "٢٥", "٢٦", "٢٧", "٢٨", "٢٩", "٣٠",
            "٣١", "٣٢", "٣٣", "٣٤",};
}
