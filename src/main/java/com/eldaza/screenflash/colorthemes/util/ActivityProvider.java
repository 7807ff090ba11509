/*
 * Supplies an Activity on request, as VideoListPresenter expects.
 */
package com.eldaza.screenflash.colorthemes.util;

import android.app.Activity;

public interface ActivityProvider {

    Activity getActivity();
}
