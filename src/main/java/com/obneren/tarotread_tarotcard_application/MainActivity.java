/*
 * Drives the home screen of a tarot app. onCreate picks a language folder from the device locale,
 * loads the card list and the magic matrix groups from JSON assets in that folder, wires each home
 * view to a listener built with this activity, and, when the stored day of month differs from
 * today's, draws and stores a new card of the day before refreshHomeCards shows it. Settings such
 * as card art set, card background, notification state and the rated flag live in static fields
 * mirrored into separate SharedPreferences files, and EventBus events update and persist them.
 * Other events show an interstitial ad and queue a reload, launch a billing flow, or count
 * readings toward a rating prompt.
 */
package com.obneren.tarotread_tarotcard_application;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.tarot.home.AdLoadListener;
import app.tarot.home.AdShowListener;
import app.tarot.home.CardBgListener;
import app.tarot.home.DayCardListener;
import app.tarot.home.DelayRunnable;
import app.tarot.home.FutureListener;
import app.tarot.home.HomeDayCardListener;
import app.tarot.home.HomeSetListener;
import app.tarot.home.LoveListener;
import app.tarot.home.ProListener;
import app.tarot.home.SelectCardListener;
import app.tarot.home.WorkListener;
import app.cards.StartItem;
import app.cards.StartListAdapter;
import app.cards.TarotCard;
import app.model.CountHolder;
import app.model.FlagHolder;
import app.model.IndexHolder;
import app.model.LevelHolder;
import app.model.MarkerBase;
import app.model.ReadingCountEvent;
import app.model.ScoreHolder;
import app.model.PurchaseLaunchedEvent;
import app.model.ShowInterstitialEvent;
import app.matrix.MagicMatrixAdapter;
import app.matrix.MagicMatrixBean;
import app.matrix.MatrixEntry;
import app.dialog.ProDialog;
import app.dialog.RateDialog;

import com.android.billingclient.api.BillingFlowParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obneren.tarotread_tarotcard_application.activity.DayCardActivity;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;
import com.obneren.tarotread_tarotcard_application.view.MyGridLayoutManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements MagicMatrixAdapter.MagicMatrixListener so the matrix grid reports taps back through
 * onItemClick and onProItemClick; the activity is also its own EventBus subscriber between
 * onCreate and onDestroy.
 */
public class MainActivity extends AppCompatActivity implements MagicMatrixAdapter.MagicMatrixListener {

    /**
     * Holds the activity itself; listeners and dialogs receive it cast back to MainActivity so
     * they can reach its public fields.
     */
    public Context context = this;

    public ImageView dayCardImage, homeSetImage;
    public TextView dayCardName, dayCardKey;
    /**
     * Four star rows for the day card's nature, work, love and friend ratings, filled in
     * refreshHomeCards.
     */
    public RecyclerView lineStarRecycler1, lineStarRecycler2, lineStarRecycler3, lineStarRecycler4;
    public Button dayCardButton, selectCardButton;
    /**
     * Cards parsed from the locale's card_list.json in file order; todayNumber indexes into it, so
     * refreshHomeCards needs at least todayNumber + 1 entries.
     */
    public List<TarotCard> cardList;
    /**
     * todayNumber is the card of the day, 0 to 21; todayNumberStand is 0 for upright and 1 for
     * reversed. Both are restored from preferences and redrawn on a new day.
     */
    public int todayNumber, todayNumberStand;
    /**
     * Static, so the values outlive this instance for the life of the process; each mirrors one
     * SharedPreferences file: lastReadDay in "time", cardType in "cardType", cardBackground in
     * "type_bg", readCount in "ReadCount", notificationState in "notification".
     */
    public static int lastReadDay, cardType = 1, cardBackground, readCount, notificationState;
    /**
     * Persisted in "reading_count_day".
     */
    public static int readingCountDay;
    /**
     * Once true, the MarkerBase handler stops counting readings and no longer shows the rating
     * dialog.
     */
    public static boolean isRated;
    /**
     * Asset folder prefix for both JSON files; it starts as "en" and is overwritten only when the
     * locale matches one of the codes tested in onCreate.
     */
    public static String language;
    public RecyclerView magicMatrixRecycler;
    /**
     * One bean per matrix group from currency_magic_matrix.json; the position passed to
     * onItemClick indexes this list.
     */
    public List<MagicMatrixBean> matrixGroups;
    public ImageView proImage;

    public static int appOpened;
    /**
     * Static, unlike the other editors, and reassigned by the MarkerBase handler each time the
     * read counter is written.
     */
    public static SharedPreferences.Editor readCountEditor;
    /**
     * Each editor is fetched anew right before every use, so keeping them in fields carries no
     * state between writes.
     */
    public SharedPreferences.Editor openedEditor,
            todayNumberStandEditor,
            readingCountDayEditor,
            todayNumberEditor,
            timeEditor,
            cardTypeEditor,
            notificationEditor,
            cardBackgroundEditor,
            isRatedEditor;

    public Button loveButton, workButton, futureButton;
    /**
     * delayHandler runs the DelayRunnable one second after onCreate; onDestroy cancels it if it is
     * still pending.
     */
    public Handler delayHandler;
    public Runnable delayRunnable;
    /**
     * Ad ready to show, or null; the ShowInterstitialEvent handler clears it after showing so one
     * loaded ad is shown once.
     */
    public InterstitialAd interstitialAd;
    public Button cardBgButton;
    public ConstraintLayout dayParentLayout;
    /**
     * Created per shown ad to load a fresh interstitial 12 seconds later; onDestroy removes only
     * the latest pending runnable.
     */
    public Handler adHandler;
    public Runnable adRunnable;

    static {
        cardBackground = 0;
        notificationState = 0;
        isRated = false;
        language = "en";
        readCount = 0;
        readingCountDay = 0;
        appOpened = 0;
    }

    /**
     * Order matters: views are looked up before listeners are attached, the card list is parsed
     * before the new-day draw checks its size, and refreshHomeCards runs last because it reads
     * cardList, todayNumber, todayNumberStand and cardType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so the event handlers below run only
        // while this instance exists.
        EventBus.getDefault().register(this);

        // Codes are tested in order with contains on the ISO language code, so the first listed
        // match wins; an unmatched code such as "de" leaves language as it was, which is "en" on a
        // fresh process.
        Locale currentLocale = Locale.getDefault();
        String languageCode = currentLocale.getLanguage();
        if (languageCode.contains("zh")) {
            language = "zh";
        } else if (languageCode.contains("ar")) {
            language = "ar";
        } else if (languageCode.contains("es")) {
            language = "es";
        } else if (languageCode.contains("fr")) {
            language = "fr";
        } else if (languageCode.contains("it")) {
            language = "it";
        } else if (languageCode.contains("pt")) {
            language = "pt";
        } else if (languageCode.contains("ru")) {
            language = "ru";
        } else if (languageCode.contains("hi")) {
            language = "hi";
        } else if (languageCode.contains("ko")) {
            language = "ko";
        } else if (languageCode.contains("ja")) {
            language = "ja";
        }

        // Handler bound to the main looper, since onCreate runs there; the runnable fires after
        // 1000 ms.
        delayHandler = new Handler();
        delayRunnable = new DelayRunnable((MainActivity) context);
        delayHandler.postDelayed(delayRunnable, 1000);


        dayParentLayout = findViewById(R.id.home_day_parent);
        dayCardImage = findViewById(R.id.home_day_card);
        dayCardName = findViewById(R.id.home_day_card_name);
        dayCardKey = findViewById(R.id.home_day_card_key);

        lineStarRecycler1 = findViewById(R.id.line_star_1);
        lineStarRecycler2 = findViewById(R.id.line_star_2);
        lineStarRecycler3 = findViewById(R.id.line_star_3);
        lineStarRecycler4 = findViewById(R.id.line_star_4);
        homeSetImage = findViewById(R.id.home_set);

        dayCardButton = findViewById(R.id.card_day);
        selectCardButton = findViewById(R.id.select_card);
        cardBgButton = findViewById(R.id.card_bg);
        loveButton = findViewById(R.id.home_love);
        workButton = findViewById(R.id.home_work);
        futureButton = findViewById(R.id.home_future);

        magicMatrixRecycler = findViewById(R.id.home_magic_matrix_recycleView);
        proImage = findViewById(R.id.home_pro);

        // Every read has a default, so a fresh install gets card set 1, background 0, notification
        // state 0 and appOpened 0.
        try {
            cardType = getSharedPreferences("cardType", Context.MODE_PRIVATE).getInt("cardType", 1);
            cardBackground = getSharedPreferences("type_bg", Context.MODE_PRIVATE).getInt("type_bg", 0);
            notificationState = getSharedPreferences("notification", Context.MODE_PRIVATE).getInt("notification", 0);
            appOpened = getSharedPreferences("open", Context.MODE_PRIVATE).getInt("open", 0);
            // appOpened stays 0 only until the write below stores 1, so the notification check
            // runs on the first launch that gets here.
            if (appOpened == 0) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(this);
                boolean isOpen = manager.areNotificationsEnabled();
                // notificationState becomes 1 in memory; it is written to storage only by the
                // LevelHolder handler.
                if (!isOpen) {
                    notificationState = 1;
                    showNotificationDialog();
                }
                // Written whether or not the dialog was shown, marking the first launch as done.
                openedEditor = getSharedPreferences("open", Context.MODE_PRIVATE).edit();
                openedEditor.putInt("open", 1);
                openedEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every entry of the "role" array must carry all the keys read below, since getString and
        // getInt throw on a missing key; the catch then keeps the cards parsed so far and drops
        // the rest.
        cardList = new ArrayList<>();
        String json = language + "/card_list.json";
        try {
            InputStream is = getAssets().open(json);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line breaks, so lines are joined with none; JSON accepts that
            // between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            isr.close();
            JSONObject jsonObject = new JSONObject(builder.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("role");
            // Cards keep the file's order, so a card's list index, not its number field, is what
            // todayNumber and the card image file name refer to.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                String name = object.getString("name");
                int number = object.getInt("number");
                String information = object.getString("information");
                String stand_key = object.getString("stand_key");
                String headstand_key = object.getString("headstand_key");
                String stand_info = object.getString("stand_info");
                String headstand_info = object.getString("headstand_info");

                int nature_stand = object.getInt("nature_stand");
                int nature_headstand = object.getInt("nature_headstand");
                String nature_infor_stand = object.getString("nature_infor_stand");
                String nature_infor_headstand = object.getString("nature_infor_headstand");

                int work_stand = object.getInt("work_stand");
                int work_headstand = object.getInt("work_headstand");
                String work_infor_stand = object.getString("work_infor_stand");
                String work_infor_headstand = object.getString("work_infor_headstand");

                int love_stand = object.getInt("love_stand");
                int love_headstand = object.getInt("love_headstand");
                String love_infor_stand = object.getString("love_infor_stand");
                String love_infor_headstand = object.getString("love_infor_headstand");

                int friend_stand = object.getInt("friend_stand");
                int friend_headstand = object.getInt("friend_headstand");
                String friend_infor_stand = object.getString("friend_infor_stand");
                String friend_infor_headstand = object.getString("friend_infor_headstand");

                TarotCard card = new TarotCard();
                card.name = name;
                card.number = number;
                card.information = information;
                card.standInfo = stand_info;
                card.headstandInfo = headstand_info;
                card.standKey = stand_key;
                card.headstandKey = headstand_key;
                card.natureStand = nature_stand;
                card.natureHeadstand = nature_headstand;
                card.natureInfoStand = nature_infor_stand;
                card.natureInfoHeadstand = nature_infor_headstand;
                card.workStand = work_stand;
                card.workHeadstand = work_headstand;
                card.workInfoStand = work_infor_stand;
                card.workInfoHeadstand = work_infor_headstand;
                card.loveStand = love_stand;
                card.loveHeadstand = love_headstand;
                card.loveInfoStand = love_infor_stand;
                card.loveInfoHeadstand = love_infor_headstand;
                card.friendStand = friend_stand;
                card.friendHeadstand = friend_headstand;
                card.friendInfoStand = friend_infor_stand;
                card.friendInfoHeadstand = friend_infor_headstand;
                cardList.add(card);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same read-and-parse steps as the card list; the file holds data[] of groups, each with
        // groupname, icon and groupdata[], and each groupdata item has cardname, number and
        // carddata[] of info strings.
        String matrix_path = language + "/currency_magic_matrix.json";
        matrixGroups = new ArrayList<>();
        try {
            InputStream is = getAssets().open(matrix_path);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            isr.close();
            JSONObject jsonObject = new JSONObject(builder.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String groupname = obj.getString("groupname");
                int resId = obj.getInt("icon");
                String resName = "file:///android_asset/matrix/" + resId + ".png";

                MagicMatrixBean bean = new MagicMatrixBean();
                bean.title = groupname;
                bean.imageUrl = resName;
                bean.index = resId;
                // every group after the first seven is a pro item
                if (i > 6) {
                    bean.pro = true;
                }

                // Each entry's tags are the info strings of its carddata in order, and its count
                // comes from the item's number field.
                ArrayList<MatrixEntry> entryList = new ArrayList<>();

                JSONArray jsonArray1 = obj.getJSONArray("groupdata");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject obj1 = jsonArray1.getJSONObject(j);
                    String cardName = obj1.getString("cardname");
                    int count = obj1.getInt("number");
                    MatrixEntry matrixEntry = new MatrixEntry();
                    matrixEntry.title = cardName;
                    matrixEntry.count = count;
                    ArrayList<String> descriptions = new ArrayList<>();
                    JSONArray jsonArray2 = obj1.getJSONArray("carddata");
                    for (int k = 0; k < jsonArray2.length(); k++) {
                        JSONObject obj2 = jsonArray2.getJSONObject(k);
                        String info = obj2.getString("info");
                        descriptions.add(info);
                    }
                    matrixEntry.tags = descriptions;
                    entryList.add(matrixEntry);
                    entryList.size();
                }

                bean.entries = entryList;
                matrixGroups.add(bean);
                matrixGroups.size();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each listener is built with this activity as its argument and reaches the home screen
        // through the public fields above.
        dayParentLayout.setOnClickListener(new HomeDayCardListener((MainActivity) context));
        homeSetImage.setOnClickListener(new HomeSetListener((MainActivity) context));
        cardBgButton.setOnClickListener(new CardBgListener((MainActivity) context));
        loveButton.setOnClickListener(new LoveListener((MainActivity) context));
        workButton.setOnClickListener(new WorkListener((MainActivity) context));
        futureButton.setOnClickListener(new FutureListener((MainActivity) context));
        proImage.setOnClickListener(new ProListener((MainActivity) context));

        dayCardButton.setOnClickListener(new DayCardListener((MainActivity) context));
        selectCardButton.setOnClickListener(new SelectCardListener((MainActivity) context));

        // Two-column grid with verticalScrollEnabled cleared; the adapter is set only when at
        // least one group was parsed, leaving the grid empty otherwise.
        MyGridLayoutManager manager = new MyGridLayoutManager((MainActivity) context, 2, GridLayoutManager.VERTICAL, false);
        manager.verticalScrollEnabled = false;
        magicMatrixRecycler.setLayoutManager(manager);
        if (matrixGroups != null && matrixGroups.size() > 0) {
            MagicMatrixAdapter magicMatrixAdapter = new MagicMatrixAdapter((MainActivity) context, matrixGroups);
            // Routes taps to onItemClick and onProItemClick below.
            magicMatrixAdapter.listener = this;
            magicMatrixRecycler.setAdapter(magicMatrixAdapter);
        }

        // Restores the stored card of the day; if the new-day branch below does not run, these are
        // the values shown.
        try {
            lastReadDay = getSharedPreferences("time", Context.MODE_PRIVATE).getInt("time", 0);
            todayNumber = getSharedPreferences("today_number", Context.MODE_PRIVATE).getInt("today_number", 0);
            todayNumberStand = getSharedPreferences("today_number_stand", Context.MODE_PRIVATE).getInt("today_number_stand", 0);
            isRated = getSharedPreferences("isRated", Context.MODE_PRIVATE).getBoolean("isRated", false);
            readingCountDay = getSharedPreferences("reading_count_day", Context.MODE_PRIVATE).getInt("reading_count_day", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String currentTime = simpleDateFormat.format(date);

        // a new day draws a new card of the day and resets the daily reading count
        int day = date.getDate();
        if (day != lastReadDay || lastReadDay == 0) {
            // Skipped when the card list failed to load, which also leaves the stored day
            // unchanged, so the check repeats on the next launch.
            if (cardList != null && cardList.size() > 0) {
                Random random = new Random();
                // nextInt(22) gives 0 to 21, so the list must hold at least 22 cards for
                // refreshHomeCards to find the index; nextInt(2) gives 0 for upright or 1 for
                // reversed.
                todayNumber = 0 + random.nextInt(22);
                todayNumberStand = 0 + random.nextInt(2);
                try {
                    todayNumberStandEditor = getSharedPreferences("today_number_stand", Context.MODE_PRIVATE).edit();
                    todayNumberStandEditor.putInt("today_number_stand", todayNumberStand);
                    todayNumberStandEditor.apply();

                    todayNumberEditor = getSharedPreferences("today_number", Context.MODE_PRIVATE).edit();
                    todayNumberEditor.putInt("today_number", todayNumber);
                    todayNumberEditor.apply();

                    // Storing today's day of month is what stops a second draw on later launches
                    // the same day.
                    timeEditor = getSharedPreferences("time", Context.MODE_PRIVATE).edit();
                    timeEditor.putInt("time", day);
                    timeEditor.apply();

                    // A new day also restarts the daily reading count, which each ReadingCountEvent
                    // raises.
                    readingCountDay = 0;
                    readingCountDayEditor = getSharedPreferences("reading_count_day", Context.MODE_PRIVATE).edit();
                    readingCountDayEditor.putInt("reading_count_day", readingCountDay);
                    readingCountDayEditor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs on every launch, showing either the fresh draw or the restored one.
        refreshHomeCards();

    }

    /**
     * Unregistering stops EventBus from delivering events to a destroyed activity; removing the
     * callbacks keeps the pending DelayRunnable and ad reload from running after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (delayHandler != null && delayRunnable != null) {
            delayHandler.removeCallbacks(delayRunnable);
        }

        if (adHandler != null && adRunnable != null) {
            adHandler.removeCallbacks(adRunnable);
        }

    }

    /**
     * Static so a Runnable or listener can call it with the activity. InterstitialAd.load delivers
     * its result later to AdLoadListener, so the callback set below attaches only to an ad already
     * held when this call starts, not to the one being loaded.
     */
    public static void loadInterstitialAd(MainActivity instance) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(instance, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new AdLoadListener(instance));

        if (instance.interstitialAd != null) {
            instance.interstitialAd.setFullScreenContentCallback(new AdShowListener(instance));
        }

    }


    /*
     * event listener
     * */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowInterstitialEvent event) {
        // Skipped for pro users. After show, the reference is dropped and a reload is queued 12000
        // ms later on a new Handler; each shown ad replaces adHandler and adRunnable, so onDestroy
        // can cancel only the latest.
        if (!AppApplication.isPro) {
            // With no ad loaded the event is ignored and no reload is queued here.
            if (interstitialAd != null) {
                interstitialAd.show(this);
                interstitialAd = null;
                adHandler = new Handler();
                adRunnable = new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd(MainActivity.this);
                    }
                };
                adHandler.postDelayed(adRunnable, 12000);

            }

        }

    }

    /**
     * Increments and persists at once so the count survives the process; it goes back to 0 only in
     * onCreate on a new day.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadingCountEvent event) {
        readingCountDay++;
        readingCountDayEditor = getSharedPreferences("reading_count_day", Context.MODE_PRIVATE).edit();
        readingCountDayEditor.putInt("reading_count_day", readingCountDay);
        readingCountDayEditor.apply();

    }

    /**
     * value picks a SKU by position in AppApplication.skuDetailsList: 0 launches the first, 1 the
     * second, and any other value does nothing. Launching needs a non-empty list and billing
     * initialized.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreHolder holder) {
        int sku = holder.value;
        if (sku == 0) {
            if (AppApplication.skuDetailsList != null && AppApplication.skuDetailsList.size() > 0 && AppApplication.initialized) {
                // The chosen details are kept in AppApplication.proDetails before the flow params
                // are built from them.
                AppApplication.proDetails = AppApplication.skuDetailsList.get(0);
                if (AppApplication.initialized) {
                    BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(AppApplication.proDetails).build();
                    AppApplication.billingClient.launchBillingFlow(this, billingParams);
                    // PurchaseLaunchedEvent(1) is posted once the purchase flow has been launched.
                    EventBus.getDefault().post(new PurchaseLaunchedEvent(1));
                } else {
                    Toast.makeText(this, "Network connection failed", Toast.LENGTH_SHORT);
                }
            }
        } else if (sku == 1) {
            // Same steps as value 0, but reading the second entry of the list.
            if (AppApplication.skuDetailsList != null && AppApplication.skuDetailsList.size() > 0 && AppApplication.initialized) {
                AppApplication.proDetails = AppApplication.skuDetailsList.get(1);
                if (AppApplication.initialized) {
                    BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(AppApplication.proDetails).build();
                    AppApplication.billingClient.launchBillingFlow(this, billingParams);
                    EventBus.getDefault().post(new PurchaseLaunchedEvent(1));
                } else {
                    Toast.makeText(this, "Network connection failed", Toast.LENGTH_SHORT);
                }
            } else {
                // For the second SKU, PurchaseLaunchedEvent(1) is posted even when billing is not
                // ready or the list is empty. The first SKU posts nothing in that case.
                if (AppApplication.skuDetailsList != null) {
                    AppApplication.skuDetailsList.size();
                }
                EventBus.getDefault().post(new PurchaseLaunchedEvent(1));
            }
        }

    }

    /**
     * Stores the chosen card background in memory and in "type_bg", which onCreate reads back; the
     * home card is not refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder index) {
        int value = index.value;
        cardBackground = value;
        try {
            getSharedPreferences("type_bg", Context.MODE_PRIVATE);
            cardBackgroundEditor = getSharedPreferences("type_bg", Context.MODE_PRIVATE).edit();
            cardBackgroundEditor.putInt("type_bg", cardBackground);
            cardBackgroundEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets and stores the notification state in "notification", the only place in this activity
     * that writes that file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LevelHolder levelHolder) {
        notificationState = levelHolder.value;
        try {
            notificationEditor = getSharedPreferences("notification", Context.MODE_PRIVATE).edit();
            notificationEditor.putInt("notification", notificationState);
            notificationEditor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes the card art set; refreshHomeCards runs first so the image reloads from
     * card/<cardType>/ at once, then the choice is persisted for onCreate to read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder countHolder) {
        int flag = countHolder.value;
        cardType = flag;
        refreshHomeCards();

        try {
            getSharedPreferences("cardType", Context.MODE_PRIVATE);
            cardTypeEditor = getSharedPreferences("cardType", Context.MODE_PRIVATE).edit();
            cardTypeEditor.putInt("cardType", cardType);
            cardTypeEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the rated flag; once true, later MarkerBase events skip the rating prompt, including
     * on future launches because onCreate restores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder flagHolder) {
        boolean flag = flagHolder.flag;
        isRated = flag;
        try {
            isRatedEditor = getSharedPreferences("isRated", Context.MODE_PRIVATE).edit();
            isRatedEditor.putBoolean("isRated", isRated);
            isRatedEditor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * readCount is read again from storage on each event. With 0 stored, the dialog shows and 1 is
     * stored; then 1 becomes 2, 2 becomes 3, and at 3 the dialog shows again and 1 is stored, so
     * readings 1, 4, 7 and so on bring up the prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerBase marker) {

        if (!isRated) {
            try {
                readCount = getSharedPreferences("ReadCount", Context.MODE_PRIVATE).getInt("ReadCount", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ask for a rating on the first reading and then every third one
            if (readCount == 0 || readCount >= 3) {
                RateDialog rateDialog = new RateDialog((MainActivity) context, R.style.rate_style);
                rateDialog.show();

                try {
                    readCountEditor = getSharedPreferences("ReadCount", Context.MODE_PRIVATE).edit();
                    readCountEditor.putInt("ReadCount", 1);
                    readCountEditor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    readCountEditor = getSharedPreferences("ReadCount", Context.MODE_PRIVATE).edit();
                    readCountEditor.putInt("ReadCount", readCount + 1);
                    readCountEditor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Draws a separate random card and orientation for DayCardActivity without touching
     * todayNumber or todayNumberStand, and adds DAYCARD 1. Does nothing when the card list is
     * empty, and like the daily draw needs at least 22 cards.
     */
    public static void startRandomDayCard(MainActivity instance) {
        if (instance.cardList != null && instance.cardList.size() > 0) {
            Random random = new Random();
            // Two separate Random instances; nextInt(22) and nextInt(2) give the same ranges as
            // the daily draw in onCreate.
            int selection = 0 + random.nextInt(22);

            random = new Random();
            int type = 0 + random.nextInt(2);
            Intent intent = new Intent(instance, DayCardActivity.class);
            intent.putExtra("card", instance.cardList.get(selection));
            intent.putExtra("type", type);
            intent.putExtra("DAYCARD", 1);
            instance.startActivity(intent);
        }
    }

    /**
     * onCreate calls this on first launch when notifications are disabled. OK posts to a new
     * main-thread Handler a runnable that opens the system notification settings for this app,
     * passing the package and uid under the older extra keys and the package under
     * android.provider.extra.APP_PACKAGE, then resets notificationState to 0 and finishes this
     * activity. Cancel only dismisses the dialog.
     */
    public final void showNotificationDialog() {
        String notifyText = getResources().getString(R.string.notifyInfo);
        String OK = getResources().getString(R.string.back_true);
        String Cancel = getResources().getString(R.string.back_cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(notifyText);
        builder.setPositiveButton(OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = MainActivity.this.context;
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", context.getPackageName());
                        intent.putExtra("app_uid", context.getApplicationInfo().uid);
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                        context.startActivity(intent);
                        // The in-memory state is reset but not written; finish closes the home
                        // screen once settings has been opened.
                        notificationState = 0;
                        finish();
                    }
                });
            }
        });

        // 设置取消按钮和点击事件
        builder.setNegativeButton(Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Pro matrix groups open the ProDialog; the position passed in is not used.
     */
    @Override
    public void onProItemClick(int entry) {
        ProDialog dialog = new ProDialog(this);
        dialog.show();
    }

    /**
     * entry indexes matrixGroups; the bean's icon number goes as "XMLLayout" and the whole bean as
     * "MATRIX".
     */
    @Override
    public void onItemClick(int entry) {
        Intent intent = new Intent(MainActivity.this, MatrixActivity.class);
        MagicMatrixBean bean = matrixGroups.get(entry);

        intent.putExtra("XMLLayout", bean.index);
        intent.putExtra("MATRIX", bean);

        startActivity(intent);
    }

    public final void refreshHomeCards() {
        TarotCard card = cardList.get(todayNumber);
        StringBuilder iconName = new StringBuilder("file:///android_asset/card/")
                .append(cardType)
                .append("/");
        String image_source = iconName.append(todayNumber).append(".png").toString();
        String stand_title;
        if (todayNumberStand == 0) {
            stand_title = getString(R.string.card_stand);
            dayCardImage.setRotation(0);
            dayCardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide applies 16 px rounded corners and shows the placeholder drawable while the
            // asset loads.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16)).placeholder(R.drawable.placeholder);
            RequestBuilder<Drawable> builder = Glide.with(this).load(image_source);
            builder.apply(options);
            builder.into(dayCardImage);

            // The orientation label from resources is appended straight to the card name.
            dayCardName.setText(card.name + stand_title);
            dayCardKey.setText(card.standKey);

            // A fresh horizontal layout manager is set on each row on every refresh.
            lineStarRecycler1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            lineStarRecycler2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            lineStarRecycler3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            lineStarRecycler4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            ArrayList<StartItem> stars1 = new ArrayList<>();
            ArrayList<StartItem> stars2 = new ArrayList<>();
            ArrayList<StartItem> stars3 = new ArrayList<>();
            ArrayList<StartItem> stars4 = new ArrayList<>();
            // Each row holds one StartItem per point: rows 1 to 4 show the nature, work, love and
            // friend ratings, so a rating of 3 gives three items and 0 or less an empty row.
            for (int i = 0; i < card.natureStand; i++) {
                stars1.add(new StartItem());
            }

            for (int i = 0; i < card.workStand; i++) {
                stars2.add(new StartItem());
            }

            for (int i = 0; i < card.loveStand; i++) {
                stars3.add(new StartItem());
            }

            for (int i = 0; i < card.friendStand; i++) {
                stars4.add(new StartItem());
            }

            // New adapters replace any from an earlier refresh.
            StartListAdapter adapter1 = new StartListAdapter(stars1, this);
            lineStarRecycler1.setAdapter(adapter1);
            StartListAdapter adapter2 = new StartListAdapter(stars2, this);
            lineStarRecycler2.setAdapter(adapter2);
            StartListAdapter adapter3 = new StartListAdapter(stars3, this);
            lineStarRecycler3.setAdapter(adapter3);
            StartListAdapter adapter4 = new StartListAdapter(stars4, this);
            lineStarRecycler4.setAdapter(adapter4);
        } else {
            stand_title = getString(R.string.card_stand_head);
            dayCardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Reversed cards reuse the upright image turned 180 degrees.
            dayCardImage.setRotation(180);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16)).placeholder(R.drawable.placeholder);
            RequestBuilder<Drawable> builder = Glide.with(this).load(image_source);
            builder.apply(options);
            builder.into(dayCardImage);

            dayCardName.setText(card.name + stand_title);
            dayCardKey.setText(card.headstandKey);

            lineStarRecycler1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            lineStarRecycler2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            lineStarRecycler3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            lineStarRecycler4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            ArrayList<StartItem> stars1 = new ArrayList<>();
            ArrayList<StartItem> stars2 = new ArrayList<>();
            ArrayList<StartItem> stars3 = new ArrayList<>();
            ArrayList<StartItem> stars4 = new ArrayList<>();
            // Same four rows as the upright branch, filled from the headstand ratings.
            for (int i = 0; i < card.natureHeadstand; i++) {
                stars1.add(new StartItem());
            }

            for (int i = 0; i < card.workHeadstand; i++) {
                stars2.add(new StartItem());
            }

            for (int i = 0; i < card.loveHeadstand; i++) {
                stars3.add(new StartItem());
            }

            for (int i = 0; i < card.friendHeadstand; i++) {
                stars4.add(new StartItem());
            }

            StartListAdapter adapter1 = new StartListAdapter(stars1, this);
            lineStarRecycler1.setAdapter(adapter1);
            StartListAdapter adapter2 = new StartListAdapter(stars2, this);
            lineStarRecycler2.setAdapter(adapter2);
            StartListAdapter adapter3 = new StartListAdapter(stars3, this);
            lineStarRecycler3.setAdapter(adapter3);
            StartListAdapter adapter4 = new StartListAdapter(stars4, this);
            lineStarRecycler4.setAdapter(adapter4);
        }
    }
}
