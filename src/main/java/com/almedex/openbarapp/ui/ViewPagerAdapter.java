/*
 * Serves fragments from a list in the order they were added, through getCount and getItem. Every
 * addFragment call must come before setAdapter, because a pager adapter whose count changes
 * without a notify call is rejected by the pager. FragmentPagerAdapter calls getItem only when the
 * manager has no fragment for a page yet, so after the activity is recreated the restored
 * fragments are shown rather than the new instances in this list.
 */
package com.almedex.openbarapp.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home screens, in the order they are added. The pages get setUserVisibleHint calls,
 * which the tab fragments use to take over the back press.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Grows only through addFragment; nothing here removes an entry.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position at or beyond the number of fragments
        // added.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
