package com.obneren.tarotread_tarotcard_application.activity;

import app.model.ShowInterstitialEvent;

import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared back-press step of the spread screens. As in DayCardActivity.onBackPressed, users without
 * Pro post a ShowInterstitialEvent, so the home screen shows its interstitial.
 */
public class BackPressHandler {
    public static void handle() {
        if (!AppApplication.isPro) {
            EventBus.getDefault().post(new ShowInterstitialEvent(1));
        }
    }
}
