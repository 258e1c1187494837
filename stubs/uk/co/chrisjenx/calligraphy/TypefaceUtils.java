// Stand-in for Calligraphy's TypefaceUtils (uk.co.chrisjenx:calligraphy; the served build needs the pre-AndroidX
// support library): loads a font from the assets once and keeps it.
package uk.co.chrisjenx.calligraphy;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceUtils {
    private static final Map<String, Typeface> CACHED_FONTS = new HashMap<>();

    private TypefaceUtils() {
    }

    /** The font at this assets path, or null when it cannot be read. */
    public static Typeface load(AssetManager assetManager, String filePath) {
        synchronized (CACHED_FONTS) {
            if (!CACHED_FONTS.containsKey(filePath)) {
                Typeface typeface = null;
                try {
                    typeface = Typeface.createFromAsset(assetManager, filePath);
                } catch (RuntimeException e) {
                    // No such font in the assets.
                }
                CACHED_FONTS.put(filePath, typeface);
            }
            return CACHED_FONTS.get(filePath);
        }
    }
}
