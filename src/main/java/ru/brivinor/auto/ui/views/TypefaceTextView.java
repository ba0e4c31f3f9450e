/*
 * A text view that autofits its text and applies the app's font through FontManager in each of its
 * three constructors, except when shown in the layout editor.
 */
package ru.brivinor.auto.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.phone_managers.FontManager;

public class TypefaceTextView extends AutofitTextView {

    public TypefaceTextView(Context context) {
        super(context);
        initTypaface();
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypaface();
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypaface();
    }

    private void initTypaface() {
        // Every constructor calls this, so the font is applied however the view is created.
        if(!isInEditMode()){
            FontManager.initializeFont(this);
        }
    }

}
