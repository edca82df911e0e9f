/*
 * Covers the card-back and background pickers, the settings screen and the first-launch offer of
 * notification settings. Tests launch home, follow the screen that starts, and check picker state
 * after a 3000 ms idle that covers the apply progress. Persistence is checked by tearing home
 * down, calling freshProcess, launching again and reading the shown image through
 * TestSupport.shownImage. Dialogs are looked up through ShadowDialog rather than held references.
 */
package com.obneren.tarotread_tarotcard_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ProDialog;
import app.dialog.RateDialog;

import com.obneren.tarotread_tarotcard_application.activity.LoveActivity;
import com.obneren.tarotread_tarotcard_application.activity.MagicMatrixActivity;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardReadActivity;
import com.obneren.tarotread_tarotcard_application.activity.SetActivity;
import com.obneren.tarotread_tarotcard_application.view.SelectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class SettingsAndPickersTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    @Test
    public void cardBackStyleAppliesAfterProgressAndHomeKeepsIt() throws Exception {
        ActivityController<MainActivity> first = TestSupport.launch();
        MainActivity home = first.get();
        home.selectCardButton.performClick();
        SelectCardActivity picker = TestSupport.follow(home, SelectCardActivity.class);
        for (RecyclerView row : new RecyclerView[]{picker.recyclerCardType1, picker.recyclerCardType2,
                picker.recyclerCardType3, picker.recyclerCardType4, picker.recyclerCardType5}) {
            assertTrue(row.getAdapter().getItemCount() > 0);
        }
        // Style 2 is marked as applied on a fresh start.
        assertEquals(View.VISIBLE, picker.cardTypeApplying2.getVisibility());

        // Applying style 4 shows the complete overlay and the progress at once. After 3000 ms,
        // style 4 is marked applied and its apply button is hidden, while style 2 offers apply
        // again.
        picker.cardTypeApply4.performClick();
        assertEquals(View.VISIBLE, picker.completeParent.getVisibility());
        assertEquals(View.VISIBLE, picker.previewProgress.getVisibility());
        TestSupport.idle(3000);
        assertEquals(View.VISIBLE, picker.settingDoneText.getVisibility());
        assertEquals(View.VISIBLE, picker.cardTypeApplying4.getVisibility());
        assertEquals(View.GONE, picker.cardTypeApply4.getVisibility());
        assertEquals(View.VISIBLE, picker.cardTypeApply2.getVisibility());
        // Style 4 maps to the asset folder card/3, with today's number as the file name.
        String card = "file:///android_asset/card/3/" + home.todayNumber + ".png";
        assertEquals(card, TestSupport.shownImage(home.dayCardImage));

        // The same path must appear after home is torn down, freshProcess is called and home is
        // launched again.
        first.pause().stop().destroy();
        TestSupport.freshProcess();
        assertEquals(card, TestSupport.shownImage(TestSupport.launch().get().dayCardImage));
    }

    @Test
    public void backgroundPickerLocksTheLastTwoAndKeepsTheChoiceForSpreadsAndSelections() throws Exception {
        MainActivity home = TestSupport.launch().get();
        home.cardBgButton.performClick();
        MagicMatrixActivity picker = TestSupport.follow(home, MagicMatrixActivity.class);
        RecyclerView list = picker.bgList;
        // There are five backgrounds; rows 3 and 4 are the last two, and row 3 is tapped as the
        // locked example.
        assertEquals(5, list.getAdapter().getItemCount());

        // The locked tap shows ProDialog and leaves the complete overlay hidden.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Dialog pro = ShadowDialog.getLatestDialog();
        assertTrue(pro instanceof ProDialog && pro.isShowing());
        assertEquals(View.GONE, picker.completeParent.getVisibility());
        pro.dismiss();
        TestSupport.idle(100);

        // Open row 2 shows the progress, and after 3000 ms it is applied as bg/2.png.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, picker.gifProgress.getVisibility());
        TestSupport.idle(3000);
        assertEquals(View.VISIBLE, picker.setCompleteIcon.getVisibility());
        String bg = "file:///android_asset/bg/2.png";
        assertEquals(bg, TestSupport.shownImage(picker.bgNow));

        // After a fresh process, both a spread screen and a selection screen must show the chosen
        // background.
        home.finish();
        TestSupport.freshProcess();
        home = TestSupport.launch().get();
        home.magicMatrixRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(bg, TestSupport.shownImage(TestSupport.follow(home, MatrixActivity.class).bgMatrix));
        home.loveButton.performClick();
        LoveActivity love = TestSupport.follow(home, LoveActivity.class);
        SelectFragment selections = (SelectFragment) love.getSupportFragmentManager().getFragments().get(0);
        selections.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(bg, TestSupport.shownImage(TestSupport.follow(love, SelectCardReadActivity.class).bgMatrix));
    }

    @Test
    public void aProUserAppliesALockedBackgroundWithoutTheProDialog() throws Exception {
        // makePro is called before launch, so row 3 applies with no dialog at all, and
        // cardBackground becomes 3.
        TestSupport.makePro();
        MainActivity home = TestSupport.launch().get();
        home.cardBgButton.performClick();
        MagicMatrixActivity picker = TestSupport.follow(home, MagicMatrixActivity.class);
        picker.bgList.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        TestSupport.idle(3000);
        assertEquals("file:///android_asset/bg/3.png", TestSupport.shownImage(picker.bgNow));
        assertEquals(3, MainActivity.cardBackground);
    }

    @Test
    public void settingsShowVersionFlipNotificationsAndStartTheirScreens() throws Exception {
        MainActivity home = TestSupport.launch().get();
        home.homeSetImage.performClick();
        SetActivity set = TestSupport.follow(home, SetActivity.class);
        assertEquals("2.2.5", set.versionText.getText().toString());
        // getCreatedFromResId tells which mipmap the icon background was built from; notifications
        // start out on.
        assertEquals(R.mipmap.notification_on, shadowOf(set.notificationIcon.getBackground()).getCreatedFromResId());

        // Each tap flips the state. The first turns it off and sets notificationState to 1, and
        // the second turns it back on and stores 0 under notification.
        set.notificationItem.performClick();
        assertEquals(R.mipmap.notification_off, shadowOf(set.notificationIcon.getBackground()).getCreatedFromResId());
        assertEquals(1, MainActivity.notificationState);
        set.notificationItem.performClick();
        assertEquals(R.mipmap.notification_on, shadowOf(set.notificationIcon.getBackground()).getCreatedFromResId());
        assertEquals(0, set.getSharedPreferences("notification", Context.MODE_PRIVATE).getInt("notification", -1));

        set.contactUsItem.performClick();
        Intent mail = shadowOf(set).getNextStartedActivity();
        // Contact opens a chooser around a message/rfc822 intent, and share sends text ending in
        // the package name.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        set.shareItem.performClick();
        Intent share = shadowOf(set).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(set.getPackageName()));
        // the old built-in browser is missing, as on most devices; the site opens in the one there is
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(set.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(set.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(set.getApplication()).checkActivities(true);
        set.privacyPolicyItem.performClick();
        Intent site = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https", site.getData().getScheme());
        set.ratingItem.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        set.backButton.performClick();
        assertTrue(set.isFinishing());
    }

    @Test
    public void firstLaunchWithNotificationsDisabledOffersTheirSettingsOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Turning notifications off before the first launch makes home show the offer dialog.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity home = TestSupport.launch().get();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The positive button opens the app notification settings with the package extra and
        // finishes home; idle(0) is called before these are read.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertTrue(home.isFinishing());

        // A second launch adds no dialog, so the shown list still holds only the first offer.
        TestSupport.launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
