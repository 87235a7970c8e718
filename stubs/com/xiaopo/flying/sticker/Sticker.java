// Stand-in for the sticker library's Sticker: the base of what a StickerView holds; its own size, a
// matrix placing it in the view, a horizontal flip, drawing and a hit test.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class Sticker {

    /** Maps the sticker's own coordinates (0..width, 0..height) to the view's. */
    final Matrix matrix = new Matrix();
    int width;
    int height;
    /** Mirrored left to right about its own centre; the matrix is unchanged by it. */
    boolean flipped;

    /** Draws the content in the sticker's own coordinates. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1f, 1f, width / 2f, height / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * The sticker's bounds in the view's coordinates.
     */
    public RectF getMappedBounds() {
        float[] p = {0, 0, width, 0, 0, height, width, height};
        matrix.mapPoints(p);
        RectF r = new RectF(p[0], p[1], p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) {
            r.union(p[i], p[i + 1]);
        }
        return r;
    }

    /** True when the view point (x, y) lies on the sticker. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= width && p[1] >= 0 && p[1] <= height;
    }
}
