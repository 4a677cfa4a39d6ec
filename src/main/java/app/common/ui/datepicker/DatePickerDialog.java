/*
 * Wraps the platform date picker behind a listener that takes three ints and an optional fixed
 * width. The constructor starts the picker at a fixed date, setDate moves it, and show applies the
 * width after the dialog is shown.
 */
package app.common.ui.datepicker;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Date picker dialog; months are 0-based. Confirming calls the listener with the picked date.
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    private final android.app.DatePickerDialog dialog;
    private final int width;

    public DatePickerDialog(Context context, OnDateSetListener listener, int width) {
        this.width = width;
        // The starting date uses month 0, which is January in the 0-based scheme; setDate replaces
        // it either before or after show.
        dialog = new android.app.DatePickerDialog(context,
                (view, year, month, day) -> listener.onDateSet(year, month, day),
                2000, 0, 1);
    }

    public void setDate(int year, int month, int day) {
        dialog.updateDate(year, month, day);
    }

    public void show() {
        dialog.show();
        // A width of 0 (screen not measured yet) keeps the dialog's own width.
        if (width > 0) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
