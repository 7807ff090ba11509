/*
 * Feeds a list-backed view with VideoItem rows, each inflated from call_item with the item's
 * preview image loaded through Glide. getView reuses recycled rows through a ViewHolder kept in
 * the row's tag, so the image view is looked up only when a row is first inflated. A tap reports
 * the row's position to the public listener field, which has to be set before any row is clicked.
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
import com.eldaza.screenflash.colorthemes.model.VideoItem;

import java.util.List;

public final class CallThemeAdapter extends BaseAdapter {
    public List<VideoItem> themes;
    public OnItemClickListener listener;
    private Context context;

    public CallThemeAdapter(List<VideoItem> list, Context context) {
        this.themes = list;
        this.context = context;
    }

    @Override
    public final Object getItem(int position) {
        // An empty list gives null; any other position outside the list throws from List.get.
        if (this.themes.size() == 0) {
            return null;
        }
        return this.themes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public final int getCount() {
        return this.themes.size();
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.call_item, viewGroup, false);
            viewHolder.imageView = view.findViewById(R.id.call_itemimg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Null only when a recycled view carries no ViewHolder tag; such a row is returned
        // unbound.
        if (viewHolder != null) {
            Glide.with(this.context).load(this.themes.get(position).previewUrl).centerCrop().into(viewHolder.imageView);
            // Set again on every bind, so the captured position always matches the data this row
            // now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CallThemeAdapter.this.listener.onItemClick(position);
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
