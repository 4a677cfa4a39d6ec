/*
 * Adapts an array of color values to grid cells, painting each cell's swatch view with the color
 * at its position.
 */
package app.colorpicker.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.colorpicker.res.LayoutResIds;

import obvevan.deutsch.kalender.R;

public class ColorSwatchAdapter extends BaseAdapter {
	private Context context;
	private Integer[] colors;
	
	public ColorSwatchAdapter(Context context, Integer[] colors) {
		this.context = context;
		this.colors = colors;
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so click handlers must locate a color by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// Inflates only when the grid offers no recycled view to reuse; the context must be an
			// Activity for this cast.
			view = ((Activity) context).getLayoutInflater().
					        inflate(LayoutResIds.swatchItemLayout,
					        parent, false);
		}
		else {
			view = convertView;
		}
		TextView textView = view.findViewById(R.id.color_swatch);
	    // The boxed color is unboxed here, so a null array entry throws.
	    textView.setBackgroundColor(this.colors[position]);
		return view;
	}

}
