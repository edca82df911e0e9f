package app.dialog;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TitledFragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;
    /**
     * The context is not kept. Both lists are held by reference, and titles needs an entry for
     * every fragment or getPageTitle throws for the missing positions.
     */
    public TitledFragmentAdapter(FragmentManager fm, List<Fragment>fragms, List<String>titles, Context context) {
        super(fm);
        this.fragments = fragms;
        this.titles = titles;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    // number of pages
    @Override public int getCount() { return fragments.size(); }

    // title of a page
    @Override public CharSequence getPageTitle(int position) { return titles.get(position); }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    // fragment of a page
    @Override public Fragment getItem(int position) { return fragments.get(position); }
}
