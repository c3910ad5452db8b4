/*
 * Holds direct references to the title bar, swipe-refresh container and list of the
 * learning_fragment layout, found once when the binding is built. inflate() creates the layout
 * through DataBindingUtil, and bind() checks the root's tag before running the private
 * constructor, which maps the views and schedules a first pass. No variables are bound, so the
 * dirty flag only tracks whether that pass has run: the constructor and invalidateAll() set it,
 * executeBindings() clears it, and hasPendingBindings() reads it under the same lock.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.ui.view.TitleBar;

public final class LearningFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 holds the root,
     * so the ids use slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds;

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeLayout;
    public final TitleBar titleBar;
    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.swipeLayout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    private LearningFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 4 must exceed the highest index in sViewsWithIds (3), or that view would have
        // no slot in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        mRootLayout = (LinearLayout)bindings[0];
        mRootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.swipeLayout = (SwipeRefreshLayout) bindings[2];
        this.titleBar = (TitleBar) bindings[1];
        // Ties this binding to the root view so it can later be found from that view.
        setRootTag(root);
        synchronized(this) {
            // A nonzero flag makes hasPendingBindings() report pending work until executeBindings()
            // resets it.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings() to run later instead of running it inside the constructor.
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

    /**
     * attachToParent is false, so root only supplies layout parameters and the caller adds the
     * returned view itself.
     */
    public static LearningFragmentBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return DataBindingUtil.inflate(inflater, R.layout.learning_fragment, root, false, DataBindingUtil.getDefaultComponent());
    }

    public static LearningFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a view with no tag fails the check with this
        // RuntimeException instead of a NullPointerException.
        if (!"layout/learning_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LearningFragmentBinding(bindingComponent, view);
    }
}
