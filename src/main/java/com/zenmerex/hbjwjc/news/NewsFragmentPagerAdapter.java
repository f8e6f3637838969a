package com.zenmerex.hbjwjc.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenmerex.hbjwjc.core.BaseChannelFragment;

import java.util.ArrayList;

/**
 * 新闻频道 ViewPager 适配器: one fragment per channel.
 */
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseChannelFragment> fragments = new ArrayList<BaseChannelFragment>();

    public NewsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the channel fragments. A fragment kept at its index stays; the others are rebuilt.
     */
    public void appendList(ArrayList<BaseChannelFragment> list) {
        fragments = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int idx = fragments.indexOf(object);
        return idx < 0 ? POSITION_NONE : idx;
    }
}
