// Stand-in for the sticker library's BitmapStickerIcon: a drawable shown at one corner of the chosen
// sticker, with the event that a touch on it starts.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    final Drawable drawable;
    final int gravity;
    StickerIconEvent iconEvent;

    /**
     * @param drawable the icon's picture
     * @param gravity  its corner: LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM or RIGHT_BOTTOM
     */
    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
