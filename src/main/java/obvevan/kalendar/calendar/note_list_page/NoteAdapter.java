/*
 * Binds a list of DateEntry notes to rows of a RecyclerView, each showing a weekday date, the note
 * text and a strip coloured by the note's priority. The row layout is chosen from five layouts by
 * the style index given at construction. Taps on a row's date area are passed to the listener as
 * edit requests and long presses as delete requests, leaving the actions to the caller. setNotes
 * only swaps the list, so the caller must notify the adapter afterwards.
 */
package obvevan.kalendar.calendar.note_list_page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.sqlite.DateEntry;

import java.util.Calendar;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {

    private int layoutStyle=0;
    /**
     * layoutStyle indexes this array, so it must be from 0 to 4.
     */
    private final static int[] layoutId={R.layout.note_item_front,R.layout.note_item_front_2,R.layout.note_item_front_3,R.layout.note_item_front_4,R.layout.note_item_front_5};
    private List<DateEntry> notes;
    private String[] monthNames;
    private String[] dayNames;
    private OnNoteActionListener listener;

    public interface OnNoteActionListener {
        void onNoteDeleteRequested(DateEntry note);
        void onNoteEditRequested(DateEntry note);
    }

    public NoteAdapter(List<DateEntry> notes, String[] monthNames, int layoutStyle, String[] dayNames, OnNoteActionListener listener){

        this.notes=notes;
        this.monthNames=monthNames;
        this.dayNames =dayNames;
        this.layoutStyle=layoutStyle;
        this.listener=listener;
    }

    /**
     * Converts the one-based month to Calendar's zero-based month to find the weekday. DAY_OF_WEEK
     * runs from 1 (Sunday) to 7, so dayNames must start with Sunday: a Sunday gives dayNum 1 and
     * dayNames[0]. The result reads like "Sunday, 5 <month> <year>" with monthNames indexed by the
     * zero-based month.
     */
    private String formatDate(DateEntry note){
        int day=note.getDay();
        int month=note.getMonth()-1;
        int year=note.getYear();

        Calendar calendar=Calendar.getInstance();
        calendar.set(year,month,day);

        int dayNum=calendar.get(Calendar.DAY_OF_WEEK);

        return dayNames[dayNum-1]+", "+day+" "+monthNames[month]+" "+year;

    }

    /**
     * p is the position captured when the row was bound.
     */
    private void onItemClicked(int p, View view){
        listener.onNoteEditRequested(notes.get(p));
    }

    /**
     * Returns true, consuming the long press so that no click follows it.
     */
    private boolean onItemLongClicked(int p, View view){
        listener.onNoteDeleteRequested(notes.get(p));
        return true;
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every row uses the same layout, so viewType is not consulted.
        View listItem= inflater.inflate(layoutId[layoutStyle], parent, false);


        return new NoteViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder h, int p) {
        String date= formatDate(notes.get(p));
        h.getDateText().setText(date);
        h.getNoteText().setText(notes.get(p).getNote());
        // The priority value is used directly as the colour int.
        h.getColorStrip().setBackgroundColor(notes.get(p).getPriority());

        // Only the date container reacts; the position is captured at bind time.
        h.getDateContainer().setOnClickListener(v -> onItemClicked(p,v));
        h.getDateContainer().setOnLongClickListener(v -> onItemLongClicked(p,v));

    }

    /**
     * Does not notify; the caller calls notifyDataSetChanged after it.
     */
    public void setNotes(List<DateEntry> notes){
        this.notes=notes;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Caches the row's four views, looked up by id once per inflated row.
     */
    public static class NoteViewHolder extends RecyclerView.ViewHolder {

        private final TextView noteText;
        private final TextView dateText;
        private final TextView colorStrip;
        private final ConstraintLayout dateContainer;

        public NoteViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener((v)->{

            });
            dateContainer=itemView.findViewById(R.id.tvDateMainHolder);
            dateText=itemView.findViewById(R.id.tvDate);
            noteText=itemView.findViewById(R.id.tvNote);
            colorStrip=itemView.findViewById(R.id.btnStripColor);
        }

        public ConstraintLayout getDateContainer(){
            return dateContainer;
        }

        public TextView getColorStrip() {
            return colorStrip;
        }

        public TextView getDateText() {
            return dateText;
        }

        public TextView getNoteText() {
            return noteText;
        }
    }
}
