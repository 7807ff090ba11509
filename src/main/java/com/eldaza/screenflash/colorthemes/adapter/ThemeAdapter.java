/*
 * Adapts a list of MediaItem objects for a list-style view: each row comes from the call_item
 * layout and shows the item's previewUrl, center-cropped by Glide, in its BgCallView. New rows get
 * a ViewHolder stored as the view tag, and recycled rows read it back, so findViewById runs only
 * on first inflation. Row taps go to the public listener as the row's position.
 */
package com.eldaza.screenflash.colorthemes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.awview.BgCallView;
import com.eldaza.screenflash.colorthemes.model.MediaItem;

import java.util.List;

public final class ThemeAdapter extends BaseAdapter {
    public OnItemClickListener listener;
    private List<MediaItem> items;
    private Context context;

    public ThemeAdapter(List<MediaItem> list, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override
    public final Object getItem(int position) {
        // Null for an empty list; otherwise List.get, which throws for a position outside 0 to
        // size-1.
        if (this.items.size() == 0) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // view is null when nothing can be recycled; the new row is inflated without attaching,
        // and the parent adds it itself.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.call_item, viewGroup, false);
            viewHolder.imageView = view.findViewById(R.id.call_itemimg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A recycled view without a ViewHolder tag skips binding and is returned as it is.
        if (viewHolder != null) {
            Glide.with(this.context).load(this.items.get(position).previewUrl).centerCrop().into(viewHolder.imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A null listener would throw here. position is the one captured when this row
                    // was bound.
                    ThemeAdapter.this.listener.onItemClick(position);
                }
            });
        }
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final class ViewHolder {
        BgCallView imageView;

        private ViewHolder() {
        }
    }
}
