/*
 * Signs the user in with an account and password, sending the request either from the confirm
 * button or from the keyboard's Done action on the password field. Login only sends the request.
 * The outcome arrives through the EventBus handlers: a UserModel closes this screen and opens the
 * home screen, and an ErrorModel shows its message.
 */
package com.velnorix.qinghe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.LoginActivityBinding;
import com.velnorix.qinghe.network.ApiClient;
import com.velnorix.qinghe.network.model.ErrorModel;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.network.request.LoginBody;
import com.velnorix.qinghe.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LoginActivityBinding binding;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.login_activity);
        binding.confirmButton.setOnClickListener(this);
        binding.passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done is consumed by returning true; other editor actions return false so the
                // default handling goes ahead.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected final void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                login();
                break;

        }
    }

    private void login() {
        String account = binding.accountInput.getText().toString();
        String password = binding.passwordInput.getText().toString();
        // TextUtils.isEmpty rejects only empty strings, so a whitespace-only account or password
        // still gets sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请补全信息");
            return;
        }
        ApiClient apiClient = CustomApplication.getApiClient();
        LoginBody body = new LoginBody(account, password);
        Call call = apiClient.apiService.login(body);
        call.enqueue(apiClient.new ResponseCallback<>());
    }

    @Subscribe
    public void onEvent(UserModel user) {
        // Calling finish first does not invalidate this activity as the context that starts
        // HomeActivity on the next line.
        finish();
        HomeActivity.start(this);
    }

    @Subscribe
    public void onEvent(ErrorModel error) {
        ToastUtils.showToast(error.getMessage());
    }

}
