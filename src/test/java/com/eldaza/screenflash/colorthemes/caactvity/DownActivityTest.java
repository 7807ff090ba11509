/*
 * Runs DownActivity against a local MockWebServer and checks three cases. A served file is written
 * byte for byte under the fullflash folder with full progress. A failed request leaves the screen
 * at 0% with nothing marked. Leaving mid-download sets result 1113 and cancels the running HTTP
 * call. Download callbacks arrive from other threads, so each test idles the main looper until the
 * screen shows the expected state.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import static com.eldaza.screenflash.colorthemes.TestSupport.idleUntil;
import static com.eldaza.screenflash.colorthemes.TestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.SharedPrefsUtils;
import com.eldaza.screenflash.colorthemes.util.StorageManager;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * Job 5: the download screen saves the video with its progress and returns to be applied.
 */
@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * The directory the app saves videos in; the expected file path is this string plus the file
     * name.
     */
    private final String folder = StorageManager.getOrCreateDir("fullflash");

    @After
    public void stopServer() throws Exception {
        // Shuts the server down after each test, whatever the result.
        server.shutdown();
    }

    private ActivityController<DownActivity> download(String name) {
        Intent intent = new Intent(app, DownActivity.class).putExtra("videopath", server.url("/v/" + name).toString())
                .putExtra("fullEnPath", folder).putExtra("videoFileName", name);
        // setup runs the activity through resume, which starts the download.
        return Robolectric.buildActivity(DownActivity.class, intent).setup();
    }

    @Test
    public void savesTheServedVideoAndReturnsForApplying() throws Exception {
        byte[] video = new byte[100_000];
        // A fixed seed makes the 100,000 bytes the same on every run.
        new Random(7).nextBytes(video);
        server.enqueue(new MockResponse().setBody(new Buffer().write(video)));
        DownActivity screen = download("d1.mp4").get();
        // The label changes to "Apply it" only after the download has finished, so this is the
        // signal to wait for.
        idleUntil(() -> "Apply it".equals(screen.progressText.getText().toString()));
        assertArrayEquals(video, Files.readAllBytes(new File(folder + "d1.mp4").toPath()));
        assertEquals(100, screen.progressBar.getProgress());
        assertTrue(SharedPrefsUtils.getBooleanPref(app, "ty_isVideo"));

        // The close button returns result code 1113 and finishes the screen.
        screen.findViewById(R.id.down_close).performClick();
        assertEquals(1113, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedDownloadIsNotMarkedForApplying() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        DownActivity screen = download("d3.mp4").get();
        // Blocks until the request reaches the server. A failure leaves nothing to wait on, so
        // settle then runs any posted callbacks for about a second.
        server.takeRequest();
        settle();
        assertEquals("Loading...0%", screen.progressText.getText().toString());
        assertFalse(SharedPrefsUtils.getBooleanPref(app, "ty_isVideo"));
    }

    @Test
    public void progressShowsWhileLoadingAndBackOrLeavingStopsIt() throws Exception {
        // 40,000 bytes at 10,000 per second take about four seconds, so the download is still
        // running when progress is checked.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[40_000])).throttleBody(10_000, 1, TimeUnit.SECONDS));
        ActivityController<DownActivity> controller = download("d2.mp4");
        DownActivity screen = controller.get();
        idleUntil(() -> screen.progressBar.getProgress() > 0);
        int shown = screen.progressBar.getProgress();
        assertTrue(shown < 100);
        // The label shows the same number as the bar, in the form "Loading...N%".
        assertEquals("Loading..." + shown + "%", screen.progressText.getText().toString());

        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The call is taken from the client's shared dispatcher before back is pressed, so it can
        // be checked after teardown.
        okhttp3.Call call = dispatcher.runningCalls().get(0);
        screen.onBackPressed();
        assertEquals(1113, shadowOf(screen).getResultCode());
        controller.pause().stop().destroy();
        // The call is cancelled by the time the screen has been destroyed.
        assertTrue(call.isCanceled());
    }
}
