/*
 * Runs and grades the quiz for one period of the course shown by CourseDetailActivity. A
 * CourseLoadedEvent or a PositionHolder event requests a period's detail; the PeriodDetailModel
 * handler stores its questions and correct answers and shows the first question. Each submit
 * stores the sorted checked option indices and moves on; after the last question every answer is
 * compared with its correct list, and a dialog offers either a retry of the same period or, when
 * all are right, advancing. Advancing reports completion for a newly passed period, updates
 * CourseDetailActivity's static progress fields and posts events the other fragments handle.
 */
package com.velnorix.qinghe.ui.fragment;

import android.databinding.DataBindingUtil;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.ExamBinding;
import com.velnorix.qinghe.network.ApiClient;
import com.velnorix.qinghe.network.model.ErrorModel;
import com.velnorix.qinghe.network.model.PeriodDetailModel;
import com.velnorix.qinghe.network.model.QuestionModel;
import com.velnorix.qinghe.network.request.PeriodIdBody;
import com.velnorix.qinghe.ui.activity.CourseDetailActivity;
import com.velnorix.qinghe.ui.holder.CourseCompleteEvent;
import com.velnorix.qinghe.ui.holder.CourseLoadedEvent;
import com.velnorix.qinghe.ui.holder.PeriodPassedEvent;
import com.velnorix.qinghe.ui.holder.PositionHolder;
import com.velnorix.qinghe.ui.holder.ValueHolder;
import com.velnorix.qinghe.ui.view.ChoiceIconSpan;
import com.velnorix.qinghe.ui.view.CustomDialog;
import com.velnorix.qinghe.ui.view.FlowLayout;
import com.velnorix.qinghe.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public final class ExamFragment extends BaseEventFragment {
    /**
     * One list of correct option indices per question of the loaded period, in question order;
     * refilled by the PeriodDetailModel handler and kept through a retry so the same period is
     * graded again.
     */
    private final List<List<Integer>> correctAnswers = new ArrayList<>();
    /**
     * The sorted selection of each submitted question, appended in order; the grading loop pairs
     * entry i with correctAnswers entry i.
     */
    private final List<List<Integer>> userAnswers = new ArrayList<>();
    /**
     * Per-question grade, 1 for a match and 0 for a mismatch, filled after the last submit and
     * cleared once the dialog is shown.
     */
    private final List<Integer> results = new ArrayList<>();
    private ExamBinding binding;

    private List<QuestionModel> questions;
    /**
     * Option indices checked for the shown question, in the order they were checked until submit
     * sorts them.
     */
    private List<Integer> selected = new ArrayList<>();
    /**
     * Index of the shown question; after the last submit it equals questions.size() until a retry
     * or a new period resets it to 0.
     */
    private int currentIndex;

    private CustomDialog dialog;
    private SpannableStringBuilder titleBuilder;
    private StringBuilder optionBuilder;

    public static ExamFragment newInstance() {
        return new ExamFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ExamBinding.inflate(inflater, container).getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DataBindingUtil.bind(view);
        titleBuilder = new SpannableStringBuilder();
        optionBuilder = new StringBuilder();

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection is rejected with a toast and does not advance.
                if (selected.size() > 0) {
                    // Sorting makes the checking order irrelevant: checking C then A gives [2, 0],
                    // stored as [0, 2].
                    Collections.sort(selected, new AnswerComparator());
                    userAnswers.add(selected);
                    ++currentIndex;
                    // True once every question is answered, e.g. with 3 questions after the third
                    // submit currentIndex is 3, which is greater than 2.
                    if (currentIndex > (questions.size() - 1)) {
                        int index;
                        for (index = 0; index < correctAnswers.size(); index++) {
                            // List.equals compares element by element in order, so a multi-answer
                            // question matches only when the correct list holds the same indices
                            // in ascending order.
                            if (correctAnswers.get(index).equals(userAnswers.get(index))) {
                                results.add(1);
                            } else {
                                results.add(0);
                            }
                        }
                        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                        // Any wrong answer leads to the retry dialog, which numbers each question
                        // on a green or red circle; only an all-correct run gets the dialog that
                        // advances.
                        if (results.contains(0)) {
                            View dialogLayout = View.inflate(getActivity(), R.layout.lesson_uncomplete_dialog, null);
                            FlowLayout flowLayout = dialogLayout.findViewById(R.id.flowlayout);
                            for (index = 0; index < results.size(); index++) {
                                RelativeLayout answerJudgeItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.answer_judge_item, flowLayout, false);
                                TextView questionNum = answerJudgeItem.findViewById(R.id.question_num);
                                questionNum.setText(String.valueOf(index + 1));
                                if (results.get(index) == 1) {
                                    questionNum.setBackground(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.green_circle));
                                } else {
                                    questionNum.setBackground(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.light_red_circle));
                                }
                                flowLayout.addView(answerJudgeItem);
                            }

                            builder.contentView = dialogLayout;

                            // retryClickListener restarts the same period at question 1.
                            dialog = builder.setClickListener(R.id.btn_retry_answer, retryClickListener).create();
                        } else {
                            builder.contentView = LayoutInflater.from(builder.context).inflate(R.layout.lesson_complete_dialog, null);

                            dialog = builder.setClickListener(R.id.btn_know, knowClickListener).create();
                        }

                        // The back key must not close the result dialog
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Consumes only the back key; every other key returns false and
                                // keeps its default handling.
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        dialog.show();

                        // Cleared after showing so a retry starts with no stored answers;
                        // correctAnswers stays for re-grading.
                        userAnswers.clear();
                        results.clear();
                    } else {
                        showQuestion(currentIndex);
                    }
                } else {
                    ToastUtils.showToast(R.string.please_select_answer);
                }
            }
        });
    }

    /**
     * position indexes the periods of the CourseDetailActivity returned by getActivity(). The
     * request runs asynchronously, so questions change only when the period detail is handled.
     */
    private void loadPeriod(int position) {
        ApiClient apiClient = CustomApplication.getApiClient();
        // Requires getActivity() to be a CourseDetailActivity and position to be a valid index
        // into its periods.
        String periodId = ((CourseDetailActivity) getActivity()).periods.get(position).mId;
        Call call = apiClient.apiService.getPeriod(periodId);
        call.enqueue(apiClient.new ResponseCallback<>());
    }

    private void showQuestion(int index) {
        // A new list rather than clear(), because the previous list object is now held in
        // userAnswers.
        selected = new ArrayList<>();
        // Grey because nothing is checked yet; the checkbox listener switches it once the
        // selection becomes non-empty.
        binding.submitButton.setBackground(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.grey_round_corner_btn));
        binding.optionsLayout.removeAllViews();
        // clear() also drops the previous question's icon span.
        titleBuilder.clear();
        String questionIndex = String.valueOf(index + 1);
        // The title reads like "3.    name": the number, a dot and four spaces, two of which carry
        // the icon.
        titleBuilder.append(questionIndex).append(".    ").append(questions.get(index).mName);
        ChoiceIconSpan span;
        // More than one correct answer marks the question with the multiple-choice icon.
        if (questions.get(index).mAnswers.size() > 1) {
            span = new ChoiceIconSpan(getActivity(), R.drawable.multiple_choice);
        } else {
            span = new ChoiceIconSpan(getActivity(), R.drawable.single_choice);
        }

        // Covers the middle two of the four spaces: for "3" the span runs from 3 to 5, for "12"
        // from 4 to 6.
        titleBuilder.setSpan(span, questionIndex.length() + 2, questionIndex.length() + 4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        binding.questionText.setText(titleBuilder);
        for (int i = 0; i < questions.get(index).mOptions.size(); i++) {
            View checkbox = View.inflate(getActivity(), R.layout.multiple_choice_item, null);
            CheckBox answer = checkbox.findViewById(R.id.checkbox);
            optionBuilder.setLength(0);
            // Letters options from 'A' (65 + 0) upward, so the third option reads "C: text".
            optionBuilder.append((char) (65 + i)).append(": ").append(questions.get(index).mOptions.get(i));
            answer.setText(optionBuilder);
            // The tag is the boxed option index that the listener adds to or removes from
            // selected.
            answer.setTag(i);
            answer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!selected.contains(buttonView.getTag())) {
                            selected.add((Integer) buttonView.getTag());
                        }
                    } else {
                        if (selected.contains(buttonView.getTag())) {
                            // getTag() returns Object, so this calls remove(Object) and deletes
                            // the index by value, not the element at that position.
                            selected.remove(buttonView.getTag());
                        }
                    }
                    if (selected.size() > 0) {
                        binding.submitButton.setBackground(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.abc_round_corner_btn));
                    } else {
                        binding.submitButton.setBackground(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.grey_round_corner_btn));
                    }
                }
            });
            binding.optionsLayout.addView(checkbox);
        }
    }

    @Subscribe
    public final void onEvent(CourseLoadedEvent event) {
        // A freshly loaded course starts its quiz at the first period.
        loadPeriod(0);
    }

    @Subscribe
    @SuppressLint("StringFormatMatches")
    public final void onEvent(PeriodDetailModel periodDetailModel) {
        // Replaces the questions and resets both answer lists; results is not touched here.
        questions = periodDetailModel.mQuestions;
        correctAnswers.clear();
        userAnswers.clear();

        for (int i = 0; i < questions.size(); i++) {
            // Stores each question's own answer list by reference, so grading compares against the
            // QuestionModel data itself.
            correctAnswers.add(questions.get(i).mAnswers);
        }
        binding.titleText.setText(getString(R.string.exam, periodDetailModel.mName));
        // Shows how many questions the period has.
        binding.progressText.setText(getString(R.string.course_num, correctAnswers.size()));
        // Every new period starts at its first question.
        currentIndex = 0;
        showQuestion(currentIndex);
    }

    @Subscribe
    public final void onEvent(PositionHolder event) {
        // Drops partial answers before switching to the chosen period; the old questions stay on
        // screen until the new detail arrives.
        userAnswers.clear();
        results.clear();
        loadPeriod(event.value);
        CourseDetailActivity.selectedPeriodIndex = event.value;
    }

    final class AnswerComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            // The raw Comparator needs these casts; the values are the option indices set by
            // setTag(i), and their difference gives ascending order.
            Integer one = (Integer) o1;
            Integer two = (Integer) o2;

            return one - two;
        }
    }

    @Subscribe
    @Override
    public final void onEvent(ErrorModel errorModel) {
        // Overrides the base handler to show the failure message.
        ToastUtils.showToast(errorModel.getMessage());
    }

    View.OnClickListener knowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_know:
                    dialog.dismiss();
                    // The next period's detail refills this list.
                    correctAnswers.clear();

                    // Progress advances only when the period just taken is the furthest unlocked
                    // one: with lastPlayPosition 2, passing period 2 submits completion and raises
                    // it to 3, while replaying period 1 changes nothing.
                    if (CourseDetailActivity.selectedPeriodIndex >= CourseDetailActivity.lastPlayPosition) {
                        ApiClient apiClient = CustomApplication.getApiClient();
                        PeriodIdBody body = new PeriodIdBody(((CourseDetailActivity) getActivity()).periods
                                .get(CourseDetailActivity.selectedPeriodIndex).mId);
                        Call call = apiClient.apiService.submitPeriodComplete(body);
                        call.enqueue(apiClient.new ResponseCallback<>());
                        // Raised before the ValueHolder below is posted, so CourseInfoFragment's
                        // handler shows the new count.
                        CourseDetailActivity.lastPlayPosition += 1;
                        // HomeFragment reloads its course list on this event.
                        EventBus.getDefault().post(new PeriodPassedEvent());
                    }

                    ((CourseDetailActivity) getActivity()).binding.viewPager.setCurrentItem(1);
                    // Moves to the next period if one exists: with 5 periods, index 3 advances to
                    // 4, while index 4 ends the course.
                    if (CourseDetailActivity.selectedPeriodIndex + 1 < ((CourseDetailActivity) getActivity()).course.mPeriodQuantity) {
                        CourseDetailActivity.selectedPeriodIndex++;
                        // CourseInfoFragment redraws its progress on this event.
                        EventBus.getDefault().post(new ValueHolder(CourseDetailActivity.selectedPeriodIndex));
                        loadPeriod(CourseDetailActivity.selectedPeriodIndex);
                    } else {
                        // Marks every period passed before CourseCompleteEvent is posted;
                        // CourseInfoFragment and LessonListFragment redraw on that event.
                        CourseDetailActivity.lastPlayPosition = ((CourseDetailActivity) getActivity()).course.mPeriodQuantity;
                        ToastUtils.showToast(R.string.course_complete);
                        EventBus.getDefault().post(new CourseCompleteEvent());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_retry_answer:
                    dialog.dismiss();
                    // Repeats the same questions; userAnswers and results were already cleared
                    // when the dialog opened.
                    currentIndex = 0;
                    showQuestion(currentIndex);
                    break;
                default:
                    break;
            }
        }
    };
}
