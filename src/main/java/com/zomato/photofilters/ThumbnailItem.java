package com.zomato.photofilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/** One entry of the filter strip; the default filter is empty, for the unfiltered original. */
public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter();
}
