/*
 * Draws the edit text's content as a fixed row of underlined character slots in place of the usual
 * text rendering. The constructors that take attributes run init, which clears the background,
 * scales the spacing by screen density and reads the slot count from android:maxLength. onDraw
 * then sizes each slot from the width between the paddings, and paints one underline per slot with
 * the matching typed character centered above it.
 */
package com.valsaro.pets.uiwidgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

public class IMEIEditText extends EditText {

    float mSpace = 5;
    float mCharSize = 0;
    float mNumChars = 15;
    float mLineSpacing = 12;

    public static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * init is not run here, so the slot count stays at 15 and the spacing is not scaled by
     * density.
     */
    public IMEIEditText(Context context) {
        super(context);
    }

    public IMEIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IMEIEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IMEIEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {

        setBackgroundResource(0);

        float multi = ctx.getResources().getDisplayMetrics().density;

        mSpace = mSpace * multi;
        mLineSpacing = mLineSpacing * multi;

        // Falls back to 4 slots when the layout sets no maxLength.
        mNumChars = attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID,
                "maxLength", 4);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        // A negative space makes every gap one slot wide, so 300 px across 4 slots gives 300 / 7,
        // about 42.9 px each. Otherwise 300 px with a 15 px gap gives (300 - 45) / 4 = 63.75 px.
        if (mSpace < 0) {
            mCharSize = (availableWidth / (mNumChars * 2 - 1));
        } else {
            mCharSize = (availableWidth - (mSpace * (mNumChars - 1))) / mNumChars;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text.length();

        float[] textWidths = new float[textLength];

        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        // super.onDraw is never called, so only these underlines and characters appear, and
        // characters beyond the slot count are not drawn.
        for (int i = 0; i < mNumChars; i++) {

            TextPaint paint = getPaint();
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setStrokeWidth(4);

            canvas.drawLine(startX, bottom, startX + mCharSize, bottom, paint);

            if (getText().length() > i) {

                float middle = startX + mCharSize / 2;

                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2,
                        bottom - mLineSpacing, paint);

            }

            if (mSpace < 0) {

                startX += mCharSize * 2;

            } else {

                startX += mCharSize + mSpace;

            }
        }

    }
}
