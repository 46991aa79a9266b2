/*
 * Flattens grouped data into one ListView list in which each group contributes a header row
 * followed by its children. Subclasses supply the group and child counts and the views. The flat
 * count, position lookups and item and view-type mapping are all computed here by walking the
 * groups from the start, so each lookup takes time proportional to the number of groups.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表适配器：每组一行标题加上该组的子项，平铺给ListView
 */
public abstract class SectionAdapter extends BaseAdapter {

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            // Each group adds one extra row for its header; for example, groups with 2 and 3
            // children give 3 + 4 = 7 rows.
            count += getChildrenCount(i) + 1;
        }
        return count;
    }

    /** 平铺位置所在的组 */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            // end is the first flat position after group i. With child counts 2 and 3, group 0
            // covers positions 0 to 2 and group 1 covers positions 3 to 6.
            int end = start + getChildrenCount(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        // A position past the end maps to the last group; with no groups this returns -1.
        return getGroupCount() - 1;
    }

    /** 组内位置，-1为组标题 */
    private int getPositionInSection(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int end = start + getChildrenCount(i) + 1;
            if (position < end) {
                // Subtracting one skips the header. In the example above, position 3 gives 3 - 3 -
                // 1 = -1, the header, and position 5 gives child 1.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the end are treated as headers.
        return -1;
    }

    @Override
    public Object getItem(int position) {
        int child = getPositionInSection(position);
        // Header rows have no item and return null.
        return child < 0 ? null : getChild(getSectionForPosition(position), child);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Headers use view type 0 and children use type 1, so the ListView only recycles a header
        // view into a header row and a child view into a child row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getPositionInSection(position) < 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int child = getPositionInSection(position);
        if (child < 0) {
            return getGroupView(section, convertView, parent);
        }
        return getChildView(section, child, convertView, parent);
    }
}
