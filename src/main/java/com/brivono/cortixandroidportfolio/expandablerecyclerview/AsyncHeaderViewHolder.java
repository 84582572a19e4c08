package com.brivono.cortixandroidportfolio.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class wraps a header view and holds the group ordinal
 * associated with the view.
 */
public abstract class AsyncHeaderViewHolder extends RecyclerView.ViewHolder implements AsyncExpandableRecyclerView.OnGroupStateChangeListener {

    /**
     * Fixed at construction, so clicks always report this group even if the holder is rebound to
     * other data.
     */
    private final int mGroupOrdinal;
    private final AsyncExpandableRecyclerView mAsyncExpandableRecyclerView;

    /**
     * Constructor.
     *
     * @param itemView         the header view
     * @param groupOrdinal  the group ordinal associated with the header view
     * @param asyncExpandableRecyclerView the expandable recycler view
     */
    public AsyncHeaderViewHolder(View itemView, final int groupOrdinal, final AsyncExpandableRecyclerView asyncExpandableRecyclerView) {
        super(itemView);
        mGroupOrdinal = groupOrdinal;
        mAsyncExpandableRecyclerView = asyncExpandableRecyclerView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view handles the group click first, so the subclass hook onItemClick runs
                // after it.
                mAsyncExpandableRecyclerView.onGroupClicked(mGroupOrdinal);
                onItemClick(v);
            }
        });
    }

    // reimplement by subclass
    public void onItemClick(View v) {
    }

}
