/*
 * Serves a caller-supplied list of fragments to a view pager, reporting a count of 0 when the list
 * is null, and gives the first five pages fixed titles from string resources.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;

import java.util.List;

public class ChineseWordLearPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ChineseWordLearPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    /**
     * Indices 0 to 4 map in order onto five string resources; any other index returns null, so
     * pages beyond the fifth have no title.
     */
    @Override
    public CharSequence getPageTitle(int i) {
        switch (i) {
            case 0:
                return OwnApplicationLike.getStr(R.string.chinese_word_lear_new_words);
            case 1:
                return OwnApplicationLike.getStr(R.string.chinese_word_lear_multi_tone_words);
            case 2:
                return OwnApplicationLike.getStr(R.string.chinese_word_lear_homophone_words);
            case 3:
                return OwnApplicationLike.getStr(R.string.chinese_word_lear_near_words);
            case 4:
                return OwnApplicationLike.getStr(R.string.chinese_word_lear_near_antisense_words);
            default:
                return null;
        }
    }
}
