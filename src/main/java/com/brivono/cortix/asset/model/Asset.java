/*
 * Declares two public setters that each take a string; the class holds no fields.
 */
package com.brivono.cortix.asset.model;

public class Asset {

    public void setNewsTitle(String NewsTitle)
    {

    }

    public void setNewsBody(String NewsBody)
    {

    }
}
