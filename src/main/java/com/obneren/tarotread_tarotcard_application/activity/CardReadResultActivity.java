/*
 * Shows the result for one drawn card of a spread. It parses the localized catalogue in
 * assets/<language>/card_list.json into TarotCard objects, takes the drawn cards from the
 * "loveSelectBean" extra, picks the card at "card_idx" and fills the image, name, meaning, key and
 * description views from that card and its catalogue entry. A horizontal RecyclerView lists every
 * drawn card through CardResultAdapter. For non-pro users an interstitial is loaded in onCreate
 * and shown on back press. A CardReadResultRateRunnable is posted 8 seconds after creation and
 * removed in onDestroy through the shared handler field.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import app.cards.CardResult;
import app.cards.CardResultAdapter;
import app.cards.TarotCard;
import app.love.LoveSelectBean;
import app.settings.CardReadResultAdClickListener;
import app.settings.CardReadResultRateRunnable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardReadResultActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Built with no arguments, so it posts to the looper of the thread creating the activity. It
     * is kept as a field so onDestroy can remove the same pending runnable.
     */
    public Handler handler = new Handler();
    public Runnable timeoutRunnable;
    public LoveSelectBean loveSelection;
    public ImageView backButton;
    public TextView titleView;
    public ConstraintLayout loadingParent;
    public RecyclerView cardList;
    public List<CardResult> cards;
    public ImageView selectCardImage;
    public TextView selectCardName;
    public TextView selectCardInfo;
    public ScrollView infoParent;
    public TextView questionView;
    public TextView keyView;
    public TextView contentView;
    public CardResult selectedCard;
    public int cardIndex;
    /**
     * Catalogue entries in file order. CardResult.position indexes into this list.
     */
    public List<TarotCard> cardInfos;

    public InterstitialAd interstitialAd;

    /**
     * Both the load and its result are asynchronous. A failed load clears the field and calls this
     * method again, so loading repeats until one load succeeds.
     */
    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the reference after dismissal keeps a dismissed ad from being shown
                    // again on a later back press.
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad is shown only to non-pro users, and only once a load has stored an ad. finish()
        // runs either way.
        if (!AppApplication.isPro){
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }

        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_read_result);
        // Pro users never request an interstitial, so interstitialAd stays null for them.
        if (!AppApplication.isPro){
            loadInterstitialAd();
        }

        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        loadingParent = findViewById(R.id.loading_parent);
        cardList = findViewById(R.id.card_list_recycleView);
        selectCardImage = findViewById(R.id.select_card);
        selectCardName = findViewById(R.id.select_card_name);
        selectCardInfo = findViewById(R.id.select_card_info);
        // The info panel starts hidden.
        infoParent = findViewById(R.id.info_praent);
        infoParent.setVisibility(View.GONE);
        questionView = findViewById(R.id.select_card_question);
        keyView = findViewById(R.id.select_card_key);
        contentView = findViewById(R.id.select_card_content);

        cardInfos = new ArrayList<>();
        String cardJsonString = "";
        // Any failure (a missing asset, malformed JSON, or a missing or non-numeric key, which
        // makes getString/getInt throw) is caught here. cardInfos then keeps only the entries
        // parsed before the error, possibly none.
        try {
            // A language value L resolves to the asset L/card_list.json.
            String filePath = MainActivity.language + "/card_list.json";
            InputStream is = getAssets().open(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine drops line breaks. The concatenated text still parses because JSON needs no
            // whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            is.close();
            cardJsonString = stringBuilder.toString();
            JSONObject jsonObject = new JSONObject(cardJsonString);
            // The catalogue is the array under the top-level "role" key. Each element must carry
            // every field read below.
            JSONArray cardsArray = jsonObject.getJSONArray("role");
            for (int i = 0; i < cardsArray.length(); i++) {
                JSONObject cardObj = cardsArray.getJSONObject(i);
                String name = cardObj.getString("name");
                int number = cardObj.getInt("number");
                String information = cardObj.getString("information");
                String stand_key = cardObj.getString("stand_key");
                String headstand_key = cardObj.getString("headstand_key");
                String stand_info = cardObj.getString("stand_info");
                String headstand_info = cardObj.getString("headstand_info");
                int nature_stand = cardObj.getInt("nature_stand");
                int nature_headstand = cardObj.getInt("nature_headstand");
                String nature_infor_stand = cardObj.getString("nature_infor_stand");
                String nature_infor_headstand = cardObj.getString("nature_infor_headstand");
                int work_stand = cardObj.getInt("work_stand");
                int work_headstand = cardObj.getInt("work_headstand");
                String work_infor_stand = cardObj.getString("work_infor_stand");
                String work_infor_headstand = cardObj.getString("work_infor_headstand");
                int love_stand = cardObj.getInt("love_stand");
                int love_headstand = cardObj.getInt("love_headstand");
                String love_infor_stand = cardObj.getString("love_infor_stand");
                String love_infor_headstand = cardObj.getString("love_infor_headstand");
                int friend_stand = cardObj.getInt("friend_stand");
                int friend_headstand = cardObj.getInt("friend_headstand");
                String friend_infor_stand = cardObj.getString("friend_infor_stand");
                String friend_infor_headstand = cardObj.getString("friend_infor_headstand");
                // The parsed values are copied field by field, with the JSON key "*_infor_*"
                // mapped to "*Info*".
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
                cardInfos.add(card);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "loveSelectBean" extra is required; without it, reading .cards throws.
        loveSelection = getIntent().getParcelableExtra("loveSelectBean");
        cards = loveSelection.cards;
        // The shuffle reorders loveSelection.cards in place before indexing. card_idx therefore
        // selects from the shuffled order, and the adapter below receives that same order.
        Collections.shuffle(cards);
        // card_idx must be in 0..cards.size()-1. The -1 default would make get() throw.
        cardIndex = getIntent().getIntExtra("card_idx", -1);
        selectedCard = cards.get(cardIndex);
        timeoutRunnable = new CardReadResultRateRunnable(this);
        // The rate runnable fires after 8000 ms unless onDestroy removes it first.
        handler.postDelayed(timeoutRunnable,8000);
        RequestManager requestManager = Glide.with(this);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(selectedCard.imageUrl);
        CardReadResultActivity activity = this;
        String standString;
        // Only the value 1 counts as reversed here. It rotates the image 180° and uses the
        // reversed suffix; any other value gets the upright suffix.
        if (selectedCard.reversed == 1) {
            selectCardImage.setRotation(180);
            standString = this.selectedCard.name + getResources().getString(R.string.card_stand_head);
        } else {
            standString = new StringBuilder(this.selectedCard.name).append(getResources().getString(R.string.card_stand)).toString();

        }
        // Glide loads imageUrl asynchronously into the view. The rotation set above stays on the
        // view.
        requestBuilder.into(selectCardImage);
        selectCardName.setText(standString);
        selectCardInfo.setText(selectedCard.meaning);
        titleView.setText(loveSelection.title);
        questionView.setText(new StringBuilder().append(getResources().getString(R.string.frament_open_mean)).append(loveSelection.title).toString());
        backButton.setOnClickListener(new CardReadResultAdClickListener(this));
        cardList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the shuffled list and the selected index, so its order matches the one
        // cardIndex was taken from.
        CardResultAdapter cardResultAdapter = new CardResultAdapter(activity, cards, cardIndex);
        cardList.setAdapter(cardResultAdapter);
        // pos must be a valid index into cardInfos. If the catalogue failed to parse, the get()
        // calls below throw.
        int pos = selectedCard.position;
        String keyString;
        // Upright cards show a key prefix plus standKey. Reversed cards show headstandKey with no
        // prefix.
        if (selectedCard.reversed == 0) {
            keyString = new StringBuilder().append(getResources().getString(R.string.frament_open_key)).append(cardInfos.get(pos).standKey).toString();
            keyView.setText(keyString);
        } else {
            keyView.setText(cardInfos.get(pos).headstandKey);
        }
        // The general description is shown whatever the orientation.
        contentView.setText(cardInfos.get(pos).information);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消延迟任务
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }
}
