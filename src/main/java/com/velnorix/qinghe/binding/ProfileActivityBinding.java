/*
 * Fills the profile screen with the user's avatar, nickname and mobile number and exposes the
 * avatar row, select icon and title bar. A UserModel given to setUser() or setVariable() sets
 * dirty bit 0x1 and requests a rebind, while the constructor and invalidateAll() set bit 0x2.
 * executeBindings() snapshots and clears the bits under the lock and, when either is set, reads
 * the user and writes the three values into their views.
 */
package com.velnorix.qinghe.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velnorix.qinghe.BR;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.network.model.AvatarModel;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.ui.adapter.ImageUtils;
import com.velnorix.qinghe.ui.view.TitleBar;

public final class ProfileActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final SimpleDraweeView avatarImage;
    public final RelativeLayout avatarLayout;
    public final TextView mobileText;
    public final TextView nicknameText;
    private final LinearLayout mRootLayout;
    /**
     * May be null; executeBindings() then writes null to both texts and passes a null URL to
     * ImageUtils.loadImage.
     */
    private UserModel user;
    public final TitleBar titleBar;
    public final ImageView selectIcon;
    // 0x1: user changed, 0x2: initial binding
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are absent here. The constructor casts them and clears their tags, and
        // executeBindings() writes into them.
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.avatar_layout, 5);
        sViewsWithIds.put(R.id.iv_select, 6);
    }

    private ProfileActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 7 covers the root, slots 1 to 3 for the three written views, and id slots 4 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatarImage = (SimpleDraweeView) bindings[1];
        this.avatarImage.setTag(null);
        this.avatarLayout = (RelativeLayout) bindings[5];
        this.selectIcon = (ImageView) bindings[6];
        mRootLayout = (LinearLayout)bindings[0];
        mRootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[4];
        this.mobileText = (TextView)bindings[3];
        this.mobileText.setTag(null);
        this.nicknameText = (TextView)bindings[2];
        this.nicknameText.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Bit 0x2 alone forces the first pass to write all three views even before any user is
            // set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending 0x1 with 0x2; the 0x3 mask still makes the next pass rewrite
            // every view from the current user.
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
            // OR keeps bit 0x2, so a user set before the first pass gives 0x3 and a single pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding of BR.user before the rebind is requested.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock means a setUser() during the
            // pass sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserModel user = this.user;
        String mobile = null;
        String avatarUrl = null;
        String nickname = null;

        // Example: after setUser() on a bound screen dirtyFlags is 0x1, 0x1 & 0x3 is nonzero, and
        // the values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null user skips every read; a user without an avatar still yields its nickname and
            // mobile, with only avatarUrl left null.
            if (user != null) {
                // read user.nickname
                nickname = user.mNickname;
                // read user.mobile
                mobile = user.mMobile;
                // read user.avatar
                AvatarModel avatar = user.mAvatar;
                // read user.avatar.thumbUrl
                avatarUrl = avatar != null ? avatar.mThumbUrl : null;
            }
        }
        // Same mask as the computation above, so views are written only on a pass that recomputed
        // their values.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageUtils.loadImage(avatarImage, avatarUrl);
            TextViewBindingAdapter.setText(this.mobileText, mobile);
            TextViewBindingAdapter.setText(this.nicknameText, nickname);
        }
    }

    public static ProfileActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver, so a missing tag is rejected here too instead of throwing a
        // NullPointerException.
        if (!"layout/profile_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileActivityBinding(bindingComponent, view);
    }
}
