/*
 * Holds the views of the exam fragment's layout: a ScrollView root, title, progress and question
 * text, the options container and the submit button. Inflating through DataBindingUtil or binding
 * an existing root both reach the private constructor, which maps the views from the tree and
 * marks the binding dirty. It declares no variables, so setVariable takes none and executeBindings
 * just clears the dirty flag; the exam screen fills these views itself.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnorix.qinghe.R;

public final class ExamBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot; slot 0 is the root, slots 1 to 5 the listed views in order.
     */
    private static final SparseIntArray sViewsWithIds;

    public final TextView titleText;
    public final TextView progressText;
    public final TextView questionText;
    public final LinearLayout optionsLayout;
    public final Button submitButton;
    private final ScrollView mRootLayout;
    /**
     * All bits set until the constructor calls invalidateAll, which sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_exam_title, 1);
        sViewsWithIds.put(R.id.tv_progress, 2);
        sViewsWithIds.put(R.id.tv_question, 3);
        sViewsWithIds.put(R.id.ll_options, 4);
        sViewsWithIds.put(R.id.btn_submit, 5);
    }

    private ExamBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        mRootLayout = (ScrollView) bindings[0];
        // Drops the layout tag from the root after bind has checked it.
        mRootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.progressText = (TextView) bindings[2];
        this.questionText = (TextView) bindings[3];
        this.optionsLayout = (LinearLayout) bindings[4];
        this.submitButton = (Button) bindings[5];
        // Attaches the binding to the root so later lookups from the view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a rebind; the flag stays set until executeBindings runs.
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
        // Nothing is bindable here, so false tells the caller the id went unused.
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

    public static ExamBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // The parent only lends layout parameters; attachToRoot is false, so the caller adds the
        // view.
        return DataBindingUtil.inflate(inflater, R.layout.exam_fragment, root, false, DataBindingUtil.getDefaultComponent());
    }

    public static ExamBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on a null or wrong tag instead of casting views from another layout.
        if (!"layout/exam_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExamBinding(bindingComponent, view);
    }
}
