/*
 * Robolectric tests of the home screen's start-up: the card of the day drawn from the language's
 * card list, the grid of spread tiles, and that the drawn card persists across launches. A second
 * test runs under a French locale to check which language folder is picked.
 */
package com.obneren.tarotread_tarotcard_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.matrix.MagicMatrixAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    @Test
    public void startShowsCardOfTheDayAndSpreadsAndKeepsTheCardForTheDay() throws Exception {
        ActivityController<MainActivity> first = TestSupport.launch();
        MainActivity home = first.get();
        String cards;
        // Reads the whole English card list; the \A delimiter makes the stream a single token.
        try (InputStream in = home.getAssets().open("en/card_list.json")) {
            cards = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        String name = home.dayCardName.getText().toString();
        String title = home.cardList.get(home.todayNumber).name;
        // 22 cards are loaded, and the day's title must appear in the raw JSON as a quoted string.
        assertEquals(22, home.cardList.size());
        assertTrue(cards.contains("\"" + title + "\""));
        // The shown name starts with the card's name and may carry more after it.
        assertTrue(name.startsWith(title));
        RecyclerView tiles = home.magicMatrixRecycler;
        // Eight spread tiles, the last one marked Pro.
        assertEquals(8, tiles.getAdapter().getItemCount());
        assertTrue(((MagicMatrixAdapter) tiles.getAdapter()).items.get(7).pro);
        // The first activity is destroyed before a second launch, which must show the same card
        // name and key, so the draw is stored, not redone.
        first.pause().stop().destroy();

        MainActivity again = TestSupport.launch().get();
        assertEquals(name, again.dayCardName.getText().toString());
        assertEquals(home.dayCardKey.getText().toString(), again.dayCardKey.getText().toString());
    }

    @Test
    @Config(qualifiers = "fr")
    public void startsOnAFrenchDeviceWithTheLanguageFolderItPicks() throws Exception {
        MainActivity home = TestSupport.launch().get();
        // The fr locale sets the static language to fr, and card names come from that language's
        // list.
        assertEquals("fr", MainActivity.language);
        assertTrue(home.dayCardName.getText().toString().startsWith(home.cardList.get(home.todayNumber).name));
        assertEquals(8, home.magicMatrixRecycler.getAdapter().getItemCount());
    }
}
