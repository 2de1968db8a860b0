package com.dorneria.faithscheckbook.activity.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of ready-made page views, in the order they were added.
 */
public class DynamicPagerAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<View>();

    /**
     * Appends the page and tells the pager.
     *
     * @return the index of the new page
     */
    public int addView(View view) {
        views.add(view);
        notifyDataSetChanged();
        return views.size() - 1;
    }

    /**
     * The index of the page, or POSITION_NONE when it is not held here.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = views.indexOf(object);
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
