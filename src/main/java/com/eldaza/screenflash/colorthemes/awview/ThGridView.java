/*
 * Adds one full-width header row to the top of a GridView by wrapping the adapter given to
 * setAdapter. The wrapper reserves the first `columns` positions for the header row, so all item
 * positions shift by that count. For example, with 3 columns and 5 items, the grid sees 8
 * positions: 0 is the header, 1 and 2 are invisible fillers, and 3 maps to item 0. Both
 * setNumColumns and addHeaderView must run before setAdapter, because the wrapper is only made if
 * a header exists then and it reads the column count on every call.
 */
package com.eldaza.screenflash.colorthemes.awview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with one header view above the items, across the grid's width. The header takes the
 * first row; the adapter still gets its own item positions.
 */
public class ThGridView extends GridView {
    /**
     * The count last passed to setNumColumns. HeaderAdapter reads it live as the number of leading
     * positions that belong to the header row.
     */
    private int columns;
    /**
     * Stays null until addHeaderView runs; setAdapter wraps the adapter only when this is set.
     */
    private FrameLayout headerCell;

    public ThGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        columns = numColumns;
        super.setNumColumns(numColumns);
    }

    /**
     * Call before setAdapter.
     */
    public void addHeaderView(View view) {
        // The cell measures itself at the grid's inner width rather than one column's width, so
        // the header spans every column.
        headerCell = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The width comes from the grid's last measurement. For example, a grid 1080 wide
                // with 24 padding on each side gives a header 1032 wide.
                int width = ThGridView.this.getMeasuredWidth() - ThGridView.this.getPaddingLeft() - ThGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        headerCell.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without a header the adapter is used unchanged, and no positions are shifted.
        super.setAdapter(headerCell == null ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * The first row's cells: the header in the first, empty cells of its height in the others.
     */
    private final class HeaderAdapter extends BaseAdapter {
        private final ListAdapter items;

        HeaderAdapter(ListAdapter items) {
            this.items = items;
            // Relays the wrapped adapter's change and invalidate events, so the grid redraws when
            // the items change.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // Adds a whole row of positions for the header. With 4 columns and 10 items this gives
            // 14.
            return columns + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < columns ? null : items.getItem(position - columns);
        }

        @Override
        public long getItemId(int position) {
            return position < columns ? -1 : items.getItemId(position - columns);
        }

        @Override
        public boolean isEnabled(int position) {
            // Header-row positions can never be clicked or selected; item positions keep their own
            // rule.
            return position >= columns && items.isEnabled(position - columns);
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header-row positions are marked ignored, so the grid does not recycle the header or
            // fillers as item views.
            return position < columns ? ITEM_VIEW_TYPE_IGNORE : items.getItemViewType(position - columns);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                // Returns the same header cell instance on every call.
                return headerCell;
            }
            if (position < columns) {
                // A new filler is made on each call. It copies the header's measured height, so
                // the row's other cells line up with the header.
                View filler = new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerCell.getMeasuredHeight());
                    }
                };
                // INVISIBLE keeps the filler's space in the row while drawing nothing.
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            return items.getView(position - columns, convertView, parent);
        }
    }
}
