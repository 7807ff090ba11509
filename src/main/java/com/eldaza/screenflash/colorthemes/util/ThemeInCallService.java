package com.eldaza.screenflash.colorthemes.util;

import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.telecom.Call;
import android.telecom.InCallService;

import com.eldaza.screenflash.colorthemes.caactvity.TalkCallActvity;

/**
 * Telecom hands the calls to the default dialer here: an added call becomes
 * CallAudioController.activeCall and opens the themed call screen; a removed one closes it.
 */
@RequiresApi(api = 23)
public final class ThemeInCallService extends InCallService {

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        CallAudioController.activeCall = call;
        startActivity(new Intent(this, TalkCallActvity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        CallAudioController.activeCall = null;
        TalkCallActvity activity = TalkCallHolder.getInstance().talkCallActivity;
        if (activity != null) {
            activity.finish();
        }
    }
}
