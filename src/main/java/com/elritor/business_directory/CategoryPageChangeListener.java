/*
 * Loads the category screen's pager lists on demand. When a page is selected, the listener builds
 * a list for the neighbouring page in the swipe direction and marks that page 1 in pageState, so a
 * page already marked is not rebuilt here. It then stores previousPage and highlights the chosen
 * page.
 */
package com.elritor.business_directory;

import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

 class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final CategoryActivity activity;

     CategoryPageChangeListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    // Page selected: lazily loads the neighbouring page in the swipe direction
    @Override
    public void onPageSelected(int i) {
        // A new ListView is made on every selection, even when no page is built.
        ListView lv = new ListView(activity.context);
        ListAdapter la;
        int page = i;
        // Going from 5 to 4 builds page 3. Selecting page 1 or 0 builds nothing behind it.
        if (activity.previousPage > page && page > 1) {
            int p = page - 1;
            if (activity.pageState.get(p) != 1) {
                la = activity.previousPageAdapter(page);
                lv.setAdapter(la);
                activity.pageAdapter.replaceView(lv, p);
                activity.pageState.put(p, 1);
                activity.pageAdapter.notifyDataSetChanged();
            }
        } else {
            int nxt = page + 1;
            // Forward from 2 to 3 with pageCount 6 builds page 4. Selecting the last page, 5,
            // builds nothing ahead, and neither branch builds when previousPage equals page.
            if (activity.previousPage < page
                    && page < (activity.pageCount - 1)) {
                if (activity.pageState.get(nxt) != 1) {
                    la = activity.nextPageAdapter(page);
                    lv.setAdapter(la);
                    activity.pageAdapter.replaceView(lv, nxt);
                    activity.pageState.put(nxt, 1);
                    activity.pageAdapter.notifyDataSetChanged();
                }

            }
        }
        // previousPage is updated only after the comparisons, so the next selection can tell which
        // way the user swiped.
        activity.previousPage = page;
        activity.highlightPage(page);

        // The item listener is attached after the list has been placed in the pager.
        lv.setOnItemClickListener(new CategoryPageItemClickListener(this));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
