/*
 * Gives a lesson row's timeline marker and title text as public fields, located once by bind()
 * after it checks the view's layout tag. The private constructor maps the views, marks the binding
 * dirty and asks for a rebind. With no variables to write, executeBindings() only clears that
 * mark, which is what hasPendingBindings() reports.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.ui.view.TimeLineMarkerView;

public final class LessonItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final TextView lessonTitleText;
    public final TimeLineMarkerView timeLineView;
    private final RelativeLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_line_view, 1);
        sViewsWithIds.put(R.id.text_lesson_title, 2);
    }

    private LessonItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to the superclass means no observable fields are watched, which is why
        // onFieldChange() never reports a change.
        super(bindingComponent, root, 0);
        // Size 3 covers the root at slot 0 plus the two id slots 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.lessonTitleText = (TextView) bindings[2];
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        this.timeLineView = (TimeLineMarkerView) bindings[1];
        setRootTag(root);
        synchronized(this) {
            // Nonzero until executeBindings() runs, so hasPendingBindings() reports pending work in
            // the meantime.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static LessonItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for lesson_item is accepted; any other tag, null included, throws.
        if (!"layout/lesson_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LessonItemBinding(bindingComponent, view);
    }
}
