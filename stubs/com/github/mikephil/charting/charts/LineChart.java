/*
 * Stand-in for MPAndroidChart's LineChart (the chart library is not served by the registry): a
 * small line chart that draws each data set's fill drawable, line, circles and values, scaled to
 * the left axis range (or to the data where no range is set). It takes no touch input and draws
 * no description, legend, axes, grid or grid background.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    /**
     * Does nothing here, while the library recomputes axis ranges and offsets; this chart reads
     * the data afresh in every onDraw.
     */
    public void notifyDataSetChanged() {
    }

    /**
     * Touch, drag, scale and pinch settings are ignored because this view never handles touches,
     * whereas the library turns these gestures on by default.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) return;
        float density = getResources().getDisplayMetrics().density;

        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
        if (axisLeft.isAxisMinCustom()) yMin = axisLeft.getAxisMinimum();
        if (axisLeft.isAxisMaxCustom()) yMax = axisLeft.getAxisMaximum();
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        float yRange = yMax > yMin ? yMax - yMin : 1f;

        // Room for the value labels above the points and for the line at the sides.
        float textSize = set.getValueTextSize() * density;
        float left = getPaddingLeft() + 8 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop() + textSize + 6 * density;
        float bottom = getHeight() - getPaddingBottom();

        float[] px = new float[count];
        float[] py = new float[count];
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            px[i] = left + (e.getX() - xMin) / xRange * (right - left);
            py[i] = bottom - (e.getY() - yMin) / yRange * (bottom - top);
            if (i == 0) line.moveTo(px[i], py[i]); else line.lineTo(px[i], py[i]);
        }

        Drawable fill = set.getFillDrawable();
        if (set.isDrawFilledEnabled() && fill != null) {
            Path area = new Path(line);
            area.lineTo(px[count - 1], bottom);
            area.lineTo(px[0], bottom);
            area.close();
            canvas.save();
            canvas.clipPath(area);
            fill.setBounds((int) left, (int) top, (int) right, (int) bottom);
            fill.draw(canvas);
            canvas.restore();
        }

        paint.setColor(set.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        if (set.isDrawCirclesEnabled()) {
            for (int i = 0; i < count; i++) {
                // Circles have a fixed 4 dp radius and no hole, unlike the library's default of an
                // 8 dp circle with a hole.
                canvas.drawCircle(px[i], py[i], 4 * density, paint);
            }
        }

        paint.setColor(set.getValueTextColor());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // A label is drawn for every entry, whereas the library draws values only when enabled and
        // below the chart's visible-value limit.
        for (int i = 0; i < count; i++) {
            String label = set.getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getY());
            canvas.drawText(label, px[i], py[i] - 5 * density, paint);
        }
    }
}
