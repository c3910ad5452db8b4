/*
 * Holds the views of the lesson list fragment's layout: a FrameLayout root around a RecyclerView.
 * Callers inflate it through DataBindingUtil or bind an existing root; both routes reach the
 * private constructor, which maps the views and marks the binding dirty. No variables are
 * declared, so setVariable handles none and executeBindings only clears the dirty flag.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velnorix.qinghe.R;

public final class LessonListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the list's id to slot 1; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    public final RecyclerView recyclerView;
    private final FrameLayout mRootLayout;
    /**
     * All bits set until invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    private LessonListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        mRootLayout = (FrameLayout) bindings[0];
        // Removes the layout tag after mapping.
        mRootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        // Records the binding on the root for lookup from the view.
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
        // Nothing is bindable, so false for every id.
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

    public static LessonListBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // attachToRoot is false: the parent gives only layout parameters and the caller attaches
        // the view.
        return DataBindingUtil.inflate(inflater, R.layout.lesson_list_fragment, root, false, DataBindingUtil.getDefaultComponent());
    }

    public static LessonListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws before casting.
        if (!"layout/lesson_list_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LessonListBinding(bindingComponent, view);
    }
}
