/*
 * Shows a bundled asset as formatted text. onCreate sets the title from the TITLE extra, reads the
 * FILENAME asset through TextIo.readStream, and renders it into tvHtml with Html.fromHtml in
 * legacy mode.
 */
package obvevan.kalendar.calendar;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.calc.TextIo;

import java.io.IOException;

/**
 * Shows the HTML text of the asset named by the FILENAME extra under the TITLE extra.
 */
public class HTMLViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_viewer);
        // Both extras come from the starting intent; in SettingsActivityTest the About dialog's
        // policy and terms links set them.
        setTitle(getIntent().getStringExtra("TITLE"));
        String html = "";
        try {
            html = TextIo.readStream(getAssets().open(getIntent().getStringExtra("FILENAME")));
        } catch (IOException e) {
            // a missing asset shows an empty page
        }
        ((TextView) findViewById(R.id.tvHtml)).setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
