package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers for screens.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * A tinted copy of the drawable (the shared resource drawable is not changed), or null when the
     * resource does not exist.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes));
        return wrapped;
    }
}
