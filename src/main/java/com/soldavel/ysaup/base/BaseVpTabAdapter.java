/*
 * Pager adapter that builds each tab page once from a data list and caches it, taking page titles
 * from subclasses. Pages removed from the pager stay in the cache and are added back when their
 * position returns, so their views keep their state.
 */
package com.soldavel.ysaup.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseVpTabAdapter<T> extends PagerAdapter {
    protected List<T> list;
    protected View[] views;

    public BaseVpTabAdapter(List<T> list) {
        this.list = list;
        // The cache is sized once from the list, so the list must not grow beyond its size at
        // construction or a new position would overflow the array.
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
        // Builds a page only on its first request; later requests for that position reuse the same
        // view.
        if (view == null) {
            view = getTabItemView(position, list);
            views[position] = view;

        }
        container.addView(view);
        return view;
    }

    protected abstract View getTabItemView(int position, List<T> list);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; its cached copy stays in views for reuse.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitel(position);
    }

    /**
     * 抽象方法，子类重写返回标签标题
     *
     * @param position
     * @return
     */
    protected abstract String getTabTitel(int position);
}
