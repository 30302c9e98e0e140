/*
 * Base pager adapter that builds each page once through getTabView, caches it in an array sized
 * from the list at construction, and reattaches the cached view whenever the pager asks for that
 * position again. Subclasses supply both the pages and their titles.
 */
package com.soldavel.ysaup.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * @类作用: 页面切换viewPager Adapter
 */

public abstract class CommenVpAdapter<T> extends PagerAdapter {
    protected ArrayList<T> list;
    private View[] views;

    public CommenVpAdapter(ArrayList<T> list) {
        this.list = list;
        views = new View[list.size()];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views[position];
        if (view == null) {
            view = getTabView(position, list);
            views[position] = view;
        }
        container.addView(view);
        return view;
    }

    protected abstract View getTabView(int position, ArrayList<T> list);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page: the cached view stays in views, so revisiting the position
        // reattaches the same instance along with its state.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTiltle(position);
    }

    protected abstract String getTabTiltle(int position);

}
