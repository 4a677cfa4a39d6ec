/*
 * Wraps one inflated month layout: a header with the month name and two side titles above a day
 * grid. The grid is backed by a DayAdapter. CalendarAdapter must call setListener before any
 * click, and it sets the month, titles and day items. Day taps are turned into numeric dates for
 * the listener.
 */
package obvevan.kalendar.calendar.monthview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obvevan.deutsch.kalender.R;

import java.util.List;

public class MonthView {

    // ---- Nested Types ----
    public interface MonthListener {
        void onDayClick(int day, int month, int year);

        void onHeaderClick();
    }

    // ---- Fields ----
    private int monthIndex;
    private int yearValue;

    private TextView monthNameView;
    private TextView leftTitleView;
    private TextView rightTitleView;
    private GridView gridView;
    private RelativeLayout headerLayout;

    private DayAdapter adapter;
    private View rootView;
    private LayoutInflater inflater;
    private final int gridHeight;

    private MonthListener listener;

    /**
     * Indexed by uiVariant, so only variants 0 to 4 are valid.
     */
    private final int[] layoutIds = {
        R.layout.custome_calendar,
        R.layout.custome_calendar_2,
        R.layout.custome_calendar_3,
        R.layout.custome_calendar_4,
        R.layout.custome_calendar_5 };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Blank cells are ignored. Header cells hold day names that fail to parse, so dayNum
            // stays at the sentinel 99 and no click is reported.
            String dateText = ((DayItem) adapter.getItem(position)).getDayText();
            if (!dateText.equals("")) {
                int dayNum = 99;
                try {
                    dayNum = Integer.parseInt(dateText);
                } catch (NumberFormatException e) {
                }
                if (dayNum != 99) {
                    // monthIndex is zero-based here, as set by rebuildCells.
                    listener.onDayClick(dayNum, monthIndex, yearValue);
                }
            }
        }
    };

    // ---- Constructors ----
    MonthView(Context context, int uiVariant, int gridHeight) {
        // Inflate the calendar view for the specified UI variant
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(layoutIds[uiVariant], null);
        this.gridHeight = gridHeight;
        bindViews();
    }

    // ---- Private Methods ----
    private void bindViews() {
        headerLayout = rootView.findViewById(R.id.monthHeader);
        monthNameView = rootView.findViewById(R.id.tvMonthName);
        leftTitleView = rootView.findViewById(R.id.month_title_left);
        rightTitleView = rootView.findViewById(R.id.month_title_right);
        gridView = rootView.findViewById(R.id.gridView);
        adapter = new DayAdapter(inflater, gridHeight);
        gridView.setAdapter(adapter);
        // The adapter has no items yet, so this first refresh shows an empty grid until setDays.
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(itemClickListener);
        headerLayout.setOnClickListener(v -> onHeaderClick(v));
    }

    private void onHeaderClick(View view) {
        listener.onHeaderClick();
    }

    /**
     * Fixes the grid at the height given at construction so DayAdapter's rows of gridHeight / 7
     * fill it exactly.
     */
    private void applyGridHeight() {
        ViewGroup.LayoutParams gridParams = gridView.getLayoutParams();
        gridParams.height = gridHeight;
        gridView.setLayoutParams(gridParams);
    }

    // ---- Internal Helpers ----
    View getView() {
        return rootView;
    }

    void setListener(MonthListener listener) {
        this.listener = listener;
    }

    // ---- Public Methods ----
    public void setDays(List<DayItem> items) {
        this.adapter.setItems(items);
        adapter.notifyDataSetChanged();
        applyGridHeight();
    }

    void setLeftTitle(String label) {
        leftTitleView.setText(label);
    }

    void setRightTitle(String label) {
        rightTitleView.setText(label);
    }

    //color
    public void applyMonthColor(){
        // monthIndex must be between 0 and 11; it is 0 until setMonthAndYear runs.
        int color = (AppSettings.monthColors[monthIndex]);
        headerLayout.setBackgroundColor(color);
    }

    //text
    void setMonthName(String label) {
        monthNameView.setText(label);
    }

    /**
     * Stores the month and year reported by day clicks, then recolours the header for the new
     * month.
     */
    void setMonthAndYear(int month, int year) {
        this.monthIndex = month;
        this.yearValue = year;
        applyMonthColor();
    }
}
