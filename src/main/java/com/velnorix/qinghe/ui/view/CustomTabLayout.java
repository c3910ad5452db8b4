package com.velnorix.qinghe.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnorix.qinghe.R;

/**
 * Horizontal tab strip kept in sync with a ViewPager. Tabs are empty views separated by
 * separator images, with an indicator image sliding below them.
 */
public class CustomTabLayout extends HorizontalScrollView {
    /**
     * The indicator and separator sizes and fillWidth below are defaults in pixels. When
     * attributes are given, init replaces them with the matching R.styleable.CustomTabLayout
     * entries.
     */
    private ImageView indicator;
    private Drawable indicatorDrawable;
    private int indicatorWidth = 70;
    private int indicatorHeight = 10;
    private Drawable separatorDrawable;
    private int separatorWidth = 0;
    private int separatorHeight = 0;
    private boolean overflowVisible = false;
    public boolean fillWidth = false;

    /**
     * Children alternate tab, separator, tab. So n tabs give 2n - 1 children, and tab i sits at
     * child 2i.
     */
    public LinearLayout tabStrip;
    private LinearLayout container;
    public int selectedPosition = 0;

    private Context context;

    /**
     * Notified when a tab becomes selected
     */
    public interface TabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Scroll status listener, declares no callbacks
     */
    public interface ScrollStatusListener {}

    private TabSelectedListener tabSelectedListener;
    private ScrollStatusListener scrollStatusListener;

    /**
     * Holds the last values received by pageChangeListener. updateIndicator reads them on every
     * onPageScrolled call and on every layout pass.
     */
    private final class ScrollState {
        public int state;
        public int position;
        public float positionOffset;
        public int positionOffsetPixels;

        public ScrollState() {
            state = 0;
            position = 0;
            positionOffset = 0;
            positionOffsetPixels = 0;
        }
    }

    private final ScrollState scrollState = new ScrollState();

    /**
     * Only onPageScrolled moves the indicator. onPageSelected selects, onPageScrollStateChanged only
     * records the state that updateIndicator branches on.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollState.position = position;
            scrollState.positionOffset = positionOffset;
            scrollState.positionOffsetPixels = positionOffsetPixels;
            updateIndicator();
        }

        @Override
        public final void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            scrollState.state = state;
        }
    };

    /**
     * The tag is the Integer tab index set in setViewPager. Separators get no listener, so only
     * tabs reach this.
     */
    public final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            // tags are how we keep a reference in the ScrollView
            int selectedPosition = (Integer) v.getTag();
            selectTab(selectedPosition);
        }
    };

    public CustomTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Shared initialization among constructors
     * @param attrs eventual attributes
     */
    private void init(Context context, AttributeSet attrs) {
        // Load style
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);
            indicatorWidth = a.getDimensionPixelSize(
                    R.styleable.CustomTabLayout_ctl_indicator_width,
                    indicatorWidth
            );
            indicatorHeight = a.getDimensionPixelSize(
                    R.styleable.CustomTabLayout_ctl_indicator_height,
                    indicatorHeight
            );
            indicatorDrawable = a.getDrawable(R.styleable.CustomTabLayout_ctl_indicator_src);

            separatorWidth = a.getDimensionPixelSize(
                    R.styleable.CustomTabLayout_ctl_divider_width,
                    separatorWidth
            );
            separatorHeight = a.getDimensionPixelSize(
                    R.styleable.CustomTabLayout_ctl_divider_height,
                    separatorHeight
            );
            separatorDrawable = a.getDrawable(R.styleable.CustomTabLayout_ctl_divider_src);

            fillWidth = a.getBoolean(R.styleable.CustomTabLayout_ctl_fill_width, false);

            a.recycle();
        }

        // remove scrollbars
        setHorizontalScrollBarEnabled(false);

        this.context = context;

        // add container
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The container is WRAP_CONTENT wide so it can grow past this view and be scrolled. It
        // holds the strip above the indicator.
        addView(container, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // add tab strip
        tabStrip = new LinearLayout(context);
        // Height 0 with weight 1 gives the strip all the container height left over after the
        // fixed-height indicator.
        final LinearLayout.LayoutParams tabStripParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                1.0f);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        tabStrip.setGravity(Gravity.CENTER);
        container.addView(tabStrip, tabStripParams);

        // custom indicator
        indicator = new ImageView(context);
        // The drawable is null when no attribute supplied it. The indicator then draws nothing but
        // still takes indicatorWidth by indicatorHeight.
        indicator.setImageDrawable(indicatorDrawable);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                indicatorWidth, indicatorHeight
        );
        container.addView(indicator, params);
    }

    /**
     * Update the position of the indicator based on the scroll state/position
     */
    private void updateIndicator() {
        // A nonzero state is whatever onPageScrollStateChanged stored. Then positions are blended
        // between the current tab and the next by positionOffset.
        if (scrollState.state != 0) {
            // While dragging or settling, interpolate between the current and the next tab
            if (getTabView(scrollState.position) != null &&
                    getTabView(scrollState.position + 1) != null) {
                // Linear blend. Example: tab scroll X of 0 and 200 with positionOffset 0.25 gives
                // 50.
                int scrollX = (int) ((getTabScrollX(scrollState.position + 1) - getTabScrollX(scrollState.position))
                        * scrollState.positionOffset + getTabScrollX(scrollState.position));
                float indicatorX = (getIndicatorX(scrollState.position + 1) - getIndicatorX(scrollState.position))
                        * scrollState.positionOffset + getIndicatorX(scrollState.position);
                setScrollX(scrollX);
                indicator.setX(indicatorX);
            }
        } else {
            // When idle, the indicator snaps under the selected tab, shifted by the strip's x
            // inside the container.
            indicator.setX(tabStrip.getX() + getIndicatorX(selectedPosition));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateOverflow(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This must run before super.onMeasure, which measures the strip from these params. The
        // strip then spans the full width of this view instead of wrapping its tabs.
        if (fillWidth) {
            ViewGroup.LayoutParams tabStripParams = tabStrip.getLayoutParams();

            tabStripParams.width = MeasureSpec.getSize(widthMeasureSpec);

            tabStrip.setLayoutParams(tabStripParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Here we check the overflow state
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout because the tab lefts and widths used by these helpers are
        // only valid once children are laid out.
        updateOverflow(getScrollX());

        // Indicator is where scroll will be, keep the positions in sync
        updateIndicator();
    }

    /**
     * Update if the strip is overflowing
     * @param scrollX current horizontal scroll
     */
    private void updateOverflow(int scrollX) {
        // True while strip content extends past the right edge. Example: strip 1000, scroll 500,
        // view 400 gives 500 > 400.
        boolean tmpOverflow = tabStrip.getWidth() - scrollX > getWidth();
        if (overflowVisible != tmpOverflow) {
            overflowVisible = !overflowVisible;
        }
    }

    /**
     * Attach tabs to the view pager
     * @param viewPager pager to insert tabs
     */
    public void setViewPager(ViewPager viewPager) {
        // With no pager or adapter, no tabs are added. selectTab then returns at once if the strip
        // is still empty.
        if (viewPager == null || viewPager.getAdapter() == null) {
            selectedPosition = 0;
            selectTab(selectedPosition);
            return;
        }

        // A pager attached again starts from an empty strip and is listened to once.
        tabStrip.removeAllViews();
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        int tabCount = viewPager.getAdapter().getCount();

        // A tabCount of 0 adds nothing, leaving the strip empty.
        if (tabCount > 0) {
            View viewFirst = new View(context);
            viewFirst.setOnClickListener(tabClickListener);
            viewFirst.setTag(0);

            LinearLayout.LayoutParams paramsFirst = new LinearLayout.LayoutParams(
                    fillWidth ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    fillWidth ? 1.0f : 0.0f
            );
            tabStrip.addView(viewFirst, paramsFirst);

            // Each tab after the first is preceded by a separator, so separators fall only between
            // tabs.
            for (int index = 1; index < tabCount; index++) {
                // add separator
                ImageView separator = new ImageView(context);
                separator.setImageDrawable(separatorDrawable);
                ViewGroup.LayoutParams separatorParams = new ViewGroup.LayoutParams(
                        separatorWidth, separatorHeight
                );
                tabStrip.addView(separator, separatorParams);

                // add tab view
                View view = new View(context);
                view.setOnClickListener(tabClickListener);
                view.setTag(index);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        fillWidth ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        fillWidth ? 1.0f : 0.0f
                );
                tabStrip.addView(view, params);
            }
        }

        // Selection restarts at tab 0 whenever a pager is attached.
        selectedPosition = 0;
        selectTab(selectedPosition);
    }

    /**
     * Obtain the tab at the position
     * @param position location inside ViewPager
     * @return obtained tab
     */
    private View getTabView(int position) {
        // The factor 2 skips separators; for example, position 2 maps to child 4. Past the last
        // tab this returns null, which updateIndicator checks.
        return tabStrip.getChildAt(position * 2);
    }

    /**
     * Gets the x position inside horizontal scroll area
     * @param position where the tab was added
     * @return scroll x position of tab
     */
    private int getTabScrollX(int position) {
        int maxScroll = tabStrip.getWidth() - getWidth();
        if (tabStrip.getChildCount() <= 0) {
            return 0;
        } else {
            // the offset is the (width of the view - width of the tab) / 2.
            // we subtract the offset from the position of the tab
            int value = getTabView(position).getLeft() -
                    (getWidth() - getTabView(position).getWidth()) / 2;
            // Clamped so centering the first or last tab does not scroll past the strip ends.
            // Example: view 400, tab left 500, width 100 gives 500 - 150 = 350.
            return Math.min(Math.max(value, 0), maxScroll);
        }
    }

    /**
     * Get the indicator x
     * @param position where the tab was added
     * @return x position of the indicator centered under the tab
     */
    private int getIndicatorX(int position) {
        // Centers the indicator under the tab. Example: tab left 200, width 120, indicator 70
        // gives 200 + 25 = 225.
        if (tabStrip.getChildCount() <= 0) {
            return 0;
        } else {
            // we need to do the same thing as the tab, we want the indicator to be in the center
            // of the width of the tab. Just fudge the values
            return getTabView(position).getLeft() +
                    (getTabView(position).getWidth() - indicator.getWidth()) / 2;
        }
    }

    /**
     * Set selected tab
     * @param position to select
     */
    private void selectTab(int position) {
        if (tabStrip.getChildCount() <= 0 || position > tabStrip.getChildCount()) {
            return;
        } else {
            // deselect it in the view
            getTabView(selectedPosition).setSelected(false);

            // select new item
            getTabView(position).setSelected(true);

            // notify listener
            if (tabSelectedListener != null) {
                // The listener runs before selectedPosition is updated, so during the callback the
                // field still holds the previous tab.
                tabSelectedListener.onTabSelected(position);
            }

            // keep track of position
            selectedPosition = position;
        }
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * Stores the scroll status listener
     * @param listener listener to keep
     */
    public void setOnScrollStatusChangedListener(ScrollStatusListener listener) {
        this.scrollStatusListener = listener;
    }

}
