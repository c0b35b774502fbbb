package com.zomato.photofilters.imageprocessors;

/** The filters' pixel loops in the native library NativeImageProcessor (src/main/jni); each works in place. */
public final class NativeImageProcessor {
    private NativeImageProcessor() {

    }

    public static native void doBrightness(int[] pixels, int value);

    public static native void doContrast(int[] pixels, float value);

    public static native void doSaturation(int[] pixels, float level);

    public static native void doColorOverlay(int[] pixels, int depth, float red, float green, float blue);
}
