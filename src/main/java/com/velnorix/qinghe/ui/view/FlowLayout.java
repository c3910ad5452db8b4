/*
 * Arranges children in a grid of five equal columns, filling each row left to right and then
 * moving down. onMeasure takes the full width from the spec and, unless the height is exact, sizes
 * the height from the number of rows. onLayout then gives every child the same cell, whatever size
 * the child measured.
 */
package com.velnorix.qinghe.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.velnorix.qinghe.util.ToastUtils;

public class FlowLayout extends ViewGroup {

    private static final int ITEM_HEIGHT = ToastUtils.dipToPx(22.0f);  //每个view的高度
    private static final int ITEM_SPACING = ToastUtils.dipToPx(22.0f);
    private final Paint paint;
    private final Rect rect;

    public FlowLayout(Context context) {
        super(context);
        paint = new Paint();
        rect = new Rect();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        rect = new Rect();
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        rect = new Rect();
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new Paint();
        rect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0; //自己测量想要的高度
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = size;
        } else {
            // Rows are the child count divided by five, rounded up: 7 children give 1 + 1 = 2
            // rows, 10 give 2, and 0 give 0, which yields a height of 0.
            int rows = getChildCount() / 5 + (getChildCount() % 5 == 0 ? 0 : 1);
            // Spacing goes only between rows, so 2 rows take 2 * ITEM_HEIGHT + 1 * ITEM_SPACING.
            height = rows * ITEM_HEIGHT + Math.max(rows - 1, 0) * ITEM_SPACING;
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, size);
            }
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height); //设置自己需要的宽高。

        // Four gaps of ITEM_SPACING separate the five columns, and the rest of the width is split
        // evenly; integer division drops the remainder.
        int childrenWidth = (getMeasuredWidth() - ITEM_SPACING * 4) / 5;
        int childrenWidthSpec = MeasureSpec.makeMeasureSpec(childrenWidth, MeasureSpec.AT_MOST);
        int childrenHeightSpec = MeasureSpec.makeMeasureSpec(ITEM_HEIGHT, MeasureSpec.AT_MOST);
        measureChildren(childrenWidthSpec, childrenHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childrenWidth = (getMeasuredWidth() - ITEM_SPACING * 4) / 5;
        for (int i = 0; i < getChildCount(); i++) {
            // The column is i % 5 and the row is i / 5, so child 7 lands in column 2 of row 1.
            int left = (childrenWidth + ITEM_SPACING) * (i % 5);
            int top = (ITEM_HEIGHT + ITEM_SPACING) * (i / 5);
            int right = left + childrenWidth;
            int bottom = top + ITEM_HEIGHT;
            getChildAt(i).layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
