/*
 * Pages a caller-supplied list of fragments in a ViewPager, one page per list entry, in list
 * order.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ChineseClassLearImagePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ChineseClassLearImagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list yields a count of zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
