/*
 * Binds lesson rows drawn on a timeline: each row gets a complete, unlocked or locked marker from
 * the shared CourseDetailActivity.lastPlayPosition, line segments trimmed at the ends of the list,
 * and a highlighted title when it is the selected row. Adapter positions are treated as data index
 * plus one, so position 1 is the first lesson and getData().size() the last.
 */
package com.velnorix.qinghe.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.LessonItemBinding;
import com.velnorix.qinghe.network.model.PeriodsModel;
import com.velnorix.qinghe.ui.activity.CourseDetailActivity;
import com.velnorix.qinghe.ui.viewholder.ViewHolder;

public class LessonAdapter extends BaseAdapter {
    /**
     * Data index of the highlighted lesson; -1 highlights none.
     */
    public int selectedPosition = -1;

    public LessonAdapter() {
        super(R.layout.lesson_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ViewHolder viewHolder = (ViewHolder) helper;

        // Items must be PeriodsModel; the raw-typed adapter casts without checking.
        PeriodsModel periodsModel = (PeriodsModel) item;
        ((LessonItemBinding) viewHolder.binding).lessonTitleText.setText(periodsModel.mName);

        // Example with lastPlayPosition 2: positions 1 and 2 get the complete marker, position 3
        // the unlocked one and position 4 onward the locked one; with -1 every lesson is locked.
        if (viewHolder.getAdapterPosition() <= CourseDetailActivity.lastPlayPosition) {
            ((LessonItemBinding) viewHolder.binding).timeLineView.setMarkerDrawable(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.lesson_complete));
        } else if (viewHolder.getAdapterPosition() - 1 > CourseDetailActivity.lastPlayPosition) {
            ((LessonItemBinding) viewHolder.binding).timeLineView.setMarkerDrawable(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.lesson_lock));
        } else if (viewHolder.getAdapterPosition() - 1 == CourseDetailActivity.lastPlayPosition) {
            ((LessonItemBinding) viewHolder.binding).timeLineView.setMarkerDrawable(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.lesson_unlock));
        }

        // A recycled row may have been the first or the last one, so both lines are put back first.
        ((LessonItemBinding) viewHolder.binding).timeLineView.setBeginLine(ContextCompat.getDrawable(CustomApplication.getInstance(), R.color.colorDivider));
        ((LessonItemBinding) viewHolder.binding).timeLineView.setEndLine(ContextCompat.getDrawable(CustomApplication.getInstance(), R.color.colorDivider));
        // An empty BitmapDrawable hides a segment: the first lesson loses its upper line, the last
        // loses its lower one, and a single lesson loses both.
        if (viewHolder.getAdapterPosition() == 1) {
            if (getData().size() == 1) {
                ((LessonItemBinding) viewHolder.binding).timeLineView.setEndLine(new BitmapDrawable());
            }
            ((LessonItemBinding) viewHolder.binding).timeLineView.setBeginLine(new BitmapDrawable());
        } else if (viewHolder.getAdapterPosition() == getData().size()) {
            ((LessonItemBinding) viewHolder.binding).timeLineView.setEndLine(new BitmapDrawable());
        }

        // Both branches set color and background, so a recycled row never keeps another lesson's
        // highlight.
        if (selectedPosition == viewHolder.getAdapterPosition() - 1) {
            ((LessonItemBinding) viewHolder.binding).lessonTitleText.setTextColor(CustomApplication.getInstance().getResources().getColor(R.color.colorAccent));
            ((LessonItemBinding) viewHolder.binding).lessonTitleText.setBackground(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.checkbox_selected));
        } else {
            ((LessonItemBinding) viewHolder.binding).lessonTitleText.setTextColor(CustomApplication.getInstance().getResources().getColor(R.color.colorSubTitle));
            ((LessonItemBinding) viewHolder.binding).lessonTitleText.setBackground(ContextCompat.getDrawable(CustomApplication.getInstance(), R.drawable.checkbox_normal));
        }
    }
}
