/*
 * Holds the views of the course info fragment's layout: a ScrollView root and three TextViews for
 * name, period and description. Callers either inflate the layout through DataBindingUtil or bind
 * an already inflated root; both routes end in the private constructor, which maps the views and
 * marks the binding dirty. No variables are declared, so setVariable handles none and a rebind
 * only clears the dirty flag.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnorix.qinghe.R;

public final class CourseInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index; slot 0 is the root, slots 1 to 3 the text views.
     */
    private static final SparseIntArray sViewsWithIds;

    public final TextView nameText;
    public final TextView periodText;
    public final TextView description;
    private final ScrollView mRootLayout;
    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_period, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
    }

    private CourseInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots in all: root plus the three mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        mRootLayout = (ScrollView) bindings[0];
        // Removes the layout tag from the root once bind has checked it.
        mRootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.periodText = (TextView) bindings[2];
        this.description = (TextView) bindings[3];
        // Records the binding on the root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules a pass; executeBindings clears the flag when it runs.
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
        // No bindable variables, so every id is reported as not handled.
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

    public static CourseInfoBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // With attachToRoot false, the parent only supplies layout parameters and the caller adds
        // the view itself.
        return DataBindingUtil.inflate(inflater, R.layout.course_info_fragment, root, false, DataBindingUtil.getDefaultComponent());
    }

    public static CourseInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a null or foreign tag before casting any view.
        if (!"layout/course_info_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseInfoBinding(bindingComponent, view);
    }
}
