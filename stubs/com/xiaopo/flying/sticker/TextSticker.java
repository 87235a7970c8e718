// Stand-in for the sticker library's TextSticker: a sticker of one or more lines of text, drawn with a
// TextPaint that holds its colour, alignment, typeface and shadow; resizeText fits it to the text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private static final float TEXT_SIZE_SP = 28f;
    private static final float LINE_SPACING = 1.25f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String[] lines = {""};

    public TextSticker(Context context) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        resizeText();
    }

    /** Sets the text; call resizeText after it to fit the sticker to it. */
    public TextSticker setText(String text) {
        lines = (text == null ? "" : text).split("\n", -1);
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextShadowLayer(float radius, float dx, float dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
        return this;
    }

    /**
     * Sizes the sticker to its text: the widest line and the lines' height, with a margin of half
     * the text size on each side.
     */
    public TextSticker resizeText() {
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, textPaint.measureText(line));
        }
        float textSize = textPaint.getTextSize();
        width = (int) Math.ceil(widest + textSize);
        height = (int) Math.ceil(lines.length * textSize * LINE_SPACING + textSize);
        return this;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        float textSize = textPaint.getTextSize();
        float margin = textSize / 2f;
        float x;
        if (textPaint.getTextAlign() == Paint.Align.LEFT) {
            x = margin;
        } else if (textPaint.getTextAlign() == Paint.Align.RIGHT) {
            x = width - margin;
        } else {
            x = width / 2f;
        }
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, margin + (i * LINE_SPACING + 1f) * textSize, textPaint);
        }
    }
}
