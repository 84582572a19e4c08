package com.brivono.cortix.consentlibrary.models;

import java.io.Serializable;

/**
 * An action offered on a consent screen (the EULA's Agree button): its title and an optional
 * text colour.
 */
public class ActionableItem implements Serializable {
    private String title;
    private Integer color;

    public ActionableItem(String title) {
        this.title = title;
    }

    public ActionableItem(String title, Integer color) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }
}
