package jad.threedart.photoframe.landscape.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import jad.threedart.photoframe.landscape.R;

/**
 * An image sticker: its bitmap is drawn through a matrix, first centred in the view. While in
 * edit it shows a border, a delete icon on the bitmap's top-left corner and a resize icon on its
 * bottom-right corner. Touches that hit neither the icons nor the bitmap are left to the views
 * underneath.
 */
public class StickerView_RB extends View {

    /**
     * Side of each corner icon in dp.
     */
    static final int ICON_SIZE_DP = 40;

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int RESIZE = 2;

    private Bitmap mBitmap;
    private Matrix matrix = new Matrix();
    private boolean isInEdit;
    private RectF dst_delete = new RectF();
    private RectF dst_resize = new RectF();

    private Drawable deleteIcon, resizeIcon;
    private float iconSize;
    private Paint bitmapPaint, borderPaint;
    private OperationListener operationListener;

    private int mode = NONE;
    private float lastX, lastY;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView_RB stickerView);

        void onTop(StickerView_RB stickerView);
    }

    public StickerView_RB(Context context) {
        super(context);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.icon_delete);
        resizeIcon = ContextCompat.getDrawable(context, R.drawable.icon_resize);
        float density = getResources().getDisplayMetrics().density;
        iconSize = ICON_SIZE_DP * density;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        matrix.reset();
        if (getWidth() > 0 && getHeight() > 0) {
            centreBitmap(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size places the bitmap; later size changes keep where the user put it.
        if (oldw == 0 && oldh == 0 && w > 0 && h > 0) {
            centreBitmap(w, h);
        }
    }

    /**
     * Puts the bitmap in the middle of a w x h view, scaled down to fit when it is larger.
     */
    private void centreBitmap(int w, int h) {
        if (mBitmap == null) {
            return;
        }
        float scale = Math.min(1f, Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
    }

    /**
     * Maps the bitmap's four corners to the screen: top-left, top-right, bottom-right,
     * bottom-left, as x, y pairs.
     */
    private float[] mappedCorners() {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * Centres the delete icon on the top-left corner and the resize icon on the bottom-right one.
     */
    private void updateIcons() {
        float[] corners = mappedCorners();
        float half = iconSize / 2;
        dst_delete.set(corners[0] - half, corners[1] - half, corners[0] + half, corners[1] + half);
        dst_resize.set(corners[4] - half, corners[5] - half, corners[4] + half, corners[5] + half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);

        if (isInEdit) {
            float[] corners = mappedCorners();
            Path border = new Path();
            border.moveTo(corners[0], corners[1]);
            border.lineTo(corners[2], corners[3]);
            border.lineTo(corners[4], corners[5]);
            border.lineTo(corners[6], corners[7]);
            border.close();
            canvas.drawPath(border, borderPaint);

            updateIcons();
            drawIcon(canvas, deleteIcon, dst_delete);
            drawIcon(canvas, resizeIcon, dst_resize);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, RectF dst) {
        if (icon != null) {
            icon.setBounds((int) dst.left, (int) dst.top, (int) dst.right, (int) dst.bottom);
            icon.draw(canvas);
        }
    }

    /**
     * True when the point falls on the bitmap, found by mapping it back into bitmap coordinates.
     */
    private boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= mBitmap.getWidth() && point[1] >= 0 && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updateIcons();
                if (isInEdit && dst_delete.contains(x, y)) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (isInEdit && dst_resize.contains(x, y)) {
                    mode = RESIZE;
                } else if (isOnBitmap(x, y)) {
                    mode = DRAG;
                    if (operationListener != null) {
                        if (!isInEdit) {
                            operationListener.onEdit(this);
                        }
                        operationListener.onTop(this);
                    }
                } else {
                    // Not ours: the stickers and text stickers under this view get the touch.
                    mode = NONE;
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                } else if (mode == RESIZE) {
                    resize(x, y);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return mode != NONE;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != NONE;
                mode = NONE;
                return handled;
        }
        return mode != NONE;
    }

    /**
     * Scales and rotates the bitmap about its centre so that the resize corner follows the finger
     * from (lastX, lastY) to (x, y): the scale is the ratio of the finger's distances from the
     * centre, the rotation the change of its angle.
     */
    private void resize(float x, float y) {
        float[] centre = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        matrix.mapPoints(centre);
        float oldDist = (float) Math.hypot(lastX - centre[0], lastY - centre[1]);
        float newDist = (float) Math.hypot(x - centre[0], y - centre[1]);
        if (oldDist < 1f || newDist < 1f) {
            return;
        }
        double oldAngle = Math.atan2(lastY - centre[1], lastX - centre[0]);
        double newAngle = Math.atan2(y - centre[1], x - centre[0]);
        float scale = newDist / oldDist;
        matrix.postScale(scale, scale, centre[0], centre[1]);
        matrix.postRotate((float) Math.toDegrees(newAngle - oldAngle), centre[0], centre[1]);
    }
}
