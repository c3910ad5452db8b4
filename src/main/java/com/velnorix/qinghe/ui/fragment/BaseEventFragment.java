/*
 * Registers each subclass with the default EventBus once the activity is created and unregisters
 * it when the view is destroyed; both callbacks are final so subclasses keep that window.
 */
package com.velnorix.qinghe.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velnorix.qinghe.network.model.ErrorModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseEventFragment extends Fragment {
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives EventBus a subscriber method to find on register; the exam, home and lesson list
     * fragments override it to show the message.
     */
    @Subscribe
    public void onEvent(ErrorModel error) {}
}
