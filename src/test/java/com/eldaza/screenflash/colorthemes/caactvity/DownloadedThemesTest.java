/*
 * Robolectric tests for the downloaded-theme grid and the screen it opens. The first test clears
 * the video table and checks that two leading entries remain. It then inserts two rows, checks
 * that they follow those entries in insertion order, and checks that tapping one sends its file
 * path to DownTailsActivity. The second test drives DownTailsActivity with a raw resource and with
 * a file path, taps through the default-dialer role request, and checks the saved preferences and
 * the answer button.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import static com.eldaza.screenflash.colorthemes.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telecom.TelecomManager;
import android.widget.ListAdapter;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.awview.ThGridView;
import com.eldaza.screenflash.colorthemes.model.MediaItem;
import com.eldaza.screenflash.colorthemes.util.VideoDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6 and 7: the downloaded list from the video table, and the downloaded-theme screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedThemesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gridShowsTheVideoTableAndOpensARow() throws Exception {
        // A null where clause deletes every row, so the grid below can hold only the entries that
        // do not come from the table.
        VideoDbHelper.getDatabase(app, false).delete("video", null, null);
        PageDownActivity empty = Robolectric.setupActivity(PageDownActivity.class);
        // With the table empty the grid still reports two entries, so table rows start at adapter
        // position 2.
        assertEquals(2, ((ThGridView) empty.findViewById(R.id.pagedown_grid)).getAdapter().getCount());

        VideoDbHelper.insertVideo(VideoDbHelper.getDatabase(app, false), "a.mp4", "/f/a.mp4", "http://t/a.png");
        VideoDbHelper.insertVideo(VideoDbHelper.getDatabase(app, false), "b.mp4", "/f/b.mp4", "http://t/b.png");
        // A second screen is built after the inserts, and its grid holds both rows.
        PageDownActivity screen = Robolectric.setupActivity(PageDownActivity.class);
        ThGridView grid = screen.findViewById(R.id.pagedown_grid);
        ListAdapter adapter = grid.getAdapter();
        // Two leading entries plus the two inserted rows.
        assertEquals(2 + 2, adapter.getCount());
        // Position 2 is the first inserted row, a.mp4, so rows follow the leading entries in
        // insertion order.
        assertEquals("/f/a.mp4", ((MediaItem) adapter.getItem(2)).videoPath);
        // performClick needs a laid-out child view, so this waits until all four item views exist.
        idleUntil(() -> grid.getChildCount() == 2 + 2);
        // Child 3 is the second table row, so the started screen must carry b.mp4 rather than
        // a.mp4.
        grid.getChildAt(2 + 1).performClick();
        Intent theme = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownTailsActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("/f/b.mp4", theme.getStringExtra("videopath"));
    }

    @Test
    public void downloadedThemePlaysAndIsAppliedByATap() {
        // Type "raw" selects a bundled resource id, passed in the videoraw extra, instead of a
        // file path.
        Intent raw = new Intent(app, DownTailsActivity.class).putExtra("type", "raw").putExtra("videoraw", R.raw.video1);
        DownTailsActivity rawScreen = Robolectric.buildActivity(DownTailsActivity.class, raw).setup().get();
        // The raw case plays an android.resource URI built from the package name and the resource
        // id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video1,
                shadowOf(rawScreen.videoView).getVideoURIString());

        // Type "videotype" makes the screen play the file at the videopath extra.
        Intent file = new Intent(app, DownTailsActivity.class).putExtra("type", "videotype").putExtra("videopath", "/f/b.mp4");
        DownTailsActivity screen = Robolectric.buildActivity(DownTailsActivity.class, file).setup().get();
        assertEquals("/f/b.mp4", shadowOf(screen.videoView).getVideoPath());
        // Not yet default dialer: the tap asks for the role, and granting it saves the choice.
        screen.findViewById(R.id.downtails_lin).performClick();
        // The role request is started for a result with request code 1.
        ShadowActivity.IntentForResult role = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, role.requestCode);
        // The shadow TelecomManager is made to report this app as the default dialer before
        // RESULT_OK is delivered, which is the state a granted role leaves behind.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        shadowOf(screen).receiveResult(role.intent, Activity.RESULT_OK, null);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // Mode 0 is MODE_PRIVATE; the chosen type and path are stored under funny_videotype and
        // funny_videopath in the SharedUtils file.
        SharedPreferences prefs = app.getSharedPreferences("SharedUtils", 0);
        assertEquals("videotype", prefs.getString("funny_videotype", null));
        assertEquals("/f/b.mp4", prefs.getString("funny_videopath", null));

        // The answer button opens the button-style picker.
        screen.findViewById(R.id.downtails_answ).performClick();
        assertEquals(ThemesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
