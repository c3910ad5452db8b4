package com.velnorix.qinghe.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velnorix.qinghe.network.model.ErrorModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseEventFragment extends Fragment {
    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public final void r() {
        super.r();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ErrorModel error) {}
}
