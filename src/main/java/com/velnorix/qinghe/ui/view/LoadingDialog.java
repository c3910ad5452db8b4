package com.velnorix.qinghe.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog shown by BaseActivity.getLoadingDialog while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
