/*
 * Shows the current user's profile through a data binding and opens the settings, profile and
 * feedback screens from three rows. The user comes from CustomApplication when the view is created
 * and is replaced whenever a UserModel event arrives while the fragment is registered.
 */
package com.velnorix.qinghe.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.MineFragmentBinding;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.ui.activity.FeedbackActivity;
import com.velnorix.qinghe.ui.activity.ProfileActivity;
import com.velnorix.qinghe.ui.activity.SettingActivity;

import org.greenrobot.eventbus.Subscribe;

public final class ProfileFragment extends BaseEventFragment implements View.OnClickListener {
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    private MineFragmentBinding binding;

    @Subscribe
    public final void onEvent(UserModel userModel) {
        // Registration happens in onActivityCreated, which follows onViewCreated, so binding is
        // already set when this runs.
        binding.setUser(userModel);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return MineFragmentBinding.inflate(inflater, container).getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DataBindingUtil.bind(view);

        // One listener serves all three rows; onClick routes by view id, so each row's id must be
        // R.id.setting, R.id.user_info or R.id.feedback, and any other id does nothing.
        binding.settingLayout.setOnClickListener(this);
        binding.userInfoLayout.setOnClickListener(this);
        binding.feedbackLayout.setOnClickListener(this);

        // Shows the user the application already holds right away; later UserModel events replace
        // it.
        UserModel user = CustomApplication.getInstance().user;
        binding.setUser(user);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting:
                SettingActivity.start(getActivity());
                break;
            case R.id.user_info:
                ProfileActivity.start(getActivity());
                break;
            case R.id.feedback:
                FeedbackActivity.start(getActivity());
                break;
        }
    }
}
