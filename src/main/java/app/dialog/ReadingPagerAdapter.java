/*
 * Pager adapter that serves a list of fragments as untitled pages. The page count and each page
 * come straight from the fragments list. The context and card items are stored but not used by
 * these methods.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.cards.TarotCard;

public class ReadingPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public List<Fragment> fragments;
    public List<TarotCard> items;

    /**
     * Both lists are held by reference, not copied; getItem indexes fragments directly, so every
     * position asked for must be below its size.
     */
    public ReadingPagerAdapter(FragmentManager fm, Context context, List<Fragment> ftms, List<TarotCard> items) {
        super(fm);
        this.context=context;
        this.fragments=ftms;
        this.items=items;
    }

    // number of pages
    @Override public int getCount() { return fragments.size(); }

    // fragment of a page
    @Override public Fragment getItem(int position) { return fragments.get(position); }

    // pages have no title
    @Override public CharSequence getPageTitle(int position) {return null; }
}
