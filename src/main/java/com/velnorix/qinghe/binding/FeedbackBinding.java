/*
 * Holds the views of the feedback screen's layout: the LinearLayout root, a TitleBar and the copy
 * text view. bind checks the root's tag, then the constructor maps the views by id and marks the
 * binding dirty. There are no variables, so setVariable accepts none and executeBindings only
 * resets the flag.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.ui.view.TitleBar;

public final class FeedbackBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    public final TitleBar titleBar;
    public final TextView copyButton;
    private final LinearLayout mRootLayout;
    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_copy, 2);
    }

    private FeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root, title bar and copy view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag bind checked, after mapping.
        mRootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        this.copyButton = (TextView) bindings[2];
        // Links the binding to the root for later lookup from the view.
        setRootTag(root);
        invalidateAll();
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so no id is ever handled.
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

    public static FeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or foreign tag throws before any cast.
        if (!"layout/feedback_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackBinding(bindingComponent, view);
    }
}
