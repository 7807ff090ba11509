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

/**
 * List adapter for VideoItem rows. Each row loads the item's previewUrl into a BgCallView and
 * reports taps by position.
 */
public final class CallThemeAdapter extends BaseAdapter {
    public List<VideoItem> themes;
    public OnItemClickListener listener;
    private Context context;

    public CallThemeAdapter(List<VideoItem> list, Context context2) {
        this.themes = list;
        this.context = context2;
    }

    @Override
    public final Object getItem(int i) {
        // An empty list gives null instead of throwing. Any other out-of-range position still
        // throws from List.get.
        if (this.themes.size() == 0) {
            return null;
        }
        return this.themes.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position itself, so ids change whenever the list changes.
        return (long) i;
    }

    @Override
    public final int getCount() {
        return this.themes.size();
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Recycled rows carry their holder in the view tag, so only fresh inflations look up the
        // image view.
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
        Glide.with(this.context).load(this.themes.get(i).previewUrl).centerCrop().into(viewHolder.imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // listener must be set before the first tap. The position is the one captured
                    // when the row was bound.
                    CallThemeAdapter.this.listener.onItemClick(i);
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
