/*
 * A compound RelativeLayout that inflates the custome_date layout into itself, reads an optional
 * dayLabel attribute and sets the text of its day number view and its two note views.
 */
package obvevan.kalendar.calendar.monthview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obvevan.deutsch.kalender.R;

public class CustomDate extends RelativeLayout {

    TextView dayNumberView;
    TextView dayNoteView;
    TextView dayNoteTopView;
    String dayLabel;

    public CustomDate(Context context,  AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public CustomDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet aSet) {
        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout, which
        // the findViewById calls below rely on.
        inflater.inflate(R.layout.custome_date, this);

        // When the XML does not set dayLabel, it falls back to "DD".
        TypedArray array = getContext().obtainStyledAttributes(aSet, R.styleable.CustomDate);

        try {
            dayLabel = array.getString(R.styleable.CustomDate_dayLabel);
            if(dayLabel == null){
                dayLabel = "DD";
            }
        }
        finally {
            // release the TypedArray so that it can be reused.
            array.recycle();
        }

        // These lookups work only after the inflate above has added the children.
        dayNumberView = findViewById(R.id.day_number);
        dayNoteTopView = findViewById(R.id.day_note_top);
        dayNoteView = findViewById(R.id.day_note);
    }

    //setters
    public void setDateNumber(String text){
        dayNumberView.setText(text);
    }

    public void setDateNoteTop(String text){
        dayNoteTopView.setText(text);
    }

    public void setDateNote(String text){
        dayNoteView.setText(text);
    }
}
