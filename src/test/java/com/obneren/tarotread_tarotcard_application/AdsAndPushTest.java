/*
 * Robolectric tests of the app's ad and push behaviour. They cover the home interstitial's load,
 * show and reload timing, its suppression for Pro users, and the interstitials shown when result
 * screens are left. They also cover the app-open ad on return to the foreground and how incoming
 * Firebase messages become notifications. Activities are reached by clicking real views and
 * following the started Intent through TestSupport, and the clock is moved on with
 * TestSupport.idle so delayed loads and posts run. Display counts come from a Shows callback
 * attached to the ad under test.
 */
package com.obneren.tarotread_tarotcard_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import app.model.ShowInterstitialEvent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.messaging.RemoteMessage;
import com.obneren.tarotread_tarotcard_application.AD.AppOpenManager;
import com.obneren.tarotread_tarotcard_application.activity.CardReadResultActivity;
import com.obneren.tarotread_tarotcard_application.activity.LoveActivity;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;
import com.obneren.tarotread_tarotcard_application.activity.OpenReadResultActivity;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardReadActivity;
import com.obneren.tarotread_tarotcard_application.activity.SetActivity;
import com.obneren.tarotread_tarotcard_application.service.MyFirebaseMessagingService;
import com.obneren.tarotread_tarotcard_application.view.SelectFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPushTest {

    /** Counts how often an ad reports itself shown. */
    static class Shows extends FullScreenContentCallback {
        /**
         * Starts at 0 and rises by one per display. One instance can be attached to several ads in
         * turn, so its count accumulates across them.
         */
        int count;

        @Override
        public void onAdShowedFullScreenContent() {
            count++;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets process-wide state before each test, so statics left by an earlier test do not
        // leak into the next.
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeShowsItsInterstitialOnceOnThresholdAndLoadsTheNextTwelveSecondsLater() throws Exception {
        MainActivity home = TestSupport.launch().get();
        // Nothing is loaded while the activity starts because the first load is posted with a
        // delay. One idle second lets it land; otherwise setting the callback on the next line
        // would throw on null.
        assertNull(home.interstitialAd);
        TestSupport.idle(1000);
        Shows shows = new Shows();
        home.interstitialAd.setFullScreenContentCallback(shows);

        // Applying a design in the picker, which runs over home, is what triggers home's
        // interstitial here; the ad state is still read from home's field.
        home.selectCardButton.performClick();
        SelectCardActivity picker = TestSupport.follow(home, SelectCardActivity.class);
        picker.cardTypeApply1.performClick();
        TestSupport.idle(3000);
        // Shown exactly once, and the field is emptied straight after.
        assertEquals(1, shows.count);
        assertNull(home.interstitialAd);
        // A second apply with no loaded ad shows nothing, and no reload has happened 6 s after the
        // first apply.
        picker.cardTypeApply3.performClick();
        TestSupport.idle(3000);
        assertEquals(1, shows.count);
        assertNull(home.interstitialAd);
        // The clock moves 3 s, 3 s, then 9 s. The slot is still empty at 6 s and filled by 15 s
        // after the first apply, which brackets the twelve-second reload in the name.
        TestSupport.idle(9000);
        assertNotNull(home.interstitialAd);
    }

    @Test
    public void aProUserGetsNoInterstitial() throws Exception {
        // makePro runs before launch, so home starts already Pro.
        TestSupport.makePro();
        MainActivity home = TestSupport.launch().get();
        TestSupport.idle(1000);
        Shows shows = new Shows();
        // The ad is still loaded for a Pro user, as setting its callback would throw on null; only
        // the showing is suppressed.
        home.interstitialAd.setFullScreenContentCallback(shows);
        // Posted directly rather than through a back press, which skips BackPressHandler's own Pro
        // check. The count of 0 therefore shows the receiving side also refuses to show the ad for
        // Pro.
        EventBus.getDefault().post(new ShowInterstitialEvent(1));
        assertEquals(0, shows.count);
    }

    @Test
    public void resultScreensShowTheirInterstitialOnBack() throws Exception {
        MainActivity home = TestSupport.launch().get();
        // Tile 0 of the home grid opens a spread in MatrixActivity.
        home.magicMatrixRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        MatrixActivity spread = TestSupport.follow(home, MatrixActivity.class);
        // Advances the clock so work the spread posts with a delay runs before its reading card is
        // tapped.
        TestSupport.idle(300);
        spread.readingCard.performClick();
        OpenReadResultActivity spreadResult = TestSupport.follow(spread, OpenReadResultActivity.class);
        // Each result screen has its own interstitial, separate from home's; 100 ms lets that load
        // finish before a callback is attached.
        TestSupport.idle(100);
        Shows shows = new Shows();
        spreadResult.interstitialAd.setFullScreenContentCallback(shows);
        // Both the on-screen back button here and the system back call further down show the ad
        // and finish the screen.
        spreadResult.backButton.performClick();
        assertEquals(1, shows.count);
        assertTrue(spreadResult.isFinishing());

        home.loveButton.performClick();
        // The love screen's first fragment is a SelectFragment; its first item opens card
        // selection, where the test picks the first card before tapping the reading text.
        LoveActivity love = TestSupport.follow(home, LoveActivity.class);
        ((SelectFragment) love.getSupportFragmentManager().getFragments().get(0))
                .recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        SelectCardReadActivity selection = TestSupport.follow(love, SelectCardReadActivity.class);
        selection.cardRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        selection.readingCardText.performClick();
        CardReadResultActivity cardResult = TestSupport.follow(selection, CardReadResultActivity.class);
        TestSupport.idle(100);
        cardResult.interstitialAd.setFullScreenContentCallback(shows);
        cardResult.onBackPressed();
        // The same Shows instance is reused, so a count of 2 means each result screen showed
        // exactly one ad.
        assertEquals(2, shows.count);
        assertTrue(cardResult.isFinishing());
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturnsToTheForegroundButNotWhileOneIsShowing() throws Exception {
        // Android creates the manifest's providers before the application; Robolectric only on first use.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        // Reflection into Application's private list of lifecycle callbacks finds the
        // AppOpenManager the app registered. If none is there, manager stays null and the first
        // assertion on it throws.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        AppOpenManager manager = null;
        for (Object callback : (List<?>) callbacks.get(app)) {
            if (callback instanceof AppOpenManager) {
                manager = (AppOpenManager) callback;
            }
        }

        // The first app-open ad has already loaded by the time launch returns.
        ActivityController<MainActivity> home = TestSupport.launch();
        assertNotNull(manager.appOpenAd);
        // Stopping the only activity and idling 1000 ms lets the process-wide lifecycle report the
        // app as backgrounded. ProcessLifecycleOwner delays that report, so the idle must come
        // before restart.
        home.pause().stop();
        TestSupport.idle(1000);
        home.restart();
        // Coming back to the foreground shows the ad and empties the field at once.
        assertNull(manager.appOpenAd);
        // A replacement loads within 100 ms.
        TestSupport.idle(100);
        AppOpenAd next = manager.appOpenAd;
        assertNotNull(next);

        home.pause().stop();
        TestSupport.idle(1000);
        // Sets the static flag directly, as if an app-open ad were already on screen.
        AppOpenManager.isShowingAd = true;
        home.restart();
        // Uses assertSame, not just non-null, so the earlier ad must be neither shown nor
        // replaced.
        assertSame(next, manager.appOpenAd);
        home.pause().stop();
        TestSupport.idle(1000);
    }

    /**
     * Builds a notification message the way Firebase Messaging stores one in a RemoteMessage
     * bundle. The gcm.n keys hold notification fields, and gcm.n.e set to 1 marks the bundle as
     * carrying a notification.
     */
    private static RemoteMessage notification(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        return new RemoteMessage(bundle);
    }

    /**
     * Every notification posted so far, as recorded by Robolectric's shadow NotificationManager.
     */
    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * get(0) throws when nothing was posted, so reading the text also asserts that a notification
     * appeared.
     */
    private String shownText() {
        return shown().get(0).extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void pushNotificationShowsTheTextItsTitlePicks() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // This title is not shown as is; the service swaps it for the messag_2 string.
        service.onMessageReceived(notification("How is your life today?"));
        assertEquals(app.getString(R.string.messag_2), shownText());
        // A title the service does not recognise passes through unchanged as the text.
        service.onMessageReceived(notification("A new spread is here"));
        assertEquals("A new spread is here", shownText());
        // With no title at all, the body becomes the text.
        Bundle bodyOnly = new Bundle();
        bodyOnly.putString("gcm.n.e", "1");
        bodyOnly.putString("gcm.n.body", "Your weekly reading is ready");
        service.onMessageReceived(new RemoteMessage(bodyOnly));
        assertEquals("Your weekly reading is ready", shownText());
    }

    @Test
    public void dailyPushDrawsAndKeepsTodaysCardThatHomeShows() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The daily title makes the service draw today's card and post its name after
        // Today_tarot_card. Home, launched afterwards, shows the same name, so both read one
        // stored draw.
        service.onMessageReceived(notification("Today's tarot divination has been completed"));
        String text = shownText();
        MainActivity home = TestSupport.launch().get();
        assertEquals(app.getString(R.string.Today_tarot_card) + home.dayCardName.getText(), text);
        // A second daily push gives the same text, so the draw is kept for the day rather than
        // redone.
        service.onMessageReceived(notification("Today's tarot divination has been completed"));
        assertEquals(text, shownText());
    }

    @Test
    public void pushShowsNothingForDataOnlyMessagesOrWhenTheSettingIsOff() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A plain title key without the gcm.n fields makes a data-only message.
        Bundle data = new Bundle();
        data.putString("title", "How is your life today?");
        service.onMessageReceived(new RemoteMessage(data));

        MainActivity home = TestSupport.launch().get();
        // Settings icon, then the notification row, switches the push setting off.
        home.homeSetImage.performClick();
        TestSupport.follow(home, SetActivity.class).notificationItem.performClick();
        // the app is closed; the next push starts a new process
        TestSupport.freshProcess();
        // This runs after freshProcess, so the off setting has to come from persisted state, not
        // memory.
        service.onMessageReceived(notification("How is your life today?"));
        assertTrue(shown().isEmpty());
    }
}
