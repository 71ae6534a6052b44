/*
 * Feeds the home screen's pager from the parallel ConstantTag arrays: the page count is KEY's
 * length, and position i gets a CategoryFragment for KEY[i] titled TABS[i], so TABS needs at least
 * as many entries as KEY, in the same order.
 */
package com.sellarix.background.high.resoultions.Adapter.Home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sellarix.background.high.resoultions.Fragment.CategoryFragment;
import com.sellarix.background.high.resoultions.Utils.ConstantTag;

/**
 * One CategoryFragment per home tab, for the photoset KEY[i] under the title TABS[i].
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryFragment.newInstance(ConstantTag.KEY[position]);
    }

    @Override
    public int getCount() {
        return ConstantTag.KEY.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ConstantTag.TABS[position];
    }
}
