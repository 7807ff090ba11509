/*
 * Routes call audio to the loudspeaker through the system AudioManager, which is looked up once
 * when the controller is built; the class is marked for API level 23 and up.
 */
package com.eldaza.screenflash.colorthemes.util;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.RequiresApi;
import android.telecom.Call;

@RequiresApi(api = 23)
public final class CallAudioController {

    /**
     * Static and public, so any code can read or replace it; nothing in this class sets it.
     */
    public static Call activeCall;
    private AudioManager audioManager;
    private Context context;


    public CallAudioController(Context context) {
        this.context = context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final void enableSpeakerMode() {
        if (audioManager != null) {
            // The mode is set to in-call before the speaker is switched on; if the audio service
            // was unavailable, the call does nothing.
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
        }
    }
}
