/*
 * Holds the views of one course row: a FrameLayout root, the content layout, the cover image and
 * the name, brief and period text. It is only reached through bind on an existing root, whose tag
 * is checked first. The constructor maps the five views by id and marks the binding dirty. Without
 * variables, setVariable rejects every id and executeBindings only clears the flag, so the adapter
 * sets the row's content directly.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velnorix.qinghe.R;

public final class LeaningItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot; slot 0 is the FrameLayout root, slots 1 to 5 the rest in listed order.
     */
    private static final SparseIntArray sViewsWithIds;

    public final LinearLayout contentLayout;
    public final SimpleDraweeView coverImage;
    public final TextView nameText;
    public final TextView briefText;
    public final TextView periodText;
    private final FrameLayout mRootLayout;
    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_brief, 4);
        sViewsWithIds.put(R.id.tv_period, 5);
    }

    private LeaningItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: root plus five mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        mRootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag once bind has checked it and mapping is done.
        mRootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.coverImage = (SimpleDraweeView) bindings[2];
        this.nameText = (TextView) bindings[3];
        this.briefText = (TextView) bindings[4];
        this.periodText = (TextView) bindings[5];
        // Attaches the binding to the row's root, so it can be read back from the view.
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
        // No variables are declared, so every id is reported unhandled.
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

    public static LeaningItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on a null or foreign tag before any view is cast.
        if (!"layout/leaning_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeaningItemBinding(bindingComponent, view);
    }
}
