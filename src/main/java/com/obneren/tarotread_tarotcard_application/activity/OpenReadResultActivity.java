/*
 * Builds the result screen of a spread reading. It parses the localized card list from assets into
 * TarotCard objects, then draws as many distinct cards as the incoming MatrixEntry asks for, each
 * randomly upright or reversed. It shows one ResultFragment per drawn card in a ViewPager whose
 * tabs carry the card images. The i-th drawn card is paired with the i-th entry of the entry's
 * tags, so that list needs at least count entries. For non-pro users it also loads an interstitial
 * ad that back press shows, and it schedules a delayed prompt task that onDestroy cancels.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import app.cards.TarotCard;
import app.dialog.ReadingPagerAdapter;
import app.matrix.MatrixEntry;
import app.settings.OpenReadFirstOpenListener;
import app.settings.OpenReadResultAdClickListener;
import app.settings.OpenReadResultRunnable;
import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;
import com.obneren.tarotread_tarotcard_application.view.ResultFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

//占卜结果页
public class OpenReadResultActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    //全部牌列表
    public List<TarotCard> allCards;
    //选择数量
    public int cardCount;

    //Open数据bean
    public MatrixEntry openReadExtra;

    //选择结果
    public List<TarotCard> pickedCards = new ArrayList<>();

    //返回按钮
    public ImageView backButton;

    //每张牌对应的文字
    public List<String> meanings;

    /**
     * Built from fragments and pickedCards, whose positions line up one to one; its items list is
     * read back when the tab icons are built.
     */
    public ReadingPagerAdapter pagerAdapter;

    public ViewPager resultPager;

    public TabLayout tabLayout;

    public TextView titleText;

    public ScrollView infoScroll;

    public ConstraintLayout topBar;

    //缓存标签页
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Null until a load succeeds, and set back to null after a failed load or after the ad is
     * dismissed; onBackPressed shows it only when it is non-null.
     */
    public InterstitialAd interstitialAd;

    //延迟任务
    public Handler handler = new Handler();

    /**
     * Posted eight seconds after creation and kept in a field so onDestroy can remove it before it
     * runs on a finished activity.
     */
    public Runnable promptTask;

    public SharedPreferences.Editor prefsEditor;
    /**
     * Holds the int stored under the key first_open in the first_open preferences; DEFAULT_FLAG
     * means the first-open prompt stays visible and clickable.
     */
    public int firstOpenFlag;
    public ConstraintLayout firstOpenPrompt;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_open_read_result);

        //获取教程首次首次开启信息
        SharedPreferences info = getSharedPreferences("first_open",MODE_PRIVATE);
        // A missing key returns DEFAULT_FLAG, so a fresh install counts as a first open.
        firstOpenFlag = info.getInt("first_open",DEFAULT_FLAG);

        //如果是免除广告版本移除广告
        if(!AppApplication.isPro) {
            // The load starts here, while the page is built, so an ad may already be available by
            // the time the user presses back.
            loadInterstitialAd();
        }

        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        topBar = findViewById(R.id.loading_parent);
        infoScroll = findViewById(R.id.info_praent);
        infoScroll.setVisibility(View.GONE);
        tabLayout = findViewById(R.id.tabLayout);
        resultPager = findViewById(R.id.open_read_viewPager);
        firstOpenPrompt = findViewById(R.id.first_open_prompt);

        allCards = new ArrayList<>();

        // The asset folder comes from MainActivity.language, so each language reads its own
        // card_list.json from its own folder.
        String jsonPath = MainActivity.language + "/card_list.json";

        try {
            // The file is joined line by line without separators before parsing; newlines between
            // JSON tokens are only whitespace, so dropping them does not change the parsed result.
            InputStream is = getAssets().open(jsonPath);
            InputStreamReader ir = new InputStreamReader(is,"UTF-8");
            BufferedReader br = new BufferedReader(ir);
            StringBuilder content = new StringBuilder();

            String text;
            //读取json
            while ((text = br.readLine()) != null){
                content.append(text);
            }

            br.close();

            ir.close();

            JSONObject jsonObject = new JSONObject(content.toString());
            // Every element of the role array must carry all the keys read below. getString and
            // getInt throw on a missing or mistyped key, which ends the loop and leaves allCards
            // with only the cards parsed before it.
            JSONArray jsonArray = jsonObject.getJSONArray("role");

            for(int i = 0;i < jsonArray.length();i++){
                JSONObject object = jsonArray.getJSONObject(i);
                String tapTitle = object.getString("name");
                int cardNo = object.getInt("number");
                String brief = object.getString("information");
                String standKey = object.getString("stand_key");
                String headstandKey = object.getString("headstand_key");
                String standInfo = object.getString("stand_info");
                String headstandInfo = object.getString("headstand_info");
                int natureStand = object.getInt("nature_stand");
                int natureHeadstand = object.getInt("nature_headstand");
                String natureInfoStand = object.getString("nature_infor_stand");
                String natureInfoHeadstand = object.getString("nature_infor_headstand");
                int workStand = object.getInt("work_stand");
                int workHeadstand = object.getInt("work_headstand");
                String workInfoStand = object.getString("work_infor_stand");
                String workInfoHeadstand = object.getString("work_infor_headstand");
                int loveStand = object.getInt("love_stand");
                int loveHeadstand = object.getInt("love_headstand");
                String loveInfoStand = object.getString("love_infor_stand");
                String loveInfoHeadstand = object.getString("love_infor_headstand");
                int friendStand = object.getInt("friend_stand");
                int friendHeadstand = object.getInt("friend_headstand");
                String friendInfoStand = object.getString("friend_infor_stand");
                String friendInfoHeadstand = object.getString("friend_infor_headstand");

                // Copies every parsed value onto a new card one to one, with no conversion or
                // defaulting.
                TarotCard card = new TarotCard();
                card.name = tapTitle;
                card.number = cardNo;
                card.information = brief;
                card.standInfo = standInfo;
                card.headstandInfo = headstandInfo;
                card.standKey = standKey;
                card.headstandKey = headstandKey;
                card.natureStand = natureStand;
                card.natureHeadstand = natureHeadstand;
                card.natureInfoStand = natureInfoStand;
                card.natureInfoHeadstand = natureInfoHeadstand;
                card.workStand = workStand;
                card.workHeadstand = workHeadstand;
                card.workInfoStand = workInfoStand;
                card.workInfoHeadstand = workInfoHeadstand;
                card.loveStand = loveStand;
                card.loveHeadstand = loveHeadstand;
                card.loveInfoStand = loveInfoStand;
                card.loveInfoHeadstand = loveInfoHeadstand;
                card.friendStand = friendStand;
                card.friendHeadstand = friendHeadstand;
                card.friendInfoStand = friendInfoStand;
                card.friendInfoHeadstand = friendInfoHeadstand;

                allCards.add(card);
            }

        }catch (Exception e){
            // Any IO or JSON failure is only logged, and the method goes on with whatever cards
            // were added before the failure.
            e.printStackTrace();
        }

        // The caller passes a MatrixEntry under the key Open; its tags, count and title drive the
        // rest of this method.
        openReadExtra = getIntent().getParcelableExtra("Open");

        //获取每张牌对应的文字
        meanings = openReadExtra.tags;

        //获取牌阵选择数量
        cardCount = openReadExtra.count;

        //随机获取选择的牌
        pickedCards = new ArrayList<>();

        // Draws without replacement: each pass picks one index in the remaining list and removes
        // that card, so no card is drawn twice.
        for(int j = 0;j < cardCount;j++) {
            Random rd = new Random();
            //进行遍历随机
            int m = rd.nextInt(21 + 0 - j + 1) + 0;

            // The random bound is 22 - j and shrinks by one each pass, as the list does. With 22
            // cards, j = 0 picks from indices 0..21 and j = 1 from 0..20, always ending at the
            // current last index.
            TarotCard card = allCards.get(m);

            Random ran = new Random();
            // nextInt(2) gives 0 or 1; a value of 1 later rotates the card's tab icon by 180
            // degrees.
            int s = ran.nextInt(2) + 0;

            card.reversed = s;

            pickedCards.add(card);
            //获取到随机值之后从总列表删除
            allCards.remove(card);
        }

        //暂时全都添加进缓存
        for(int i = 0;i < pickedCards.size();i++){
            Bundle bundle1 = new Bundle();
            ResultFragment fragment = new ResultFragment();
            fragment.setArguments(bundle1);

            TarotCard card = pickedCards.get(i);

            // Position i in tags belongs to position i in the spread, so the draw order decides
            // which text each card shows.
            String content = openReadExtra.tags.get(i);

            fragment.card = card;
            fragment.meaning = content;

            //添加页面缓存
            fragments.add(fragment);
        }

        //等待延迟8s
        promptTask = new OpenReadResultRunnable(this);
        // 8 * 1000 ms is eight seconds.
        handler.postDelayed(promptTask,8 * 1000);

        //监听ViewPager滑动进行界面相应展示
        resultPager.setOnPageChangeListener(this);

        //设置适配器
        pagerAdapter = new ReadingPagerAdapter(getSupportFragmentManager(),this,fragments,pickedCards);
        resultPager.setAdapter(pagerAdapter);

        //绑定ViewPager和TabLayout
        tabLayout.setupWithViewPager(resultPager);

        // Tabs exist only after setupWithViewPager, so their custom views are built here, one per
        // adapter page.
        for(int i = 0;i < tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if(tab != null){
                //设置icon左右不对称
                View view = LayoutInflater.from(pagerAdapter.context).inflate(R.layout.tab_layout_icon_layout,null);

                ImageView iconImage = view.findViewById(R.id.iv_tab);

                // A reversed value of 1 turns the thumbnail upside down, and 0 leaves it upright.
                if(pagerAdapter.items.get(i).reversed == 1 ){
                    iconImage.setRotation(180);
                }

                String iconPath = "file:///android_asset/card/" + MainActivity.cardType + "/" + pagerAdapter.items.get(i).number + ".png";

                // Rounds the thumbnail corners with a radius of 4 pixels and shows the placeholder
                // drawable while the asset loads.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(4))
                        .placeholder(R.drawable.placeholder);

                RequestBuilder<Drawable> request = Glide.with(pagerAdapter.context)
                        .load(iconPath);
                request.apply(options);
                request.into(iconImage);

                tab.setCustomView(view);
            }
        }

        pickedCards.size();

        //返回按钮事件
        backButton.setOnClickListener(new OpenReadResultAdClickListener(this));

        titleText.setText(openReadExtra.title);

        // The prompt stays visible and gets a click listener only on a first open; otherwise it is
        // removed from the layout.
        if(firstOpenFlag == DEFAULT_FLAG){
            firstOpenPrompt.setOnClickListener(new OpenReadFirstOpenListener(this));
        }else {
            firstOpenPrompt.setVisibility(View.GONE);
        }

    }

    /**
     * Requests a new interstitial ad asynchronously; the callbacks below run later and store their
     * result in interstitialAd.
     */
    public final void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd1) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = interstitialAd1;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;

                        // A failed load at once starts another load, so loading repeats after each
                        // failure with no delay or limit.
                        loadInterstitialAd();
                    }
                });


        // The callback is attached only if interstitialAd already holds an ad at this point,
        // because load reports its result later through the callback above.
        if(interstitialAd != null){
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    interstitialAd = null;
                }
            });
        }
    }

    @Override
    public void onBackPressed(){
        // Non-pro users see the ad only if one has loaded; finish then closes this page in either
        // case.
        super.onBackPressed();
        //返回不免除广告时，展示一次插页广告
        if(!AppApplication.isPro && interstitialAd != null) {
            interstitialAd.show(this);
        }

        //关闭当前页
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {


    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null checks let onDestroy run even if onCreate never assigned the task, and removing
        // the task keeps the eight-second prompt from running after the page is destroyed.
        if(handler != null && promptTask != null){
            handler.removeCallbacks(promptTask);
        }
    }
}
