package app.dialog;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.l.d.o;
import b.l.d.v;

import java.util.List;

public class TitledFragmentAdapter extends v {
    public List<Fragment> fragments;
    public List<String> titles;
    /**
     * The context is not kept. Both lists are held by reference, and titles needs an entry for
     * every fragment or d throws for the missing positions.
     */
    public TitledFragmentAdapter(o fm, List<Fragment>fragms, List<String>titles, Context context) {
        super(fm);
        this.fragments = fragms;
        this.titles = titles;
    }

    @Override public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
    }

    // number of pages
    @Override public int c() { return fragments.size(); }

    // title of a page
    @Override public CharSequence d(int position) { return titles.get(position); }

    @Override public Object e(ViewGroup container, int position) {
        return super.e(container, position);
    }

    // fragment of a page
    @Override public Fragment k(int position) { return fragments.get(position); }
}
