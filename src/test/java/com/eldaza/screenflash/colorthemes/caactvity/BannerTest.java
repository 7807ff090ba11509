/*
 * Checks that five screens each show one native banner and log its impression and click events,
 * once a social app's package is installed. Each screen is built in turn, its slot's children are
 * counted, and the events are looked up in the captured log under the screen's own event name.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.eldaza.screenflash.colorthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 10: with a social app installed, the native banner of screens 2 to 7 fills its slot and logs
 * its clicks and impressions under that screen's name.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * Robolectric's application; its package manager and log are shared by every screen in the
     * loop.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Looks for an exact message match among the captured logs for that tag.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(log -> log.msg.equals(event));
    }

    @Test
    public void bannersFillTheirSlotsAndLogUnderTheirScreen() {
        // A fake installed package, so that the banners' check for the social app finds it.
        PackageInfo social = new PackageInfo();
        social.packageName = "com.instagram.android";
        social.applicationInfo = new ApplicationInfo();
        social.applicationInfo.packageName = social.packageName;
        shadowOf(app.getPackageManager()).installPackage(social);

        // Each row holds the activity class, its banner slot id and the name used in its events.
        // Two of the names differ from their class names.
        Object[][] screens = {
                {MainActivity.class, R.id.main_bann, "main"},
                {PageCallActivity.class, R.id.pagecall_bann, "pagecall"},
                {PageDownActivity.class, R.id.pagedown_bann, "pagedown"},
                {CallTailsActivity.class, R.id.calltails_bann, "callplay"},
                {DownTailsActivity.class, R.id.downtails_bann, "downplay"}};
        for (Object[] screen : screens) {
            // The "type" extra is set to raw for every screen, so screens that read it get a valid
            // theme.
            Intent intent = new Intent(app, (Class<?>) screen[0]).putExtra("type", "raw");
            Activity activity = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), intent).setup().get();
            // Runs work posted during setup, so the banner has filled its slot before the count is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup slot = activity.findViewById((int) screen[1]);
            assertEquals(1, slot.getChildCount());
            // The "_show" event marks an impression. The click on the title below must then log
            // "_left" under the same name.
            assertTrue(logged("funny_fbban_" + screen[2] + "_show"));
            slot.findViewById(R.id.native_ad_title).performClick();
            assertTrue(logged("funny_fbban_" + screen[2] + "_left"));
        }
    }
}
