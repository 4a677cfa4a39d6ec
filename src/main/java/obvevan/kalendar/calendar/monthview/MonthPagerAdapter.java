/*
 * Feeds the month pager with one CalendarFragment per position and remembers which fragment
 * currently stands at each position. instantiateItem records the fragment the base class returns,
 * whether new or restored. destroyItem drops it, and getCachedFragment returns null for any
 * position not currently held.
 */
package obvevan.kalendar.calendar.monthview;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The adapter for the calendar views
 */
public class MonthPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    // We keep track of the fragments we create, so that we can remove them cleanly.
    private SparseArray<Fragment> fragments = new SparseArray<>();
    
    public MonthPagerAdapter(Context c, androidx.fragment.app.FragmentManager fm) {
        super(fm);
        context = c;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Positions map to months, so the last page, 999999, is year 999999/12+1 = 83334 with
        // month index 999999%12 = 3.
        return 1000000;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only the first three positions get a title; all others return null.
        switch (position) {
            case 0:
                return "SECTION 1";
            case 1:
                return "SECTION 2";
            case 2:
                return "SECTION 3";
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return CalendarFragment.newInstance(position);
    }

    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }
}
