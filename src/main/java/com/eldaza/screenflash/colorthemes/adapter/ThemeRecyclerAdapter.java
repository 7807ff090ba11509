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
 * RecyclerView adapter for ThemeItem rows. The third image marks the selected theme.
 */
public final class ThemeRecyclerAdapter extends RecyclerView.Adapter {
    public List<ThemeItem> items;
    public OnItemClickListener listener;
    private Context context;

    public ThemeRecyclerAdapter(List<ThemeItem> list, Context context2) {
        this.items = list;
        this.context = context2;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    @NonNull
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.theme_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ThemeItem themeItem = this.items.get(i);
        // The pairing is crossed: thems_an shows firstImageRes and thems_re shows secondImageRes.
        viewHolder.secondImage.setImageResource(themeItem.firstImageRes);
        viewHolder.firstImage.setImageResource(themeItem.secondImageRes);
        // 0 is View.VISIBLE and 8 is View.GONE, so unselected rows leave no space for the mark.
        viewHolder.thirdImage.setVisibility(themeItem.selected ? 0 : 8);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Uses the bind-time position, so the list must be rebound after items move or are
                // removed.
                ThemeRecyclerAdapter.this.listener.onItemClick(i);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    final class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView firstImage;
        private ImageView secondImage;
        private ImageView thirdImage;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.firstImage = (ImageView) view.findViewById(R.id.thems_re);
            this.secondImage = (ImageView) view.findViewById(R.id.thems_an);
            this.thirdImage = (ImageView) view.findViewById(R.id.thems_se);
        }
    }
}
