/*
 * Applies one lazily loaded asset font to text views.
 */
package ru.brivinor.auto.phone_managers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public abstract class FontManager {

    private static Typeface font;

    public static void configuringFont(Context _context){
        font = Typeface.createFromAsset(_context.getAssets(), "fonts/Impact.ttf");
    }

    public static void initializeFont(View fromView){
        // The typeface is created once from the first view's context and reused for all later
        // calls.
        if (font == null)
            configuringFont(fromView.getContext());
        // Views that are not TextView are left unchanged.
        if (fromView instanceof TextView) {
            final TextView textView = (TextView) fromView;
            textView.setTypeface(font);
        }
    }
}
