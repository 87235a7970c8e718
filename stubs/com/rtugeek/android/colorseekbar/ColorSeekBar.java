// Stand-in for ColorSeekBar: a horizontal bar of colours (black, the hues, white); a touch or drag picks
// the colour under the finger, tells the listener, and getColor() returns it.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private int position = 0;
    private int color = COLORS[0];

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes in attrs reach only View here, so the bar always shows the colours in COLORS; the
     * library's ColorSeekBar also reads its own attributes from them, such as its seed colours.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(dp(3));
        thumbPaint.setColor(Color.GRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dp(200) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dp(32) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        barPaint.setShader(new LinearGradient(getPaddingLeft(), 0, w - getPaddingRight(), 0,
                COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float quarter = (bottom - top) / 4;
        float radius = dp(4);
        canvas.drawRoundRect(getPaddingLeft(), top + quarter, getWidth() - getPaddingRight(),
                bottom - quarter, radius, radius, barPaint);
        float x = getPaddingLeft() + position;
        canvas.drawRect(x - dp(3), top + dp(2), x + dp(3), bottom - dp(2), thumbPaint);
    }

    /** Down and move pick the colour at x; the bar runs from the left to the right padding. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            int barWidth = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
            position = Math.round(Math.min(Math.max(event.getX() - getPaddingLeft(), 0), barWidth));
            color = colorAt((float) position / barWidth);
            invalidate();
            if (listener != null) {
                listener.onColorChangeListener(position, 255, color);
            }
        }
        return true;
    }

    /** The colour at fraction t (0..1) of the bar, blended between the two nearest colours. */
    private static int colorAt(float t) {
        float segment = t * (COLORS.length - 1);
        int i = Math.min((int) segment, COLORS.length - 2);
        float f = segment - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), f), mix(Color.green(a), Color.green(b), f),
                mix(Color.blue(a), Color.blue(b), f));
    }

    private static int mix(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
