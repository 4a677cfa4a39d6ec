/*
 * Lets the user pick a start and an end date and shows the number of days between them, with a
 * breakdown into years, months and days. Both dates start as today and thirty days later. Each
 * pick goes through a DatePickerDialog. It is accepted only if the start stays on or before the
 * end. An accepted pick redraws that date's label and recomputes the result. Months are held
 * counted from zero throughout, matching Calendar and the month name array.
 */
package obvevan.kalendar.calendar.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.AppUtils;
import obvevan.kalendar.calendar.calc.DateCalculator;
import obvevan.kalendar.calendar.calc.DateSpan;
import obvevan.kalendar.calendar.calc.WeekdayFormat;

import app.common.ui.datepicker.DatePickerDialog;

import java.util.Calendar;

public class CountDayActivity extends AppCompatActivity {

    private int startDay;
    private int startMonth;
    private int startYear;
    private int endDay;
    private int endMonth;
    private int endYear;
    private TextView startDateView;
    private TextView endDateView;
    private TextView resultView;
    private String[] dayNames;
    private String[] monthNames;

    /**
     * Compares year, then month, then day, so a date equal to the start counts as on or after it.
     */
    private boolean isOnOrAfterStart(int year, int month, int day) {
        if (year < startYear) return false;
        if (year == startYear && month < startMonth) return false;
        if (year == startYear && month == startMonth && day < startDay) return false;
        return true;
    }

    /**
     * Same ordering as isOnOrAfterStart; a date equal to the end is accepted.
     */
    private boolean isOnOrBeforeEnd(int year, int month, int day) {
        if (year > endYear) return false;
        if (year == endYear && month > endMonth) return false;
        if (year == endYear && month == endMonth && day > endDay) return false;
        return true;
    }

    private void initViews() {
        initDates();
        startDateView = findViewById(R.id.tvDateStartInput);
        startDateView.setOnClickListener(v -> onStartClick(v));
        endDateView = findViewById(R.id.tvDateEndInput);
        endDateView.setOnClickListener(v -> onEndClick(v));
        resultView = findViewById(R.id.tvCountResult);
        dayNames = getResources().getStringArray(R.array.full_day_name);
        monthNames = getResources().getStringArray(R.array.month_names_lc);
        setDateText(startDateView, startDay, startMonth, startYear);
        setDateText(endDateView, endDay, endMonth, endYear);
    }

    private void initDates() {
        Calendar cal;

        cal = Calendar.getInstance();
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        startMonth = cal.get(Calendar.MONTH);
        startYear = cal.get(Calendar.YEAR);

        // 2592000000 ms is 30 × 86,400,000 ms, so the default end date is thirty days after now.
        long newMillis = cal.getTimeInMillis() + 2592000000L;
        cal.setTimeInMillis(newMillis);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        endMonth = cal.get(Calendar.MONTH);
        endYear = cal.get(Calendar.YEAR);
    }

    private void onStartClick(View v) {
        showStartPicker();
    }

    private void onEndClick(View v) {
        showEndPicker();
    }

    /**
     * A rejected end date leaves the stored end unchanged and only shows an error dialog.
     */
    private void onEndDatePicked(int year, int monthOfYear, int dayOfMonth) {
        if (isOnOrAfterStart(year, monthOfYear, dayOfMonth)) {
            endDay = dayOfMonth;
            endMonth = monthOfYear;
            endYear = year;
            setDateText(endDateView, endDay, endMonth, endYear);
            updateResult();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.incorrect_end_date));
            builder.setMessage(getString(R.string.incorrect_end_date_2));
            builder.setPositiveButton(getString(R.string.ok), null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * A rejected start date leaves the stored start unchanged and only shows an error dialog.
     */
    private void onStartDatePicked(int year, int monthOfYear, int dayOfMonth) {
        if (isOnOrBeforeEnd(year, monthOfYear, dayOfMonth)) {
            startDay = dayOfMonth;
            startMonth = monthOfYear;
            startYear = year;
            setDateText(startDateView, startDay, startMonth, startYear);
            updateResult();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.incorrect_start_date));
            builder.setMessage(getString(R.string.incorrect_start_date_2));
            builder.setPositiveButton(getString(R.string.ok), null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void updateResult() {
        // totalDays and the years, months and days breakdown fill the result string.
        DateSpan span = new DateCalculator().spanBetween(
                startYear, startMonth, startDay,
                endYear, endMonth, endDay);
        // No result is shown until the first accepted pick, because updateResult runs only after a
        // date changes.
        int daysCount = span.totalDays;

        resultView.setText(getResources().getString(R.string.date_format_result,
                daysCount, span.years, span.months, span.days));
    }

    private void showEndPicker() {
        DatePickerDialog endDialog = new DatePickerDialog(this, (year, monthOfYear, dayOfMonth) -> onEndDatePicked(year, monthOfYear, dayOfMonth), AppUtils.screenWidth);
        // The picker opens on the currently stored end date.
        endDialog.setDate(endYear, endMonth, endDay);
        endDialog.show();
    }

    private void showStartPicker() {
        DatePickerDialog startDialog = new DatePickerDialog(this, (year, monthOfYear, dayOfMonth) -> onStartDatePicked(year, monthOfYear, dayOfMonth), AppUtils.screenWidth);
        startDialog.setDate(startYear, startMonth, startDay);
        startDialog.show();
    }

    private void setDateText(TextView dateView, int day, int month, int year) {
        Calendar calDay = Calendar.getInstance();
        // set keeps the current time of day, which does not affect the weekday taken from the
        // millis.
        calDay.set(year, month, day);
        String dayName = WeekdayFormat.weekdayName(calDay.getTimeInMillis(), dayNames);
        dateView.setText(getResources().getString(R.string.date_format, dayName, day, monthNames[month], year));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_days);
        initViews();
    }

}
