/*
 * Hides the soft keyboard for the window of the given view; the empty @Inject constructor lets
 * Dagger create it wherever it is needed.
 */
package com.cynoro.cynoro2.prefs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;

public class KeyboardHelper {

    @Inject
    public KeyboardHelper() {
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
