package com.velnorix.qinghe.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.ui.view.TitleBar;

public final class ModifyPasswordActivityBinding extends android.a.g {

    private static final android.a.g.b sIncludes = null;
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
        // Slot 0 is the root, so ids take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.clear_cache, 2);
        sViewsWithIds.put(R.id.et_old, 3);
        sViewsWithIds.put(R.id.modify_password, 4);
        sViewsWithIds.put(R.id.et_new, 5);
        sViewsWithIds.put(R.id.btn_confirm, 6);
    }

    private ModifyPasswordActivityBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root);
        // Size 7 is the root plus six id views. Each cast below must match its slot in the table.
        final Object[] bindings = a(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.confirmButton = (Button) bindings[6];
        this.clearCacheLayout = (LinearLayout) bindings[2];
        this.newPasswordInput = (EditText) bindings[5];
        this.oldPasswordInput = (EditText) bindings[3];
        mRootLayout = (LinearLayout)bindings[0];
        mRootLayout.setTag(null);
        this.modifyPasswordLayout = (LinearLayout) bindings[4];
        this.titleBar = (TitleBar) bindings[1];
        a(root);
        synchronized(this) {
            // Nonzero until c() runs, so d() reports pending work.
            mDirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void c() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static ModifyPasswordActivityBinding bind(View view, android.a.d bindingComponent) {
        // Only a root tagged for modify_password_activity passes. Null or another tag throws.
        if (!"layout/modify_password_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModifyPasswordActivityBinding(bindingComponent, view);
    }
}
