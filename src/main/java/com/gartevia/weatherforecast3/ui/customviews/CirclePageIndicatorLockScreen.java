/*
 * Draws a centered horizontal row of circles sized by radius: the current page's circle uses
 * fillPaint and the others strokePaint. It redraws when the pager changes page and whenever a
 * color or the radius is set. The page count is read from the adapter on every draw.
 */
package com.gartevia.weatherforecast3.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one circle a page of the attached ViewPager, the current page's circle filled.
 */
public class CirclePageIndicatorLockScreen extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;

    public CirclePageIndicatorLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels: at density 2 the radius is 8 px and the stroke 2 px.
        radius = 4 * getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 4);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one circle plus its stroke on both sides, then padding: radius 8 and
        // stroke 2 give 20 px before padding. resolveSize lets an exact or smaller parent spec
        // win.
        int height = (int) (radius * 2 + strokePaint.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing before setViewPager or while the pager has no adapter; with zero pages the
        // loop does not run at all.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Centers sit three radii apart, leaving a gap of one radius. With width 300, radius 8 and
        // 3 pages, step is 24 and the first x is (300 − 48) / 2 = 126, so the centers fall at 126,
        // 150 and 174.
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, y, radius, i == viewPager.getCurrentItem() ? fillPaint : strokePaint);
        }
    }
}
