/*
 * Robolectric tests for the online theme grid fed by a MockWebServer. Before each test the
 * server's URL is encrypted with DES/CBC and placed in CryptoHttpClient.encryptedData, so the
 * loader's request reaches the mock server. After each test the committed value is restored. One
 * test checks the parsed items and the clicks on them; the other checks that failed or malformed
 * responses, and an address that cannot be decrypted, leave only the two leading entries.
 */
package com.eldaza.screenflash.colorthemes.util;

import static com.eldaza.screenflash.colorthemes.TestSupport.idleUntil;
import static com.eldaza.screenflash.colorthemes.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.awview.ThGridView;
import com.eldaza.screenflash.colorthemes.caactvity.CallTailsActivity;
import com.eldaza.screenflash.colorthemes.caactvity.PageCallActivity;
import com.eldaza.screenflash.colorthemes.model.VideoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Job 3: the online theme list, filled from the remote JSON at the loader's encrypted address.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteThemesTest {
    /**
     * A local HTTP server that replies with queued responses in order.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Kept so that stopServer can put the committed value back after the test replaces it.
     */
    private final String committedAddress = CryptoHttpClient.encryptedData;

    @Before
    public void pointLoaderAtServer() throws Exception {
        server.start();
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes of the key, and the IV string is 8 bytes, the DES
        // block size. The loader must decrypt with this same key and IV for its request to reach
        // the server.
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_DES_KEY".getBytes())),
                new IvParameterSpec("YOUR_IV8".getBytes()));
        // The ciphertext is Base64-encoded, the form the loader reads from encryptedData.
        CryptoHttpClient.encryptedData = Base64.getEncoder().encodeToString(
                cipher.doFinal(server.url("/themes").toString().getBytes()));
    }

    @After
    public void stopServer() throws Exception {
        CryptoHttpClient.encryptedData = committedAddress;
        server.shutdown();
    }

    /**
     * Builds one conf entry whose three URLs all carry n; for example, material(2) gives s2.png,
     * b2.png and v2.mp4.
     */
    private static String material(int n) {
        return "{\"material\":{\"small_image_url\":\"http://t/s" + n + ".png\",\"big_image_url\":\"http://t/b" + n
                + ".png\",\"video_url\":\"http://t/v/v" + n + ".mp4\"}}";
    }

    @Test
    public void gridShowsRemoteThemesAndOpensThem() throws Exception {
        // Two data entries, the first with two materials and the second with one, must become
        // three grid items in that order.
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"conf\":[" + material(1) + "," + material(2)
                + "]},{\"conf\":[" + material(3) + "]}]}"));
        PageCallActivity screen = Robolectric.setupActivity(PageCallActivity.class);
        ThGridView grid = screen.findViewById(R.id.pagecall_grid);
        ListAdapter adapter = grid.getAdapter();
        // Waits for 2 leading entries plus 3 remote items, and for at least 4 laid-out views so
        // that child 3 can be clicked.
        idleUntil(() -> adapter.getCount() == 2 + 3 && grid.getChildCount() >= 2 + 2);
        for (int i = 0; i < 3; i++) {
            // Each item's previewUrl comes from small_image_url, and remote items start at adapter
            // position 2.
            assertEquals("http://t/s" + (i + 1) + ".png", ((VideoItem) adapter.getItem(2 + i)).previewUrl);
        }
        // The first grid child holds the hand_video1 view.
        assertNotNull(grid.getChildAt(0).findViewById(R.id.hand_video1));

        // Child 3 is the second remote item, built from material(2), so its video and big image
        // URLs are passed as extras.
        grid.getChildAt(2 + 1).performClick();
        Intent theme = shadowOf(screen).getNextStartedActivity();
        assertEquals(CallTailsActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("http://t/v/v2.mp4", theme.getStringExtra("videopath"));
        assertEquals("http://t/b2.png", theme.getStringExtra("bigpath"));

        // hand_videolin2 opens a theme of type "raw" with R.raw.video2 instead of a URL.
        screen.findViewById(R.id.hand_videolin2).performClick();
        Intent raw = shadowOf(screen).getNextStartedActivity();
        assertEquals("raw", raw.getStringExtra("type"));
        assertEquals(R.raw.video2, raw.getIntExtra("videoraw", 0));

        screen.findViewById(R.id.pagecall_fin).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedOrMalformedListsLeaveTheGridEmpty() throws Exception {
        // Each queued response is served to the next screen in order: an HTTP 500, truncated JSON,
        // JSON with no data array, and an entry with no material.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"conf\":"));
        // Valid JSON without the data array, or with an entry lacking its material.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"conf\":[{}]}]}"));
        for (int i = 0; i < 4; i++) {
            PageCallActivity screen = Robolectric.setupActivity(PageCallActivity.class);
            // takeRequest waits until this screen's request reaches the server, so each screen
            // takes exactly one queued response before settle runs.
            server.takeRequest();
            settle();
            // Only the two leading entries remain.
            assertEquals(2, ((ThGridView) screen.findViewById(R.id.pagecall_grid)).getAdapter().getCount());
        }
        // The committed address needs the real key: with the placeholder one it decrypts to nothing.
        CryptoHttpClient.encryptedData = committedAddress;
        // The committed ciphertext decrypts to an empty array with the placeholder key and IV.
        assertEquals(0, CryptoHttpClient.decryptFromBase64(committedAddress.getBytes(), "YOUR_DES_KEY", "YOUR_IV8").length);
        PageCallActivity screen = Robolectric.setupActivity(PageCallActivity.class);
        settle();
        // With no address to reach, the grid still shows only the two leading entries.
        assertEquals(2, ((ThGridView) screen.findViewById(R.id.pagecall_grid)).getAdapter().getCount());
    }
}
