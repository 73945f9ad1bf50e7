package com.torlevex.qr.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview).
 *
 * <p>Supports scaling of the graphics relative to the camera's preview size. Detection items are
 * expressed in terms of an image size, but need to be scaled up to the full view size.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    /**
     * Guards graphics, preview size and facing. onDraw iterates graphics under it, so writers wait
     * for a draw to finish.
     */
    public final Object lock = new Object();
    public int previewWidth;
    /**
     * Scale factors start at 1.0 and are recomputed only in onDraw. Getters return the value from
     * the last draw.
     */
    public float widthScaleFactor = 1.0f;
    public int previewHeight;
    public float heightScaleFactor = 1.0f;
    public int facing = 0;
    public Set<T> graphics = new HashSet<>();

    public GraphicOverlay(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // postInvalidate is called outside the lock and can be called from threads other than the
        // UI thread.
        postInvalidate();
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform image
     * coordinates later.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }


    public List<T>getGraphics(){
        synchronized (lock){
            // Returns a copy so callers can iterate without holding the lock.
            return  new Vector<>(graphics);
        }
    }


    public float getHeightScaleFactor() {
        return heightScaleFactor;
    }

    public float getWidthScaleFactor() {
        return widthScaleFactor;
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // Skips scaling until preview size is set, avoiding division by zero. For example, a
            // 1080 canvas width over a 480 preview width gives 2.25.
            if ((previewWidth != 0) && (previewHeight != 0)) {
                widthScaleFactor = (float) canvas.getWidth() / (float) previewWidth;
                heightScaleFactor = (float) canvas.getHeight() / (float) previewHeight;
            }

            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the {@link Graphic#draw(Canvas)} method to define the graphics element.
     */
    public abstract static class Graphic{
        public abstract void draw(Canvas canvas);
    }
}
