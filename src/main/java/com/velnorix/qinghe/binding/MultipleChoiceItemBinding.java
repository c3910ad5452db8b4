/*
 * Wraps a choice row so its check box is reachable as a field after bind() has confirmed the
 * view's layout tag. The constructor maps the root and the check box, marks a pass pending and
 * requests it; executeBindings() has nothing to write and only clears the mark that
 * hasPendingBindings() reads.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.velnorix.qinghe.R;

public final class MultipleChoiceItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final CheckBox checkBox;
    private final RelativeLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 1);
    }

    private MultipleChoiceItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2: the root at slot 0 and the check box at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[1];
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // hasPendingBindings() returns true until executeBindings() clears this.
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
        // Clearing under the lock pairs with the locked writes in the constructor and
        // invalidateAll().
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static MultipleChoiceItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag names another layout, or has no tag, makes this throw a
        // RuntimeException.
        if (!"layout/multiple_choice_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MultipleChoiceItemBinding(bindingComponent, view);
    }
}
