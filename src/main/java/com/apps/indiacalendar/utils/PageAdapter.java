/*
 * Supplies the three pages of a ViewPager. Position 0 is a PageFragment, 1 is a Favorite and 2 is
 * a NewsFragment. If the position is unknown or an exception is thrown while building a page, a
 * PageFragment for that position is returned instead.
 */
package com.apps.indiacalendar.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.apps.indiacalendar.fragment.Favorite;

public class PageAdapter extends FragmentPagerAdapter {
    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // A fixed count of three; positions 0 to 2 each have their own branch in getItem.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            if (position == 0) {
                return PageFragment.newInstance(position);
            } else if (position == 1) {
                Favorite favorite = new Favorite();
                try {
                    // initializeFav is called only when the static Favorite.favoriteView has
                    // already been set. Its exceptions are printed and then ignored, so the new
                    // Favorite is still returned.
                    if (Favorite.favoriteView != null)
                        favorite.initializeFav();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return favorite;
            } else if (position == 2) {
                NewsFragment newsFragment = NewsFragment.newInstance(position);
                // On a fresh instance newsView is still null, so this call returns at once. The
                // actual refresh happens in onCreateView.
                newsFragment.refreshNews();
                return newsFragment;
            }
            return PageFragment.newInstance(position);
        } catch (Exception ex) {
            return PageFragment.newInstance(position);
        }
    }
}
