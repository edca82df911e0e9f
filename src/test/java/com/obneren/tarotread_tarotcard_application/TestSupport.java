package com.obneren.tarotread_tarotcard_application;

import android.content.Intent;

import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Shared set-up: a fresh bus and the app's static state as a fresh process has it, then the launcher screen. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void freshProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppApplication.isPro = false;
        AppApplication.initialized = false;
        AppApplication.skuDetailsList.clear();
        MainActivity.cardType = 1;
        MainActivity.cardBackground = 0;
        MainActivity.notificationState = 0;
        MainActivity.isRated = false;
        MainActivity.readingCountDay = 0;
    }

    /** Starts the manifest's launcher activity as the launcher would. */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<MainActivity> main = (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(main, intent).setup();
    }
}
