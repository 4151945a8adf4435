/*
 * Builds one PageFragment per tag for a ViewPager, and only the page in view is moved to the
 * resumed state. Because every page reports POSITION_UNCHANGED, setTags changes the page count but
 * keeps fragments that already exist rather than rebuilding them.
 */
package com.privilin.lumos.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.fragment.PageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用FragmentStatePagerAdapter绑定Fragment
 */
public class TopicViewPagerAdapter extends FragmentStatePagerAdapter {
    public List<Tag> tags;
    public TopicViewPagerAdapter(@NonNull FragmentManager fm, ArrayList<Tag> tags) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tags = tags;
    }

    public void setTags(List<Tag> tabs) {
        // The list is stored as given, not copied, and getCount treats null as zero pages.
        this.tags = tabs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new PageFragment(tags.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_UNCHANGED;
    }

}
