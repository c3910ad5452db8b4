package com.velnorix.qinghe.ui.view;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * Shows the single or multiple choice icon in place of the spanned characters of a question
 * title.
 */
public class ChoiceIconSpan extends ImageSpan {

    public ChoiceIconSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }
}
