/*
 * Lays styled text out as a multi-line StaticLayout, or as one line along an arc path, and sizes
 * the sticker to fit it. The setters only record style. resizeText turns that style into
 * staticLayout or arcPath and into width and height, and onDraw draws nothing until it has run.
 * Drawing centres the background and then the text in the sticker's box. Stroked text is painted
 * twice with the same reconfigured TextPaint, stroke first and fill on top. copy therefore gives
 * each copy its own paint, shadow and backgrounds.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker of styled text laid out by a StaticLayout (or along an arc), over a background
 * drawable. After a setter that changes the text's size, resizeText measures it again.
 */
public class TextSticker extends Sticker {
    /**
     * Default size in sp; resetStyle turns it into pixels with the display metrics, so at a scaled
     * density of 2 it is 80px.
     */
    private static final float TEXT_SIZE_SP = 40;
    private final Context context;
    /**
     * Typeface, size, letter spacing, underline, bold and italic live in the paint itself; colour,
     * stroke, shader, mask filter and shadow are kept in fields and pushed into the paint on each
     * drawText pass.
     */
    private TextPaint textPaint;
    private String text = "";
    private int textColor, strokeColor;
    private float strokeWidth, lineSpacingExtra, lineSpacingMultiplier, arcStartAngle, arcSweepAngle;
    private Layout.Alignment alignment;
    private Shader textShader;
    private Shadow shadow;
    private MaskFilter maskFilter;
    private BlurMaskFilter.Blur blurMask;
    private int blurMaskRadius;
    private boolean arcText;
    private RectangleDrawable rectangleDrawable;
    private Drawable drawable;
    /**
     * After resizeText exactly one of staticLayout and arcPath is non-null; both stay null before
     * the first call.
     */
    private StaticLayout staticLayout;
    private Path arcPath;
    /**
     * width and height are the sticker's box; textWidth and textHeight are the text's own extent,
     * centred inside that box.
     */
    private int width, height, textWidth, textHeight;

    public TextSticker(Context context) {
        this.context = context;
        resetStyle();
    }

    /**
     * A fresh paint drops the typeface, spacing, underline, bold and italic. A new transparent
     * RectangleDrawable becomes both the background and rectangleDrawable. Nothing is laid out
     * again until resizeText runs.
     */
    private void resetStyle() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
            context.getResources().getDisplayMetrics()));
        textColor = strokeColor = Color.BLACK;
        strokeWidth = lineSpacingExtra = 0;
        lineSpacingMultiplier = 1f;
        alignment = Layout.Alignment.ALIGN_CENTER;
        textShader = null;
        shadow = new Shadow(0, 0, 0, Color.BLACK);
        maskFilter = null;
        blurMask = null;
        blurMaskRadius = 0;
        arcText = false;
        // Path.addArc measures angles clockwise from the positive x axis, so 180 through 180 runs
        // from the left over the top to the right, with the text on the upper half circle.
        arcStartAngle = 180;
        arcSweepAngle = 180;
        drawable = rectangleDrawable = new RectangleDrawable();
    }

    /** Sets the text; resetStyle brings every style back to its default, false keeps them. */
    public TextSticker setText(String text, boolean resetStyle) {
        // Null becomes empty text, so the later length, measure and replace calls have a string to
        // work on.
        this.text = text == null ? "" : text;
        if (resetStyle) resetStyle();
        return this;
    }

    public String getText() { return text; }

    public TextSticker setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public Layout.Alignment getTextAlignment() { return alignment; }

    public TextSticker setLineSpacing(float add, float multiplier) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = multiplier;
        return this;
    }

    public float getLineSpacingExtra() { return lineSpacingExtra; }

    public TextSticker setLetterSpacing(float letterSpacing) {
        textPaint.setLetterSpacing(letterSpacing);
        return this;
    }

    /** The stroke is drawn under the fill, so only its outer half shows around the letters. */
    public TextSticker setTextStroke(int strokeColor, float strokeWidth) {
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getStrokeColor() { return strokeColor; }

    public float getStrokeWidth() { return strokeWidth; }

    /** A shader paints the fill in place of the text colour; null brings the colour back. */
    public TextSticker setTextShader(Shader textShader) {
        this.textShader = textShader;
        return this;
    }

    /**
     * The values are copied into the sticker's own Shadow, so later changes to the argument do not
     * reach the sticker.
     */
    public TextSticker setShadowLayer(Shadow shadow) {
        return setShadowLayer(shadow.getShadowRadius(), shadow.getShadowDx(), shadow.getShadowDy(), shadow.getShadowColor());
    }

    public TextSticker setShadowLayer(float radius, float dx, float dy, int color) {
        shadow.setShadowRadius(radius);
        shadow.setShadowDx(dx);
        shadow.setShadowDy(dy);
        shadow.setShadowColor(color);
        return this;
    }

    /** The sticker's own shadow: changes to it show at the next draw. */
    public Shadow getShadowLayer() { return shadow; }

    public TextSticker setTextMaskFilter(MaskFilter maskFilter) {
        this.maskFilter = maskFilter;
        return this;
    }

    /** The blur style and radius of the mask filter; resizeText leaves room for the blur. */
    public TextSticker setBlurMask(BlurMaskFilter.Blur blurMask) {
        this.blurMask = blurMask;
        return this;
    }

    public TextSticker setBlurMaskRadius(int blurMaskRadius) {
        this.blurMaskRadius = blurMaskRadius;
        return this;
    }

    public TextSticker setTextUnderline(boolean underline) {
        textPaint.setUnderlineText(underline);
        return this;
    }

    public TextSticker setTextBold(boolean bold) {
        textPaint.setFakeBoldText(bold);
        return this;
    }

    public TextSticker setTextItalic(boolean italic) {
        // A skew of -0.25 slants the glyphs to the right; resizeText pads each side by a quarter
        // of the text size to make room for it.
        textPaint.setTextSkewX(italic ? -0.25f : 0);
        return this;
    }

    /** Arc text lays the text on one line along an arc from startAngle through sweepAngle. */
    public TextSticker setArcText(boolean arcText) {
        this.arcText = arcText;
        return this;
    }

    public TextSticker setArcStartAngle(float arcStartAngle) {
        this.arcStartAngle = arcStartAngle;
        return this;
    }

    public TextSticker setArcSweepAngle(float arcSweepAngle) {
        this.arcSweepAngle = arcSweepAngle;
        return this;
    }

    /** The background drawn behind the text, centred; one with an intrinsic size widens the sticker to it. */
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public Drawable getDrawable() { return drawable; }

    /**
     * The rectangle also becomes the shown background, so resizeText fits it to the text.
     */
    public TextSticker setRectangleDrawable(RectangleDrawable rectangleDrawable) {
        this.rectangleDrawable = rectangleDrawable;
        return setDrawable(rectangleDrawable);
    }

    /** The last RectangleDrawable set (a transparent one at first), also while another background shows. */
    public RectangleDrawable getRectangleDrawable() { return rectangleDrawable; }

    @Override
    public int getWidth() { return width; }

    @Override
    public int getHeight() { return height; }

    /** Lays the text out again and sets the sticker's size to the text with its effects, or the background if larger. */
    public TextSticker resizeText() {
        // Padding added on each side. For example, stroke 4, blur radius 6, italic at size 80
        // (adds 20) and a shadow of radius 5 with dx 3 and dy -7 (adds 5 + 7) give 4 + 6 + 20 + 12
        // = 42, so the box grows by 84 in each direction.
        float pad = strokeWidth + (blurMask != null ? blurMaskRadius : 0)
            + (textPaint.getTextSkewX() != 0 ? textPaint.getTextSize() / 4 : 0)
            + (shadow.getShadowRadius() > 0 ? shadow.getShadowRadius()
            + Math.max(Math.abs(shadow.getShadowDx()), Math.abs(shadow.getShadowDy())) : 0);
        // A sweep of 0 would divide by zero below, so such arc text falls back to the normal
        // layout.
        if (arcText && arcSweepAngle != 0) {
            // The radius makes the arc as long as the text is wide (length = radius × angle in
            // radians): 300px of text over 180° gives a radius of 300 / π, about 95.5.
            float radius = (float) (textPaint.measureText(getArcLine()) / Math.toRadians(Math.abs(arcSweepAngle)));
            arcPath = new Path();
            arcPath.addArc(new RectF(-radius, -radius, radius, radius), arcStartAngle, arcSweepAngle);
            RectF bounds = new RectF();
            arcPath.computeBounds(bounds, true);
            // glyphs stand up to a text size away from the arc on either side
            bounds.inset(-textPaint.getTextSize(), -textPaint.getTextSize());
            // Shifting the path moves the widened bounds to (0, 0), so the arc sits inside the
            // textWidth by textHeight box.
            arcPath.offset(-bounds.left, -bounds.top);
            textWidth = (int) Math.ceil(bounds.width());
            textHeight = (int) Math.ceil(bounds.height());
            staticLayout = null;
        } else {
            arcPath = null;
            // The desired width is that of the widest line between newlines, so the layout breaks
            // lines only at newlines. It is kept at least 1 so empty text still gets a positive
            // layout width.
            textWidth = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)));
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                .setAlignment(alignment).setLineSpacing(lineSpacingExtra, lineSpacingMultiplier).build();
            textHeight = staticLayout.getHeight();
        }
        int paddedWidth = textWidth + (int) Math.ceil(2 * pad), paddedHeight = textHeight + (int) Math.ceil(2 * pad);
        // A RectangleDrawable with a width or height of 0 takes the padded text size on that side
        // before its intrinsic size is read below.
        if (drawable instanceof RectangleDrawable) ((RectangleDrawable) drawable).fit(paddedWidth, paddedHeight);
        // The box is the larger of the padded text and the background's intrinsic size; a drawable
        // that reports no intrinsic size (-1) leaves the text size in place.
        width = Math.max(paddedWidth, drawable == null ? 0 : drawable.getIntrinsicWidth());
        height = Math.max(paddedHeight, drawable == null ? 0 : drawable.getIntrinsicHeight());
        return this;
    }

    private String getArcLine() {
        // Arc text is a single line, so newlines become spaces both when measuring in resizeText
        // and when drawing, which keeps the two in step.
        return text.replace('\n', ' ');
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (staticLayout == null && arcPath == null) return;
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
            // A background without an intrinsic size is stretched over the whole box. Otherwise it
            // is centred at its own size: a 200-wide drawable in a 300-wide box spans 50 to 250.
            if (w <= 0 || h <= 0) drawable.setBounds(0, 0, width, height);
            else drawable.setBounds((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            drawable.draw(canvas);
        }
        canvas.save();
        canvas.translate((width - textWidth) / 2f, (height - textHeight) / 2f);
        // Only the first pass carries the shadow, so it is cast once beneath everything: by the
        // stroke when there is one, otherwise by the fill.
        boolean stroke = strokeWidth > 0;
        if (stroke) drawText(canvas, Paint.Style.STROKE, strokeColor, null, true);
        drawText(canvas, Paint.Style.FILL, textColor, textShader, !stroke);
        canvas.restore();
    }

    private void drawText(Canvas canvas, Paint.Style style, int color, Shader shader, boolean withShadow) {
        textPaint.setStyle(style);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(color);
        textPaint.setShader(shader);
        textPaint.setMaskFilter(maskFilter);
        // The paint keeps its shadow layer between passes and draws, so it is cleared explicitly
        // whenever this pass should have none.
        if (withShadow && shadow.getShadowRadius() > 0)
            textPaint.setShadowLayer(shadow.getShadowRadius(), shadow.getShadowDx(), shadow.getShadowDy(), shadow.getShadowColor());
        else textPaint.clearShadowLayer();
        // Zero offsets start the text at the path's start point, sitting on the arc line.
        if (arcPath != null) canvas.drawTextOnPath(getArcLine(), arcPath, 0, 0, textPaint);
        else staticLayout.draw(canvas);
    }

    @Override
    public Sticker copy() {
        // super.copy clones the fields shallowly and gives only the matrix its own copy. Without
        // the lines below, the paint, shadow and drawables would be shared, and a style change on
        // one sticker would show on both.
        TextSticker copy = (TextSticker) super.copy();
        copy.textPaint = new TextPaint(textPaint);
        copy.shadow = new Shadow(shadow.getShadowRadius(), shadow.getShadowDx(), shadow.getShadowDy(), shadow.getShadowColor());
        copy.rectangleDrawable = rectangleDrawable.copy();
        // The copy's background stays linked to its own rectangle when the original's was. Any
        // other drawable is rebuilt from its constant state and mutated so its state is not
        // shared.
        copy.drawable = drawable == rectangleDrawable ? copy.rectangleDrawable
            : drawable == null ? null : drawable.getConstantState().newDrawable().mutate();
        // Laying out again builds the copy's layout or arc path with its own paint instead of the
        // original's.
        return copy.resizeText();
    }
}
