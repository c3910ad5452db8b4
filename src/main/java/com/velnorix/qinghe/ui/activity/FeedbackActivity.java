/*
 * Shows a feedback screen whose one action copies the feedback contact string from resources to
 * the clipboard and confirms with a toast. The title bar's left icon closes it, and nothing is
 * loaded.
 */
package com.velnorix.qinghe.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.FeedbackBinding;
import com.velnorix.qinghe.util.ToastUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private FeedbackBinding binding;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.feedback_activity);
        binding.titleBar.setLeftIconListener(this);
        binding.copyButton.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so the title bar's left icon must have id iv_left_icon and
        // copyButton must have id tv_copy; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.iv_left_icon:
                finish();
                break;
            case R.id.tv_copy:
                String wechatNumber = getString(R.string.feedback_wechat);
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // "App Clipboard" is only the clip's label; the copied text is the feedback_wechat
                // string resource.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("App Clipboard", wechatNumber));
                ToastUtils.showToast("已复制");
                break;
        }
    }
}
