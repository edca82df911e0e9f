/*
 * Shows one tarot card passed in the "card" extra. The "type" extra chooses the orientation: 0
 * means upright, -1 or missing means nothing is shown, and any other value means reversed. It
 * fills the name with an orientation suffix, the asset image, the key, the description and four
 * rating rows (nature, work, love, friend). Each row is a horizontal list with one item per star.
 * The "DAYCARD" extra decides whether the loading overlay is hidden at once (value 0), or whether
 * the title changes and DayCardHideRunnable runs after 8 seconds. On back press non-pro users
 * trigger a ShowInterstitialEvent on the default EventBus before the activity finishes.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.cards.StartListAdapter;
import app.cards.TarotCard;
import app.model.ShowInterstitialEvent;
import app.settings.DayCardCloseListener;
import app.settings.DayCardHideRunnable;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.ArrayList;

public class DayCardActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ImageView backButton;
    public TextView titleView;
    public TarotCard dayCard;
    public ImageView cardIcon;
    public TextView cardNameView;
    public RecyclerView natureList;
    public RecyclerView workList;
    public RecyclerView loveList;
    public RecyclerView friendList;
    public TextView natureInfo;
    public TextView workInfo;
    public TextView loveInfo;
    public TextView friendInfo;
    public TextView cardInfoView;
    public TextView keyView;
    /**
     * -1 means no orientation was supplied, and the display block in onCreate is then skipped.
     */
    public int cardType = -1;
    public ConstraintLayout loadingParent;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!AppApplication.isPro){
            // The event is posted with argument 1. What happens next depends on the subscribers of
            // the default EventBus.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowInterstitialEvent(1));
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_card);
        backButton = findViewById(R.id.day_info_back);
        titleView = findViewById(R.id.day_title);
        cardIcon = findViewById(R.id.card_icon);
        cardNameView = findViewById(R.id.card_name);
        natureList = findViewById(R.id.nature_start);
        workList = findViewById(R.id.work_start);
        loveList = findViewById(R.id.love_start);
        friendList = findViewById(R.id.friend_start);
        natureInfo = findViewById(R.id.nature_info);
        workInfo = findViewById(R.id.work_info);
        loveInfo = findViewById(R.id.love_info);
        friendInfo = findViewById(R.id.friend_info);
        cardInfoView = findViewById(R.id.card_info);
        keyView = findViewById(R.id.card_key);
        loadingParent=findViewById(R.id.loading_parent);
        Intent intent = getIntent();
        this.dayCard = (TarotCard) intent.getParcelableExtra("card");
        this.cardType = intent.getIntExtra("type", -1);
        // A missing extra defaults to -1, so every value except 0 takes the delayed path.
        if ( intent.getIntExtra("DAYCARD", -1) == 0){
            loadingParent.setVisibility(View.GONE);
        }else {
            Resources resources = getResources();
            titleView.setText(resources.getText(R.string.ONCE_READING));
            Handler handler = new Handler();
            Runnable runnable = new DayCardHideRunnable(this);
            // The runnable is posted 8000 ms later on the looper of the thread running onCreate.
            handler.postDelayed(runnable,
                    8000);
        }

        String filePath = "file:///android_asset/card/" + MainActivity.cardType + "/";
        DayCardActivity activity = this;
        // Both a card and a type are required. Otherwise every card view keeps its layout default,
        // though the back button is still wired below.
        if (dayCard != null && cardType != -1) {
            String imagePath = new StringBuilder().append(filePath).append(dayCard.number).append(".png").toString();
            natureList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            workList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            loveList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            friendList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Each list's size is the star count. For example, natureStand 3 gives [1, 1, 1], so
            // StartListAdapter gets three items. A count of 0 or less leaves the list empty.
            ArrayList natureStar = new ArrayList();
            ArrayList workStar = new ArrayList();
            ArrayList loveStar = new ArrayList();
            ArrayList friendStar = new ArrayList();
            String standString;
            String keyString;
            RequestOptions options;
            RequestManager requestManager;
            RequestBuilder<Drawable> requestBuilder;
            if (cardType == 0) {
                standString = new StringBuilder().append(this.dayCard.name).append(getResources().getString(R.string.card_stand)).toString();
                cardNameView.setText(standString);
                options = new RequestOptions();
                // Corners are rounded with a radius of 16, in Glide's pixel units. The placeholder
                // shows until the asset loads.
                options.transform(new RoundedCorners(16));
                options.placeholder(R.drawable.placeholder);
                requestManager = Glide.with(this);
                requestBuilder = requestManager.load(imagePath);
                requestBuilder.apply(options);
                requestBuilder.into(cardIcon);
                int i;
                for (i = 0; i < dayCard.natureStand; ++i) {
                    natureStar.add(1);
                }
                for (i = 0; i < dayCard.workStand; ++i) {
                    workStar.add(1);
                }
                for (i = 0; i < dayCard.loveStand; ++i) {
                    loveStar.add(1);
                }
                for (i = 0; i < dayCard.friendStand; ++i) {
                    friendStar.add(1);
                }
                natureInfo.setText(dayCard.natureInfoStand);
                workInfo.setText(dayCard.workInfoStand);
                loveInfo.setText(dayCard.loveInfoStand);
                friendInfo.setText(dayCard.friendInfoStand);
                String cardDayKey = getResources().getString(R.string.card_day_key);
                // The upright key is the day-key prefix followed by standKey.
                keyView.setText(new StringBuilder().append(cardDayKey).append(dayCard.standKey).toString());
            } else {
                standString = new StringBuilder().append(this.dayCard.name).append(getResources().getString(R.string.card_stand_head)).toString();
                cardNameView.setText(standString);
                // The view is rotated before the image loads, so the reversed card appears upside
                // down.
                cardIcon.setRotation(180);
                options = new RequestOptions();
                options.transform(new RoundedCorners(16));
                options.placeholder(R.drawable.placeholder);
                requestManager = Glide.with(this);
                requestBuilder = requestManager.load(imagePath);
                requestBuilder.apply(options);
                requestBuilder.into(cardIcon);
                // The reversed branch reads the headstand counterparts for stars and texts.
                for (int i = 0; i < dayCard.natureHeadstand; ++i) {
                    natureStar.add(1);
                }
                for (int i = 0; i < dayCard.workHeadstand; ++i) {
                    workStar.add(1);
                }
                for (int i = 0; i < dayCard.loveHeadstand; ++i) {
                    loveStar.add(1);
                }
                for (int i = 0; i < dayCard.friendHeadstand; ++i) {
                    friendStar.add(1);
                }
                natureInfo.setText(dayCard.natureInfoHeadstand);
                workInfo.setText(dayCard.workInfoHeadstand);
                loveInfo.setText(dayCard.loveInfoHeadstand);
                friendInfo.setText(dayCard.friendInfoHeadstand);
                // The reversed key keeps the same prefix as the upright one, with headstandKey in
                // place of standKey.
                keyString = new StringBuilder().append(getResources().getString(R.string.card_day_key)).append(dayCard.headstandKey).toString();
                keyView.setText(keyString);
            }
            natureList.setAdapter(new StartListAdapter(natureStar, activity));
            workList.setAdapter(new StartListAdapter(workStar, activity));
            loveList.setAdapter(new StartListAdapter(loveStar, activity));
            friendList.setAdapter(new StartListAdapter(friendStar, activity));
            // The general description is the same in both orientations.
            cardInfoView.setText(dayCard.information);
        }
        // The close listener is attached even when no card was shown.
        backButton.setOnClickListener(new DayCardCloseListener(activity));

    }

}
