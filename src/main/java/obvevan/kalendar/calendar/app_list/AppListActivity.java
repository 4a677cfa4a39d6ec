/*
 * Shows a fixed list of apps built in code and opens the store page for whichever one is tapped.
 * onCreate builds the list and hands that same list instance to AppListAdapter for display. The
 * click listener then reads the list by the tapped position, so row order and list order must stay
 * the same.
 */
package obvevan.kalendar.calendar.app_list;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends Activity {

    private ListView listView;
    private List<AppEntry> apps;

    /**
     * This is the only source of entries, and it just delegates to buildSampleApps, so nothing is
     * read from storage.
     */
    private List<AppEntry> loadApps() {
        return buildSampleApps();
    }

    private List<AppEntry> buildSampleApps() {
        List<AppEntry> apps = new ArrayList<>();
        // One variable is reused, so each entry must start with a fresh new AppEntry before its
        // setters, or the same object would be added several times.
        AppEntry app = new AppEntry();
        app.setTitle("English Crossword puzzle");
        app.setDescription("Strengthen your brain, improve your English vocabulary");
        app.setPackageName("com.examplesoft.crossword_en");
        app.setColor(0xffff3232);
        apps.add(app);

        app = new AppEntry();
        app.setTitle("Photo Puzzle");
        app.setDescription("Fun Photo Puzzle");
        app.setPackageName("com.examplesoft.photopuzzle");
        app.setColor(0xff8c73ff);
        apps.add(app);

        app = new AppEntry();
        app.setTitle("Matching pair game");
        app.setDescription("A fun way to train your memory");
        app.setPackageName("org.examplesoft.memorygame");
        app.setColor(0xffff8400);
        apps.add(app);

        app = new AppEntry();
        app.setTitle("Monster slingshot game");
        app.setDescription("Play monster slingshot game, it's fun");
        app.setPackageName("com.examplesoft.knockdown");
        app.setColor(0xff6bdc60);
        apps.add(app);

        app = new AppEntry();
        app.setTitle("Create text on a photo");
        app.setDescription("add text on a photo and customize");
        app.setPackageName("com.examplesoft.textonpics");
        app.setColor(0xff3f51b5);
        apps.add(app);

        return apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        AppUtils.setStatusBarColor(this);
        listView = findViewById(R.id.appList);

        // Must be assigned before any click, because the listener indexes this field.
        apps = loadApps();

        AppListAdapter adapter = new AppListAdapter(this, apps);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Created with the activity before onCreate runs; it only touches apps when a row is tapped,
     * by which point onCreate has filled it.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            AppEntry entry = apps.get(i);
            // Passes both a market: URI and an https Play Store URL for the same package; e.g.
            // com.examplesoft.photopuzzle ends each as details?id=com.examplesoft.photopuzzle.
            AppUtils.openUrl(AppListActivity.this, "market://details?id=" + entry.getPackageName(),
                    "https://play.google.com/store/apps/details?id=" + entry.getPackageName());

        }
    };
}
