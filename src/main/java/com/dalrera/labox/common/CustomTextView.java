/*
 * Sets a text view's typeface from an asset path given in layout attributes, falling back to a
 * fixed default font path when none is given. The two-argument constructor reads the attributes
 * and applies the font, while the one-argument constructor keeps the inherited typeface. Loaded
 * typefaces live in a static cache keyed by asset path, so every instance asking for the same path
 * gets the same object.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;

import java.util.Hashtable;

/**
 * A view having text in different fonts
 */
@Keep
public class CustomTextView extends AppCompatTextView {

    /**
     * Shared by all instances and accessed only inside a synchronized block in getTypeface, so a
     * successfully loaded path is created once and then reused.
     */
    @Keep
    private static final Hashtable<String, Typeface> TYPEFACE_CACHE = new Hashtable<String, Typeface>();

    @Keep
    public CustomTextView(Context context) {
        super(context);
    }

    @Keep
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    @Keep
    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        String customFont = "";
        final int count = values.getIndexCount();
        // Only the entry whose attribute index is 0 is taken as the font path; with no such entry
        // the path stays empty and setFont uses the default.
        for (int i = 0; i < count; ++i) {

            final int attrId = values.getIndex(i);
            if (attrId == 0) {
                customFont = values.getString(attrId);
            }
        }

        setFont(context, customFont);
        // Recycled only after the value has been read, since nothing may read from the TypedArray
        // once it is back in the pool.
        values.recycle();
    }

    @Keep
    private void setFont(Context context, String fontName) {
        if (null == fontName || fontName.length() == 0) {
            fontName = "fonts/OpenSans-Regular.ttf";
        }

        final Typeface typeFace = getTypeface(context, fontName);
        setTypeface(typeFace);
    }

    @Keep
    private Typeface getTypeface(Context context, String assetPath) {
        synchronized (TYPEFACE_CACHE) {

            if (!TYPEFACE_CACHE.containsKey(assetPath)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    TYPEFACE_CACHE.put(assetPath, typeface);

                } catch (Exception e) {
                    LCrashlyticsManager.logException(e);
                    final String msg = String.format("Could not get typeface %s : %s", assetPath, e.getMessage());
                    return null;
                }
            }
            return TYPEFACE_CACHE.get(assetPath);
        }
    }
}
