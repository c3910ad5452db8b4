package com.velnorix.qinghe.ui.viewholder;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorix.qinghe.R;

/**
 * Item holder that exposes the binding BaseAdapter.getItemView kept in the item view's tag.
 */
public class ViewHolder extends BaseViewHolder {
    public ViewDataBinding binding;

    public ViewHolder(View view) {
        super(view);
        binding = (ViewDataBinding) view.getTag(R.id.BaseQuickAdapter_databinding_support);
    }
}
