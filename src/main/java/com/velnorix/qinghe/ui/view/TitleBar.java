/*
 * Title bar that inflates a fixed layout into itself and exposes the title, left and right text,
 * left and right icons, and a divider. The constructor finds each view and then applies the XML
 * attributes from R.styleable.TitleBar once. The text and icon setters, and setLeftIconListener,
 * also switch their view to VISIBLE.
 */
package com.velnorix.qinghe.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorix.qinghe.R;

public class TitleBar extends FrameLayout {

    private Context context;
    private TextView titleView;
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView leftIconView;
    private ImageView rightIconView;
    private ImageView dividerView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true adds the layout as children of this bar and returns the
        // bar itself, so the lookups below search those children.
        View titleView = inflater.inflate(R.layout.view_top_bar, this, true);
        this.titleView = titleView.findViewById(R.id.tv_title);
        this.leftTextView = titleView.findViewById(R.id.tv_left);
        this.rightTextView = titleView.findViewById(R.id.tv_right);
        this.leftIconView = titleView.findViewById(R.id.iv_left_icon);
        this.rightIconView = titleView.findViewById(R.id.iv_right_icon);
        this.dividerView = titleView.findViewById(R.id.divider);
        // This must run after the lookups, because each attribute is applied straight to the views
        // found above.
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // getIndexCount covers only the attributes that are set, so any attribute that is absent
        // leaves the layout's own value in place.
        int length = typedArray.getIndexCount();
        for (int index = 0; index < length; index++) {
            int attr = typedArray.getIndex(index);
            switch (attr) {
                case R.styleable.TitleBar_tb_left_icon:
                    // The back_black fallback applies only when the value is not a resource
                    // reference; a resolved id of 0 leaves the icon unchanged and hidden state
                    // untouched.
                    int iconId = typedArray.getResourceId(attr, R.drawable.back_black);
                    if (iconId != 0) {
                        setLeftIcon(iconId);
                    }
                    break;
                case R.styleable.TitleBar_tb_title:
                    String title = typedArray.getString(attr);
                    // Empty strings are skipped here and for the left and right text, so an empty
                    // attribute neither changes the text nor shows a side view.
                    if (!TextUtils.isEmpty(title)) {
                        setTitle(title);
                    }
                    break;
                case R.styleable.TitleBar_tb_title_color:
                    int titleColor = typedArray.getColor(attr, 0x333333);
                    this.titleView.setTextColor(titleColor);
                    break;
                case R.styleable.TitleBar_tb_left_text:
                    String leftText = typedArray.getString(attr);
                    if (!TextUtils.isEmpty(leftText)) {
                        setLeftText(leftText);
                    }
                    break;
                case R.styleable.TitleBar_tb_right_text:
                    String rightText = typedArray.getString(attr);
                    if (!TextUtils.isEmpty(rightText)) {
                        setRightText(rightText);
                    }
                    break;
                case R.styleable.TitleBar_tb_right_text_color:
                    int rightColor = typedArray.getColor(attr, 0x333333);
                    this.rightTextView.setTextColor(rightColor);
                    break;
                case R.styleable.TitleBar_tb_divider_visible:
                    // A false value uses GONE, so the divider takes no space.
                    boolean show = typedArray.getBoolean(attr, false);
                    setDividerVisibility(show);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightImageView() {
        return rightIconView;
    }

    public ImageView getLeftImageView() {
        return leftIconView;
    }

    public void setLeftText(String text) {
        // The view is shown even when the text is null or empty.
        leftTextView.setVisibility(View.VISIBLE);
        this.leftTextView.setText(text);
    }

    public TextView getLeftText() {
        return leftTextView;
    }

    public void setRightText(String text) {
        rightTextView.setVisibility(View.VISIBLE);
        this.rightTextView.setText(text);
    }

    public void setLeftIcon(int id) {
        leftIconView.setVisibility(View.VISIBLE);
        this.leftIconView.setImageResource(id);
    }

    public void setRightIcon(int id) {
        rightIconView.setVisibility(View.VISIBLE);
        this.rightIconView.setImageResource(id);
    }

    public void setDividerVisibility(boolean show) {
        dividerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLeftIconListener(View.OnClickListener onClickListener) {
        // Attaching a listener also shows the left icon.
        leftIconView.setVisibility(View.VISIBLE);
        leftIconView.setOnClickListener(onClickListener);
    }

    public void setRightIconListener(View.OnClickListener onClickListener) {
        // Unlike setLeftIconListener, this leaves visibility alone; setRightIcon is what shows the
        // icon.
        this.rightIconView.setOnClickListener(onClickListener);
    }
}
