/*
 * Turns each AppEntry into a row with its title, description and a colored strip. It reads
 * straight from the list it was given, so changes to that list show once the adapter is notified.
 */
package obvevan.kalendar.calendar.app_list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import obvevan.deutsch.kalender.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    private List<AppEntry> apps;
    private Context context;

    public AppListAdapter(Context context, List<AppEntry> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // The context must be an Activity or this cast throws; a row is inflated only when no
            // recycled view is offered.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.app_item, viewGroup, false);
        }

        TextView txtName = view.findViewById(R.id.tvAppName);
        // String.valueOf shows a null title as the text null instead of failing.
        txtName.setText(String.valueOf(apps.get(i).getTitle()));
        TextView txtDescription = view.findViewById(R.id.tvAppDesc);
        txtDescription.setText(apps.get(i).getDescription());
        View btnStripColor = view.findViewById(R.id.btnStripColor);
        btnStripColor.setBackgroundColor(apps.get(i).getColor());
        return view;
    }
}
