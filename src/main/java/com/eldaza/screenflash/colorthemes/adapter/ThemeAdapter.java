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

/**
 * Same row layout as CallThemeAdapter, but backed by MediaItem. Taps are reported by position.
 */
public final class ThemeAdapter extends BaseAdapter {
    public OnItemClickListener listener;
    private List<MediaItem> items;
    private Context context;

    public ThemeAdapter(List<MediaItem> list, Context context2) {
        this.items = list;
        this.context = context2;
    }

    @Override
    public final Object getItem(int i) {
        // An empty list gives null instead of throwing. Other out-of-range positions still throw
        // from List.get.
        if (this.items.size() == 0) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return (long) i;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a new inflation builds a holder. Reused rows get it back from the view tag.
        if (view == null) {
            ViewHolder viewHolder2 = new ViewHolder();
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.call_item, viewGroup, false);
            viewHolder2.imageView = (BgCallView) inflate.findViewById(R.id.call_itemimg);
            inflate.setTag(viewHolder2);
            viewHolder = viewHolder2;
            view = inflate;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (viewHolder != null) {
        Glide.with(this.context).load(this.items.get(i).previewUrl).centerCrop().into(viewHolder.imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A null listener would throw here. i is the position captured when this row
                    // was bound.
                    ThemeAdapter.this.listener.onItemClick(i);
                }
            });
        }
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    final class ViewHolder {
        BgCallView imageView;

        private ViewHolder() {
        }
    }
}
