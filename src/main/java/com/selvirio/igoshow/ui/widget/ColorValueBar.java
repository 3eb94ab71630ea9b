/*
 * Draws a horizontal percentage bar. A rounded rectangle fills the view in startColor, and a
 * second rounded rectangle in endColor is drawn over it from the left, value percent of the view
 * wide. onSizeChanged and setCurrentValue both rebuild valueRect from the stored value, so a value
 * set before layout is applied once the size is known.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selvirio.igoshow.R;

public class ColorValueBar extends View {

    private int startColor;

    private int endColor;

    private Paint paint;

    private int value;

    private RectF backgroundRect;

    private RectF valueRect;

    private int cornerRadius;

    public ColorValueBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads styleable entries by index 0, 1 and 2. Both colors fall back to tab_bg and the
        // radius falls back to 5 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorValueBar);
        startColor = a.getColor(0, getResources().getColor(R.color.tab_bg));
        endColor = a.getColor(1, getResources().getColor(R.color.tab_bg));
        cornerRadius = a.getDimensionPixelSize(2, 5);
        initPaint();
        a.recycle();
    }

    public ColorValueBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorValueBar(Context context) {
        // Reads no attributes, so both colors and the corner radius keep their field defaults of
        // 0.
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(startColor);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

        paint.setColor(endColor);
        canvas.drawRoundRect(valueRect, cornerRadius, cornerRadius, paint);
    }

    public int getCurrentValue() {
        return value;
    }

    public void setCurrentValue(int v) {
        value = v;
        if (backgroundRect != null) {
            // Width is a percentage of the current width, with no clamping: on a 200 px bar, v =
            // 50 gives right 100 and v = 150 gives 300. Before the first size change
            // backgroundRect is null, so only value is stored.
            valueRect = new RectF(0, 0, backgroundRect.right * v / 100, backgroundRect.bottom);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        backgroundRect = new RectF(0, 0, w, h);
        valueRect = new RectF(0, 0, backgroundRect.right * value / 100, backgroundRect.bottom);
    }

}
