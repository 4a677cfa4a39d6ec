/*
 * Shows today's date, week number and a random quote, with buttons to share or copy the quote.
 * onCreate inflates the layout before any view lookup. It then fills the date views and caches the
 * quote view in setupDates, loads a quote from assets, and wires the buttons last. The share and
 * copy handlers read the cached quoteText, so setupDates must run before the buttons can fire.
 */
package obvevan.kalendar.calendar.quote;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.AppUtils;
import obvevan.kalendar.calendar.calc.ShareHelper;
import obvevan.kalendar.calendar.calc.TextIo;

import java.util.ArrayList;
import java.util.Calendar;

public class QuoteActivity extends AppCompatActivity {

    private TextView quoteText;

    /**
     * Puts the displayed quote on the clipboard as plain text labelled with the quote string, then
     * confirms with a short toast.
     */
    private void copyQuote() {

        final String text = quoteText.getText().toString();

        final ClipboardManager cm
                = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        final String title =
                getString(R.string.quote);
        final ClipData clip = ClipData.newPlainText(title, text);
        cm.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    private void setupDates() {

        final Calendar calendar = Calendar.getInstance();
        // Only a full seven-day week counts as week 1, so days before the year's first complete
        // week report the previous year's last week.
        calendar.setMinimalDaysInFirstWeek(7);

        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int month = calendar.get(Calendar.MONTH);
        final int year = calendar.get(Calendar.YEAR);
        final int startWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        final int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR );
        final int currentDayInYear = calendar.get(Calendar.DAY_OF_YEAR);

        String [] months = getResources().getStringArray(R.array.month_names_lc);
        final String[] weekDays = getResources().getStringArray(R.array.full_day_name);

        quoteText = findViewById(R.id.tvQuote);
        final TextView tvDate =  findViewById(R.id.tvDateToday);
        final TextView tvStart =  findViewById(R.id.tvDateStart);

        // DAY_OF_WEEK is 1-based and starting on Sunday, and MONTH is 0-based. For a Friday, 14
        // March, the values are weekDays[5] and months[2].
        tvDate.setText(getString(R.string.date_format,
                weekDays[startWeekDay -1],day,months[month],year));

        tvStart.setText(getString(R.string.week_format, currentWeek, currentDayInYear));

    }

    /**
     * Picks one of the numbered quote asset files at random, then a random line from it.
     */
    private void showRandomQuote() {
        final ArrayList<String>  quotes = TextIo.readAssetLines(this, "quote"+AppUtils.randomInt(1, 3)+".txt");
        final String randomQuote = quotes.get(AppUtils.randomInt(0, quotes.size() - 1));
        ((TextView) findViewById(R.id.tvQuote)).setText(randomQuote);
    }

    private void setupButtons() {
        final Button btnShare = findViewById(R.id.btnShare);
        final Button btnCopy = findViewById(R.id.btnCopy);
        btnShare.setOnClickListener(this::onShareClick);
        btnCopy.setOnClickListener(this::onCopyClick);
    }

    private void onShareClick(View view) {
        final String  text = quoteText.getText().toString();
        // The quote resource string becomes the subject, and the chooser title reads "Share : ".
        ShareHelper.shareText(this, getString(R.string.quote), text, "Share");
    }

    private void onCopyClick(View view) {
        copyQuote();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        setupDates();
        showRandomQuote();
        setupButtons();
    }

}
