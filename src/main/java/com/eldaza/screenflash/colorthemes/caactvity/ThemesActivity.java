package com.eldaza.screenflash.colorthemes.caactvity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.adapter.ThemeRecyclerAdapter;
import com.eldaza.screenflash.colorthemes.model.ThemeItem;
import com.eldaza.screenflash.colorthemes.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Button-style picker: each row shows an answer and a reject image, the saved choice is marked, and
 * a tap saves and marks another.
 */
public class ThemesActivity extends AppCompatActivity {

    /**
     * The answer and reject image of each button style. The call screen shows the chosen pair.
     */
    public static final int[][] BUTTON_PAIRS = {
            {R.drawable.answer_1, R.drawable.reject_1},
            {R.drawable.answer_2, R.drawable.reject_2},
            {R.drawable.answer_3, R.drawable.reject_3}};

    /**
     * The index in BUTTON_PAIRS of the saved choice, the first pair when none is saved.
     */
    public static int getSelectedPair(Context context) {
        return SharedPrefsUtils.getIntPref(context, "funny_buttonstyle", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);
        List<ThemeItem> items = new ArrayList<>();
        int selected = getSelectedPair(this);
        for (int i = 0; i < BUTTON_PAIRS.length; i++) {
            items.add(new ThemeItem(BUTTON_PAIRS[i][0], BUTTON_PAIRS[i][1], i == selected));
        }
        RecyclerView list = findViewById(R.id.themes_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ThemeRecyclerAdapter adapter = new ThemeRecyclerAdapter(items, this);
        adapter.listener = position -> {
            SharedPrefsUtils.putIntPref(this, "funny_buttonstyle", position);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).selected = i == position;
            }
            adapter.notifyDataSetChanged();
        };
        list.setAdapter(adapter);
    }
}
