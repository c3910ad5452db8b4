/*
 * Drives a course's exam on the detail screen under Robolectric: each test reaches
 * CourseDetailActivity, ticks option checkboxes and presses submit, then reads the question text,
 * its choice icon, toasts and the result dialog. The helpers all read the detail field, so open,
 * or the test itself, must set it before option, icon or answer run. The first test walks one
 * course through its three lessons, checking which lesson is highlighted and how a lesson's marker
 * goes from locked to unlocked to complete. The others cover submitting before any question has
 * loaded, and the wrong-answer grid with its retry.
 */
package com.velnorix.qinghe;

import static com.velnorix.qinghe.CourseTest.highlighted;
import static com.velnorix.qinghe.CourseTest.loaded;
import static com.velnorix.qinghe.CourseTest.marker;
import static com.velnorix.qinghe.CourseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnorix.qinghe.ui.activity.CourseDetailActivity;
import com.velnorix.qinghe.ui.activity.HomeActivity;
import com.velnorix.qinghe.ui.view.ChoiceIconSpan;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A lesson's exam, its grading and what passing it unlocks. */
public class ExamTest extends AppTestCase {
    /**
     * Screen under test, shared by the helpers; null until open or a test assigns it.
     */
    private CourseDetailActivity detail;

    /**
     * Returns the home screen rather than the detail one, so a test can still wait on the home
     * list's period text while the detail screen is in front.
     */
    private HomeActivity open(String mobile, String password, int row) throws Exception {
        HomeActivity home = tapCourse(mobile, password, row);
        detail = next(CourseDetailActivity.class);
        loaded(detail);
        return home;
    }

    private int icon() {
        // The icon covers the spaces after the number; an earlier question's span stays, empty, at the end.
        Spanned question = (Spanned) ((TextView) detail.findViewById(R.id.tv_question)).getText();
        // For a question such as "1.    …" the range 0 to 5 overlaps the spaces, and [0] takes the
        // span found there. The resource id its drawable was created from is what tests compare
        // with the single- or multiple-choice drawable.
        return shadowOf(question.getSpans(0, 5, ChoiceIconSpan.class)[0].getDrawable()).getCreatedFromResId();
    }

    private CheckBox option(int index) {
        // Options are found by position in ll_options; an index past the last option makes
        // getChildAt return null, and the lookup then throws.
        return ((ViewGroup) detail.findViewById(R.id.ll_options)).getChildAt(index).findViewById(R.id.checkbox);
    }

    /** Ticks the options in the given order and submits. */
    private void answer(int... options) {
        // Each click toggles its checkbox, so ticking the same index twice leaves it unticked.
        for (int index : options) {
            option(index).performClick();
        }
        // Submit is pressed even when no option was given, which is how an empty answer is tested.
        detail.findViewById(R.id.btn_submit).performClick();
    }

    /** The dialog the last submit showed, still open after the back key. */
    private static Dialog dialog() {
        idle(); // attaches the dialog's window, so keys reach it
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog acts on back only when the up event follows a down it tracked, so both are
        // sent; if back could close this dialog, the assertion below would fail.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void passingLessonsUnlocksTheNextUntilTheCourseIsComplete() throws Exception {
        HomeActivity home = open("13800000001", "password1", 0);
        assertEquals("1.    青禾公司的核心价值观是什么？", text(detail, R.id.tv_question));
        assertEquals(R.drawable.single_choice, icon());
        assertEquals("C: 利润至上", option(2).getText().toString());
        // With nothing ticked, submit shows the please-select toast and keeps the first question.
        answer();
        assertEquals(app().getString(R.string.please_select_answer), toast());
        answer(0);
        assertEquals("2.    以下哪些是入职第一周要完成的事项？", text(detail, R.id.tv_question));
        assertEquals(R.drawable.multiple_choice, icon());
        answer(3, 0, 1);
        // Lesson 1 was passed before: nothing is reported, lesson 3 stays locked, lesson 2 comes next.
        dialog().findViewById(R.id.btn_know).performClick();
        waitFor(() -> "考勤与休假制度 试题".equals(text(detail, R.id.tv_exam_title)));
        assertEquals(1, detail.binding.viewPager.getCurrentItem());
        assertTrue(highlighted(detail, 1));
        assertEquals(R.drawable.lesson_lock, marker(detail, 2));

        answer(1);
        answer(1);
        answer(3, 1, 0);
        dialog().findViewById(R.id.btn_know).performClick();
        // The home list updates on its own, so both screens are waited for together.
        waitFor(() -> "办公系统使用 试题".equals(text(detail, R.id.tv_exam_title)) && "2/3".equals(text(home, R.id.tv_period)));
        assertEquals("办公系统使用", detail.binding.videoPlayer.getTitleTextView().getText().toString());
        assertTrue(highlighted(detail, 2));
        assertEquals(R.drawable.lesson_unlock, marker(detail, 2));
        assertEquals("2/3", text(detail, R.id.tv_period));

        answer(1, 0);
        answer(0);
        dialog().findViewById(R.id.btn_know).performClick();
        // Passing the third lesson's two questions completes the course: toast, period 3/3 and the
        // complete marker.
        assertEquals(app().getString(R.string.course_complete), toast());
        assertEquals("3/3", text(detail, R.id.tv_period));
        waitFor(() -> "3/3".equals(text(home, R.id.tv_period)));
        assertEquals(R.drawable.lesson_complete, marker(detail, 2));
    }

    @Test
    public void submitBeforeTheQuestionsArriveAsksForAnAnswer() throws Exception {
        tapCourse("13800000001", "password1", 0);
        // The detail screen is taken only after the server stops, so no questions arrive; submit
        // then gives the same toast as an empty answer.
        withServerStopped(() -> {
            detail = next(CourseDetailActivity.class);
            detail.findViewById(R.id.btn_submit).performClick();
            assertEquals(app().getString(R.string.please_select_answer), toast());
        });
    }

    @Test
    public void anyWrongAnswerShowsTheGridAndRetryStartsOver() throws Exception {
        open("13800000002", "password2", 2);
        // Both questions get option 0, so the grid shows the first number green and the second
        // light red.
        answer(0);
        answer(0);
        Dialog grid = dialog();
        ViewGroup flow = grid.findViewById(R.id.flowlayout);
        assertEquals(2, flow.getChildCount());
        for (int i = 0; i < 2; i++) {
            TextView number = flow.getChildAt(i).findViewById(R.id.question_num);
            assertEquals(String.valueOf(i + 1), number.getText().toString());
            assertEquals(i == 0 ? R.drawable.green_circle : R.drawable.light_red_circle, shadowOf(number.getBackground()).getCreatedFromResId());
        }

        // Retry closes the grid and restarts at question 1 with every option cleared.
        grid.findViewById(R.id.btn_retry_answer).performClick();
        assertFalse(grid.isShowing());
        assertEquals("1.    接听电话应在几声铃响内？", text(detail, R.id.tv_question));
        assertFalse(option(0).isChecked());
        answer(0);
        // With options 1 and 0 on the second question, the dialog with the know button appears
        // instead of the grid.
        answer(1, 0);
        assertTrue(dialog().findViewById(R.id.btn_know) != null);

        flow.removeAllViews(); // an empty grid takes no height
        // Measured 300 wide and at most 500 high, the emptied layout reports zero height.
        flow.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(0, flow.getMeasuredHeight());
    }
}
