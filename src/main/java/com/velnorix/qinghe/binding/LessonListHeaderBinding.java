/*
 * Exposes the course catalog text of the lesson list header, found once when bind() accepts a view
 * whose tag names this layout. Construction maps the views, sets the dirty flag and requests a
 * rebind, and executeBindings() just clears the flag because no values are bound.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorix.qinghe.R;

public final class LessonListHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final TextView courseCatalogText;
    private final RelativeLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_course_catalog, 1);
    }

    private LessonListHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2: the root at slot 0 and the catalog text at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        mRootLayout = (RelativeLayout)bindings[0];
        // Clears the root's plain tag now that bind() has checked it and the views have been
        // mapped.
        mRootLayout.setTag(null);
        this.courseCatalogText = (TextView)bindings[1];
        setRootTag(root);
        synchronized(this) {
            // hasPendingBindings() stays true until executeBindings() clears this flag.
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

    public static LessonListHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lesson_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LessonListHeaderBinding(bindingComponent, view);
    }
}
