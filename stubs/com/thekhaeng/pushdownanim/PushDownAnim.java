// Stand-in for PushDownAnim: the view shrinks while pressed and springs back on release, and a click
// reaches the listener set with setOnClickListener.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim implements View.OnTouchListener {

    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private final View view;
    // Scale mode 0: scale is the factor while pressed (e.g. 0.97); mode 1: the view's larger side shrinks by scale dp.
    private int mode = 0;
    private float scale = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim(View view) {
        this.view = view;
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        PushDownAnim anim = new PushDownAnim(view);
        view.setOnTouchListener(anim);
        return anim;
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    /** Animates the scale and returns false, so the view still handles the touch as a click. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animateTo(pushedScale(v), durationPush, interpolatorPush);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateTo(1f, durationRelease, interpolatorRelease);
                break;
        }
        return false;
    }

    private float pushedScale(View v) {
        if (mode == 0) {
            return scale;
        }
        int size = Math.max(v.getWidth(), v.getHeight());
        float shrink = scale * v.getResources().getDisplayMetrics().density;
        return size > shrink ? (size - shrink) / size : 1f;
    }

    private void animateTo(float target, long duration, TimeInterpolator interpolator) {
        view.animate().scaleX(target).scaleY(target).setDuration(duration).setInterpolator(interpolator).start();
    }
}
