/*
 * Exposes the settings screen's title bar, clear-cache row with its cache text, modify-password
 * row and logout button as fields resolved once at construction. bind() checks the root's layout
 * tag before building the binding. The constructor maps the views, sets the dirty flag and
 * requests a rebind; executeBindings() writes nothing and only clears the flag, so
 * hasPendingBindings() turns false once that pass has run.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.ui.view.TitleBar;

public final class SettingActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final TextView cacheText;
    public final LinearLayout clearCacheLayout;
    public final Button logoutButton;
    private final LinearLayout mRootLayout;
    public final RelativeLayout modifyPasswordLayout;
    public final TitleBar titleBar;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the ids take slots 1 to 5.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.clear_cache, 2);
        sViewsWithIds.put(R.id.tv_cache, 3);
        sViewsWithIds.put(R.id.modify_password, 4);
        sViewsWithIds.put(R.id.btn_logout, 5);
    }

    private SettingActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 is the root plus five id slots; every index in sViewsWithIds must stay below it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.logoutButton = (Button) bindings[5];
        this.clearCacheLayout = (LinearLayout) bindings[2];
        mRootLayout = (LinearLayout)bindings[0];
        mRootLayout.setTag(null);
        // modify_password is cast to RelativeLayout, so the layout must hold that type or
        // construction throws a ClassCastException.
        this.modifyPasswordLayout = (RelativeLayout) bindings[4];
        this.titleBar = (TitleBar) bindings[1];
        this.cacheText = (TextView)bindings[3];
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

    public static SettingActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws before a binding is built.
        if (!"layout/setting_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingActivityBinding(bindingComponent, view);
    }
}
