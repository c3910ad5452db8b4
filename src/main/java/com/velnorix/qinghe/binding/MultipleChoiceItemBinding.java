package com.velnorix.qinghe.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.velnorix.qinghe.R;

public final class MultipleChoiceItemBinding extends android.a.g {

    private static final android.a.g.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final CheckBox checkBox;
    private final RelativeLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root, so the checkbox takes slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 1);
    }

    private MultipleChoiceItemBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root);
        // Size 2 is the root plus the checkbox.
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[1];
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        a(root);
        synchronized(this) {
            // d() returns true until c() clears this.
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

    public static MultipleChoiceItemBinding bind(View view, android.a.d bindingComponent) {
        // A null tag or one from another layout throws.
        if (!"layout/multiple_choice_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MultipleChoiceItemBinding(bindingComponent, view);
    }
}
