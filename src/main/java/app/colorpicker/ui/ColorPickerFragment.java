/*
 * Dialog that pages through five palette grids in tabs and passes the picked color to the hosting
 * activity before closing. Each ColorGridFragment lives in this fragment's child fragment manager,
 * so its parent fragment is this dialog. The dialog's onColorSelected forwards the color and
 * dismisses.
 */
package app.colorpicker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.colorpicker.res.LayoutResIds;

import obvevan.deutsch.kalender.R;

import com.google.android.material.tabs.TabLayout;

public class ColorPickerFragment extends androidx.fragment.app.DialogFragment implements ColorSelectListener{
	private TabLayout tabLayout;
	private ViewPager viewPager;
  
	@Override
	public void onColorSelected(int color) {
		// The hosting activity must implement ColorSelectListener or this cast throws.
		ColorSelectListener activity = (ColorSelectListener) getActivity();
		if (activity != null) {
			activity.onColorSelected(color);
		}
		dismiss();
		onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	    View root = inflater.inflate(LayoutResIds.pickerRootLayout, container, false);
	    tabLayout = root.findViewById(R.id.color_tabs);
	    viewPager = root.findViewById(R.id.color_pager);
	    // With the resume-only behavior, just the visible grid page reaches the resumed state.
	    ColorTabsAdapter adapter = new ColorTabsAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	    // Rows 0 to 4 are added, so PaletteColors.palettes needs at least five rows; the titles
	    // are empty, so the tabs built from them show no text.
	    adapter.addTab("", ColorGridFragment.newInstance(0));
	    adapter.addTab("", ColorGridFragment.newInstance(1));
	    adapter.addTab("", ColorGridFragment.newInstance(2));
	    adapter.addTab("", ColorGridFragment.newInstance(3));
	    adapter.addTab("", ColorGridFragment.newInstance(4));
	    viewPager.setAdapter(adapter);
	    tabLayout.setupWithViewPager(viewPager);
	    return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
    }
}
