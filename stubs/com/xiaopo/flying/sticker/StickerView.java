// Stand-in for the sticker library's StickerView: a view that keeps and draws stickers. A new sticker
// is centred and becomes the chosen one; the chosen one shows its corner icons while the view is not
// locked. A touch on a sticker chooses it, a drag moves it, a tap reports a click, and a touch on an
// icon runs the icon's event (delete, flip, zoom). A touch on nothing is not consumed.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    /** Radius, in dp, of a corner icon as drawn and as hit by a touch. */
    private static final float ICON_RADIUS_DP = 16f;

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        /**
         * This stub never calls onStickerDoubleTapped, while the library's StickerView calls it
         * when a sticker is tapped twice.
         */
        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    /** Stickers added before the view had a size; centred once it has one. */
    private final List<Sticker> toCentre = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final float iconRadius;
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private Sticker current;

    // the touch in progress
    private BitmapStickerIcon touchedIcon;
    private Sticker dragged;
    private boolean moved;
    private float downX, downY, startCentreX, startCentreY, zoomStartDistance;
    private final Matrix startMatrix = new Matrix();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = ICON_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** A locked view takes no touches and draws no icons. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    /** A constrained view keeps a dragged sticker's centre inside itself. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    /** Adds the sticker on top, centred in the view, and makes it the chosen one. */
    public StickerView addSticker(Sticker sticker) {
        // The sticker keeps its own size here, whereas the library's StickerView also scales a new
        // sticker down so that it fills about half of the view.
        stickers.add(sticker);
        toCentre.add(sticker);
        centreWaitingStickers();
        current = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        return this;
    }

    private void centreWaitingStickers() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        for (Sticker s : toCentre) {
            s.matrix.reset();
            s.matrix.postTranslate((getWidth() - s.width) / 2f, (getHeight() - s.height) / 2f);
        }
        toCentre.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centreWaitingStickers();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centreWaitingStickers();
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        if (locked || current == null) {
            return;
        }
        RectF bounds = current.getMappedBounds();
        for (BitmapStickerIcon icon : icons) {
            if (icon.drawable == null) {
                continue;
            }
            float x = iconX(icon, bounds);
            float y = iconY(icon, bounds);
            icon.drawable.setBounds(Math.round(x - iconRadius), Math.round(y - iconRadius),
                    Math.round(x + iconRadius), Math.round(y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    private static float iconX(BitmapStickerIcon icon, RectF bounds) {
        return icon.gravity == BitmapStickerIcon.RIGHT_TOP || icon.gravity == BitmapStickerIcon.RIGHT_BOTTOM
                ? bounds.right : bounds.left;
    }

    private static float iconY(BitmapStickerIcon icon, RectF bounds) {
        return icon.gravity == BitmapStickerIcon.LEFT_BOTTOM || icon.gravity == BitmapStickerIcon.RIGHT_BOTTOM
                ? bounds.bottom : bounds.top;
    }

    /** The chosen sticker's icon nearest to (x, y) within the icon radius, or null. */
    private BitmapStickerIcon findIcon(float x, float y) {
        if (current == null) {
            return null;
        }
        RectF bounds = current.getMappedBounds();
        BitmapStickerIcon nearest = null;
        float best = iconRadius;
        for (BitmapStickerIcon icon : icons) {
            float d = (float) Math.hypot(x - iconX(icon, bounds), y - iconY(icon, bounds));
            if (d <= best) {
                best = d;
                nearest = icon;
            }
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        centreWaitingStickers();
        // Only one finger is followed here: a second pointer goes to the default case and changes
        // nothing, so the library's two-finger zoom and rotate of the chosen sticker does not
        // happen.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event);
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionMove(this, event);
                    }
                    return true;
                }
                if (dragged != null) {
                    drag(event);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                return onUp(event);
            case MotionEvent.ACTION_CANCEL:
                boolean busy = touchedIcon != null || dragged != null;
                touchedIcon = null;
                dragged = null;
                return busy;
            default:
                return touchedIcon != null || dragged != null;
        }
    }

    private boolean onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        moved = false;
        dragged = null;
        touchedIcon = findIcon(downX, downY);
        if (touchedIcon != null) {
            if (touchedIcon.iconEvent != null) {
                touchedIcon.iconEvent.onActionDown(this, event);
            }
            return true;
        }
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(downX, downY)) {
                dragged = stickers.get(i);
                break;
            }
        }
        if (dragged == null) {
            return false;
        }
        current = dragged;
        startMatrix.set(dragged.matrix);
        RectF bounds = dragged.getMappedBounds();
        startCentreX = bounds.centerX();
        startCentreY = bounds.centerY();
        invalidate();
        if (listener != null) {
            listener.onStickerTouchedDown(dragged);
        }
        return true;
    }

    private void drag(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (!moved && Math.hypot(dx, dy) < touchSlop) {
            return;
        }
        moved = true;
        if (constrained && getWidth() > 0 && getHeight() > 0) {
            dx = Math.max(0, Math.min(getWidth(), startCentreX + dx)) - startCentreX;
            dy = Math.max(0, Math.min(getHeight(), startCentreY + dy)) - startCentreY;
        }
        dragged.matrix.set(startMatrix);
        dragged.matrix.postTranslate(dx, dy);
        invalidate();
    }

    private boolean onUp(MotionEvent event) {
        if (touchedIcon != null) {
            BitmapStickerIcon icon = touchedIcon;
            touchedIcon = null;
            if (icon.iconEvent != null) {
                icon.iconEvent.onActionUp(this, event);
            }
            return true;
        }
        if (dragged == null) {
            return false;
        }
        Sticker s = dragged;
        dragged = null;
        if (listener != null) {
            if (moved) {
                listener.onStickerDragFinished(s);
            } else {
                listener.onStickerClicked(s);
            }
        }
        return true;
    }

    /** Delete icon: removes the chosen sticker. */
    void removeCurrentSticker() {
        if (current == null) {
            return;
        }
        Sticker s = current;
        stickers.remove(s);
        toCentre.remove(s);
        current = null;
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(s);
        }
    }

    /** Flip icon: mirrors the chosen sticker left to right. */
    void flipCurrentSticker() {
        if (current == null) {
            return;
        }
        current.flipped = !current.flipped;
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(current);
        }
    }

    /** Zoom icon, touch down: remembers the sticker's matrix, centre and the finger's distance. */
    void startZoom(MotionEvent event) {
        if (current == null) {
            return;
        }
        startMatrix.set(current.matrix);
        RectF bounds = current.getMappedBounds();
        startCentreX = bounds.centerX();
        startCentreY = bounds.centerY();
        zoomStartDistance = (float) Math.hypot(event.getX() - startCentreX, event.getY() - startCentreY);
    }

    /** Zoom icon, move: scales the sticker about its centre by the finger's distance ratio. */
    void zoomCurrentSticker(MotionEvent event) {
        // The sticker is only scaled here; the library's zoom icon also rotates the sticker about
        // its centre as the finger's angle changes.
        float distance = (float) Math.hypot(event.getX() - startCentreX, event.getY() - startCentreY);
        if (current == null || zoomStartDistance <= 0 || distance < iconRadius) {
            return;
        }
        float scale = distance / zoomStartDistance;
        current.matrix.set(startMatrix);
        current.matrix.postScale(scale, scale, startCentreX, startCentreY);
        invalidate();
    }

    /** Zoom icon, touch up. */
    void finishZoom() {
        if (current != null && listener != null) {
            listener.onStickerZoomFinished(current);
        }
    }
}
