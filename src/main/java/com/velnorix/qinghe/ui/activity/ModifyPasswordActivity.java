/*
 * Changes the user's password from an old-password field and a new-password field, submitting from
 * the confirm button or from Done on the new-password field. The confirm button's background shows
 * whether the new password has reached 8 characters, and submitPassword enforces the same minimum
 * before sending. A UserModel event counts as success: it shows a toast and closes the screen,
 * while an ErrorModel event shows its message.
 */
package com.velnorix.qinghe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.ModifyPasswordActivityBinding;
import com.velnorix.qinghe.network.ApiClient;
import com.velnorix.qinghe.network.model.ErrorModel;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.network.request.ChangePasswordBody;
import com.velnorix.qinghe.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ModifyPasswordActivityBinding binding;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.modify_password_activity);
        binding.titleBar.setLeftIconListener(this);
        binding.confirmButton.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
        // The watcher and the editor listener are attached in loadData, and only to the
        // new-password field.
        binding.newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Example: 7 characters gives the grey background and 8 gives the other one. Only
                // the look changes, and a click still goes to submitPassword, which checks the
                // length again.
                if (length >= 8) {
                    binding.confirmButton.setBackground(ContextCompat.getDrawable(ModifyPasswordActivity.this, R.drawable.abc_round_corner_btn));
                } else {
                    binding.confirmButton.setBackground(ContextCompat.getDrawable(ModifyPasswordActivity.this, R.drawable.grey_round_corner_btn));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.newPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPassword();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submitPassword();
                break;

            case R.id.iv_left_icon:
                finish();
                break;
        }
    }

    private void submitPassword() {
        String oldPassword = binding.oldPasswordInput.getText().toString();
        String newPassword = binding.newPasswordInput.getText().toString();
        // Only the new password's length is checked, so an empty old password is sent as it is.
        if (newPassword.length() < 8) {
            ToastUtils.showToast(R.string.modify_password_error);
            return;
        }
        ApiClient apiClient = CustomApplication.getApiClient();
        ChangePasswordBody body = new ChangePasswordBody(oldPassword, newPassword);
        Call call = apiClient.apiService.changePassword(body);
        call.enqueue(apiClient.new ResponseCallback<>());
    }

    @Subscribe
    public void onEvent(UserModel user) {
        // Any UserModel event this activity receives is treated as a successful change.
        ToastUtils.showToast(R.string.modify_password_success);
        finish();
    }

    @Subscribe
    public void onEvent(ErrorModel error) {
        ToastUtils.showToast(error.getMessage());
    }

}
