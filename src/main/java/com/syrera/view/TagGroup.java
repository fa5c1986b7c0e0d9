/*
 * Lays out tag views in rows that wrap. Tags are added left to right with fixed horizontal gaps,
 * and a new row starts when the next tag would pass the inner width. onMeasure and onLayout use
 * the same wrap rule, so the measured height matches where tags are placed. onDraw paints a
 * rounded background and border inside the bounds that onSizeChanged computes. Each tag receives
 * the click listener that is set at the time it is added.
 */
package com.syrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import com.syrera.util.CommonUtils;

public class TagGroup extends ViewGroup {

    /**
     * One paint serves both the fill and stroke passes; style and color are reset before each
     * pass.
     */
    private Paint paint;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private float cornerRadius;

    /**
     * Background rectangle; it stays empty until the first onSizeChanged.
     */
    private RectF bounds;

    /**
     * Pixel gap between tags in a row; verticalSpacing is the gap between rows. Both are read by
     * onMeasure and onLayout.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * Handed to each tag only inside addTag, so changing it later does not reach tags already
     * added.
     */
    private ItemActionListener tagClickListener;

    public TagGroup(Context context) {

        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attributes) {

        this(context, attributes, -1);
    }

    public TagGroup(Context context, AttributeSet attributes, int style) {

        super(context, attributes, style);
        // Runs after super so getResources is available for the dp conversions.
        init(context);
    }

    private void init(Context context) {

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Both colors have alpha 00, so the fill and stroke passes draw nothing visible.
        this.fillColor = Color.parseColor("#00FF0000");
        this.strokeColor = Color.parseColor("#00FF0000");
        this.strokeWidth = CommonUtils.dpToPx(1.0F, getResources());
        this.strokeWidth = 0;
        this.cornerRadius = CommonUtils.dpToPx(5.0F, getResources());

        this.horizontalSpacing = CommonUtils.dpToPx(15.0F, getResources());
        this.verticalSpacing = CommonUtils.dpToPx(20.0F, getResources());

        this.bounds = new RectF();

        // ViewGroups skip onDraw by default; this enables the background drawing.
        setWillNotDraw(false);
    }

    /**
     * Removes all the tags.
     */
    public void clearTags() {

        removeAllViews();
        // postInvalidate schedules a redraw of the background once the tags are gone.
        postInvalidate();
    }

    /**
     * Adds a tag.
     *
     * @param text
     *            String
     */
    public void addTag(final String text) {

        // Each call creates a new view, so adding the same text twice shows two tags.
        ClickableItemView tag = new ClickableItemView(getContext(), text);
        tag.setTagClickListener(tagClickListener);
        // Appended last, so the tag comes after all existing tags in flow order.
        addView(tag);
    }

    /**
     * Adds tags.
     *
     * @param texts
     *            String Array
     */
    public void addTags(String... texts) {

        // An empty array adds nothing.
        for (String text : texts) {
            addTag(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // 背景和边框部分
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        // Uses the corner radius for both axes, inside the inset bounds from onSizeChanged.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);// 绘制矩形

        // The stroke pass comes after the fill so the outline sits on top of it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // With no children nothing is placed.
        final int childCount = getChildCount();
        int height = 0;
        if (childCount > 0) {
            // Inner width available for a row, excluding padding.
            final int width = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
            int current_left = this.getPaddingLeft();
            int current_top = this.getPaddingTop();
            // Example with inner width 300, spacing 15 and tags 120 wide: tags go at left offsets
            // 0 and 135, then the third would end at 390, so it wraps to a new row.
            for (int i = 0; i < childCount; i++) {

                View child = getChildAt(i);

                int child_width = child.getMeasuredWidth();
                int child_height = child.getMeasuredHeight();

                // 当前行放不下时换行
                if (current_left - this.getPaddingLeft() + child_width > width) {
                    // A wrap moves down by the tallest height in the previous row plus
                    // verticalSpacing, and starts the new row's height from this child.
                    current_left = this.getPaddingLeft();
                    current_top += height + verticalSpacing;
                    height = child.getMeasuredHeight();
                }

                // Zero only before the first child is placed.
                if (height == 0) {
                    height = child.getMeasuredHeight();
                } else {
                    height = Math.max(height, child.getMeasuredHeight());
                }

                // Each child keeps its measured size and aligns to the row top; shorter tags are
                // not stretched to the row height.
                child.layout(current_left, current_top, current_left + child_width, current_top + child_height);

                // The gap is added after every child, and the wrap test subtracts nothing, so a
                // trailing gap never forces a wrap.
                current_left += child_width + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super sets provisional sizes; setMeasuredDimension below replaces them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int mode = MeasureSpec.getMode(heightMeasureSpec);

        final int available_width = width - this.getPaddingLeft() - this.getPaddingRight();
        // Measures the children first, so their measured widths and heights are ready for the row
        // walk.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int row_height = 0;
        int total_height = 0;
        final int child_count = getChildCount();
        int row_left = 0;
        // Example with inner width 300, spacing 15 and 20, and three tags of 120 by 40: the third
        // wraps, giving 40 + 20 + 40 = 100 before padding.
        for (int i = 0; i < child_count; i++) {
            View child = getChildAt(i);
            row_left += child.getMeasuredWidth() + horizontalSpacing;
            // Equals the onLayout test: prior widths and gaps plus this child's width exceeding
            // the inner width.
            if (row_left - horizontalSpacing > available_width) {
                // Closes the finished row's height and its gap below.
                total_height += row_height + verticalSpacing;
                row_left = child.getMeasuredWidth() + horizontalSpacing;
                // The new row starts with this child's width plus gap, matching where onLayout
                // puts it.
                row_height = child.getMeasuredHeight();
            }
            if (row_height == 0) {
                row_height = child.getMeasuredHeight();
            } else {
                row_height = Math.max(row_height, child.getMeasuredHeight());
            }
        }
        // Adds the last row, which the loop never closes.
        total_height += row_height;
        if (child_count == 0) {
            // An empty group takes no space, whatever the spec asks.
            setMeasuredDimension(0, 0);
        } else {
            if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
                // Wrap-content style modes get exactly the rows' height plus vertical padding;
                // width is always the spec size.
                setMeasuredDimension(width, total_height + this.getPaddingTop()
                        + this.getPaddingBottom());
            } else {
                // An exact height spec is taken as given, even if the rows need more or less.
                setMeasuredDimension(width, height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the bounds by the stroke width on every side, so a stroke drawn on them stays
        // inside the view.
        bounds.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
    }

    public void setOnTagClickListener(ItemActionListener listener) {
        this.tagClickListener = listener;
    }

    /**
     * Updates tags.
     *
     * @param texts
     *            String Array
     */
    public void setTags(String... texts) {

        // Clearing first makes this a full replacement, so old tags never remain next to the new
        // ones.
        clearTags();
        addTags(texts);
    }
}
