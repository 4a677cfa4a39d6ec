/*
 * Opens the quote screen and checks that its quote is a line of one of the three quote assets.
 * Copy must put exactly that text on the clipboard and show a toast. Share must wrap an
 * ACTION_SEND intent, with the quote and a fixed subject, in a chooser.
 */
package obvevan.kalendar.calendar.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.Nav;
import obvevan.kalendar.calendar.calc.TextIo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class QuoteActivityTest {

    @After
    public void tearDown() {
        Nav.dropDbHelper();
    }

    @Test
    public void showsAnAssetQuoteThatCopyAndShareHandOn() {
        QuoteActivity a = Nav.open(R.id.side_2, QuoteActivity.class);
        String quote = ((TextView) a.findViewById(R.id.tvQuote)).getText().toString();
        List<String> assetQuotes = new ArrayList<>();
        // Gathers every line of quote1.txt to quote3.txt, since the shown quote may come from any
        // of them.
        for (int i = 1; i <= 3; i++) {
            assetQuotes.addAll(TextIo.readAssetLines(a, "quote" + i + ".txt"));
        }
        assertTrue(assetQuotes.contains(quote));

        a.findViewById(R.id.btnCopy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(quote, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Quote of the day", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
