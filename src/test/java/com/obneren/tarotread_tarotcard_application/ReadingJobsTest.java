/*
 * Drives each reading flow end to end under Robolectric. A test launches the home screen through
 * TestSupport, clicks a view or taps a list row, follows the screen that was started, and then
 * checks texts, visibilities, icon rotations and adapter counts against the card data that card(n)
 * returns. Delays are advanced with idle(ms), so the order of the idle calls and the assertions
 * pins down exactly when overlays hide and dialogs appear. Preferences are seeded with store
 * before launch and read back with pref afterwards. Posts is registered on the default EventBus
 * only in the tests that count bus traffic.
 */
package com.obneren.tarotread_tarotcard_application;

import static com.obneren.tarotread_tarotcard_application.TestSupport.card;
import static com.obneren.tarotread_tarotcard_application.TestSupport.follow;
import static com.obneren.tarotread_tarotcard_application.TestSupport.idle;
import static com.obneren.tarotread_tarotcard_application.TestSupport.next;
import static com.obneren.tarotread_tarotcard_application.TestSupport.pref;
import static com.obneren.tarotread_tarotcard_application.TestSupport.shownDialog;
import static com.obneren.tarotread_tarotcard_application.TestSupport.store;
import static com.obneren.tarotread_tarotcard_application.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardResult;
import app.cards.CardResultAdapter;
import app.cards.OpenCardAdapter;
import app.cards.TarotCard;
import app.dialog.ProDialog;
import app.dialog.RateDialog;
import app.dialog.ReadCountDialog;
import app.model.FlagHolder;
import app.model.ShowInterstitialEvent;

import com.google.android.material.tabs.TabLayout;
import com.obneren.tarotread_tarotcard_application.activity.CardReadResultActivity;
import com.obneren.tarotread_tarotcard_application.activity.DayCardActivity;
import com.obneren.tarotread_tarotcard_application.activity.FutureActivity;
import com.obneren.tarotread_tarotcard_application.activity.LoveActivity;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;
import com.obneren.tarotread_tarotcard_application.activity.OpenReadResultActivity;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardReadActivity;
import com.obneren.tarotread_tarotcard_application.activity.WorkActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;
import com.obneren.tarotread_tarotcard_application.view.MagicMatrixFragment;
import com.obneren.tarotread_tarotcard_application.view.ResultFragment;
import com.obneren.tarotread_tarotcard_application.view.SelectFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Each reading job of the app, started from the home screen as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

    /** Counts what the screens post on the bus for the home screen. */
    public static class Posts {
        /**
         * Both event types go into this one list in arrival order. Tests compare only its size, so
         * each entry stands for one post of either kind.
         */
        public final List<Object> seen = new ArrayList<>();

        /**
         * EventBus calls this for each ShowInterstitialEvent posted while the instance is
         * registered.
         */
        @Subscribe
        public void on(ShowInterstitialEvent event) {
            seen.add(event);
        }

        /**
         * FlagHolder posts land in the same list, so a count of seen cannot tell the two kinds
         * apart.
         */
        @Subscribe
        public void on(FlagHolder flag) {
            seen.add(flag);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Every test begins with TestSupport.freshProcess. Tests that need seeded preferences call
        // store after it and before launching.
        TestSupport.freshProcess();
    }

    @Test
    public void dayCardShowsTodaysCardInItsOrientationAndBackPostsShowInterstitialEventOnlyWhenUnpaid() throws Exception {
        Posts posts = new Posts();
        // The subscriber is registered before any screen opens and is not cleared between the two
        // rounds. That is why the size check below expects 1 in both rounds: round 0 adds a post
        // and round 1 adds none.
        EventBus.getDefault().register(posts);
        // Card 3's data is the expected source for every text, because today_number is stored as 3
        // in both rounds.
        JSONObject data = card(3);
        // stand 0 is the upright round and stand 1 the reversed round. The same value drives
        // today_number_stand, the name suffix and the rotation (0 * 180 = 0, 1 * 180 = 180). It
        // also picks the JSON key part, stand or headstand.
        for (int stand = 0; stand < 2; stand++) {
            // Today's day of month is stored as time next to the number and side. The assertions
            // then expect the seeded card 3 in the seeded side rather than a fresh draw.
            store("time", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            store("today_number", 3);
            store("today_number_stand", stand);
            MainActivity home = TestSupport.launch().get();
            home.dayParentLayout.performClick();
            DayCardActivity day = follow(home, DayCardActivity.class);
            String side = stand == 0 ? "stand" : "headstand";
            // No loading overlay is shown for the day card, unlike the one-card reading below,
            // which keeps it for 8000 ms.
            assertEquals(View.GONE, day.loadingParent.getVisibility());
            assertEquals(data.getString("name") + (stand == 0 ? " (Upright)" : " (Reversed)"), day.cardNameView.getText().toString());
            assertEquals(stand * 180f, day.cardIcon.getRotation(), 0f);
            assertEquals("Keywords: " + data.getString(side + "_key"), day.keyView.getText().toString());
            // The star lists are checked in the same order as kinds. Each list's item count must
            // equal the integer under, for example, work_stand or work_headstand.
            RecyclerView[] stars = {day.natureList, day.workList, day.loveList, day.friendList};
            String[] kinds = {"nature", "work", "love", "friend"};
            for (int i = 0; i < 4; i++) {
                assertEquals(data.getInt(kinds[i] + "_" + side), stars[i].getAdapter().getItemCount());
            }
            assertEquals(data.getString("work_infor_" + side), day.workInfo.getText().toString());
            assertEquals(data.getString("information"), day.cardInfoView.getText().toString());

            // isPro is set only after the screen is built, just before leaving. Round 0 leaves
            // unpaid through the back button and must post once. Round 1 leaves as pro through the
            // system back and must post nothing, so the total stays 1.
            AppApplication.isPro = stand == 1;
            if (stand == 0) {
                day.backButton.performClick();
            } else {
                day.onBackPressed();
            }
            assertTrue(day.isFinishing());
            assertEquals(1, posts.seen.size());
        }
    }

    @Test
    public void onceReadingShowsARandomCardBehindTheLoadingOverlayForEightSecondsThenAsksForARating() throws Exception {
        MainActivity home = TestSupport.launch().get();
        home.dayCardButton.performClick();
        DayCardActivity day = follow(home, DayCardActivity.class);
        assertEquals("One-card reading", day.titleView.getText().toString());
        // The card is drawn at random, so only the name prefix is compared; the orientation suffix
        // depends on the draw.
        assertTrue(day.cardNameView.getText().toString().startsWith(day.dayCard.name));
        assertEquals(View.VISIBLE, day.loadingParent.getVisibility());
        // The 8000 ms wait is split as 7900 + 100 to pin the change to that mark. At 7900 ms the
        // overlay is still visible and no dialog is shown; at 8000 ms the overlay is gone and
        // RateDialog is up.
        idle(7900);
        assertEquals(View.VISIBLE, day.loadingParent.getVisibility());
        assertNull(shownDialog());
        idle(100);
        assertEquals(View.GONE, day.loadingParent.getVisibility());
        assertTrue(shownDialog() instanceof RateDialog);
        // ReadCount is expected to be 1 after this first one-card reading.
        assertEquals(1, pref("ReadCount"));
    }

    @Test
    public void spreadTileLeadsToAReadingOfDistinctCardsWithTheirTextsAndLockedTilesAskForPro() throws Exception {
        MainActivity home = TestSupport.launch().get();
        // Row 7 of the home spread list is locked for an unpaid user. Tapping it shows ProDialog
        // and starts no screen.
        tap(home.magicMatrixRecycler, 7);
        assertTrue(shownDialog() instanceof ProDialog);
        assertNull(shadowOf(home).getNextStartedActivity());
        shownDialog().dismiss();

        // Row 1 is open and leads to the Three Cards spread.
        tap(home.magicMatrixRecycler, 1);
        MatrixActivity spread = follow(home, MatrixActivity.class);
        assertEquals("Three Cards", spread.titleView.getText().toString());
        // openCardList is read as a static field of MatrixActivity, not through the spread
        // instance.
        OpenCardAdapter entries = (OpenCardAdapter) MatrixActivity.openCardList.getAdapter();
        assertEquals(2, entries.getItemCount());
        assertEquals("Past, Present, Future", entries.cards.get(0).title);
        // The reading button is hidden at first. After the 300 ms step, entry 0 is selected and
        // the prompt is hidden.
        assertEquals(View.GONE, spread.readingCard.getVisibility());
        idle(300);
        assertEquals(0, entries.selectedPosition);
        assertEquals(View.GONE, spread.prompt.getVisibility());
        spread.readingCard.performClick();
        // next hands back the started intent, and the result screen is built from it by hand. The
        // same intent builds a second result screen further down.
        Intent reading = next(spread, OpenReadResultActivity.class);

        OpenReadResultActivity result = Robolectric.buildActivity(OpenReadResultActivity.class, reading).setup().get();
        assertEquals("Past, Present, Future", result.titleText.getText().toString());
        // Clicking the first-open prompt hides it. The info scroll stays hidden until the 8000 ms
        // wait ends, and by then the top bar is gone.
        result.firstOpenPrompt.performClick();
        assertEquals(View.GONE, result.firstOpenPrompt.getVisibility());
        assertEquals(View.GONE, result.infoScroll.getVisibility());
        idle(8000);
        assertEquals(View.VISIBLE, result.infoScroll.getVisibility());
        assertEquals(View.GONE, result.topBar.getVisibility());
        // There is one tab per card of the spread, matched by index to the position texts in
        // lines.
        assertEquals(3, result.tabLayout.getTabCount());
        List<String> lines = Arrays.asList("The past", "The present", "The future");
        Set<Integer> drawn = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = result.tabLayout.getTabAt(i);
            // Each tab is selected and idle(0) is called before its page is read, so the
            // assertions see the page after the selection has taken effect.
            tab.select();
            idle(0);
            TarotCard card = result.pickedCards.get(i);
            drawn.add(card.number);
            JSONObject data = card(card.number);
            // A reversed value of 1 means the card is turned: the name ends in (Reversed), the
            // keywords come from headstand_key, and both the page icon and the tab icon are
            // rotated 180 degrees. A value of 0 gives (Upright), stand_key and 0 degrees.
            boolean reversed = card.reversed == 1;
            ResultFragment page = (ResultFragment) result.fragments.get(i);
            assertEquals(data.getString("name") + (reversed ? " (Reversed)" : " (Upright)"), page.cardNameText.getText().toString());
            // Unlike the day card, the keyword label here is followed by a line break.
            assertEquals("Keywords: \n" + data.getString(reversed ? "headstand_key" : "stand_key"), page.keyText.getText().toString());
            assertEquals("Reading for: " + lines.get(i), page.readInfoText.getText().toString());
            assertEquals(reversed ? 180f : 0f, page.cardIcon.getRotation(), 0f);
            assertEquals(reversed ? 180f : 0f, tab.getCustomView().findViewById(R.id.iv_tab).getRotation(), 0f);
        }
        // Three distinct numbers mean no card was drawn twice in one spread.
        assertEquals(3, drawn.size());

        // A second result screen built from the same intent must not show the first-open prompt.
        // The earlier click is therefore remembered beyond the screen that received it.
        OpenReadResultActivity again = Robolectric.buildActivity(OpenReadResultActivity.class, reading).setup().get();
        assertEquals(View.GONE, again.firstOpenPrompt.getVisibility());
    }

    @Test
    public void fromTheSixthReadingOfADayTheReadingButtonShowsReadCountDialog() throws Exception {
        MainActivity home = TestSupport.launch().get();
        tap(home.magicMatrixRecycler, 0);
        MatrixActivity spread = follow(home, MatrixActivity.class);
        idle(300);
        // Each started reading raises reading_count_day by one, from 1 to 5.
        for (int i = 1; i <= 5; i++) {
            spread.readingCard.performClick();
            next(spread, OpenReadResultActivity.class);
            assertEquals(i, pref("reading_count_day"));
        }
        assertNull(shownDialog());
        // The sixth click shows ReadCountDialog, starts nothing and leaves the count at 5.
        spread.readingCard.performClick();
        assertTrue(shownDialog() instanceof ReadCountDialog);
        assertNull(shadowOf(spread).getNextStartedActivity());
        assertEquals(5, pref("reading_count_day"));
    }

    @Test
    public void topicsOpenTwoTabsFromTheirFilesAndLockTheirProGroups() throws Exception {
        MainActivity home = TestSupport.launch().get();
        View[] buttons = {home.loveButton, home.workButton, home.futureButton};
        List<Class<? extends FragmentActivity>> screens = Arrays.asList(LoveActivity.class, WorkActivity.class, FutureActivity.class);
        int[] tabs = {R.id.love_tabLayout, R.id.work_tabLayout, R.id.future_tabLayout};
        String[] titles = {"Love spreads", "Work spreads", "Future spreads"};
        // selection groups, first locked selection group, spreads, first locked spread (none: -1)
        int[][] counts = {{10, 9, 6, 5}, {12, 11, 6, 5}, {8, 7, 2, -1}};
        for (int t = 0; t < 3; t++) {
            buttons[t].performClick();
            FragmentActivity screen = follow(home, screens.get(t));
            TabLayout tabLayout = screen.findViewById(tabs[t]);
            assertEquals(2, tabLayout.getTabCount());
            assertEquals("Questions", tabLayout.getTabAt(0).getText().toString());
            assertEquals(titles[t], tabLayout.getTabAt(1).getText().toString());
            // The fragment manager's order is taken as the tab order: index 0 holds the questions
            // and index 1 the spreads.
            SelectFragment select = (SelectFragment) screen.getSupportFragmentManager().getFragments().get(0);
            MagicMatrixFragment spreads = (MagicMatrixFragment) screen.getSupportFragmentManager().getFragments().get(1);
            assertEquals(counts[t][0], select.recyclerView.getAdapter().getItemCount());
            assertEquals(counts[t][2], spreads.recyclerView.getAdapter().getItemCount());

            tap(select.recyclerView, counts[t][1]);
            assertTrue(shownDialog() instanceof ProDialog);
            shownDialog().dismiss();
            // A value of -1 skips the locked-spread check for a topic with no locked spread.
            if (counts[t][3] > 0) {
                tap(spreads.recyclerView, counts[t][3]);
                assertTrue(shownDialog() instanceof ProDialog);
                shownDialog().dismiss();
            }
            // Neither locked tap may have started a screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
            // The row just before the first locked one is the last open row and must open
            // SelectCardReadActivity; for love that is row 8.
            tap(select.recyclerView, counts[t][1] - 1);
            next(screen, SelectCardReadActivity.class);
            // Spreads follow the same rule, using the first locked index or, when nothing is
            // locked, the spread count. Love taps 5 - 1 = 4, and future taps 2 - 1 = 1.
            tap(spreads.recyclerView, (counts[t][3] > 0 ? counts[t][3] : counts[t][2]) - 1);
            next(screen, MatrixActivity.class);
        }
    }

    @Test
    public void topicTabsKeepTheirGroupsAndLocksWhenAndroidRestoresTheScreen() throws Exception {
        MainActivity home = TestSupport.launch().get();
        home.loveButton.performClick();
        Intent intent = next(home, LoveActivity.class);
        Bundle saved = new Bundle();
        // The first instance is built, its state is saved into saved, and it is then torn down
        // completely before the restore.
        Robolectric.buildActivity(LoveActivity.class, intent).setup().saveInstanceState(saved).pause().stop().destroy();
        // the process was gone, so the saved state comes back through a parcel
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        // setDataPosition(0) rewinds the parcel so that readBundle starts at the written data.
        // LoveActivity's class loader is passed so the app's own parcelable values can be read
        // back.
        parcel.setDataPosition(0);
        LoveActivity love = Robolectric.buildActivity(LoveActivity.class, intent)
                .setup(parcel.readBundle(LoveActivity.class.getClassLoader())).get();
        parcel.recycle();
        List<Fragment> tabs = love.getSupportFragmentManager().getFragments();
        SelectFragment select = (SelectFragment) tabs.get(0);
        MagicMatrixFragment spreads = (MagicMatrixFragment) tabs.get(1);
        // The restored screen must match a fresh one: 10 questions with row 9 locked, and 6
        // spreads with row 5 locked.
        assertEquals(10, select.recyclerView.getAdapter().getItemCount());
        assertEquals(6, spreads.recyclerView.getAdapter().getItemCount());
        tap(select.recyclerView, 9);
        assertTrue(shownDialog() instanceof ProDialog);
        shownDialog().dismiss();
        tap(spreads.recyclerView, 5);
        assertTrue(shownDialog() instanceof ProDialog);
        // After the restore, neither locked tap may start a screen.
        assertNull(shadowOf(love).getNextStartedActivity());
    }

    @Test
    public void selectionReadingShowsTheChosenCardWithItsTextsAndMarksItInTheGroupsStrip() throws Exception {
        MainActivity home = TestSupport.launch().get();
        home.loveButton.performClick();
        LoveActivity love = follow(home, LoveActivity.class);
        // love.fragments is the activity's own list; index 0 is the questions tab.
        tap(((SelectFragment) love.fragments.get(0)).recyclerView, 0);
        SelectCardReadActivity pick = follow(love, SelectCardReadActivity.class);
        assertEquals("Do they like me?", pick.titleText.getText().toString());
        // The first love question offers three cards. The Reading text appears only after a card
        // is tapped, and at that point the clues text hides.
        assertEquals(3, pick.cardRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, pick.readingCardText.getVisibility());
        tap(pick.cardRecycler, 1);
        assertEquals(View.GONE, pick.cluesText.getVisibility());
        assertEquals(View.VISIBLE, pick.readingCardText.getVisibility());
        pick.readingCardText.performClick();
        Intent reading = next(pick, CardReadResultActivity.class);

        List<String> group = Arrays.asList("The Lovers", "The Hermit", "The Moon");
        Set<Integer> sides = new HashSet<>();
        // Each build from the same intent may show either side of the chosen card. Builds
        // therefore repeat, at most 60 times, until both sides 0 and 1 have appeared, and the
        // final check needs both.
        for (int i = 0; i < 60 && sides.size() < 2; i++) {
            CardReadResultActivity result = Robolectric.buildActivity(CardReadResultActivity.class, reading).setup().get();
            CardResult chosen = result.selectedCard;
            JSONObject data = card(chosen.position);
            sides.add(chosen.reversed);
            assertTrue(group.contains(chosen.name));
            assertEquals(chosen.name + (chosen.reversed == 1 ? " (Reversed)" : " (Upright)"), result.selectCardName.getText().toString());
            assertEquals(chosen.meaning, result.selectCardInfo.getText().toString());
            // Upright keywords carry the Keywords: label; reversed keywords are the bare
            // headstand_key text.
            assertEquals(chosen.reversed == 0 ? "Keywords: " + data.getString("stand_key") : data.getString("headstand_key"),
                    result.keyView.getText().toString());
            assertEquals(data.getString("information"), result.contentView.getText().toString());
            assertEquals(3, result.cardList.getAdapter().getItemCount());
            for (int p = 0; p < 3; p++) {
                CardResultAdapter.CardResultViewHolder row =
                        (CardResultAdapter.CardResultViewHolder) result.cardList.findViewHolderForAdapterPosition(p);
                // Only the row at position 1, the card tapped on the pick screen, shows the point
                // marker.
                assertEquals(p == 1 ? View.VISIBLE : View.GONE, row.cardPoint.getVisibility());
                // the row is recycled for the next card, which is drawn in that card's own orientation
                result.cardList.getAdapter().bindViewHolder(row, (p + 1) % 3);
                assertEquals(result.cards.get((p + 1) % 3).reversed == 1 ? 180f : 0f, row.cardIcon.getRotation(), 0f);
            }
            // The selected card must be the one at index 1, the same card tapped on the pick
            // screen.
            assertEquals(chosen, result.cards.get(1));
        }
        assertEquals(2, sides.size());
    }

    @Test
    public void rateDialogOffersFeedbackBelowFiveStarsAndRateAtFiveAndBothMarkTheAppRated() throws Exception {
        Posts posts = new Posts();
        // The subscriber is registered before home launches, so every post during the rating flow
        // is counted.
        EventBus.getDefault().register(posts);
        MainActivity home = TestSupport.launch().get();
        home.dayCardButton.performClick();
        DayCardActivity day = follow(home, DayCardActivity.class);
        idle(8000);
        RateDialog rate = (RateDialog) shownDialog();

        // Five stars show the rate button and hide the feedback button.
        rate.star5.performClick();
        assertEquals(View.VISIBLE, rate.rateButton.getVisibility());
        assertEquals(View.GONE, rate.feedbackButton.getVisibility());
        rate.rateButton.performClick();
        Intent store = shadowOf(day).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + day.getPackageName(), store.getDataString());
        // Rating marks the app as rated in two places: the static flag and the boolean isRated in
        // the isRated preferences file.
        assertTrue(MainActivity.isRated);
        assertTrue(day.getSharedPreferences("isRated", 0).getBoolean("isRated", false));

        // Each lower star is clicked right after star 5, so the switch from rate back to feedback
        // is seen for every value from 1 to 4.
        for (View star : new View[] {rate.star1, rate.star2, rate.star3, rate.star4}) {
            rate.star5.performClick();
            star.performClick();
            assertEquals(View.VISIBLE, rate.feedbackButton.getVisibility());
            assertEquals(View.GONE, rate.rateButton.getVisibility());
        }
        rate.feedbackButton.performClick();
        Intent chooser = shadowOf(day).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Feedback goes through a chooser that wraps a SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // By this point two posts of either kind have reached the bus.
        assertEquals(2, posts.seen.size());

        rate.closeButton.performClick();
        assertFalse(rate.isShowing());
    }
}
