/*
 * Binds course items into cards for the home list: each row gets 10 dp margins on the left, right
 * and bottom, plus 10 dp on top for the first row only, then the cover image, name, brief and a
 * period line built from the passed and total period counts.
 */
package com.velnorix.qinghe.ui.adapter;

import android.net.Uri;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.LeaningItemBinding;
import com.velnorix.qinghe.network.model.CourseModel;
import com.velnorix.qinghe.ui.viewholder.ViewHolder;
import com.velnorix.qinghe.util.ToastUtils;

public class HomeAdapter extends BaseAdapter {
    public HomeAdapter() {
        super(R.layout.leaning_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ViewHolder viewHolder = (ViewHolder) helper;
        // The adapter is raw-typed, so holder and item are cast; every item must be a CourseModel.
        CourseModel courseModel = (CourseModel) item;

        // Fresh params on each bind stop a recycled first-row view from keeping its top margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only position 0 gets a top margin, so the list starts 10 dp from the top and consecutive
        // cards stay 10 dp apart through the bottom margins alone.
        if (viewHolder.getAdapterPosition() == 0) {
            layoutParams.topMargin = ToastUtils.dipToPx(10.0F);
        }
        layoutParams.bottomMargin = ToastUtils.dipToPx(10.0F);
        layoutParams.leftMargin = ToastUtils.dipToPx(10.0F);
        layoutParams.rightMargin = ToastUtils.dipToPx(10.0F);
        ((LeaningItemBinding) viewHolder.binding).contentLayout.setLayoutParams(layoutParams);

        ((LeaningItemBinding) viewHolder.binding).coverImage.setImageURI(Uri.parse(courseModel.mCover.mUrl));
        ((LeaningItemBinding) viewHolder.binding).nameText.setText(courseModel.mName);
        ((LeaningItemBinding) viewHolder.binding).briefText.setText(courseModel.mBrief);
        ((LeaningItemBinding) viewHolder.binding).periodText.setText(CustomApplication.getInstance().getString(R.string.course_period, courseModel.mPassedPeriod, courseModel.mPeriodQuantity));
    }
}
