/*
 * Text view that sets FontUtil's global typeface right after construction, in both constructors.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talmeza.sentencemaster.sm.helper.FontUtil;

/**
 * A text view in the app's global font (FontUtil.getGlobalFont).
 */
public class CustomFontTextView extends AppCompatTextView {
    public CustomFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // In a layout editor preview the font helper is skipped, so the view still renders there
        // with the default typeface.
        if (!isInEditMode()) {
            setTypeface(FontUtil.getGlobalFont(context));
        }
    }
}
