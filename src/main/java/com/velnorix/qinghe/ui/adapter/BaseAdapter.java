/*
 * List adapter base that inflates each row through data binding, so subclasses can reach the row's
 * generated binding.
 */
package com.velnorix.qinghe.ui.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.ui.viewholder.ViewHolder;

public abstract class BaseAdapter<T, K extends ViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // inflate gives null for a layout without data binding markup; such rows fall back to the
        // library's plain inflation.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }
}
