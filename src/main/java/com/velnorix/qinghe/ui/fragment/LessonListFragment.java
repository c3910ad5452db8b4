/*
 * Lists the periods of the course held by CourseDetailActivity and lets the user pick any period
 * up to the furthest unlocked one. On a CourseLoadedEvent it requests the passed periods; the
 * reply sets CourseDetailActivity.lastPlayPosition for this course and then fills the list. A
 * click on an unlocked period that is not already selected updates selectedPeriodIndex and posts
 * ValueHolder and PositionHolder, which the info and exam fragments handle.
 */
package com.velnorix.qinghe.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.LessonListBinding;
import com.velnorix.qinghe.network.model.ErrorModel;
import com.velnorix.qinghe.network.model.PassedPeriodListModel;
import com.velnorix.qinghe.network.model.PassedPeriodModel;
import com.velnorix.qinghe.ui.activity.CourseDetailActivity;
import com.velnorix.qinghe.ui.adapter.LessonAdapter;
import com.velnorix.qinghe.ui.holder.CourseCompleteEvent;
import com.velnorix.qinghe.ui.holder.CourseLoadedEvent;
import com.velnorix.qinghe.ui.holder.PositionHolder;
import com.velnorix.qinghe.ui.holder.ValueHolder;
import com.velnorix.qinghe.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class LessonListFragment extends BaseEventFragment {
    public static LessonListFragment newInstance() {
        return new LessonListFragment();
    }

    public LessonAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LessonListBinding.inflate(inflater, container).getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LessonListBinding lessonListBinding = DataBindingUtil.bind(view);

        adapter = new LessonAdapter();

        View headerView = View.inflate(getActivity(), R.layout.lesson_list_header, null);

        adapter.addHeaderView(headerView);

        lessonListBinding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // lastPlayPosition is the highest open index: with lastPlayPosition 2, positions 0
                // to 2 open and 3 or more show the lock toast.
                if (position > CourseDetailActivity.lastPlayPosition) {
                    ToastUtils.showToast(R.string.lesson_lock);
                } else {
                    // Clicking the period the adapter already marks as selected posts nothing, so
                    // the current quiz is not reloaded.
                    if (LessonListFragment.this.adapter.selectedPosition != position) {
                        CourseDetailActivity.selectedPeriodIndex = position;
                        // ValueHolder makes CourseInfoFragment redraw its progress; PositionHolder
                        // makes ExamFragment load the chosen period.
                        EventBus.getDefault().post(new ValueHolder(position));
                        EventBus.getDefault().post(new PositionHolder(position));
                    }
                }
            }
        });
    }

    @Subscribe
    public final void onEvent(CourseCompleteEvent event) {
        // ExamFragment sets lastPlayPosition to the period count before posting this, so the items
        // are rebound after that change.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public final void onEvent(CourseLoadedEvent event) {
        // The list is filled only in the passed-period handler, after lastPlayPosition is known.
        CustomApplication.getApiClient().fetchPassedPeriods();
    }

    @Subscribe
    public final void onEvent(PassedPeriodListModel passedPeriods) {
        List<PassedPeriodModel> periodList = passedPeriods.mPassedPeriodList;

        if (periodList.size() != 0) {
            for (int i = 0; i < periodList.size(); i++) {
                PassedPeriodModel passedPeriodModel = periodList.get(i);

                // Needs getActivity() to be a CourseDetailActivity. If several entries match the
                // course, the last one wins.
                if (passedPeriodModel.mCourseId.equals(((CourseDetailActivity) getActivity()).course.mId)) {
                    CourseDetailActivity.lastPlayPosition = passedPeriodModel.mPassedPeriod;
                }
            }
        }

        // Set after the loop so lastPlayPosition is already current; an empty passed list leaves
        // it unchanged.
        adapter.setNewData(((CourseDetailActivity) getActivity()).course.mPeriods);
    }

    @Subscribe
    @Override
    public final void onEvent(ErrorModel errorModel) {
        ToastUtils.showToast(errorModel.getMessage());
    }
}
