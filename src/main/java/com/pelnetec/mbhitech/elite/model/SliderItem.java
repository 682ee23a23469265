/*
 * Holds a banner's id, title, image and rank as strings; the rank stays text, so ordering by it
 * needs parsing.
 */
package com.pelnetec.mbhitech.elite.model;

/**
 * One lobby banner from get_mobile_slider_details.php.
 */
public class SliderItem {
    public String id, title, simage, rank;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSimage(String simage) {
        this.simage = simage;
    }

    public String getSimage() {
        return simage;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
