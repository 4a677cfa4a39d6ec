/*
 * Feeds DayItems to a GridView, inflating or reusing a custome_date cell for each one. Each cell
 * gets a fixed height, the day text, the text colour, a translucent highlight when selected and a
 * red-line background when flagged as a holiday.
 */
package obvevan.kalendar.calendar.monthview;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import obvevan.deutsch.kalender.R;

import java.util.List;

class DayAdapter extends BaseAdapter {

    private List<DayItem> items;
    private final int cellHeight;
    private LayoutInflater inflater;

    DayAdapter(LayoutInflater inflater, int gridHeight) {
        this.inflater = inflater;
        // The grid always holds 7 rows, so each cell gets a seventh of the height, with integer
        // division: 850 gives 121.
        this.cellHeight = gridHeight / 7;
    }

    void setItems(List<DayItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Until setItems is called, the adapter reports no cells, so getView is not reached with a
        // null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused as is, so every attribute set below must be reset on each
        // bind, as the else branches do.
        if (view == null) {
            view = inflater.inflate(R.layout.custome_date, parent, false);
        }

        LinearLayout dayHolder = view.findViewById(R.id.day_holder);

        TextView dayNumber = view.findViewById(R.id.day_number);
        dayNumber.setText(items.get(position).getDayText());
        dayNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.fontSize);

        dayHolder.getLayoutParams().height = cellHeight;
        dayNumber.setTextColor(items.get(position).getTextColor());

        if (items.get(position).isSelected()) {
            // XOR with 0x48000000 flips alpha bits of the note colour: an opaque 0xFF alpha
            // becomes 0xB7, giving a translucent background.
            dayNumber.setBackgroundColor(items.get(position).getHighlightColor() ^ 0x48000000);
        } else {
            dayNumber.setBackgroundResource(R.color.colorTransparant);
        }

        TextView dayNote = view.findViewById(R.id.day_note);
        dayNote.setTextColor(items.get(position).getTextColor());

        // rebuildCells sets this flag for today's cell.
        if (items.get(position).isHoliday()) {
            dayHolder.setBackgroundResource(R.drawable.bg_red_line);
        } else {
            dayHolder.setBackgroundResource(R.color.colorTransparant);
        }

        dayNote.setText(items.get(position).getNoteText());
        return view;
    }
}
