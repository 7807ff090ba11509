/*
 * Binds ThemeItem objects to RecyclerView rows inflated from theme_item. onCreateViewHolder looks
 * up the three image views once per holder, and onBindViewHolder fills them for each position. The
 * selected flag is read only at bind time, so after changing it the adapter must be notified for
 * the mark to move. Taps report the bound position through the public listener.
 */
package com.eldaza.screenflash.colorthemes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.model.ThemeItem;

import java.util.List;

/**
 * RecyclerView adapter for ThemeItem rows: the answer and reject images, and a mark on the
 * selected one.
 */
public final class ThemeRecyclerAdapter extends RecyclerView.Adapter {
    public List<ThemeItem> items;
    public OnItemClickListener listener;
    private Context context;

    public ThemeRecyclerAdapter(List<ThemeItem> list, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    @NonNull
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated without attaching; RecyclerView adds the holder's view to the list itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.theme_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        ThemeItem themeItem = this.items.get(position);
        viewHolder.answerImage.setImageResource(themeItem.answerImageRes);
        viewHolder.rejectImage.setImageResource(themeItem.rejectImageRes);
        // GONE, so unselected rows leave no space for the mark.
        viewHolder.selectedMark.setVisibility(themeItem.selected ? View.VISIBLE : View.GONE);
        // Replaced on each bind, so a click reports the position this holder was last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ThemeRecyclerAdapter.this.listener.onItemClick(position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView rejectImage;
        private ImageView answerImage;
        private ImageView selectedMark;

        public ViewHolder(@NonNull View view) {
            super(view);
            // thems_re holds the reject image, thems_an the answer image and thems_se the selected
            // mark; each is found once per holder.
            this.rejectImage = view.findViewById(R.id.thems_re);
            this.answerImage = view.findViewById(R.id.thems_an);
            this.selectedMark = view.findViewById(R.id.thems_se);
        }
    }
}
