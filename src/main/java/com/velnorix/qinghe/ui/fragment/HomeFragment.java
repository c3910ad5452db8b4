/*
 * Lists the courses with the number of periods passed in each, and opens a course's detail screen
 * on tap. Loading is two requests chained through event handlers: the course list handler stores
 * the courses and requests the passed periods, whose handler merges the counts by course id and
 * fills the adapter. A load starts when the view is created with a network available, on swipe
 * refresh, and after a period is passed. An error stops the refresh spinner and shows the message.
 */
package com.velnorix.qinghe.ui.fragment;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.LearningFragmentBinding;
import com.velnorix.qinghe.network.ApiClient;
import com.velnorix.qinghe.network.model.CourseListModel;
import com.velnorix.qinghe.network.model.CourseModel;
import com.velnorix.qinghe.network.model.ErrorModel;
import com.velnorix.qinghe.network.model.PassedPeriodListModel;
import com.velnorix.qinghe.network.model.PassedPeriodModel;
import com.velnorix.qinghe.ui.activity.CourseDetailActivity;
import com.velnorix.qinghe.ui.adapter.HomeAdapter;
import com.velnorix.qinghe.ui.holder.PeriodPassedEvent;
import com.velnorix.qinghe.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public final class HomeFragment extends BaseEventFragment implements SwipeRefreshLayout.OnRefreshListener {
    private LearningFragmentBinding binding;
    /**
     * Set by the course list handler and read when the passed periods arrive; the same objects are
     * updated in place and handed to the adapter.
     */
    private List<CourseModel> courses;
    private HomeAdapter adapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LearningFragmentBinding.inflate(inflater, container).getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DataBindingUtil.bind(view);
        adapter = new HomeAdapter();

        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the fragment's adapter field, not the callback parameter of the same name.
                CourseModel course = (CourseModel) HomeFragment.this.adapter.getData().get(position);
                CourseDetailActivity.start(getActivity(), course);
            }
        });

        binding.swipeLayout.setOnRefreshListener(this);

        ConnectivityManager cm = (ConnectivityManager) CustomApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        // Stays false when there is no connectivity service or no active network.
        boolean isConnected = false;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        if (activeNetwork != null) {
            isConnected = activeNetwork.isAvailable();
        }
        if (isConnected) {
            // The spinner stays on until the passed-period or error handler turns it off.
            binding.swipeLayout.setRefreshing(true);

            loadCourses();
        } else {
            // Without a network no request is made and the list shows the no-network layout.
            adapter.setEmptyView(R.layout.no_net_view, (ViewGroup) binding.recyclerView.getParent());
        }
    }

    @Override
    public final void onRefresh() {
        loadCourses();
    }

    /**
     * Only enqueues the request; the list is filled by the handlers below, not here.
     */
    private static void loadCourses() {
        ApiClient apiClient = CustomApplication.getApiClient();
        Call call = apiClient.apiService.getCourseList();
        call.enqueue(apiClient.new ResponseCallback<>());
    }

    @Subscribe
    public final void onEvent(CourseListModel courseListModel) {
        courses = courseListModel.mCourseList;

        // The adapter is not updated yet; it waits for the passed counts.
        CustomApplication.getApiClient().fetchPassedPeriods();
    }

    @Subscribe
    public final void onEvent(PassedPeriodListModel passedPeriods) {
        List<PassedPeriodModel> periodList = passedPeriods.mPassedPeriodList;

        // Relies on courses already set by the course list handler. Each passed entry is checked
        // against every course by id, so with entries for two courses only those two get new
        // counts and the rest keep theirs.
        if (periodList.size() != 0) {
            for (int i = 0; i < periodList.size(); i++) {
                PassedPeriodModel passedPeriodModel = periodList.get(i);

                for (int j = 0; j < courses.size(); j++) {
                    CourseModel course = courses.get(j);

                    if (course.mId.equals(passedPeriodModel.mCourseId)) {
                        course.mPassedPeriod = passedPeriodModel.mPassedPeriod;
                    }
                }
            }
        }

        // Runs even when the passed list is empty, so the courses still show with their existing
        // counts.
        adapter.setNewData(courses);
        binding.swipeLayout.setRefreshing(false);
    }

    @Subscribe
    @Override
    public final void onEvent(ErrorModel errorModel) {
        // Turns the spinner off so a failed load or refresh does not leave it running.
        binding.swipeLayout.setRefreshing(false);
        ToastUtils.showToast(errorModel.getMessage());
    }

    @Subscribe
    public final void onEvent(PeriodPassedEvent event) {
        // ExamFragment posts this after a newly passed period; reloading refreshes the counts
        // shown here.
        loadCourses();
    }
}
