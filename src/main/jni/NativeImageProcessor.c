/* Pixel loops of the photo filters: each call rewrites the red, green and blue of packed ARGB pixels in place. */
#include <jni.h>

#define CLAMP(v) ((v) < 0 ? 0 : (v) > 255 ? 255 : (v))
#define ROUND(v) ((int) ((v) < 0 ? (v) - .5f : (v) + .5f))
#define JNI(name) JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_##name

typedef void (*channel_op)(int *rgb, const void *arg);

static void each_pixel(JNIEnv *env, jintArray pixels, channel_op op, const void *arg) {
	jsize n = (*env)->GetArrayLength(env, pixels);
	jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
	for (jsize i = 0; i < n; i++) {
		int c[3] = {(p[i] >> 16) & 255, (p[i] >> 8) & 255, p[i] & 255};
		op(c, arg);
		p[i] = (jint) (((unsigned) p[i] & 0xff000000u) | (CLAMP(c[0]) << 16) | (CLAMP(c[1]) << 8) | CLAMP(c[2]));
	}
	(*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

static void brightness(int *c, const void *arg) {
	for (int k = 0; k < 3; k++) c[k] += *(const int *) arg;
}

static void contrast(int *c, const void *arg) {
	float f = *(const float *) arg;
	for (int k = 0; k < 3; k++) c[k] = ROUND((c[k] - 128) * f + 128);
}

static void saturation(int *c, const void *arg) {
	float s = *(const float *) arg, lum = .299f * c[0] + .587f * c[1] + .114f * c[2];
	for (int k = 0; k < 3; k++) c[k] = ROUND(lum + (c[k] - lum) * s);
}

/* arg: depth, red, green, blue, each 0..1 */
static void overlay(int *c, const void *arg) {
	const float *a = arg;
	for (int k = 0; k < 3; k++) c[k] = ROUND(c[k] + (a[k + 1] * 255 - c[k]) * a[0]);
}

JNI(doBrightness)(JNIEnv *env, jclass cls, jintArray pixels, jint value) {
	each_pixel(env, pixels, brightness, &value);
}

JNI(doContrast)(JNIEnv *env, jclass cls, jintArray pixels, jfloat value) {
	each_pixel(env, pixels, contrast, &value);
}

JNI(doSaturation)(JNIEnv *env, jclass cls, jintArray pixels, jfloat level) {
	each_pixel(env, pixels, saturation, &level);
}

JNI(doColorOverlay)(JNIEnv *env, jclass cls, jintArray pixels, jint depth, jfloat red, jfloat green, jfloat blue) {
	float a[4] = {depth / 255.f, red, green, blue};
	each_pixel(env, pixels, overlay, a);
}

