/*
 * A VideoView that runs the normal measure pass and then replaces the result with the size the
 * parent's specs allow.
 */
package com.eldaza.screenflash.colorthemes.awview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class LoveVideoView extends VideoView {

    public LoveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with a preferred size of 0 returns the spec size for EXACTLY and AT_MOST
        // and 0 for UNSPECIFIED, so the video's own aspect ratio plays no part and the picture may
        // stretch.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
