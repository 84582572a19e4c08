package com.brivono.cortix.asset.adapter;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for the history list. HistoryAdapter can report changes that do not match
 * its counts at that moment; the layout pass that trips over them is skipped instead of crashing,
 * and the next full refresh lays the list out again.
 */
public class CortixLinearLayoutManager extends LinearLayoutManager {

    public CortixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CortixLinearLayoutMgr", "inconsistent adapter update", e);
        }
    }
}
