package com.app.social.widgets;

import android.content.Context;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Shows an adapter's views in rows of a fixed number of columns, each row a horizontal line under
 * the previous one.
 */
public class WrappingItemLayout extends LinearLayout {
    private int columns = 1;

    public WrappingItemLayout(Context context) {
        super(context);
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(adapter.getView(i, null, row));
        }
    }
}
