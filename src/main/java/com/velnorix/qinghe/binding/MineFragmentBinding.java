/*
 * Shows the signed-in user's avatar, nickname and company name on the mine_fragment layout, and
 * exposes the surrounding layouts and title bar to callers. setUser() or setVariable() stores a
 * UserModel, marks bit 0x1 dirty and requests a rebind; the constructor and invalidateAll() mark
 * bit 0x2 instead. executeBindings() takes and clears those bits under the lock, then reads the
 * stored user and writes its nested values into the three bound views. hasPendingBindings() is
 * true while either bit is set.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velnorix.qinghe.BR;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.network.model.AvatarModel;
import com.velnorix.qinghe.network.model.CompanyModel;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.ui.adapter.ImageUtils;
import com.velnorix.qinghe.ui.view.TitleBar;

public final class MineFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final SimpleDraweeView avatarImage;
    public final TextView companyNameText;
    public final LinearLayout feedbackLayout;
    public final TextView nicknameText;
    private final LinearLayout mRootLayout;
    /**
     * Written outside the lock in setUser() and read once per pass in executeBindings(); null is
     * allowed and blanks the bound views.
     */
    private UserModel user;
    public final LinearLayout settingLayout;
    public final TitleBar titleBar;
    public final ConstraintLayout userInfoLayout;
    // 0x1: user changed, 0x2: initial binding
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 have no id entry. The constructor casts them and clears their tags, and
        // executeBindings() writes into them.
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.user_info, 5);
        sViewsWithIds.put(R.id.feedback, 6);
        sViewsWithIds.put(R.id.setting, 7);
    }

    private MineFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 8 covers the root, slots 1 to 3 for the three views executeBindings() writes, and
        // id slots 4 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatarImage = (SimpleDraweeView) bindings[1];
        // Like the root, each view at slots 1 to 3 has its tag cleared right after it is read from
        // the array.
        this.avatarImage.setTag(null);
        this.feedbackLayout = (LinearLayout) bindings[6];
        mRootLayout = (LinearLayout)bindings[0];
        mRootLayout.setTag(null);
        this.settingLayout = (LinearLayout) bindings[7];
        this.titleBar = (TitleBar) bindings[4];
        this.companyNameText = (TextView)bindings[3];
        this.companyNameText.setTag(null);
        this.nicknameText = (TextView)bindings[2];
        this.nicknameText.setTag(null);
        this.userInfoLayout = (ConstraintLayout)bindings[5];
        setRootTag(root);
        synchronized(this) {
            // Only bit 0x2 is set, so the first pass runs even if setUser() is never called, and
            // then writes null into all three views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs, so a pending 0x1 is dropped, but the 0x3 mask in
            // executeBindings() treats 0x2 alone as a full rewrite, so the current user is still
            // shown.
            mDirtyFlags = 0x2L;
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
        if (variableId == BR.user) {
            // A value that is not a UserModel fails this cast with a ClassCastException; null
            // passes and clears the user.
            setUser((UserModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setUser(UserModel user) {
        this.user = user;
        synchronized(this) {
            // OR keeps a pending 0x2: for example 0x2 becomes 0x3 when setUser() is called before
            // the first pass, and one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners registered on this binding that BR.user changed, before the
        // rebind runs.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setUser() arriving during the pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserModel user = this.user;
        String companyName = null;
        String avatarUrl = null;
        String nickname = null;

        // Either bit means all three values are recomputed; a null user leaves all three null, and
        // a user with no company or no avatar leaves only that value null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (user != null) {
                // read user.company
                CompanyModel company = user.mCompany;
                // read user.nickname
                nickname = user.mNickname;
                // read user.avatar
                AvatarModel avatar = user.mAvatar;

                // read user.company.name
                companyName = company != null ? company.mName : null;
                // read user.avatar.thumbUrl
                avatarUrl = avatar != null ? avatar.mThumbUrl : null;
            }
        }
        // Same mask as above, so the views are only touched on a pass that recomputed the values;
        // with dirtyFlags 0 the views keep their contents.
        if ((dirtyFlags & 0x3L) != 0) {
            // avatarUrl is null when the user or its avatar is null, and it is handed to
            // ImageUtils.loadImage as it is.
            ImageUtils.loadImage(avatarImage, avatarUrl);
            TextViewBindingAdapter.setText(this.companyNameText, companyName);
            TextViewBindingAdapter.setText(this.nicknameText, nickname);
        }
    }

    /**
     * attachToParent is false, so root only supplies layout parameters and the caller adds the
     * returned view itself.
     */
    public static MineFragmentBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return DataBindingUtil.inflate(inflater, R.layout.mine_fragment, root, false, DataBindingUtil.getDefaultComponent());
    }

    public static MineFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a view with no tag is rejected here as well
        // instead of causing a NullPointerException.
        if (!"layout/mine_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineFragmentBinding(bindingComponent, view);
    }
}
