/*
 * Pager adapter whose pages are Views held in one list. instantiateItem attaches the view at a
 * position to the container and returns it as the page key, and destroyItem removes that view
 * again.
 */
package com.elritor.business_directory;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {
    /**
     * Holds the page views in display order, and its size is the page count.
     */
    ArrayList views = new ArrayList();

    ViewPagerAdapter() {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((View) this.views.get(position));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    // The pager rebuilds its pages whenever the data changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = (View) this.views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity comparison matches a
        // page to its key.
        return view == object;
    }

    /**
     * Shifts the views at and after position up by one and returns that position. A position above
     * size throws IndexOutOfBoundsException.
     */
    public int insertView(View v, int position) {
        this.views.add(position, v);
        return position;
    }

    public int addView(View v) {
        return insertView(v, this.views.size());
    }

    /**
     * Swaps the view at an existing position without changing the page count.
     */
    public int replaceView(View v, int position) {
        this.views.set(position, v);
        return position;
    }
}
