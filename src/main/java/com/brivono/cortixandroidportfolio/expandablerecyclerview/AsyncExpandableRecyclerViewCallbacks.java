package com.brivono.cortixandroidportfolio.expandablerecyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This interface is responsible for providing the views that represent both the headers and the
 * items for a {@link AsyncExpandableRecyclerView}, and also to bind the views with data
 * when necessary.
 */
public interface AsyncExpandableRecyclerViewCallbacks<HVH, CVH> {

    /**
     * This method should return a new instance of the view representing a collection's header,
     * given a viewType. This method is equivalent to the {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}.
     *
     * @param context  the context. This can be used to inflate the layout.
     * @param headerViewType the type of view you should return
     * @param parent the view's parent.
     * @return the newly created header view holder.
     */
    AsyncHeaderViewHolder newCollectionHeaderView(Context context, int headerViewType, ViewGroup parent);

    /**
     * This method should return a new instance of the view representing a collection's item,
     * given a viewType. This method is equivalent to the {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}.
     *
     * @param context        the context. This can be used to inflate the layout.
     * @param expandableListItemViewType the view type of the new view. Use this in case you
     *                       have multiple types of item view.
     * @param parent         the view's parent.
     * @return the newly created view.
     */
    RecyclerView.ViewHolder newCollectionItemView(Context context, int expandableListItemViewType,
                                                  ViewGroup parent);

    /**
     * Bind the header view with a group of data.
     * This method is equivalent to {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}.
     *
     * @param context the context
     * @param headerViewHolder the header view
     * @param groupOrdinal used to differentiate between different header views
     * @param headerData the data about this group
     */
    void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder headerViewHolder, int groupOrdinal,
                                  HVH headerData);

    /**
     * Bind the item view with data. Equivalent to {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}.
     *
     * @param context        the context
     * @param itemViewHolder the item view holder
     * @param groupOrdinal      which group this item view is in
     * @param itemData       the item data.
     */
    void bindCollectionItemView(Context context, RecyclerView.ViewHolder itemViewHolder,
                                int groupOrdinal, CVH itemData);

    /**
     * Called when a group starts loading.
     * @param groupOrdinal which group is started loading
     */
    void onStartLoadingGroup(int groupOrdinal);

}
