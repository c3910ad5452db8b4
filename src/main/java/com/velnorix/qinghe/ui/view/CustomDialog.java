package com.velnorix.qinghe.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velnorix.qinghe.R;

/**
 * Custom dialog
 */

public final class CustomDialog extends Dialog {

    private Context context;
    private boolean cancelOnTouchOutside;
    private View contentView;

    /**
     * Copies the builder's values at construction, so later changes to the builder do not reach
     * this dialog.
     */
    private CustomDialog(CustomDialogBuilder builder, int style) {
        super(builder.context, style);
        this.context = builder.context;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.contentView = builder.contentView;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /**
     * Builder of CustomDialog
     */
    public static final class CustomDialogBuilder {

        /**
         * -1 means no theme was chosen, and create then uses R.style.NoTitleDialogTheme.
         */
        private int themeResId = -1;
        public View contentView;
        public Context context;
        boolean cancelOnTouchOutside;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Set click listener by view id
         * @param id id of a view inside the content view
         * @param onClickListener listener to set
         * @return this builder
         */
        public final CustomDialogBuilder setClickListener(int id, View.OnClickListener onClickListener) {
            // contentView must be assigned first and must contain a view with this id; otherwise
            // this throws NullPointerException.
            contentView.findViewById(id).setOnClickListener(onClickListener);
            return this;
        }

        /**
         * Create custom dialog, using the no-title theme when no theme was set
         * @return the dialog
         */
        public final CustomDialog create() {
            if (themeResId != -1)
                return new CustomDialog(this, themeResId);
            else
                return new CustomDialog(this, R.style.NoTitleDialogTheme);
        }
    }


}
