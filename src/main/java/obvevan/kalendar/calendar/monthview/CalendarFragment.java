/*
 * Shows one month of the calendar as a vertical list built from stored notes and a per-month asset
 * file. The pager position from the arguments becomes a year and a month. loadNotes fills the
 * items list from the database and the asset. updateAdapter wraps that list, the cycle values from
 * the application and the asset's tag groups in a new CalendarAdapter. reloadNotes repeats the
 * load and replaces the adapter, so it works only after onCreateView has filled items and the
 * recycler view.
 */
package obvevan.kalendar.calendar.monthview;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.AppUtils;
import obvevan.kalendar.calendar.CalIDApplication;
import obvevan.kalendar.calendar.MainActivityNoteList;
import obvevan.kalendar.calendar.sqlite.DateEntry;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalendarFragment extends Fragment {

    MainActivityNoteList activity;
    boolean isLoading = false;
    boolean isVisible = false;

    /**
     * Orders entries by ascending day of month.
     */
    class itemcomp implements Comparator<DateEntry> {
        public int compare(DateEntry d1, DateEntry d2)
        {
            return d1.getDay()-d2.getDay();
        }
    };

    private void loadNotes(int year, int month) {
        //Load notes from the database
        items = queryNotes(year,month);
        //Add first and last entries
        DateEntry de = new DateEntry();
        // The queried notes are wrapped by a leading entry with repeat count 0 and a trailing
        // entry with repeat count 3.
        de.setRepeatCount(0);
        items.add(0,de);
        // Runs after the leading entry is in place, so an asset note inserted at index 1 lands
        // directly after it.
        loadDayFile(year,month);
        de = new DateEntry();
        de.setRepeatCount(3);
        items.add(de);
                
    }

    private List<DateEntry> queryNotes(int year, int month) {
    	
    	  DateEntry qb=new DateEntry();
          qb.setMonth(month);
          qb.setYear(year);
    	
        List<DateEntry> items = new ArrayList<DateEntry>();
        try {
            // Matches on the year and month set in the query object; a database error yields an
            // empty list instead of an exception.
            items = activity.getDbHelper().getEntryDao().queryForMatching(qb);
            Collections.sort(items, new itemcomp());
        } catch (SQLException e) {
            items = new ArrayList<>();
        }
        return items;
    }
    
    boolean isReady = false;
    private int position = 0;

    private void loadCycle(Application app) {
    	

    	// The application must be a CalIDApplication; its two codes become the cycle year and
    	// month.
    	CalIDApplication ca = (CalIDApplication) app;
    	cycleYear = ca.getCodeA();
    	cycleMonth = ca.getCodeB();

    
    }
    private RecyclerView.LayoutManager layoutManager;
    private CalendarAdapter adapter;
    private RecyclerView recyclerView;
    
    private void setupRecyclerView(View basicView,int p) {

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
       
        // use a linear layout manager
    	
    	recyclerView = basicView.findViewById(R.id.my_recycler_view);
    	// The pager position is handed to the adapter, which turns it into a year and month.
    	position =p;
    	  recyclerView.setHasFixedSize(true);
    	  layoutManager = new LinearLayoutManager(getActivity());
    	 
    	  recyclerView.setLayoutManager(layoutManager);
    	  
    	  updateAdapter();
    }

    public static CalendarFragment newInstance(int position) {
        CalendarFragment f = new CalendarFragment();
        Bundle b = new Bundle();
        b.putInt("sn", position);
        f.setArguments(b);
        return f;
    }
    
    private String noteText;
    private RelativeLayout calendarContainer;
    
    private void loadDayFile(int year, int month)
    {
    	// The asset path is year/month.txt, for example 3/2.txt; the file needs at least two lines
    	// because the second is read below.
    	String[] fileLines = AppUtils.readAssetLines(""+year+"/"+month+".txt");
    	// The first line holds '#'-separated groups of comma-separated tags; for example, "a,b#c"
    	// gives primary [a, b] and secondary [c].
    	String[] areas = fileLines[0].split("#");
    	 primaryTags = areas[0].split(",");
    	
    	 // With a single group, the secondary and tertiary tags are null; with two, the tertiary ones.
    	 if (areas.length>1)
    	 {
         secondaryTags = areas[1].split(",");
         tertiaryTags = areas.length > 2 ? areas[2].split(",") : null;
    	 }else 
    	 {
    		 secondaryTags = null;
    		 tertiaryTags = null;
    	 }
         noteText = fileLines[1];
         if(!noteText.equals(""))
         {
        	 DateEntry fileNote = new DateEntry();
             fileNote.setNote(noteText);
             fileNote.setId(-1);
             fileNote.setRepeatCount(2);
             items.add(1,fileNote);
         }
    }
    //For Coloring
    private String[] primaryTags;
    private String[] secondaryTags;
    private String[] tertiaryTags;
    
    private int cycleYear=0;
    private int cycleMonth=0;
    private void updateAdapter() {
    // The cycle values are loaded here only if onAttach left both at zero and an activity is now
    // available.
    if((cycleYear==0)&&(cycleMonth==0))
    {
    	if (activity!=null)
    	loadCycle(activity.getApplication());
    }
    // A new adapter is built on every call, dropping the earlier one's state; the recycler view
    // must already be set.
    adapter = new CalendarAdapter(items,position, activity);    	
    	adapter.setCycle(cycleYear, cycleMonth);
        adapter.setHighlights(primaryTags, secondaryTags,tertiaryTags);
        recyclerView.setAdapter(adapter);
    }
    private int year;
    private int month;
    private List<DateEntry> items;
    public MonthView getSelection()
    {
    	// Needs an adapter, so it works only once onCreateView has run.
    	return adapter.getMonthView();
    }
    /**
     * Reloads the notes of the given month and refreshes the list.
     */
    public void reloadNotes(int year, int month) {
    	// Clears the list the current adapter holds; loadNotes then builds a fresh list for the
    	// new adapter.
    	items.clear();
        loadNotes(year, month);
        updateAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a MainActivityNoteList for this cast; its database helper
        // serves queryNotes.
        activity = (MainActivityNoteList) getActivity();

        if (activity != null) {
            loadCycle(activity.getApplication());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        int p = getArguments().getInt("sn");
        calendarContainer = rootView.findViewById(R.id.container);
        
        // Pages count months from year 1; for example, position 25 gives year 25/12+1 = 3 and
        // month index 25%12 = 1, which is loaded as month 2.
        year = p/12 + 1;
        month = p % 12;
        
        // Notes are loaded before the recycler view is set up because updateAdapter hands items to
        // the new adapter.
        loadNotes(year, month+1);
        setupRecyclerView(rootView,p);
        return rootView;
    }
    

}
