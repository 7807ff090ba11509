/*
 * Opens the theme detail screen with bundled or remote theme extras and follows its main button
 * through every branch. A bundled theme plays at once and is applied only after the default-dialer
 * role is granted. A remote theme first needs the storage permission, then a DownActivity round
 * trip, after which it is saved, stored in the video table, played and applied. Results are
 * checked in the shared preferences file and the video database.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.SharedPrefsUtils;
import com.eldaza.screenflash.colorthemes.util.StorageManager;
import com.eldaza.screenflash.colorthemes.util.VideoDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: the theme screen plays, downloads and applies a theme.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTailsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file that SharedPrefsUtils writes, read directly so that missing keys
     * can be detected.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("SharedUtils", 0);

    private CallTailsActivity open(Intent intent) {
        return Robolectric.buildActivity(CallTailsActivity.class, intent).setup().get();
    }

    private String text(CallTailsActivity screen) {
        return ((TextView) screen.findViewById(R.id.calltails_text)).getText().toString();
    }

    private VideoView video(CallTailsActivity screen) {
        return screen.findViewById(R.id.calltails_video);
    }

    @Test
    public void rawThemePlaysAndIsAppliedOnlyAsDefaultDialer() {
        Intent intent = new Intent(app, CallTailsActivity.class).putExtra("type", "raw").putExtra("videoraw", R.raw.video2);
        CallTailsActivity screen = open(intent);
        // A bundled theme needs no download, so the button offers to apply it right away.
        assertEquals("Apply it", text(screen));
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video2, shadowOf(video(screen)).getVideoURIString());

        // While the app is not the default dialer, a tap requests the dialer role instead of
        // saving anything.
        screen.findViewById(R.id.calltails_lin).performClick();
        ShadowActivity.IntentForResult role = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.app.role.action.REQUEST_ROLE", role.intent.getAction());
        // A cancelled role request leaves the theme unapplied.
        shadowOf(screen).receiveResult(role.intent, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.contains("funny_videotype"));

        // Granting the role makes the app the default dialer; the choice is saved then.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        shadowOf(screen).receiveResult(role.intent, Activity.RESULT_OK, null);
        // The toast confirms the theme was applied.
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals("raw", prefs.getString("funny_videotype", null));
        assertEquals(R.raw.video2, prefs.getInt("funny_videopath", 0));
    }

    @Test
    public void remoteThemeIsDownloadedWithPermissionThenPlayedAndApplied() {
        // Empties the video table, so the first row queried later is this download.
        VideoDbHelper.getDatabase(app, false).delete("video", null, null);
        Intent intent = new Intent(app, CallTailsActivity.class).putExtra("type", "videotype")
                .putExtra("videopath", "http://t/v/a1.mp4").putExtra("bigpath", "http://t/b1.png");
        CallTailsActivity screen = open(intent);
        // Until the video is saved, only the big image shows and the video view stays hidden.
        assertEquals("Download", text(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.calltails_imgview).getVisibility());
        assertEquals(View.GONE, video(screen).getVisibility());

        // Without the storage permission it is asked for; a denial starts nothing, a grant the download.
        screen.findViewById(R.id.calltails_lin).performClick();
        // The button asks for storage with request code 301.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(301, request.requestCode);
        // Drains any result intent already queued, so the null check after the denial sees only
        // new starts.
        shadowOf(screen).getNextStartedActivityForResult();
        screen.onRequestPermissionsResult(301, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        screen.onRequestPermissionsResult(301, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the download screen starts with request code 1113.
        assertEquals(1113, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.calltails_lin).performClick();
        ShadowActivity.IntentForResult download = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DownActivity.class.getName(), download.intent.getComponent().getClassName());
        assertEquals(1113, download.requestCode);
        assertEquals("http://t/v/a1.mp4", download.intent.getStringExtra("videopath"));
        String folder = StorageManager.getOrCreateDir("fullflash");
        assertEquals(folder, download.intent.getStringExtra("fullEnPath"));
        assertEquals("a1.mp4", download.intent.getStringExtra("videoFileName"));

        // DownActivity returns after a finished download.
        SharedPrefsUtils.putBooleanPref(screen, "ty_isVideo", true);
        // Result code 1113, together with the flag set above, counts as a finished download.
        shadowOf(screen).receiveResult(download.intent, 1113, new Intent());
        // The file name is stored as a key set to true, as a record that this theme is downloaded.
        assertTrue(prefs.getBoolean("a1.mp4", false));
        assertEquals(folder + "a1.mp4", VideoDbHelper.queryVideos(VideoDbHelper.getDatabase(app, true)).get(0).videoPath);
        assertEquals(folder + "a1.mp4", shadowOf(video(screen)).getVideoPath());
        assertEquals("Apply it", text(screen));

        // Reopening the screen with the same extras finds the saved file, so the local copy plays
        // instead of the remote image.
        CallTailsActivity again = open(intent);
        assertEquals(folder + "a1.mp4", shadowOf(video(again)).getVideoPath());
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        // As default dialer, the tap applies the theme at once and saves the type and local path.
        again.findViewById(R.id.calltails_lin).performClick();
        assertEquals("videotype", prefs.getString("funny_videotype", null));
        assertEquals(folder + "a1.mp4", prefs.getString("funny_videopath", null));
    }
}
