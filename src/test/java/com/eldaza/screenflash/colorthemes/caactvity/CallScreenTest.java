/*
 * Drives ThemeInCallService through its binder interface, the way Telecom would, and checks the
 * call screen that opens. A proxy stands in for Telecom's adapter and records which call actions
 * the app asks for. ring adds a ringing call, captures the started activity and builds it. The
 * tests then check the video, the button images, the answer, reject and speaker taps, and teardown
 * when the call disconnects.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.widget.ImageView;

import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;
import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.CallAudioController;
import com.eldaza.screenflash.colorthemes.util.SharedPrefsUtils;
import com.eldaza.screenflash.colorthemes.util.ThemeInCallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job 9: a call handed to the app's InCallService opens the themed call screen, whose buttons act
 * on the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The adapter method names, in the order the app called them.
     */
    private final List<String> asked = new ArrayList<>();
    private IInCallService telecom;

    @Before
    public void bindService() throws Exception {
        // Binding with the InCallService action returns the service's binder, which the test then
        // treats as the Telecom side.
        ThemeInCallService service = Robolectric.setupService(ThemeInCallService.class);
        telecom = IInCallService.Stub.asInterface(service.onBind(new Intent(InCallService.SERVICE_INTERFACE)));
        // The proxy answers asBinder with a new Binder and records every other method call,
        // returning null. So Call.answer shows up here as "answerCall".
        telecom.setInCallAdapter((IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        return new Binder();
                    }
                    asked.add(method.getName());
                    return null;
                }));
    }

    private static ParcelableCall call(int state) {
        // The fixed id lets updateCall later match the call added by ring. Every list and bundle
        // field is set to empty values instead of being left out.
        return new ParcelableCall.ParcelableCallBuilder().setId("TC@1").setState(state)
                .setHandle(Uri.parse("tel:5550100")).setCannedSmsResponses(Collections.emptyList())
                .setChildCallIds(Collections.emptyList()).setConferenceableCallIds(Collections.emptyList())
                .setIntentExtras(new Bundle()).setExtras(new Bundle()).createParcelableCall();
    }

    private TalkCallActvity ring() throws Exception {
        // addCall reaches onCallAdded through the main looper, so the looper is idled before the
        // started intent is read.
        telecom.addCall(call(Call.STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TalkCallActvity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the intent, so the activity is built here from that same
        // intent.
        return Robolectric.buildActivity(TalkCallActvity.class, started).setup().get();
    }

    @Test
    public void ringingCallShowsAppliedRawThemeAndButtonsActOnIt() throws Exception {
        SharedPrefsUtils.putStringPref(app, "funny_videotype", "raw");
        SharedPrefsUtils.putIntPref(app, "funny_videopath", R.raw.video2);
        // Style index 1 selects the second pair, so answer_2 and reject_2 are expected.
        SharedPrefsUtils.putIntPref(app, "funny_buttonstyle", 1);
        TalkCallActvity screen = ring();
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video2,
                shadowOf((android.widget.VideoView) screen.findViewById(R.id.talk_video)).getVideoURIString());
        ImageView answer = screen.findViewById(R.id.talk_answer);
        ImageView reject = screen.findViewById(R.id.talk_reject);
        assertEquals(R.drawable.answer_2, shadowOf(answer.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.reject_2, shadowOf(reject.getDrawable()).getCreatedFromResId());

        answer.performClick();
        reject.performClick();
        // Answer and reject both went through the stored call, in tap order.
        assertEquals(List.of("answerCall", "disconnectCall"), asked);

        screen.findViewById(R.id.talk_speaker).performClick();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Speaker mode switches the audio to in-call mode with the speakerphone on.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());

        // Reporting the call as disconnected makes the service remove it. That finishes the screen
        // and clears activeCall.
        telecom.updateCall(call(Call.STATE_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(CallAudioController.activeCall);
    }

    @Test
    public void callPlaysAnAppliedFileTheme() throws Exception {
        // Any type other than "raw" makes the screen read the path as a string. With no style
        // saved, the first pair (answer_1) is used.
        SharedPrefsUtils.putStringPref(app, "funny_videotype", "videotype");
        SharedPrefsUtils.putStringPref(app, "funny_videopath", "/f/b.mp4");
        TalkCallActvity screen = ring();
        assertEquals("/f/b.mp4", shadowOf((android.widget.VideoView) screen.findViewById(R.id.talk_video)).getVideoPath());
        ImageView answer = screen.findViewById(R.id.talk_answer);
        assertEquals(R.drawable.answer_1, shadowOf(answer.getDrawable()).getCreatedFromResId());
    }
}
