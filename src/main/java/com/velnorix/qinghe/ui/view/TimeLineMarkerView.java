/*
 * Lays out up to three optional drawables, a marker and a line on each side of it, and draws them
 * in the order begin line, end line, marker. layoutDrawables computes all bounds. It runs on every
 * size change and after each setter that changes a value, and invalidate then triggers a redraw.
 * The constructor and the drawable setters register the view as each drawable's callback.
 */
package com.velnorix.qinghe.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.util.ToastUtils;

/**
 * Draws a marker with a line before and after it. The layout is vertical by default, or horizontal
 * when the tlm_orientation_horizontal attribute is true.
 */
public class TimeLineMarkerView extends View {

  private Drawable beginLine;
  private Drawable endLine;
  private Drawable markerDrawable;

  /**
   * These defaults are in dp and are converted in the constructor; the setters store their
   * argument as pixels directly.
   */
  private int markerSize = 26;
  private int lineSize = 1;

  private boolean horizontal;

  public TimeLineMarkerView(Context context) {
    this(context, null);
  }

  public TimeLineMarkerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimeLineMarkerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Any drawable missing from the attributes stays null and is skipped in both layout and
    // drawing.
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TimeLineMarker);

    // Sizes are kept in pixels: the attributes come in pixels, the dp defaults are converted.
    markerSize = typedArray.getDimensionPixelSize(R.styleable.TimeLineMarker_tlm_marker_size, ToastUtils.dipToPx(markerSize));
    lineSize = typedArray.getDimensionPixelSize(R.styleable.TimeLineMarker_tlm_line_size, ToastUtils.dipToPx(lineSize));

    beginLine = typedArray.getDrawable(R.styleable.TimeLineMarker_tlm_begin_line);
    endLine = typedArray.getDrawable(R.styleable.TimeLineMarker_tlm_end_line);
    markerDrawable = typedArray.getDrawable(R.styleable.TimeLineMarker_tlm_marker);

    horizontal  = typedArray.getBoolean(R.styleable.TimeLineMarker_tlm_orientation_horizontal, false);

    typedArray.recycle();

    if (beginLine != null) {
      beginLine.setCallback(this);
    }

    if (endLine != null) {
      endLine.setCallback(this);
    }

    if (markerDrawable != null) {
      markerDrawable.setCallback(this);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super runs first, so when neither axis is AT_MOST its measured size stays. An AT_MOST axis
    // gets a fixed 120 px along the line or 80 px across it, whatever limit the spec gives.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    if (horizontal) {
      if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
        setMeasuredDimension(120, 80);
      } else if (widthMode == MeasureSpec.AT_MOST) {
        setMeasuredDimension(120, height);
      } else if (heightMode == MeasureSpec.AT_MOST) {
        setMeasuredDimension(width, 80);
      }
    } else {
      if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
        setMeasuredDimension(80, 120);
      } else if (widthMode == MeasureSpec.AT_MOST) {
        setMeasuredDimension(80, height);
      } else if (heightMode == MeasureSpec.AT_MOST) {
        setMeasuredDimension(width, 120);
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The marker is drawn last, so it paints over either line where they overlap.
    if (beginLine != null) {
      beginLine.draw(canvas);
    }

    if (endLine != null) {
      endLine.draw(canvas);
    }

    if (markerDrawable != null) {
      markerDrawable.draw(canvas);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    layoutDrawables();
  }

  private void layoutDrawables() {
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    int width = getWidth();
    int height = getHeight();

    int innerWidth = width - paddingLeft - paddingRight;
    int innerHeight = height - paddingTop - paddingBottom;

    int markerSizePixels = markerSize;
    int lineSizePixels = lineSize;

    if (horizontal) {
      Rect markerRect;
      if (markerDrawable != null) {
        // The marker is clamped to the smaller inner side: a size of 26 in a view with a 20 px
        // inner height becomes 20.
        int markerSize = Math.min(Math.min(innerWidth, innerHeight), markerSizePixels);
        // The left edge is width / 2 + paddingLeft - markerSize / 2, so with width 120, no padding
        // and size 26 the marker spans x 47 to 73, with its top at paddingTop.
        markerDrawable.setBounds(width / 2 + paddingLeft - markerSize / 2, paddingTop,
            width / 2 + paddingLeft - markerSize / 2 + markerSize, paddingTop + markerSize);
        markerRect = markerDrawable.getBounds();
      } else {
        // With no marker, an empty rect at the same center point makes the two lines meet there.
        markerRect = new Rect(width / 2 + paddingLeft, paddingTop, width / 2 + paddingLeft, paddingTop);
      }

      // The line is centered on the marker's middle: centerY 13 with lineSize 2 runs from y 12 to
      // 14. The begin line runs from x 0 to the marker's left, and the end line from its right to
      // the full width.
      int top = markerRect.centerY() - (lineSizePixels >> 1);
      if (beginLine != null) {
        beginLine.setBounds(0, top, markerRect.left, top + lineSizePixels);
      }

      if (endLine != null) {
        endLine.setBounds(markerRect.right, top, width, top + lineSizePixels);
      }
    } else {
      Rect markerRect;
      if (markerDrawable != null) {
        int markerSize = Math.min(Math.min(innerWidth, innerHeight), markerSizePixels);
        // The marker sits at the left padding and is centered on height / 2 + paddingTop; with
        // height 120, no padding and size 26 it spans y 47 to 73.
        markerDrawable.setBounds(paddingLeft, height / 2 + paddingTop - markerSize / 2,
            paddingLeft + markerSize, paddingTop + height / 2 - markerSize / 2 + markerSize);
        markerRect = markerDrawable.getBounds();
      } else {
        // Without a marker the rect collapses to a point half a line width past the left padding,
        // so the lines below start at the left padding.
        markerRect = new Rect(lineSizePixels / 2 + paddingLeft, height / 2 + paddingTop,
            paddingLeft + lineSizePixels / 2, paddingTop + height / 2);
      }

      // Both vertical lines share the marker's center column: the begin line runs from y 0 to the
      // marker's top, and the end line from its bottom to the full height.
      int left = markerRect.centerX() - (lineSizePixels >> 1);
      if (beginLine != null) {
        beginLine.setBounds(left, 0, left + lineSizePixels, markerRect.top);
      }

      if (endLine != null) {
        endLine.setBounds(left, markerRect.bottom, left + lineSizePixels, height);
      }
    }
  }

  public void setLineSize(int lineSize) {
    // An equal value is ignored; otherwise the bounds are recomputed at once and a redraw is
    // requested.
    if (this.lineSize != lineSize) {
      this.lineSize = lineSize;
      layoutDrawables();
      invalidate();
    }
  }

  public void setMarkerSize(int markerSize) {
    if (this.markerSize != markerSize) {
      this.markerSize = markerSize;
      layoutDrawables();
      invalidate();
    }
  }

  public void setBeginLine(Drawable beginLine) {
    // The comparison is by reference, so passing the same drawable again does nothing. A null
    // clears the line, and both layout and drawing then skip it.
    if (this.beginLine != beginLine) {
      this.beginLine = beginLine;
      if (this.beginLine != null) {
        this.beginLine.setCallback(this);
      }
      layoutDrawables();
      invalidate();
    }
  }

  public void setEndLine(Drawable endLine) {
    if (this.endLine != endLine) {
      this.endLine = endLine;
      if (this.endLine != null) {
        this.endLine.setCallback(this);
      }
      layoutDrawables();
      invalidate();
    }
  }

  public void setMarkerDrawable(Drawable markerDrawable) {
    if (this.markerDrawable != markerDrawable) {
      this.markerDrawable = markerDrawable;
      if (this.markerDrawable != null) {
        this.markerDrawable.setCallback(this);
      }
      layoutDrawables();
      invalidate();
    }
  }
}
