/*
 * Exposes the modify_password_activity views (title bar, old and new password inputs, confirm
 * button and two row layouts) as public fields fixed when the binding is built. bind() accepts
 * only a view tagged with this layout and runs the private constructor, which maps six id slots
 * plus the root. Nothing is bound from data, so the dirty flag, set at construction and by
 * invalidateAll() and cleared by executeBindings(), only records whether a pass is pending.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.ui.view.TitleBar;

public final class ModifyPasswordActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is reserved for the root, so the ids use slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;

    public final Button confirmButton;
    public final LinearLayout clearCacheLayout;
    public final EditText newPasswordInput;
    public final EditText oldPasswordInput;
    private final LinearLayout mRootLayout;
    public final LinearLayout modifyPasswordLayout;
    public final TitleBar titleBar;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.clear_cache, 2);
        sViewsWithIds.put(R.id.et_old, 3);
        sViewsWithIds.put(R.id.modify_password, 4);
        sViewsWithIds.put(R.id.et_new, 5);
        sViewsWithIds.put(R.id.btn_confirm, 6);
    }

    private ModifyPasswordActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 7 is the root plus six id slots; moving an index in sViewsWithIds past 6 would need
        // this size raised too.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.confirmButton = (Button) bindings[6];
        // clear_cache is cast to LinearLayout here, so the layout must hold that type or
        // construction throws a ClassCastException.
        this.clearCacheLayout = (LinearLayout) bindings[2];
        this.newPasswordInput = (EditText) bindings[5];
        this.oldPasswordInput = (EditText) bindings[3];
        mRootLayout = (LinearLayout)bindings[0];
        mRootLayout.setTag(null);
        this.modifyPasswordLayout = (LinearLayout) bindings[4];
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        synchronized(this) {
            // Nonzero until executeBindings() runs, so hasPendingBindings() reports pending work.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings() for later rather than running it now; that pass only clears
        // the flag.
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

    public static ModifyPasswordActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws before a binding is built.
        if (!"layout/modify_password_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModifyPasswordActivityBinding(bindingComponent, view);
    }
}
