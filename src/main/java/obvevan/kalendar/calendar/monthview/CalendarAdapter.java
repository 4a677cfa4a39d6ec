/*
 * Serves one RecyclerView list that mixes a month calendar grid, note cards and quote cards, with
 * each entry's repeat count used as its view type. Type 0 builds a MonthView when its holder is
 * created. rebuildCells turns the adapter's month position into week rows from IslamicCalendar and
 * then into 49 DayItems. It colours them from the notes, the marked, highlight and holiday names
 * and today's date, and hands them to that MonthView. Types 1 and 2 bind note cards and type 3
 * binds a quote card. setHighlights must have supplied holidayNames before a type-0 holder is
 * created, because that array is read without a null check.
 */
package obvevan.kalendar.calendar.monthview;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.AppUtils;
import obvevan.kalendar.calendar.CalendarConstants;
import obvevan.kalendar.calendar.IslamicCalendar;
import obvevan.kalendar.calendar.MainActivityNoteList;
import obvevan.kalendar.calendar.WeekRow;
import obvevan.kalendar.calendar.sqlite.DateEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private class BlankViewHolder extends RecyclerView.ViewHolder {
		BlankViewHolder(View itemView) {
			super(itemView);
		}
	}

	private class NoteViewHolder extends RecyclerView.ViewHolder {
		TextView noteView;
		TextView dateView;
		View stripView;
	    ConstraintLayout cardLayout;

		NoteViewHolder(View itemView) {
			super(itemView);
			noteView = itemView.findViewById(R.id.tvNote);
			dateView = itemView.findViewById(R.id.tvDate);
			stripView = itemView.findViewById(R.id.btnStripColor);
            cardLayout = itemView.findViewById(R.id.tvDateMainHolder);
		}
	}

    private class QuoteViewHolder extends RecyclerView.ViewHolder{
        TextView quoteView;

        QuoteViewHolder(View itemView){
            super(itemView);
            quoteView = itemView.findViewById(R.id.tvQuote);
        }
    }

    private MonthView monthView;
    private boolean showLunarDates = false;
    private boolean showLabels = false;
    private boolean showLunarDays = false;
    private int monthOfYear;
    private int yearValue;
    /**
     * Defaults handed to converter.setCycle in rebuildCells; setCycle replaces them for the next
     * build.
     */
    private int cycleYear = 8;
    private int cycleMonth = 19;
    private String[] markedNames;
    private String[] highlightNames;
    private String[] holidayNames;

    private IslamicCalendar converter;
    private int gridSpan = 1;
    private List<DateEntry> notes;
    private int initialPosition;
    private MainActivityNoteList activity;
    /**
     * Eighty-five percent of the screen width, passed to MonthView as the grid height. For
     * example, a width of 1000 gives 850, and DayAdapter then makes each of the 7 rows 850 / 7 =
     * 121 pixels high.
     */
    private final int cellSize;
    /**
     * Indexed by styleIndex, so the activity's UI style must lie between 0 and 4.
     */
    private final int[] noteLayoutIds = new int[]{R.layout.note_item_front,R.layout.note_item_front_2,R.layout.note_item_front_3,R.layout.note_item_front_4,R.layout.note_item_front_5};
    private final int[] addNoteLayoutIds = new int[]{R.layout.add_note_item,R.layout.add_note_item_2,R.layout.add_note_item_3,R.layout.add_note_item_4,R.layout.add_note_item_5};
    private int styleIndex = 0;

    /**
     * position counts months from January of year 1; rebuildCells splits it into a year and a
     * zero-based month.
     */
    CalendarAdapter(List<DateEntry> notes, int position, MainActivityNoteList activity) {
        this.notes = notes;
        this.initialPosition = position;
        this.activity = activity;
        this.gridSpan = 1;
        //two column grid
        if(AppSettings.twoColumnGrid){
            this.gridSpan = 2;
        }
        styleIndex = activity.getUiStyle();
        cellSize = (int)(AppUtils.screenWidth * 0.85F);
    }

	@Override
	public int getItemCount() {
		return notes.size();
	}

    @Override
    public int getItemViewType(int position) {
        // The repeat count doubles as the view type: 0 is the month grid, 1 and 2 are note cards
        // and 3 is a quote card.
        return notes.get(position).getRepeatCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int flag = notes.get(position).getRepeatCount();

		// Type 2 shows the note as rendered HTML, or "-" when it has none, and hides the date
		// line.
		if (flag == 2) {
            NoteViewHolder holder = (NoteViewHolder) viewHolder;
			String noteText = notes.get(position).getNote();
			// Html.fromHtml with a mode flag exists only from API 24 (N); older devices use the
			// one-argument form.
			if (noteText != null) {
				(holder).noteView
						.setText(
								(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                       ? Html.fromHtml(noteText, Html.FROM_HTML_MODE_LEGACY)
                                       : Html.fromHtml(noteText)),
								TextView.BufferType.SPANNABLE);
			} else {
				(holder).noteView.setText("-");
			}
			    (holder).dateView.setVisibility(View.GONE);
			    (holder).stripView.setBackgroundColor(notes.get(position)
												            .getPriority());
			(holder).cardLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
				}
			});
			(holder).cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					return true;
				}
			});

        }
        else if(flag == 3){
            QuoteViewHolder localViewHolder = (QuoteViewHolder)viewHolder;
            localViewHolder.quoteView.setOnClickListener(v -> onQuoteClick(v));
        }
        else if (flag == 1) {
            NoteViewHolder holder = (NoteViewHolder) viewHolder;
            holder.noteView.setText(notes.get(position).getNote());
            holder.dateView.setText(formatNoteDate(notes.get(position)));
            holder.dateView.setTextColor(notes.get(position)
                                                  .getPriority());
            holder.stripView.setBackgroundColor(notes.get(position)
                                                        .getPriority());
            holder.cardLayout.setOnClickListener(v -> onNoteClick(position, v));
            holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                                activity.openNoteList(notes.get(position));
                    return true;
                }
            });
        }
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The month grid is built only when its holder is created. monthView is replaced each
        // time, so getMonthView returns the grid created most recently.
        if(viewType == 0){
            monthView = new MonthView(parent.getContext(),activity.getUiStyle(),cellSize);
            rebuildCells();
            return new BlankViewHolder((monthView.getView()));
        }
        else if(viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(noteLayoutIds[styleIndex], parent, false);
            return new NoteViewHolder(view);
        }
        else if(viewType == 3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item, parent, false);
            return new QuoteViewHolder(view);
        }
        // Any other view type, including 1, falls back to the styled note layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(noteLayoutIds[styleIndex], parent, false);
        return new NoteViewHolder(view);
    }

    public MonthView getMonthView(){
        return monthView;
    }

    private int[] getWeekColors(){
        return activity.getDayColors();
    }

    /**
     * Builds the cells for the month at initialPosition. The list holds 7 weekday headers, then
     * one row of 7 per week, padded to 49. Each day cell is then marked for notes, marked,
     * highlighted and holiday names and today, and the result is passed to monthView.
     */
    private void rebuildCells(){

        monthView.setListener(activity);
        showLunarDates = AppSettings.showLunarDates;
        showLabels = AppSettings.showLabels;
		showLunarDays = AppSettings.showLunarDays;

        // Example: initialPosition 24301 gives year 24301 / 12 + 1 = 2026 and month 24301 % 12 =
        // 1, which is February counted from zero. The month goes to buildMonthWeeks as month + 1.
        int year = (initialPosition / 12) + 1;
        int month = initialPosition % 12;

        this.monthOfYear = month;
        this.yearValue = year;

        // buildMonthWeeks fills this list; entries 0 and 1 are read as 1-based month numbers when
        // labels are shown.
        List<Integer> hijriRefs = new ArrayList<Integer>(2);

        converter = new IslamicCalendar();
        converter.setCycle(cycleYear, cycleMonth, AppSettings.firstDayOfWeek);
        WeekRow[] calendar = converter.buildMonthWeeks(year, (month + 1), hijriRefs);

        String currentDay = "";
        // currentDay stays "" for any other month. Only cells with non-empty text are compared
        // against it, so no cell is flagged then.
        if(month == AppSettings.todayMonth && year == AppSettings.todayYear){
            currentDay = String.valueOf(AppSettings.todayDay);
        }

        List<DayItem> calendarDays = new ArrayList<>();

        // The header takes seven consecutive day names from index firstDayOfWeek - 1. The same
        // offset picks each column's color below, so both arrays need at least firstDayOfWeek + 6
        // entries.
        for(int i = AppSettings.firstDayOfWeek-1; i < (AppSettings.firstDayOfWeek-1)+7; i++){
            String dayName = activity.getDayNames()[i];
            DayItem dItem = new DayItem(dayName,"","",getWeekColors()[i]);
            calendarDays.add(dItem);
        }

        // Null week rows are skipped, so they add no cells.
        for (int i = 0; i < calendar.length; i++) {
            if (calendar[i] != null) {
                // A short first week is right-aligned: blank cells come first and data index j +
                // dayCount - 7 fills the rest. For example, with dayCount 3, columns 0 to 3 are
                // blank and columns 4 to 6 take days 0 to 2.
                if (calendar[i].weekIndex == 0 && calendar[i].dayLabels.length < 7) {
                    for (int j = 0; j < 7; j++) {
                        String jName = "",jDay = "";
                        if (j + (calendar[i].dayCount) >= 7) {
                            if (showLunarDays) {
                                jName = CalendarConstants.javaneseDayNames[calendar[i].dayMarkers[j + (calendar[i].dayCount) - 1 - 6]];
                            }
                            // parts[2] is what formatDayNote receives as lunarDay.
                            jDay = formatDayNote(jName, calendar[i].dayInfos[j + (calendar[i].dayCount) - 1 - 6].parts[2]);

                            // The colour index is shifted by firstDayOfWeek - 1 so each cell's
                            // colour matches its column header.
                            DayItem dItem = new DayItem(calendar[i].dayLabels[j + (calendar[i].dayCount) - 1 - 6],jDay,"",getWeekColors()[j+(AppSettings.firstDayOfWeek-1)]);
                            calendarDays.add(dItem);
                        } else {
                            DayItem dItem = new DayItem("","","",getWeekColors()[j+(AppSettings.firstDayOfWeek-1)]);
                            calendarDays.add(dItem);
                        }
                    }
                } else {
                    // Other weeks are filled from the left, with blank cells after the last day.
                    for (int j = 0; j < 7; j++) {
                        String jName = "", jDay = "";
                        if (j < calendar[i].dayCount) {
                            if (showLunarDays) {
                                jName = CalendarConstants.javaneseDayNames[calendar[i].dayMarkers[j]];
                            }
                            jDay = formatDayNote(jName, calendar[i].dayInfos[j].parts[2]);

                            DayItem dItem = new DayItem(calendar[i].dayLabels[j],jDay,"",getWeekColors()[j+(AppSettings.firstDayOfWeek-1)]);
                            calendarDays.add(dItem);
                        } else {
                            DayItem dItem = new DayItem("","","",getWeekColors()[j+(AppSettings.firstDayOfWeek-1)]);
                            calendarDays.add(dItem);
                        }
                    }
                }
            }
        }

        // 49 is 7 header cells plus 6 weeks of 7, so the grid always shows 7 rows; padding cells
        // take colour index 0.
        if (calendarDays.size() < 49) {
            int diff = 49 - calendarDays.size();
            for (int i = 0; i < diff; i++) {
                DayItem dItem = new DayItem("", "","", getWeekColors()[0]);
                calendarDays.add(dItem);
            }
        }

        // Later checks overwrite earlier text colours, so a holiday colour wins over a highlight,
        // and a highlight wins over a marked colour. Header cells also pass through these checks
        // with their day names.
        for (DayItem item : calendarDays) {

            //chek for notes
            if (!item.getDayText().equals("")) {
                for (DateEntry note : notes) {
                    // A note matches by day number alone; the first matching note sets the
                    // highlight colour and ends the search.
                    if (item.getDayText().equals(String.valueOf(note.getDay()))) {
                        item.setSelected(true);
                        item.setHighlightColor(note.getPriority());
                        break;
                    }
                }

                //chek for marked days
                if (markedNames != null) {
                    for (int i = 0; i < markedNames.length; i++) {
                        if (markedNames[i].equals(item.getDayText())) {
                            item.setTextColor(-30424);
                        }
                    }
                }
                //chek for highlights
                if (highlightNames != null) {
                    for (int i = 0; i < highlightNames.length; i++) {
                        if (highlightNames[i].equals(item.getDayText())) {
                            item.setTextColor(Color.BLUE);
                        }
                    }
                }
                //chek for holidays
                for (int i = 0; i < holidayNames.length; i++) {
                    if (holidayNames[i].equals(item.getDayText())) {
                        item.setTextColor(-1373183);
                    }
                }
                //chek for today
                if (item.getDayText().equals(currentDay)) {
                        // Today is flagged through setHoliday, which DayAdapter draws as the
                        // red-line background.
                        item.setHoliday(true);
                }
            }
        }
        // Also applies the stored header colour for this month.
        monthView.setMonthAndYear(month,year);
        monthView.setMonthName(activity.getMonthNames()[month]+" "+year);

        //show the label
        if(showLabels){
            // hijriRefs holds 1-based month numbers, so 1 is subtracted to index hijriMonthNames.
            monthView.setLeftTitle(CalendarConstants.hijriMonthNames[hijriRefs.get(0)-1]);
            monthView.setRightTitle(CalendarConstants.hijriMonthNames[hijriRefs.get(1)-1]);
        }

        monthView.setDays(calendarDays);
    }

    private void onQuoteClick(View view) {
        activity.openQuote();
    }

    /**
     * Notes store a 1-based month; the editor is given it counted from zero.
     */
    private void onNoteClick(int position, View view) {
        activity.openInputNoteFromList(
                notes.get(position).getId(),
                notes.get(position).getDay(), notes.get(position)
                        .getMonth() - 1, notes.get(position)
                        .getYear());
    }

    // Builds the small note shown under a day number from the current display settings
    private String formatDayNote(String dayName, int lunarDay) {
        // Example with lunar day 14: both settings on gives the day name, a space and "14"; only
        // lunar dates gives "14"; only lunar days gives the name. hideNotes, or neither setting,
        // gives "".
        if (!AppSettings.hideNotes) {
            if (AppSettings.showLunarDates && AppSettings.showLunarDays) {
                dayName = dayName.concat(" ").concat(String.valueOf(lunarDay));
                return dayName;
            }
            if (AppSettings.showLunarDates) {
                dayName = String.valueOf(lunarDay);
                return dayName;
            }
            if (AppSettings.showLunarDays) {
                return dayName;
            }
        }
        dayName = "";
        return dayName;
    }

    /**
     * Produces text such as "<weekday>, 5 <month>". Calendar.DAY_OF_WEEK runs from 1 for Sunday,
     * so getFullDayNames must start on Sunday. The note's 1-based month is converted for Calendar
     * and for the month names.
     */
    private String formatNoteDate(DateEntry note) {
        int day = note.getDay();
        int month = note.getMonth() - 1;
        int year = note.getYear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        int dayOfWeek = calendar
                .get(Calendar.DAY_OF_WEEK);
        String dayName = activity.getFullDayNames()[dayOfWeek - 1];
        return dayName + ", " + day + " " + activity.getMonthNames()[month];
    }

    /**
     * The new values take effect on the next rebuildCells, which passes them to setCycle.
     */
    public void setCycle(int cycleYear, int cycleMonth) {
        this.cycleYear = cycleYear;
        this.cycleMonth = cycleMonth;
    }

    /**
     * Stores the arrays themselves. holidayNames must not be null when a month is built; the other
     * two may be null and are then skipped.
     */
    public void setHighlights(String[] holidayNames, String[] markedNames, String[] highlightNames) {
        this.holidayNames = holidayNames;
        this.markedNames = markedNames;
        this.highlightNames = highlightNames;
    }
}
