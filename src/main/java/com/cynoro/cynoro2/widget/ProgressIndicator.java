/*
 * A ContentLoadingProgressBar subclass with only the two-argument constructor, the one Android
 * calls when inflating it from a layout.
 */
package com.cynoro.cynoro2.widget;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.AttributeSet;

/**
 * The login progress: show() and hide() come from ContentLoadingProgressBar.
 */
public class ProgressIndicator extends ContentLoadingProgressBar {

    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
