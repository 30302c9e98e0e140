/*
 * Base pager adapter whose page count is the pageCount passed at construction, independent of the
 * data list's size. Pages are built lazily by getPageItemView, cached in views by position and
 * reattached after destroyItem detaches them; titles come from an optional list.
 */
package com.soldavel.ysaup.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonVpPageAdapter<T> extends PagerAdapter {
    /**
     * Public so callers can reach pages already built; a slot stays null until the pager first
     * instantiates that position.
     */
    public View[] views;
    protected List<T> pageDataList;
    private  List<String> titles;
    private int itemCount;

    public CommonVpPageAdapter(List<T> pageDataList, int pageCount) {
        this.pageDataList = pageDataList;
        this.views = new View[pageCount];
        this.itemCount = pageCount;
    }

    /**
     * Leaves pageDataList and titles null, so getPageItemView receives null and getPageItemTitle
     * returns null.
     */
    public CommonVpPageAdapter(int pageCount) {
        this.views = new View[pageCount];
        this.itemCount = pageCount;
    }

    public CommonVpPageAdapter(List<String> titles, List<T> pageDataList, int pageCount) {
        this.titles = titles;
        this.pageDataList = pageDataList;
        this.views = new View[pageCount];
        this.itemCount = pageCount;
    }
    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views[position];
        if (view == null) {
            view = getPageItemView(position, pageDataList);
            views[position] = view;
        }
        container.addView(view);
        return view;
    }

    public abstract View getPageItemView(int position, List<T> list);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPageItemTitle(position);
    }

    public String getPageItemTitle(int position) {
        // With no titles, or an empty list, the pager gets a null title; otherwise position 1
        // returns titles.get(1), so titles must cover every page index.
        if(titles != null && titles.size() > 0){
            return titles.get(position).toString();
        }
        return null;
    }

}
