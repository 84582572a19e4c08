package com.brivono.cortixandroidportfolio.favorite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a folder's content; keeps the keys of its bookmark so a swipe can remove it.
 */
public class FolderContentSiteItemViewHolder extends RecyclerView.ViewHolder {
    private String siteUuid;
    private String contractId;

    public FolderContentSiteItemViewHolder(View itemView) {
        super(itemView);
    }

    public String getSiteUuid() {
        return siteUuid;
    }

    public void setSiteUuid(String siteUuid) {
        this.siteUuid = siteUuid;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
