/*
 * Binds the login screen's account and password fields and its confirm button to public fields so
 * callers can reach them without searching the view tree. bind() accepts only a view tagged for
 * this layout. The constructor maps the views, sets the dirty flag and requests a rebind, and
 * executeBindings() writes nothing but clears that flag.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velnorix.qinghe.R;

public final class LoginActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final EditText accountInput;
    public final Button confirmButton;
    public final EditText passwordInput;
    private final RelativeLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_account, 1);
        sViewsWithIds.put(R.id.et_password, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }

    private LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers the root and the three id slots; each cast below must match the view type
        // in the layout, or a ClassCastException is thrown during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.confirmButton = (Button) bindings[3];
        this.accountInput = (EditText)bindings[1];
        this.passwordInput = (EditText)bindings[2];
        // The order of these assignments does not matter, since every field is read from the same
        // finished array.
        mRootLayout = (RelativeLayout)bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // hasPendingBindings() reports pending work until executeBindings() clears this.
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

    public static LoginActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, is rejected before a binding is built.
        if (!"layout/login_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginActivityBinding(bindingComponent, view);
    }
}
