/*
 * A Robolectric test of the button-style picker. It saves style 1, checks that the list shows
 * three styles with only row 1 marked, then taps row 2 and checks that the saved index and the
 * marker both move.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 8: the button-style picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks that only the row at the selected index shows its thems_se marker and that every
     * other laid-out row hides it with GONE.
     */
    private static void assertMarked(RecyclerView list, int selected) {
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(i == selected ? View.VISIBLE : View.GONE, list.getChildAt(i).findViewById(R.id.thems_se).getVisibility());
        }
    }

    @Test
    public void pickerMarksTheSavedStyleAndATapSavesAnother() {
        // The saved style must exist before the screen is created so the list opens already
        // marked.
        SharedPrefsUtils.putIntPref(app, "funny_buttonstyle", 1);
        ThemesActivity screen = Robolectric.setupActivity(ThemesActivity.class);
        RecyclerView list = screen.findViewById(R.id.themes_list);
        // Idling the main looper lets the RecyclerView bind and lay out its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        ImageView answer = list.getChildAt(2).findViewById(R.id.thems_an);
        ImageView reject = list.getChildAt(2).findViewById(R.id.thems_re);
        // Row 2 uses the answer_3 and reject_3 drawables, so row index n shows the pair numbered n
        // + 1.
        assertEquals(R.drawable.answer_3, shadowOf(answer.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.reject_3, shadowOf(reject.getDrawable()).getCreatedFromResId());
        assertMarked(list, 1);

        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap saves index 2, which getSelectedPair reads back.
        assertEquals(2, ThemesActivity.getSelectedPair(app));
        assertMarked(list, 2);
    }
}
