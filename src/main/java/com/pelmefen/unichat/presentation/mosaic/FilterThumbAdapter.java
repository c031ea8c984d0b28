/*
 * Drives a RecyclerView strip of filter thumbnails with a single selection. Each row is inflated
 * once in createItemViewHolder and filled in bindItem from the resource IDs FilterResources gives
 * for its MagicFilterType. The adapter keeps the selected index itself: a click on another row
 * moves it, asks RecyclerView to rebind both the old and the new row, and then reports the new
 * type to the registered OnFilterSelectedListener.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmefen.unichat.R;

public class FilterThumbAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Filters shown in array order; a null array counts as empty in getItemCount.
     */
    private MagicFilterType[] filterTypes;

    /**
     * Starts at 0, so the first filter shows as selected before any click, without a listener
     * call.
     */
    private int selectedPosition = 0;

    class FilterViewHolder extends RecyclerView.ViewHolder {

        FrameLayout selectedView;
        FrameLayout rootView;
        View selectedBgView;
        ImageView thumbImage;
        TextView thumbName;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The cast holds because onCreateViewHolder only creates FilterViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FilterThumbAdapter(Context context, MagicFilterType[] filterTypes) {
        this.filterTypes = filterTypes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return filterTypes == null ? 0 : filterTypes.length;
    }


    /**
     * Optional; while null, a selection change only redraws the two rows.
     */
    private OnFilterSelectedListener listener;

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the child views once per holder, so each rebind can skip findViewById.
     */
    public FilterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_filter_item_layout, parent, false);
        FilterViewHolder viewHolder = new FilterViewHolder(view);

        viewHolder.thumbImage = (ImageView) view.findViewById(R.id.filter_thumb_image);
        viewHolder.thumbName = (TextView) view.findViewById(R.id.filter_thumb_name);
        viewHolder.rootView = (FrameLayout) view.findViewById(R.id.filter_root);
        viewHolder.selectedView = (FrameLayout) view.findViewById(R.id.filter_thumb_selected);
        viewHolder.selectedBgView = view.findViewById(R.id.filter_thumb_selected_bg);

        return viewHolder;
    }

    /**
     * Sets the overlay visibility on both branches because a recycled holder keeps whatever state
     * its previous row left.
     */
    public void bindItem(FilterViewHolder viewHolder, final int position) {
        viewHolder.thumbImage.setImageResource(FilterResources.getFilterThumb(filterTypes[position]));
        viewHolder.thumbName.setText(FilterResources.getFilterName(filterTypes[position]));
        viewHolder.thumbName.setBackgroundColor(ContextCompat.getColor(context, FilterResources.getFilterColor(filterTypes[position])));
        if (position == selectedPosition) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
            viewHolder.selectedBgView.setBackgroundColor(ContextCompat.getColor(context, FilterResources.getFilterColor(filterTypes[position])));
            viewHolder.selectedBgView.setAlpha(0.7f);
        } else {
            viewHolder.selectedView.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind and captures this row's position.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already selected row does nothing. Example: selection 0, tap row 3:
                // rows 0 and 3 rebind, row 0 hides its overlay, row 3 shows it, then the listener
                // gets filterTypes[3].
                if (selectedPosition != position) {
                    int old = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(old);
                    notifyItemChanged(position);
                    if (listener != null) {
                        listener.onFilterSelected(filterTypes[position]);
                    }
                }
            }
        });
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(MagicFilterType type);
    }
}
