/*
 * Clips an AppCompatImageView's drawing to a rounded rectangle covering the whole view. The radius
 * defaults to 12dp, converted with the display density, and setCornerRadius replaces it in pixels.
 */
package com.sydevan.me.ui.custonviews.roundcornerimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose content is clipped to a rectangle with rounded corners (12dp unless set).
 */
public class CustomRoundedImageVIew extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public CustomRoundedImageVIew(Context context) {
        super(context);
        init();
    }

    public CustomRoundedImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRoundedImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 12dp becomes pixels through the density; at density 2.0 that is 24px.
        cornerRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radiusPx) {
        cornerRadius = radiusPx;
        // Redraw so the next onDraw builds the path with the new radius.
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so resizes need no extra
        // handling.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The canvas state is saved and restored around the clip so that only the image drawing is
        // clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
