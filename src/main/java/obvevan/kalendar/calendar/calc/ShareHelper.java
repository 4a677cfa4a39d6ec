/*
 * Shares calendar content as plain text through an Android chooser. Both public methods build an
 * ACTION_SEND intent with a subject and body, set type text/plain, and start a chooser titled with
 * the shareVia label followed by " : ". shareEvents builds its body from stored entries; shareText
 * sends the caller's text as given.
 */
package obvevan.kalendar.calendar.calc;

import android.app.Activity;
import android.content.Intent;

import obvevan.kalendar.calendar.sqlite.DateEntry;

import java.util.List;

public class ShareHelper {

    /**
     * The body starts with msg and a blank line. Each entry with a non-empty note then adds a "day
     * monthName" line, the note and a blank line. Entries whose note is null or empty are skipped,
     * so an empty list gives only the heading.
     */
    private static String buildShareText(String[] monthNames, List<DateEntry> records, String msg) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(msg).append("\n\n");
        for (final DateEntry record : records) {
            final String note = record.getNote();
            if(note != null && !note.equals("")) {
                // The stored month is 1-based, so month 3 reads monthNames[2].
                stringBuilder.append(String.valueOf(record.getDay())).append(" ").append(monthNames[record.getMonth() - 1]).append("\n");
                stringBuilder.append(note).append("\n\n");
            }
        }
        return stringBuilder.toString();
    }

    public static void shareEvents(Activity activity,String[] monthNames, String shareVia,String msg, List<DateEntry> records) {
        final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        // msg is used both as the subject and as the first line of the body.
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, msg);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildShareText(monthNames, records, msg));
        sharingIntent.setType("text/plain");
        activity. startActivity(Intent.createChooser(sharingIntent, shareVia + " : "));
    }

    public static void shareText(Activity activity, String subject,  String text, String shareVia) {
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        sharingIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sharingIntent, shareVia + " : "));
    }
}
