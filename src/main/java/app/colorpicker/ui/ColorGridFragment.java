/*
 * Shows one row of PaletteColors as a grid of color swatches and hands a tapped swatch's color to
 * the enclosing fragment. newInstance stores the row index in the arguments. onCreateView reads it
 * back and builds a ColorSwatchAdapter over that row. The click handler then indexes the same row
 * with the tapped cell's position.
 */
package app.colorpicker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.colorpicker.res.LayoutResIds;

import obvevan.deutsch.kalender.R;

public class ColorGridFragment extends Fragment {
	
	/**
	 * Palette row index, valid only after onCreateView has copied it from the arguments.
	 */
	private int position = 0;
	
	public static ColorGridFragment newInstance(int position) {
		ColorGridFragment fragment = new ColorGridFragment();
		// The palette row goes through the arguments, which a recreated fragment gets back.
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}
	
	private void onColorClicked(AdapterView<?> parent, View view, int position, long id) {
		// The parent fragment has to implement ColorSelectListener or this cast throws; with no
		// parent fragment the click is ignored.
		ColorSelectListener listener = (ColorSelectListener) getParentFragment();
		if (listener != null) {
			listener.onColorSelected(PaletteColors.palettes[this.position][position]);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		position = getArguments().getInt("position");
		View view = inflater.inflate(LayoutResIds.gridLayout, container, false);
		GridView grid = view.findViewById(R.id.color_grid);
		ColorSwatchAdapter adapter = new ColorSwatchAdapter(getActivity(), PaletteColors.palettes[this.position]);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener((parent, view1, position, id) -> onColorClicked(parent, view1, position, id));
		return view;
	}

}
