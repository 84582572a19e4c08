package com.brivono.cortixandroidportfolio.favorite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a folder's content; keeps the keys of its bookmark so a swipe can remove it.
 */
public class FolderContentAssetItemViewHolder extends RecyclerView.ViewHolder {
    private String assetUuid;
    private String contractId;

    public FolderContentAssetItemViewHolder(View itemView) {
        super(itemView);
    }

    public String getAssetUuid() {
        return assetUuid;
    }

    public void setAssetUuid(String assetUuid) {
        this.assetUuid = assetUuid;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
