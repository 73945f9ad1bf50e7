package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads bundled fonts and theme-aware colours; a font that cannot be loaded gives null.
 */
public final class FontUtils {
    private FontUtils() {
    }

    public static Typeface getFont(Context context, int fontResId) {
        try {
            return ResourcesCompat.getFont(context, fontResId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static Typeface loadFont(Context context, int fontResId) {
        return getFont(context, fontResId);
    }

    public static Typeface getTypeface(Context context, int fontResId) {
        return getFont(context, fontResId);
    }

    /** Span that draws text in the given font (the default font when it cannot be loaded). */
    public static TypefaceSpan getTypefaceSpan(Context context, int fontResId) {
        Typeface typeface = getFont(context, fontResId);
        return typeface != null ? new TypefaceSpan(typeface) : new TypefaceSpan("sans-serif");
    }

    public static int getColor(Resources resources, int colorResId, Resources.Theme theme) {
        return ResourcesCompat.getColor(resources, colorResId, theme);
    }
}
