package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for Facebook Audience Network's AdChoices view (ad services are not rebuilt): an empty
 * LinearLayout.
 */
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
    }
}
