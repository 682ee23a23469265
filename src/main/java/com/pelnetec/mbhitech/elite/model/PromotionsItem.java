/*
 * Holds a promotion's title, description and image reference as strings, readable by field or by
 * getter.
 */
package com.pelnetec.mbhitech.elite.model;

/**
 * Plain holder for one promotion; the public fields and the getters reach the same storage.
 */
public class PromotionsItem {
    public String title, description, simage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSimage() {
        return simage;
    }
}
