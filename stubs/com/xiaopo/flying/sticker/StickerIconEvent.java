// Stand-in for the sticker library's StickerIconEvent: what a corner icon of the chosen sticker does
// with the touch that starts on it (down, each move, up).
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
