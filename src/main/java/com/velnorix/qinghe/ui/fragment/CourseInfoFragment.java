/*
 * Shows a course's name and a progress line built from the course_period string with a passed
 * count and the course's period quantity. The course comes from the fragment arguments and must be
 * read in onCreate before the view is bound. The progress line is rewritten when a ValueHolder
 * event arrives, using CourseDetailActivity.lastPlayPosition as the passed count. It is rewritten
 * again when a CourseCompleteEvent arrives, showing the quantity as both values.
 */
package com.velnorix.qinghe.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.CourseInfoBinding;
import com.velnorix.qinghe.network.model.CourseModel;
import com.velnorix.qinghe.ui.activity.CourseDetailActivity;
import com.velnorix.qinghe.ui.holder.CourseCompleteEvent;
import com.velnorix.qinghe.ui.holder.ValueHolder;

import org.greenrobot.eventbus.Subscribe;

public final class CourseInfoFragment extends BaseEventFragment {
    /**
     * Set in onCreate; each handler reads mPeriodQuantity from it.
     */
    private CourseModel course;

    public CourseInfoBinding binding;

    /**
     * The course is passed as a Parcelable argument under "course" and read back under the same
     * key in onCreate(Bundle).
     */
    public static CourseInfoFragment newInstance(CourseModel course) {
        CourseInfoFragment fragment = new CourseInfoFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("course", course);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null when the fragment was built without newInstance, so this line
        // needs the "course" argument to be present.
        course = getArguments().getParcelable("course");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return CourseInfoBinding.inflate(inflater, container).getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the binding of the view returned by onCreateView in the field that both event
        // handlers use.
        binding = DataBindingUtil.bind(view);
        binding.nameText.setText(course.mName);
        binding.periodText.setText(getString(R.string.course_period,
                course.mPassedPeriod, course.mPeriodQuantity
        ));
    }

    @Subscribe
    public final void onEvent(ValueHolder event) {
        // The event's own value is ignored; the count comes from the static
        // CourseDetailActivity.lastPlayPosition, so that field must be updated before the event is
        // posted.
        binding.periodText.setText(getString(R.string.course_period,
                CourseDetailActivity.lastPlayPosition, course.mPeriodQuantity
        ));
    }

    @Subscribe
    public final void onEvent(CourseCompleteEvent event) {
        // Shows the course as fully passed, e.g. "8" and "8" for a course of eight periods.
        binding.periodText.setText(getString(R.string.course_period,
                course.mPeriodQuantity, course.mPeriodQuantity
        ));
    }
}
