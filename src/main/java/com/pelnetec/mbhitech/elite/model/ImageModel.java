/*
 * Holds a single drawable resource id, set through setImage_drawable.
 */
package com.pelnetec.mbhitech.elite.model;

/**
 * A banner image held as a drawable resource id.
 */
public class ImageModel {
    private int image_drawable;

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }
}
