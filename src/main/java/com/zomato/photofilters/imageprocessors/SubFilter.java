package com.zomato.photofilters.imageprocessors;

/** One step of a {@link Filter}: rewrites the packed ARGB pixels it is given. */
public interface SubFilter {
    void process(int[] pixels);
}
