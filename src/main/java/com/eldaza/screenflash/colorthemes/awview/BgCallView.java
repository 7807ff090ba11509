/*
 * An ImageView that always sizes its height from its own measured width, so it keeps a fixed 9:16
 * portrait shape whatever height the parent offers.
 */
package com.eldaza.screenflash.colorthemes.awview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class BgCallView extends ImageView {

    public BgCallView(Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    public BgCallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer math truncates the height: a width of 720 gives 1280, and a width of 100 gives
        // 177.
        setMeasuredDimension(width, width * 16 / 9);
    }
}
