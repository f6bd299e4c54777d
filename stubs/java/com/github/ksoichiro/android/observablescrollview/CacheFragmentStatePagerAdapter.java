// Stand-in for ObservableScrollView's CacheFragmentStatePagerAdapter: a FragmentStatePagerAdapter that creates each
// page's fragment through createItem and keeps it per position while the page lives.
package com.github.ksoichiro.android.observablescrollview;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<Fragment> pages = new SparseArray<Fragment>();

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Creates the fragment of this position. */
    protected abstract Fragment createItem(int position);

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = pages.get(position);
        if (fragment == null) {
            fragment = createItem(position);
            pages.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A destroyed page gets a new fragment when it comes back.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }
}
