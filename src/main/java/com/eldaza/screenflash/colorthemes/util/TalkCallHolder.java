/*
 * One eagerly created holder whose public field lets code share the current TalkCallActvity; the
 * field is null until someone sets it.
 */
package com.eldaza.screenflash.colorthemes.util;

import com.eldaza.screenflash.colorthemes.caactvity.TalkCallActvity;

public final class TalkCallHolder {

    private static final TalkCallHolder instance = new TalkCallHolder();
    public TalkCallActvity talkCallActivity = null;

    public static TalkCallHolder getInstance() {
        return instance;
    }
}
