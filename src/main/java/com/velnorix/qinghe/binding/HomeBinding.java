/*
 * Holds the views of the home screen's layout: the LinearLayout root and its bottom navigation
 * view. bind validates the root's tag, and the constructor maps both views and marks the binding
 * dirty. With no variables declared, setVariable handles none and executeBindings only clears the
 * dirty flag.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.velnorix.qinghe.R;

public final class HomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The single view id and its slot; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    public final BottomNavigationView bottomNavigation;
    private final LinearLayout mRootLayout;
    /**
     * All bits set until invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_navigation, 1);
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the navigation view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        mRootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag once mapping is done.
        mRootLayout.setTag(null);
        this.bottomNavigation = (BottomNavigationView) bindings[1];
        // Stores the binding on the root so it can be found from the view.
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

    public static HomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws rather than miscasting views.
        if (!"layout/home_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeBinding(bindingComponent, view);
    }
}
