/*
 * Shows the user's notes for one month or one year in a list, reading entries through
 * EntryRepository and handing the list to NoteAdapter. The fields mode, currentMonth and
 * currentYear together pick what loadNotes fetches; the prev/next buttons, the mode dialog and
 * deletion all end in loadNotes, which refreshes the adapter and then the header text. Edits made
 * in InputNoteActivity come back through onActivityResult and are applied to the in-memory list,
 * setting a flag that onBackPressed reports to the caller. onCreate must bind views and read the
 * style preference before initData, because loading touches the header views and the adapter is
 * built with that style.
 */
package obvevan.kalendar.calendar.note_list_page;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.AppUtils;
import obvevan.kalendar.calendar.BaseNoteListActivity;
import obvevan.kalendar.calendar.DeleteNoteDialog;
import obvevan.kalendar.calendar.InterstitialAdManager;
import obvevan.kalendar.calendar.calc.ShareHelper;
import obvevan.kalendar.calendar.input_note.InputNoteActivity;
import obvevan.kalendar.calendar.sqlite.DateEntry;
import obvevan.kalendar.calendar.sqlite.EntryRepository;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NoteActivity2 extends BaseNoteListActivity implements DeleteNoteDialog.OnDeleteListener {
    /**
     * Request code for the edit screen; onActivityResult only acts on results carrying it.
     */
    private final int editRequestCode = 1014;
    /**
     * Result sent back to the caller on back press when an edit was applied.
     */
    private final int resultCode = 100;
    private ConstraintLayout searchLayout;
    private ConstraintLayout navLayout;
    private ImageButton searchBackButton, clearButton;
    private EditText searchEditText;
    private Button prevButton, nextButton;
    private TextView rangeText, helpText;

    private InterstitialAdManager adHelper;
    private String[] monthNames;
    private String[] monthNamesLc;
    private String[] dayNames;
    private EntryRepository noteDao;
    private NoteAdapter adapter;
    private RecyclerView notesList;
    private String shareSubject;
    /**
     * Zero-based like Calendar.MONTH (0 = January), so it indexes monthNames directly and is
     * shifted by one for the repository.
     */
    private int currentMonth = 1;
    private int currentYear=1;
    private int uiStyle;
    private List<DateEntry> notes = new ArrayList<>();
    /**
     * 0 lists one month, 1 lists one year; 3 is the state in which the search bar replaces the
     * navigation row.
     */
    private int mode=0;
    /**
     * Set only when an edit result is applied, and read in onBackPressed.
     */
    private boolean dataChanged=false;

    /**
     * Leaving mode 3 hides the search bar before any early return, so it is restored even if the
     * chosen mode is already active.
     */
    private void switchMode(int selectedMode){
        if(mode==3 && selectedMode!=3){
            searchLayout.setVisibility(View.GONE);
            navLayout.setVisibility(View.VISIBLE);
        }


        // Choosing the active mode, or any index other than 0 or 1, returns without reloading.
        if(selectedMode==0){
            if(mode!=0){
                mode=0;
            }else{
                return;
            }
        }else if(selectedMode==1){
            if(mode!=1){
                mode=1;
            }else{
                return;
            }
        }else{
            return;
        }

        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        loadNotes(currentMonth,currentYear);

    }

    /**
     * month is zero-based as in Calendar.set; the calendar starts from the current time, so only
     * the fields set here change.
     */
    private long toTimeMillis(int year, int month, int dayOfMonth,int hourOfDay, int minute, int second){

        Calendar calendar=Calendar.getInstance();
        calendar.set(year,month,dayOfMonth,hourOfDay,minute,second);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the events falling between the start of the start day and 23:59:59 of the end day,
     * ordered by date and, within a day, by their order in events.
     */
    private ArrayList<DateEntry> getNotesInRange(int startYear, int startMonth, int startDay,
                                                 int endYear, int endMonth, int endDay, List<DateEntry> events){

        long searchStartTimeMillis=toTimeMillis(startYear,startMonth,startDay,0,0,0);
        long searchEndTimeMillis=toTimeMillis(endYear,endMonth,endDay,23,59,59);


        ArrayList<DateEntry> foundNotes=new ArrayList<>();

        int tempHour=1;
        int tempMin=1;
        int tempSec=1;

        Map<Long, DateEntry> eventTimeMap=new HashMap<>();

        // Key each note by its time; the running time of day keeps notes of the same day apart
        for(DateEntry event:events){

            // DateEntry months are one-based, hence the minus one. The first matching note gets
            // 01:01:01, the next 01:01:02, and after :59 seconds the time moves to 01:02:00; notes
            // outside the range do not advance it.
            long eventTimeMillis=toTimeMillis(event.getYear(),event.getMonth()-1,event.getDay(),tempHour,tempMin,tempSec);
            if(eventTimeMillis>=searchStartTimeMillis && eventTimeMillis<=searchEndTimeMillis){
                eventTimeMap.put(eventTimeMillis,event);
                tempSec++;
                if(tempSec>59){
                    tempMin++;
                    if(tempMin>59){
                        tempHour++;
                        tempMin=0;
                    }
                    tempSec=0;
                }
            }

        }

        eventTimeMap= AppUtils.sortMapByKey(eventTimeMap);

        // Copies the values in the iteration order of the map returned by sortMapByKey, emptying
        // that map as it goes.
        Iterator<Map.Entry<Long, DateEntry>> iterator = eventTimeMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Long, DateEntry> entry=iterator.next();
            iterator.remove();
            foundNotes.add(entry.getValue());
        }



        return foundNotes;
    }




    /**
     * Yields the note label, followed by " : " and the header text in every mode except 3.
     */
    private String buildTitle() {
        String note = getResources().getString(R.string.note);
        if (mode != 3) {
            note += " : " + rangeText.getText().toString();
        }
        return note;
    }


    private void configureActionBar(){
        ActionBar bar = getSupportActionBar();
        if (null != bar) {
            bar.hide();
        }
    }

    /**
     * Month and year start at today's date. setupRecyclerView must run before loadNotes, which
     * hands the list to the adapter it creates.
     */
    private void initData() {
        noteDao = new EntryRepository(OpenHelperManager.getHelper(this, OrmDatabaseHelper.class));

        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        monthNames = getResources().getStringArray(R.array.month_names_lc);
        monthNamesLc = getResources().getStringArray(R.array.month_names_lc);
        dayNames = getResources().getStringArray(R.array.full_day_name);


        setupRecyclerView();
        loadNotes(currentMonth, currentYear);
    }

    /**
     * Looks up the views and wires their listeners; the help text stays hidden until updateHeader
     * finds the list empty.
     */
    private void bindViews() {
        prevButton = findViewById(R.id.btn_prev);
        nextButton = findViewById(R.id.btn_next);
        rangeText = findViewById(R.id.tv_range_select);
        helpText = findViewById(R.id.tv_help);
        notesList = findViewById(R.id.rv_note_list);

        searchLayout = findViewById(R.id.searchContainer);
        navLayout = findViewById(R.id.lr_navigation);


        searchBackButton = findViewById(R.id.buttonSearchBack);
        clearButton = findViewById(R.id.buttonClear);
        searchEditText = findViewById(R.id.searchEditText);


        helpText.setVisibility(View.GONE);
        prevButton.setOnClickListener(this::onPrevClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        searchBackButton.setOnClickListener(this::onSearchBackClicked);
        searchEditText.setOnEditorActionListener(this::onSearchAction);
        clearButton.setOnClickListener(this::onSearchClearClicked);


        this.shareSubject = this.getResources().getString(R.string.send_note);
        FloatingActionButton shareBtn = findViewById(R.id.rightMenuBtn);
        shareBtn.setOnClickListener(this::onShareClicked);


        setupRangeListener();
    }

    /**
     * In month mode January rolls back to December of the previous year; in year mode only the
     * year changes.
     */
    private void onPrevClicked(View view) {
        if(mode==0){
            currentMonth--;
            if (currentMonth < 0) {
                currentMonth = 11;
                currentYear--;
            }
        } else if (mode==1) {
            currentYear--;
        }
        loadNotes(currentMonth, currentYear);
    }

    /**
     * In month mode December rolls over to January of the next year.
     */
    private void onNextClicked(View view) {
        if(mode==0){
            currentMonth++;
            if (currentMonth > 11) {
                currentMonth = 0;
                currentYear++;
            }
        } else if (mode==1) {
            currentYear++;
        }
        loadNotes(currentMonth, currentYear);
    }

    /**
     * Always returns to month mode for the month and year last shown.
     */
    private void onSearchBackClicked(View view) {
        mode = 0;
        loadNotes(currentMonth, currentYear);
        searchLayout.setVisibility(View.GONE);
        navLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returning true marks the editor action as handled.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        performSearch();
        return true;
    }
    private void onSearchClearClicked(View view) {
        searchEditText.setText(null);
    }

    /**
     * Shares the list currently on screen, titled with the mode's range text; an empty list shows
     * a toast instead.
     */
    private void onShareClicked(View view) {
        if (!notes.isEmpty()) {
            String header = buildTitle();

            ShareHelper.shareEvents(NoteActivity2.this, monthNamesLc, this.shareSubject, header, notes);
        } else {
            Toast.makeText(this, getString(R.string.note_empty), Toast.LENGTH_SHORT).show();
        }
    }

    private void onRangeSelectClicked(View view) {
        showModeDialog();
    }

    private void onModeSelected(DialogInterface dialogInterface, int modeSelected) {
        switchMode(modeSelected);
    }

    private void performSearch(){
    }

    /**
     * Passes the month zero-based, while the other extras are copied unchanged from the note.
     */
    private void openInputNote(DateEntry note) {
        Intent intent = new Intent(NoteActivity2.this, InputNoteActivity.class);

        intent.putExtra("DAY", note.getDay());
        intent.putExtra("MONTH", note.getMonth() - 1);
        intent.putExtra("YEAR", note.getYear());
        intent.putExtra("LIST_ID", note.getId());
        startActivityForResult(intent, editRequestCode);
    }

    /*
     * Set the on click listener to open the mode dialog, to choose between month or year
     */
    private void setupRangeListener(){
        rangeText.setOnClickListener(this::onRangeSelectClicked);
    }
    private void loadUiStyle() {
        // The preference is stored as a string and parsed; the number picks NoteAdapter's row
        // layout.
        this.uiStyle = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(NoteActivity2.this)
                .getString("ui_style", "0"));
    }

    /**
     * The repository takes one-based months, so month + 1 is passed. Year mode fetches the whole
     * year and orders it through getNotesInRange. In any other mode the cleared list stays, so the
     * page shows as empty.
     */
    private void loadNotes(int month, int year) {
        notes.clear();
        if(mode==0){
            notes = noteDao.getEntriesForMonth(month + 1, year);
        }else if(mode==1){

            notes=getNotesInRange(year,0,1,year,12,31,noteDao.getEntriesForYear(year));
        }

        refreshAdapter();
        updateHeader();
    }

    /**
     * Show message with the month & year textView
     */
    private void updateHeader(){
        // The help text appears only when there is nothing to list.
        helpText.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);

        if(mode==0){
            rangeText.setText(monthNames[currentMonth]+" "+currentYear);
        }else if(mode==1){
            rangeText.setText(currentYear+"");
        }
    }

    /**
     *  Setup for the list of view items
     */
    private void setupRecyclerView(){
        notesList = findViewById(R.id.rv_note_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        notesList.setLayoutManager(layoutManager);
        // The adapter receives the same notes list, the stored style and the listener routing tap
        // to edit and long press to delete.
        adapter = new NoteAdapter(notes, monthNamesLc, uiStyle, dayNames, new NoteAdapter.OnNoteActionListener() {
            @Override
            public void onNoteDeleteRequested(DateEntry note) {
                showDeleteDialog(note);
            }

            @Override
            public void onNoteEditRequested(DateEntry note) {
                openInputNote(note);
            }
        });
        notesList.setAdapter(adapter);
    }

    /**
     * Update the adapter list each time current month/year updates to reflect the date changes
     */
    private void refreshAdapter() {
        // Needed after every reload because loadNotes replaces the notes reference.
        adapter.setNotes(notes);
        adapter.notifyDataSetChanged();
    }

    private void showDeleteDialog(DateEntry note) {
        // The dialog gets the note's one-based month; this activity is passed as listener, so the
        // dialog reports back through onDeleted.
        new DeleteNoteDialog(this, noteDao.getHelper(), this, note.getDay(), note.getMonth(), note.getYear(), monthNames);
    }

    /**
     * Show the dialog to select the mode between month or year
     */
    private void showModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_mode)) ;
        builder.setItems(getResources().getStringArray(R.array.data_mode_array), this::onModeSelected);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called when a note is deleted from database
     * Reload the current month/year
     */
    @Override
    public void onDeleted(boolean isSuccessful, int day, int month, int year){
        // Reloads whether or not the delete succeeded.
        loadNotes(currentMonth,currentYear);
    }



    /**
     * When the input note page returns an edited entry, update the content on the page
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode parameter shadows the field here, so 888 is compared with the code the
        // edit screen returned.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == editRequestCode && resultCode==888 && data != null) {
            int id = data.getIntExtra("LIST_ID", 0);
            int priority = data.getIntExtra("COLOR", 0);
            String note = data.getStringExtra("NOTE");
            // Updates the matching entry in place rather than reloading, so the list keeps its
            // order; an id that matches nothing changes nothing.
            for (DateEntry dateEntry : notes) {
                if (dateEntry.getId() == id) {
                    dataChanged = true;
                    dateEntry.setPriority(priority);
                    dateEntry.setNote(note);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * When back is pressed and something is changed (marked dirty), report the change to the caller
     */
    @Override
    public void onBackPressed() {
        // With no applied edit no result is set explicitly.
        if(dataChanged)
            setResult(resultCode);
        // The interstitial is requested before finish.
        adHelper.showInterstitial(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // gives back the helper that initData took from the manager
        OpenHelperManager.releaseHelper();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note2);
        initAds(R.id.frame_ads_holder, getString(R.string.banner_ad_unit_id));

        // Must precede initData, whose adapter is built from uiStyle.
        loadUiStyle();
        configureActionBar();
        // Runs before initData because loadNotes updates the header and help views.
        bindViews();
        initData();

        this.adHelper = new InterstitialAdManager();
        adHelper.initIfEnabled(this);
    }
}
