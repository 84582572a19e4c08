/*
 * Settings collected by the consent view builder: consent type, network provider, title and action
 * list, each with a getter and a setter.
 */
package com.brivono.cortix.consentlibrary.models;

import com.brivono.cortix.consentlibrary.models.enums.IConsentType;
import com.brivono.cortix.consentlibrary.models.enums.IConsentViewType;

import interfaces.network.android.INetworkProvider;

import java.io.Serializable;
import java.util.List;

public class ConsentViewParameters implements Serializable {

    /**
     * Read by ConsentViewFactory to choose the view provider.
     */
    private IConsentType consentType;

    private INetworkProvider networkProvider;

    private String title;

    /**
     * Stored as passed in; the builder copies the caller's list before calling setActions.
     */
    private List<ActionableItem> actions;

    public List<ActionableItem> getActions() {
        return actions;
    }

    public IConsentType getConsentType() {
        return consentType;
    }

    public INetworkProvider getNetworkProvider() {
        return networkProvider;
    }

    public String getTitle() {
        return title;
    }

    public void setActions(List<ActionableItem> actions) {
        this.actions = actions;
    }

    public void setConsentType(IConsentType type) {
        consentType = type;
    }

    public void setConsentViewType(IConsentViewType type) {
    }

    public void setNetworkProvider(INetworkProvider provider) {
        this.networkProvider = provider;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
