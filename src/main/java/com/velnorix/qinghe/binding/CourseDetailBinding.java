/*
 * Holds the views of the course detail screen's layout: the root LinearLayout plus the video
 * player, tab layout and pager found by id. The constructor maps all four from the view tree once
 * and then marks the binding dirty. No bindable variable is declared, so setVariable accepts none
 * and executeBindings has nothing to push into views beyond clearing the dirty flag. bind is the
 * only way in and refuses a root whose tag names another layout.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.ui.view.CustomTabLayout;
import com.velnorix.qinghe.ui.view.QingHeVideoPlayer;

public final class CourseDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    public final QingHeVideoPlayer videoPlayer;
    public final CustomTabLayout tabLayout;
    public final ViewPager viewPager;
    private final LinearLayout mRootLayout;
    /**
     * All bits set until the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_player, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private CourseDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and the three ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        mRootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, once the root is mapped.
        mRootLayout.setTag(null);
        this.videoPlayer = (QingHeVideoPlayer) bindings[1];
        this.tabLayout = (CustomTabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        // Stores the binding on the root, so DataBindingUtil.getBinding can find it from the view
        // later.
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
        // No variables exist here, so false reports every id as unhandled.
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

    public static CourseDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before any view is cast.
        if (!"layout/course_detail_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseDetailBinding(bindingComponent, view);
    }
}
