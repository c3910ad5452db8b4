package com.velnorix.qinghe.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorix.qinghe.R;

public final class LessonListHeaderBinding extends android.a.g {

    private static final android.a.g.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final TextView courseCatalogText;
    private final RelativeLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the single id view takes slot 1.
        sViewsWithIds.put(R.id.text_course_catalog, 1);
    }

    private LessonListHeaderBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root);
        // Size 2 is the root plus one id view.
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        mRootLayout = (RelativeLayout)bindings[0];
        mRootLayout.setTag(null);
        this.courseCatalogText = (TextView)bindings[1];
        a(root);
        synchronized(this) {
            // d() stays true until c() clears this flag.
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

    public static LessonListHeaderBinding bind(View view, android.a.d bindingComponent) {
        // Any tag other than this layout's, including null, throws.
        if (!"layout/lesson_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LessonListHeaderBinding(bindingComponent, view);
    }
}
