/*
 * Static helpers that apply one style change to the sticker currently selected in a StickerView.
 * Nearly every public method follows the same sequence: it does nothing when the view holds no
 * stickers, checks the current sticker's type, mutates it, passes it to replace, and then calls
 * invalidate so the view redraws. A sticker of the wrong type triggers showError instead.
 * Background edits read the TextSticker's RectangleDrawable, change one property and route it back
 * through setRectangleDrawable. Rainbow and pattern fills build a Shader and delegate to
 * setTextShader, while blur and emboss switch the view to a software layer before setting a mask
 * filter.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;

/**
 * Has no fields, so each call acts on whatever stickerView.getCurrentSticker() returns at that
 * moment; callers must select the target sticker before calling.
 */
public class TextStickerOperation {
    /**
     * Unlike the other setters, this one also accepts a DrawableSticker. The alpha is passed
     * through unchanged, with no clamping here. When the view holds no stickers the call is
     * silently ignored and no error is shown.
     */
    public static void setAlpha(StickerView stickerView, int alpha) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker || currentSticker instanceof DrawableSticker) {
                currentSticker.setAlpha(alpha);
                // The mutated instance is handed back to replace before invalidate requests a
                // redraw; every setter in this class keeps that same order.
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Changes the object returned by getRectangleDrawable and then passes it to
     * setRectangleDrawable. That call repeats the count and type checks and triggers resizeText,
     * so a width change can alter the sticker's size.
     */
    public static void setBackgroundWidth(StickerView stickerView, int width) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                RectangleDrawable rectangleDrawable = ((TextSticker) currentSticker).getRectangleDrawable();
                rectangleDrawable.setWidth(width);
                setRectangleDrawable(stickerView, rectangleDrawable);
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Follows the same read, modify and reattach path as setBackgroundWidth, but changes only the
     * height.
     */
    public static void setBackgroundHeight(StickerView stickerView, int height) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                RectangleDrawable rectangleDrawable = ((TextSticker) currentSticker).getRectangleDrawable();
                rectangleDrawable.setHeight(height);
                setRectangleDrawable(stickerView, rectangleDrawable);
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * resizeText is chained after the change. The same is true of the alignment, arc, stroke,
     * spacing and background setters, but not of the colour, shader, shadow, mask or
     * underline/bold/italic setters.
     */
    public static void setTypeface(StickerView stickerView, Typeface typeface) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTypeface(typeface).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * The shader is cleared before the colour is set, so a rainbow or pattern fill applied earlier
     * does not keep painting over the new plain colour.
     */
    public static void setTextColor(StickerView stickerView, int textColor) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextShader(null);
                ((TextSticker) currentSticker).setTextColor(textColor);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Shared end point for setRainbowTextColor and setPatternText. No resizeText call follows, so
     * the sticker's size is left as it is.
     */
    public static void setTextShader(StickerView stickerView, Shader shader) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextShader(shader);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Replaces the whole Shadow object. The four single-field setters below instead edit the
     * existing one.
     */
    public static void setTextShadow(StickerView stickerView, Shadow shadow) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setShadowLayer(shadow);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Does a read, modify and write on the sticker's current Shadow, so changing the radius keeps
     * the existing dx, dy and colour. It expects getShadowLayer to return a Shadow object.
     */
    public static void setTextShadowRadius(StickerView stickerView, int radius) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                Shadow shadowLayer = ((TextSticker) currentSticker).getShadowLayer();
                shadowLayer.setShadowRadius(radius);
                ((TextSticker) currentSticker).setShadowLayer(shadowLayer);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Same read, modify and write pattern as the radius setter; only the horizontal offset
     * changes.
     */
    public static void setTextShadowDx(StickerView stickerView, int dx) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                Shadow shadowLayer = ((TextSticker) currentSticker).getShadowLayer();
                shadowLayer.setShadowDx(dx);
                ((TextSticker) currentSticker).setShadowLayer(shadowLayer);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Same pattern again; only the vertical offset changes.
     */
    public static void setTextShadowDy(StickerView stickerView, int dy) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                Shadow shadowLayer = ((TextSticker) currentSticker).getShadowLayer();
                shadowLayer.setShadowDy(dy);
                ((TextSticker) currentSticker).setShadowLayer(shadowLayer);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Same pattern; only the shadow colour changes, while the radius and offsets are kept.
     */
    public static void setTextShadowColor(StickerView stickerView, int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                Shadow shadowLayer = ((TextSticker) currentSticker).getShadowLayer();
                shadowLayer.setShadowColor(color);
                ((TextSticker) currentSticker).setShadowLayer(shadowLayer);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Alignment goes through resizeText because it is chained like the other layout setters.
     */
    public static void setTextAlign(StickerView stickerView, Layout.Alignment align) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextAlign(align).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * All three arc values are stored before a single resizeText call, so the size is recomputed
     * once from the complete new arc setup.
     */
    public static void setTextOnArc(StickerView stickerView, boolean isArcText, float startAngle, float sweepAngle) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setArcText(isArcText);
                ((TextSticker) currentSticker).setArcStartAngle(startAngle);
                ((TextSticker) currentSticker).setArcSweepAngle(sweepAngle);
                // Unlike the other setters, this one passes the return value of resizeText to
                // replace rather than discarding it.
                currentSticker = ((TextSticker) currentSticker).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * With no current sticker the gradient spans 0. The count and type checks happen inside
     * setTextShader.
     */
    public static void setRainbowTextColor(StickerView stickerView) {
        // Five colour stops are used with null positions, so LinearGradient spaces them evenly at
        // 0, 0.25, 0.5, 0.75 and 1 of the gradient length.
        int[] colors = new int[5];
        colors[0] = Color.parseColor("#bf0c43");
        colors[1] = Color.parseColor("#f9ba15");
        colors[2] = Color.parseColor("#8eac00");
        colors[3] = Color.parseColor("#127a97");
        colors[4] = Color.parseColor("#452b72");
        Sticker currentSticker = stickerView.getCurrentSticker();
        // The gradient is laid out vertically from (0,0) to (0,w), where w is the current sticker
        // width. MIRROR tiling reflects it beyond that span instead of clamping.
        Shader gradient = new LinearGradient(0, 0, 0, currentSticker == null ? 0 : currentSticker.getCurrentWidth(), colors, null, Shader.TileMode.MIRROR);
        Matrix matrix = new Matrix();
        // Rotating by 90 degrees about the origin maps the axis to run from (0,0) toward (-w,0).
        // MIRROR makes positive x read the same stops. For example, with w = 400, x = 0 shows
        // colors[0], x = 100 shows colors[1], and x = 400 shows colors[4], left to right across
        // the text.
        matrix.setRotate(90);
        gradient.setLocalMatrix(matrix);

        setTextShader(stickerView, gradient);
    }

    /**
     * A null bitmap falls back to the bundled cheetah_tile drawable, decoded through the view's
     * resources.
     */
    public static void setPatternText(StickerView stickerView, Bitmap patternBitmap) {
        if (patternBitmap == null)
            patternBitmap = BitmapFactory.decodeResource(stickerView.getContext().getResources(),
                R.drawable.cheetah_tile);
        // REPEAT on both axes tiles the bitmap in both directions, so text larger than one tile is
        // still fully filled.
        Shader mShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        setTextShader(stickerView, mShader);
    }

    public static void setTextEmboss(StickerView stickerView, Emboss emboss) {
        // Canvases drawn with hardware acceleration do not render mask filters on many Android
        // versions, hence the software layer. The layer type is switched before the count check,
        // so it changes even when the view has no stickers.
        stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setBlurMask(null);
                ((TextSticker) currentSticker).setTextMaskFilter(emboss == null ?
                    null : new EmbossMaskFilter(emboss.getDirections(), emboss.getAmbient(), emboss.getSpecular(), emboss.getBlurRadius()));
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    public static void setTextBlur(StickerView stickerView, BlurMaskFilter.Blur blur, int blurRadius) {
        // Switched to software rendering for the same reason as in setTextEmboss, and likewise
        // before any sticker check.
        stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setBlurMask(blur);
                ((TextSticker) currentSticker).setBlurMaskRadius(blurRadius);
                ((TextSticker) currentSticker).setTextMaskFilter(blur == null ? null
                    : new BlurMaskFilter(blurRadius, blur));
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * When true, builds an emboss with light direction (1, 5, 1), ambient 0.5, specular 10 and
     * blur radius 7.5. When false, it returns null, and the other values computed for that case do
     * not reach any filter.
     */
    private static MaskFilter getEmbossMaskFilter(boolean embossEnable) {
        float[] direction = new float[3];
        direction[0] = embossEnable ? 1f : 0f;
        direction[1] = embossEnable ? 5f : -1f;
        direction[2] = embossEnable ? 1f : 0.5f;

        float specular = embossEnable ? 10f : 15f;
        float blurRadius = embossEnable ? 7.5f : 1f;
        return embossEnable ? new EmbossMaskFilter(direction, 0.5f, specular, blurRadius) : null;
    }

    /**
     * Takes an explicit on/off value rather than flipping the current state, so repeating a call
     * with the same flag has no further effect.
     */
    public static void toggleTextUnderline(StickerView stickerView, boolean underlineEnable) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextUnderline(underlineEnable);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Sets bold explicitly from the flag; like underline, it does not call resizeText.
     */
    public static void toggleTextBold(StickerView stickerView, boolean boldEnable) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextBold(boldEnable);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Sets italic explicitly from the flag, with no resize.
     */
    public static void toggleTextItalic(StickerView stickerView, boolean italicEnable) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextItalic(italicEnable);
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Reads the sticker's current stroke colour and passes it back with the new width, so only the
     * width changes.
     */
    public static void setTextStroke(StickerView stickerView, float strokeWidth) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextStroke(((TextSticker) currentSticker).getStrokeColor(),
                    strokeWidth).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Mirror of setTextStroke: the current stroke width is reused and only the colour changes.
     */
    public static void setTextStrokeColor(StickerView stickerView, int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setTextStroke(color,
                    ((TextSticker) currentSticker).getStrokeWidth()).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    public static void setTextLineSpacing(StickerView stickerView, float lineSpacing) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setLineSpacing(lineSpacing, 1f).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    public static void setTextLetterSpacing(StickerView stickerView, float letterSpacing) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setLetterSpacing(letterSpacing / 100f).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Corner radius follows the same read, modify and reattach path through setRectangleDrawable.
     */
    public static void setBackgroundRadius(StickerView stickerView, int radius) {

        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                RectangleDrawable rectangleDrawable = ((TextSticker) currentSticker).getRectangleDrawable();
                rectangleDrawable.setRadius(radius);
                setRectangleDrawable(stickerView, rectangleDrawable);
            } else {
                stickerView.showError();
            }
        }

    }
    /**
     * The stroke width of the background rectangle goes through setRectangleDrawable, so it
     * triggers a resize.
     */
    public static void setBackgroundStroke(StickerView stickerView, int strokeWidth) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                RectangleDrawable rectangleDrawable = ((TextSticker) currentSticker).getRectangleDrawable();
                rectangleDrawable.setStrokeWidth(strokeWidth);
                setRectangleDrawable(stickerView, rectangleDrawable);
            } else {
                stickerView.showError();
            }
        }

    }
    /**
     * Border colour of the background rectangle, reattached through setRectangleDrawable.
     */
    public static void setBackgroundStrokeColor(StickerView stickerView, int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                RectangleDrawable rectangleDrawable = ((TextSticker) currentSticker).getRectangleDrawable();
                rectangleDrawable.setStrokeColor(color);
                setRectangleDrawable(stickerView, rectangleDrawable);
            } else {
                stickerView.showError();
            }
        }
    }

    /**
     * Public entry point that is also the last step of every background helper. When reached from
     * them, the count and type checks have already passed once and pass again here.
     */
    public static void setRectangleDrawable(StickerView stickerView, RectangleDrawable drawable) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                ((TextSticker) currentSticker).setRectangleDrawable(drawable).resizeText();
                stickerView.replace(currentSticker);
                stickerView.invalidate();
            } else {
                stickerView.showError();
            }
        }
    }
    /**
     * Unlike text colour, background colour is stored on the RectangleDrawable and goes through
     * setRectangleDrawable, so it also triggers resizeText.
     */
    public static void setTextBackgroundColor(StickerView stickerView, int color) {
        if (stickerView.getStickerCount() > 0) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof TextSticker) {
                RectangleDrawable rectangleDrawable = ((TextSticker) currentSticker).getRectangleDrawable();
                rectangleDrawable.setBackgroundColor(color);
                setRectangleDrawable(stickerView, rectangleDrawable);
            } else {
                stickerView.showError();
            }
        }
    }
}
