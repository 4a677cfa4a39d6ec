/*
 * Shows a dialog with two NumberPickers for month and year and reports the choice through
 * OnDateSetListener when OK is pressed. The constructor does all the work and shows the dialog,
 * sizing it from AppUtils.screenWidth and screenHeight, which initDisplay must have set.
 * Cancelling gives no callback.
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
import android.widget.NumberPicker;

import obvevan.deutsch.kalender.R;

public class MonthYearPickerDialog {
    private int day;
    private int month;
    private int year;
    private OnDateSetListener listener;
    private Activity activity;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;

    public interface OnDateSetListener {
        /**
         * This dialog always reports day 1. month is the picker index, which is 0-based, whereas
         * DeleteNoteDialog treats its month as 1-based.
         */
        void onDateSet(int day, int month, int year);
    }

    MonthYearPickerDialog(Activity activity, int day, int month, int year, OnDateSetListener listener, String[] monthNames) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.listener = listener;
        this.activity = activity;

        int width = AppUtils.screenWidth;
        int height = (int) (AppUtils.screenHeight * 0.8);

        final Dialog dialog = new Dialog(this.activity);
        // removes the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // needs to be called before setContentView
        dialog.setContentView(R.layout.date_picker_dlg);
        //removes the dark background
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setLayout(200, 450);
        dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        wmlp.gravity = Gravity.TOP;
        wmlp.y = 80;   //y position
        dialog.getWindow().setAttributes(wmlp);

        monthPicker = dialog.findViewById(R.id.monthNumberPicker);
        // The range must match the displayed values, so index i from 0 to length - 1 shows
        // monthNames[i].
        monthPicker.setDisplayedValues(monthNames);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(monthNames.length - 1);
        yearPicker = dialog.findViewById(R.id.yearNumberPicker);
        yearPicker.setMinValue(1);
        yearPicker.setMaxValue(1000000);
        // The caller passes month as a 0-based index into monthNames. year should lie in
        // 1..1000000.
        monthPicker.setValue(this.month);
        yearPicker.setValue(this.year);
        // Blocks focus on the pickers' inner views, so values change by scrolling rather than by
        // typing.
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker values are passed as they are: choosing the third name reports month 2.
                MonthYearPickerDialog.this.listener.onDateSet(1, monthPicker.getValue(), yearPicker.getValue());
                dialog.dismiss();
            }
        });
        // Final size is full screen width by 80% height, 30 px from the top, replacing the earlier
        // layout.
        dialog.getWindow().setLayout(width, height);
        wmlp.gravity = Gravity.TOP;
        wmlp.y = 30;   //y position
        wmlp.width = width;
        wmlp.height = height;
        dialog.getWindow().setAttributes(wmlp);
        // The back key dismisses the dialog without calling the listener.
        dialog.setCancelable(true);

        dialog.show();
    }
}
