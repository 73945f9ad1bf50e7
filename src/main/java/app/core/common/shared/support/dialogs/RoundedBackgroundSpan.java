/*
 * Replaces the spanned text with a drawn pill. getSize reserves a width, and draw paints the pill
 * and then the text inside that same width starting at x. Both use the same sum of margins,
 * padding and text width; if the two sums differed, the following text would overlap or leave a
 * gap. The paint's colour is restored after each change because the paint is shared with the rest
 * of the line.
 */
package app.core.common.shared.support.dialogs;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text on a background drawable (for example a rounded pill) in its own text
 * colour, with padding around the text and optional space before and after the pill.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final Drawable background;
    private final int textColor;
    private final float horizontalPadding;
    private final float verticalPadding;
    private final float cornerRadius;
    private final float marginStart;
    private final float marginEnd;

    public RoundedBackgroundSpan(Drawable background, int textColor, float horizontalPadding, float verticalPadding,
                                 float cornerRadius, float marginStart, float marginEnd) {
        this.background = background;
        this.textColor = textColor;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.cornerRadius = cornerRadius;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For example, margins of 4 and 4, padding of 8 and text 40 wide give 4 + 8 + 40 + 8 + 4 =
        // 64 px. fm is left untouched, so line height follows the text and a large verticalPadding
        // can draw outside the line.
        return Math.round(marginStart + horizontalPadding + paint.measureText(text, start, end) + horizontalPadding + marginEnd);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float textWidth = paint.measureText(text, start, end);
        float left = x + marginStart;
        float right = left + horizontalPadding + textWidth + horizontalPadding;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so the pill runs from above the baseline y down to below it by
        // descent, each widened by verticalPadding.
        float pillTop = y + metrics.ascent - verticalPadding;
        float pillBottom = y + metrics.descent + verticalPadding;
        if (background != null) {
            background.setBounds(Math.round(left), Math.round(pillTop), Math.round(right), Math.round(pillBottom));
            background.draw(canvas);
        } else {
            int oldColor = paint.getColor();
            // Without a drawable, the pill uses the paint's own colour at alpha 40 of 255;
            // restoring the colour afterwards also restores the alpha.
            paint.setAlpha(40);
            canvas.drawRoundRect(left, pillTop, right, pillBottom, cornerRadius, cornerRadius, paint);
            paint.setColor(oldColor);
        }
        int oldColor = paint.getColor();
        paint.setColor(textColor);
        // The text starts after the left padding and sits on the line's baseline.
        canvas.drawText(text, start, end, left + horizontalPadding, y, paint);
        paint.setColor(oldColor);
    }
}
