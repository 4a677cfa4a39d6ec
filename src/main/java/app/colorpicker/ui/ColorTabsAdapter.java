/*
 * Serves pager pages from two parallel lists, one of fragments and one of their tab titles.
 */
package app.colorpicker.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ColorTabsAdapter extends FragmentPagerAdapter {
	
	private List<Fragment> fragments;
	private List<String> titles;

	public ColorTabsAdapter(androidx.fragment.app.FragmentManager fm, int behavior) {
		super(fm, behavior);
		fragments = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	/**
	 * Adds to both lists together, so a page's title and fragment always share an index.
	 */
	public void addTab(String title, Fragment fragment) {
		titles.add(title);
		fragments.add(fragment);
	}

}
