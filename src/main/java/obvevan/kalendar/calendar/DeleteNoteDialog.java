/*
 * Confirms and deletes the stored entries for one calendar day. The constructor builds and shows
 * the dialog at once, sizing it from AppUtils.screenWidth and screenHeight, so
 * AppUtils.initDisplay must have run first. Confirming deletes every DateEntry row matching the
 * year, month and day through the ORMLite DAO from OrmDatabaseHelper. Either button reports back
 * through OnDeleteListener, and the dialog closes.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.sqlite.DateEntry;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class DeleteNoteDialog {
    private Activity activity;
    private int day;
    private int month;
    private int year;
    OnDeleteListener listener;
    OrmDatabaseHelper database;

    public interface OnDeleteListener {
        /**
         * Called once per button press. isDataDeleted is true only when the delete ran without an
         * SQLException; the close button always reports false. The date passed in is echoed back.
         */
        void onDeleted(boolean isDataDeleted, int day, int month, int year);
    }

    public DeleteNoteDialog(Activity activity, OrmDatabaseHelper database, OnDeleteListener listener, int day, int month, int year, String[] monthNames) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.activity = activity;
        this.database = database;
        this.listener = listener;

        final DateEntry dateEntry = new DateEntry();
        dateEntry.setDay(this.day);
        dateEntry.setMonth(this.month);
        dateEntry.setYear(this.year);

        int width = AppUtils.screenWidth;
        // The dialog is 80% of the cached screen height: 2000 px gives 1600.
        int height = (int) (AppUtils.screenHeight * 0.8);

        final Dialog dialog = new Dialog(activity);
        // removes the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // needs to be called before setContentView
        dialog.setContentView(R.layout.confirmation_del_note_dlg);
        //removes the dark background
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wmlp.gravity = Gravity.TOP;
        wmlp.y = 80;   //y position
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.btnDayFocus)).setText(String.valueOf(day).concat(" ").concat(monthNames[month - 1]).concat(" ").concat(String.valueOf(year)));

        Button btnSave = dialog.findViewById(R.id.btnSave);
        Button btnClose = dialog.findViewById(R.id.btnClose);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isDataDeleted = false;
                try {
                    Dao<DateEntry, Integer> dao = database.getEntryDao();
                    DeleteBuilder<DateEntry, Integer> deleteBldr = dao.deleteBuilder();
                    Where<DateEntry, Integer> dW = deleteBldr.where();
                    // The three conditions are joined with and(), so only rows matching year,
                    // month and day together are removed. The column names fyear, fmonth and b
                    // must match DateEntry's columns. The count of deleted rows is ignored, so a
                    // day with no rows still reports true.
                    dW.eq("fyear", year);
                    dW.and();
                    dW.eq("fmonth", month);
                    dW.and();
                    dW.eq("b", day);
                    dao.delete(deleteBldr.prepare());
                    isDataDeleted = true;
                } catch (SQLException e) {
                    // reported to the listener as not deleted
                }
                // The listener runs before dismiss, whatever the outcome.
                listener.onDeleted(isDataDeleted, day, month, year);
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Close dismisses the dialog first, then reports false.
                listener.onDeleted(false, day, month, year);
            }
        });

        // After show, the window changes from the earlier full-width, wrap-content layout to
        // screen width by 80% height, 30 px from the top.
        dialog.getWindow().setLayout(width, height);
        wmlp.gravity = Gravity.TOP;
        wmlp.y = 30;   //y position
        wmlp.width = width;
        wmlp.height = height;
        dialog.getWindow().setAttributes(wmlp);
    }
}
