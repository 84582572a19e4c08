package com.brivono.cortixandroidportfolio.expandablerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView of group headers whose items are loaded on demand. A click on a collapsed header
 * tells it onGroupStartExpending and asks the callbacks to load the group
 * (onStartLoadingGroup); onFinishLoadingGroup then shows the items below the header and tells it
 * onGroupExpanded. A click on the expanded header collapses it. One group is open at a time.
 * Header view types are the group ordinals.
 */
public class AsyncExpandableRecyclerView<HVH, CVH> extends RecyclerView {

    public interface OnGroupStateChangeListener {
        void onGroupCollapsed();

        void onGroupExpanded();

        void onGroupStartExpending();
    }

    private static final int ITEM_VIEW_TYPE = Integer.MAX_VALUE;

    private AsyncExpandableRecyclerViewCallbacks<HVH, CVH> mCallbacks;
    private CollectionView.Inventory<HVH, CVH> mInventory = new CollectionView.Inventory<>();
    private int mExpandedGroup = -1;
    private int mLoadingGroup = -1;
    private final GroupAdapter mAdapter = new GroupAdapter();

    public AsyncExpandableRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AsyncExpandableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncExpandableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAdapter(mAdapter);
    }

    public void setCallbacks(AsyncExpandableRecyclerViewCallbacks<HVH, CVH> callbacks) {
        mCallbacks = callbacks;
        mAdapter.notifyDataSetChanged();
    }

    public void updateInventory(CollectionView.Inventory<HVH, CVH> inventory) {
        mInventory = inventory;
        if (mInventory.getGroup(mExpandedGroup) == null) mExpandedGroup = -1;
        if (mInventory.getGroup(mLoadingGroup) == null) mLoadingGroup = -1;
        mAdapter.notifyDataSetChanged();
    }

    /** Called by a header holder when its header is tapped. */
    public void onGroupClicked(int groupOrdinal) {
        if (mCallbacks == null || mInventory.getGroup(groupOrdinal) == null || groupOrdinal == mLoadingGroup) return;
        if (groupOrdinal == mExpandedGroup) {
            collapse();
            return;
        }
        collapse();
        OnGroupStateChangeListener previous = mLoadingGroup == -1 ? null : headerHolder(mLoadingGroup);
        if (previous != null) previous.onGroupCollapsed();
        mLoadingGroup = groupOrdinal;
        OnGroupStateChangeListener header = headerHolder(groupOrdinal);
        if (header != null) header.onGroupStartExpending();
        mCallbacks.onStartLoadingGroup(groupOrdinal);
    }

    /** Shows the loaded items of a group below its header. */
    public void onFinishLoadingGroup(int groupOrdinal, List<CVH> items) {
        CollectionView.InventoryGroup<HVH, CVH> group = mInventory.getGroup(groupOrdinal);
        if (group == null || groupOrdinal != mLoadingGroup) return;
        mLoadingGroup = -1;
        group.setItems(items);
        mExpandedGroup = groupOrdinal;
        mAdapter.notifyItemRangeInserted(headerPosition(groupOrdinal) + 1, group.getItems().size());
        OnGroupStateChangeListener header = headerHolder(groupOrdinal);
        if (header != null) header.onGroupExpanded();
    }

    private void collapse() {
        if (mExpandedGroup == -1) return;
        int ordinal = mExpandedGroup;
        int count = mInventory.getGroup(ordinal).getItems().size();
        mExpandedGroup = -1;
        mAdapter.notifyItemRangeRemoved(headerPosition(ordinal) + 1, count);
        OnGroupStateChangeListener header = headerHolder(ordinal);
        if (header != null) header.onGroupCollapsed();
    }

    private int headerPosition(int groupOrdinal) {
        List<CollectionView.InventoryGroup<HVH, CVH>> groups = mInventory.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupOrdinal() == groupOrdinal) return i;
        }
        return -1;
    }

    private OnGroupStateChangeListener headerHolder(int groupOrdinal) {
        ViewHolder holder = findViewHolderForAdapterPosition(headerPosition(groupOrdinal));
        return holder instanceof OnGroupStateChangeListener ? (OnGroupStateChangeListener) holder : null;
    }

    private class GroupAdapter extends Adapter<ViewHolder> {

        /** Header position of the expanded group, or -1. */
        private int expandedHeaderPosition() {
            return mExpandedGroup == -1 ? -1 : headerPosition(mExpandedGroup);
        }

        private int expandedCount() {
            return mExpandedGroup == -1 ? 0 : mInventory.getGroup(mExpandedGroup).getItems().size();
        }

        @Override
        public int getItemCount() {
            return mCallbacks == null ? 0 : mInventory.getGroupCount() + expandedCount();
        }

        @Override
        public int getItemViewType(int position) {
            int open = expandedHeaderPosition();
            if (open != -1 && position > open && position <= open + expandedCount()) return ITEM_VIEW_TYPE;
            return groupAt(position).getGroupOrdinal();
        }

        private CollectionView.InventoryGroup<HVH, CVH> groupAt(int position) {
            int open = expandedHeaderPosition();
            int index = (open != -1 && position > open) ? position - expandedCount() : position;
            return mInventory.getGroups().get(index);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE) {
                return mCallbacks.newCollectionItemView(getContext(), 0, parent);
            }
            return mCallbacks.newCollectionHeaderView(getContext(), viewType, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (getItemViewType(position) == ITEM_VIEW_TYPE) {
                int open = expandedHeaderPosition();
                CVH item = mInventory.getGroup(mExpandedGroup).getItems().get(position - open - 1);
                mCallbacks.bindCollectionItemView(getContext(), holder, mExpandedGroup, item);
                return;
            }
            CollectionView.InventoryGroup<HVH, CVH> group = groupAt(position);
            mCallbacks.bindCollectionHeaderView(getContext(), (AsyncHeaderViewHolder) holder, group.getGroupOrdinal(), group.getHeaderItem());
            if (group.getGroupOrdinal() == mExpandedGroup) {
                ((AsyncHeaderViewHolder) holder).onGroupExpanded();
            } else if (group.getGroupOrdinal() != mLoadingGroup) {
                ((AsyncHeaderViewHolder) holder).onGroupCollapsed();
            }
        }
    }
}
