/*
 * Checks three rules that cut across reading kinds. It tests when the rating dialog is asked, how
 * the per-day count stops unpaid readings, and that a spread draws distinct cards in both
 * orientations. Each private helper runs one kind of reading from the home screen, while
 * askedAfterResult waits 8000 ms and returns the rating dialog or null. Tests can therefore chain
 * readings and check the dialog after each one. pickCard serves both the selection helper and the
 * daily-limit test, and it stops just before Reading is pressed.
 */
package com.obneren.tarotread_tarotcard_application;

import static com.obneren.tarotread_tarotcard_application.TestSupport.follow;
import static com.obneren.tarotread_tarotcard_application.TestSupport.idle;
import static com.obneren.tarotread_tarotcard_application.TestSupport.next;
import static com.obneren.tarotread_tarotcard_application.TestSupport.pref;
import static com.obneren.tarotread_tarotcard_application.TestSupport.shownDialog;
import static com.obneren.tarotread_tarotcard_application.TestSupport.store;
import static com.obneren.tarotread_tarotcard_application.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import app.cards.TarotCard;
import app.dialog.RateDialog;
import app.dialog.ReadCountDialog;
import app.matrix.MatrixEntry;

import com.obneren.tarotread_tarotcard_application.activity.CardReadResultActivity;
import com.obneren.tarotread_tarotcard_application.activity.DayCardActivity;
import com.obneren.tarotread_tarotcard_application.activity.LoveActivity;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;
import com.obneren.tarotread_tarotcard_application.activity.OpenReadResultActivity;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardReadActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;
import com.obneren.tarotread_tarotcard_application.view.SelectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** The rules the readings rest on: when to ask for a rating, the daily limit and the draw. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    private static void onceReading(MainActivity home) {
        // The one-card reading; its delays are left to askedAfterResult.
        home.dayCardButton.performClick();
        follow(home, DayCardActivity.class);
    }

    private static void spreadReading(MainActivity home) {
        tap(home.magicMatrixRecycler, 0);
        MatrixActivity spread = follow(home, MatrixActivity.class);
        // The 300 ms step lets the spread select its first entry before the reading button is
        // clicked.
        idle(300);
        spread.readingCard.performClick();
        follow(spread, OpenReadResultActivity.class);
    }

    /** Opens the first love question and picks its first card, ready for Reading. */
    private static SelectCardReadActivity pickCard(MainActivity home) {
        home.loveButton.performClick();
        LoveActivity love = follow(home, LoveActivity.class);
        tap(((SelectFragment) love.fragments.get(0)).recyclerView, 0);
        SelectCardReadActivity pick = follow(love, SelectCardReadActivity.class);
        // Taps card 0, which makes the Reading text appear.
        tap(pick.cardRecycler, 0);
        return pick;
    }

    private static void selectionReading(MainActivity home) {
        SelectCardReadActivity pick = pickCard(home);
        pick.readingCardText.performClick();
        follow(pick, CardReadResultActivity.class);
    }

    /** Lets the reading show its result and says whether it asked for a rating. */
    private static RateDialog askedAfterResult() {
        // 8000 ms is the delay after which the one-card reading shows its rating dialog, and every
        // reading kind is given the same wait here.
        idle(8000);
        Dialog dialog = shownDialog();
        // Any other dialog, or no dialog at all, yields null.
        return dialog instanceof RateDialog ? (RateDialog) dialog : null;
    }

    @Test
    public void ratingIsAskedOnTheFirstReadingThenEveryThirdOfAnyKindAndNeverOnceRated() throws Exception {
        MainActivity home = TestSupport.launch().get();
        // Trace of the sequence. Reading 1 (once) asks, and readings 2 and 3 (spread, selection)
        // do not. Reading 4 (selection) asks, readings 5 and 6 (once, once) do not, and reading 7
        // (spread) asks. That is every third reading after the first, whatever the kind.
        onceReading(home);
        askedAfterResult().closeButton.performClick();
        spreadReading(home);
        assertNull(askedAfterResult());
        selectionReading(home);
        assertNull(askedAfterResult());
        selectionReading(home);
        askedAfterResult().closeButton.performClick();
        onceReading(home);
        assertNull(askedAfterResult());
        onceReading(home);
        assertNull(askedAfterResult());
        spreadReading(home);
        RateDialog rate = askedAfterResult();
        // ReadCount is 1 right after the seventh reading has asked.
        assertEquals(1, pref("ReadCount"));
        // Rating at five stars marks the app as rated before the process is restarted.
        rate.star5.performClick();
        rate.rateButton.performClick();
        rate.closeButton.performClick();

        // After a fresh process, three more one-card readings ask nothing and ReadCount stays at
        // 1. Once the app is rated, readings are no longer counted.
        TestSupport.freshProcess();
        home = TestSupport.launch().get();
        for (int i = 0; i < 3; i++) {
            onceReading(home);
            assertNull(askedAfterResult());
        }
        assertEquals(1, pref("ReadCount"));
    }

    @Test
    public void dailyLimitStopsTheSixthReadingOfTheDayButNotProAndANewDayStartsTheCountAgain() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Seeding today's date with a count of 4 puts the user one reading below the limit of 5.
        store("time", today);
        store("reading_count_day", 4);
        ActivityController<MainActivity> first = TestSupport.launch();
        SelectCardReadActivity pick = pickCard(first.get());
        pick.readingCardText.performClick();
        // This reading is allowed and raises the count from 4 to 5.
        next(pick, CardReadResultActivity.class);
        assertEquals(5, pref("reading_count_day"));
        pick.readingCardText.performClick();
        // The sixth reading of the day is refused with ReadCountDialog and starts nothing.
        assertTrue(shownDialog() instanceof ReadCountDialog);
        assertNull(shadowOf(pick).getNextStartedActivity());
        shownDialog().dismiss();

        // A pro reading passes the limit and is not counted, so the count stays at 5.
        AppApplication.isPro = true;
        pick.readingCardText.performClick();
        next(pick, CardReadResultActivity.class);
        assertEquals(5, pref("reading_count_day"));
        // isPro is reset and the first home torn down before the day changes.
        AppApplication.isPro = false;
        first.pause().stop().destroy();

        // today % 28 + 1 is always different from today and stays within 1..28. For example, 28
        // gives 1, 31 gives 4 and 5 gives 6.
        store("time", today % 28 + 1);
        MainActivity home = TestSupport.launch().get();
        // Launching home on a new day resets the count to 0 before any reading.
        assertEquals(0, pref("reading_count_day"));
        pick = pickCard(home);
        pick.readingCardText.performClick();
        next(pick, CardReadResultActivity.class);
        assertEquals(1, pref("reading_count_day"));
    }

    @Test
    public void drawingTheWholeDeckGivesEveryCardOnceAndTurnsTheReversedOnes() {
        // A spread is built by hand with 22 positions and passed as the Open extra, so the result
        // screen draws 22 cards.
        MatrixEntry deck = new MatrixEntry();
        deck.title = "Whole deck";
        deck.count = 22;
        deck.tags = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            deck.tags.add("Position " + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenReadResultActivity.class).putExtra("Open", deck);
        OpenReadResultActivity result = Robolectric.buildActivity(OpenReadResultActivity.class, intent).setup().get();
        assertEquals(22, result.tabLayout.getTabCount());
        Set<Integer> numbers = new HashSet<>();
        Set<Integer> sides = new HashSet<>();
        for (int i = 0; i < 22; i++) {
            TarotCard card = result.pickedCards.get(i);
            numbers.add(card.number);
            sides.add(card.reversed);
            float turn = result.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab).getRotation();
            assertEquals(card.reversed == 1 ? 180f : 0f, turn, 0f);
        }
        // 22 distinct numbers mean no card repeats in the draw, and both sides appearing shows
        // that some cards were turned.
        assertEquals(22, numbers.size());
        assertEquals(2, sides.size());
    }
}
