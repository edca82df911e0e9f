/*
 * Lets the user pick one of five card-back styles. Each style gets a horizontal RecyclerView
 * listing 21 card images from the asset folders card/0 through card/4. The style whose index
 * equals MainActivity.cardType shows its applying label, and the other styles show an apply button
 * with its own listener. startPreview covers the screen with a progress overlay and posts a
 * SelectCardSetupRunnable three seconds later, and onDestroy removes that pending task.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardShowAdapter;
import app.cards.TarotCard;
import app.settings.SelectCardCloseListener;
import app.settings.SelectCardFifthListener;
import app.settings.SelectCardFirstListener;
import app.settings.SelectCardFourthListener;
import app.settings.SelectCardSecondListener;
import app.settings.SelectCardSetupRunnable;
import app.settings.SelectCardThirdListener;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;

import java.util.ArrayList;
import java.util.List;

//选择牌背样式页
public class SelectCardActivity extends AppCompatActivity {
    /**
     * Row n shows style folder n - 1, since these suffixes start at 1 while card types start at 0.
     */
    public RecyclerView recyclerCardType1;
    public RecyclerView recyclerCardType2;
    public RecyclerView recyclerCardType3;
    public RecyclerView recyclerCardType4;
    public RecyclerView recyclerCardType5;


    /**
     * Apply buttons, shown for every style except the one in use.
     */
    public TextView cardTypeApply1;
    public TextView cardTypeApply2;
    public TextView cardTypeApply3;
    public TextView cardTypeApply4;
    public TextView cardTypeApply5;

    /**
     * Applying labels; one of them is visible after updateCardTypeVisibility gets a value from 0
     * to 4.
     */
    public TextView cardTypeApplying1;
    public TextView cardTypeApplying2;
    public TextView cardTypeApplying3;
    public TextView cardTypeApplying4;
    public TextView cardTypeApplying5;

    public ImageView cardShowBack;

    /**
     * Each list holds only image paths for its row's adapter; the constructor creates them empty
     * so onCreate can append to them.
     */
    public List<TarotCard> cardsType1;
    public List<TarotCard> cardsType2;
    public List<TarotCard> cardsType3;
    public List<TarotCard> cardsType4;
    public List<TarotCard> cardsType5;

    //牌背动图进度条
    public ProgressBar previewProgress;
    /**
     * Overlay that onCreate hides and startPreview shows.
     */
    public ConstraintLayout completeParent;
    public ImageView setCompleteIcon;
    public TextView settingDoneText;
    public TextView settingText;

    /**
     * Null until startPreview first runs, which is why onDestroy checks it.
     */
    public Handler handler;

    public Runnable previewTask;

    public SelectCardActivity() {
        this.cardsType1 = new ArrayList();
        this.cardsType2 = new ArrayList();
        this.cardsType3 = new ArrayList();
        this.cardsType4 = new ArrayList();
        this.cardsType5 = new ArrayList();
    }

    //预览图加载
    public static void startPreview(SelectCardActivity activity, int index) {
        // Puts the overlay in its in-progress state, with the progress bar and setting text
        // visible and the done text and icon hidden.
        activity.completeParent.setVisibility(View.VISIBLE);
        activity.previewProgress.setVisibility(View.VISIBLE);
        activity.settingText.setText(activity.getResources().getText(R.string.set_magic_circle));
        activity.settingDoneText.setVisibility(View.GONE);
        activity.setCompleteIcon.setVisibility(View.GONE);

        // Each call makes a fresh Handler and task and overwrites both fields, so onDestroy can
        // cancel only the task from the latest call.
        activity.handler = new Handler();
        activity.previewTask = new SelectCardSetupRunnable(activity, index);
        //延迟3s执行
        activity.handler.postDelayed(activity.previewTask, 3000);
    }

    /**
     * Maps card type 0 to 4 onto the buttons. Type n hides apply button n + 1 and shows applying
     * label n + 1, and does the reverse for the other four; for example, type 2 hides only
     * cardTypeApply3 and shows only cardTypeApplying3. Any other value matches no case and leaves
     * all ten views as they were.
     */
    public final void updateCardTypeVisibility(int cardType) {
        switch (cardType) {
            case 0:
                cardTypeApply1.setVisibility(View.GONE);
                cardTypeApply2.setVisibility(View.VISIBLE);
                cardTypeApply3.setVisibility(View.VISIBLE);
                cardTypeApply4.setVisibility(View.VISIBLE);
                cardTypeApply5.setVisibility(View.VISIBLE);

                cardTypeApplying1.setVisibility(View.VISIBLE);
                cardTypeApplying2.setVisibility(View.GONE);
                cardTypeApplying3.setVisibility(View.GONE);
                cardTypeApplying4.setVisibility(View.GONE);
                cardTypeApplying5.setVisibility(View.GONE);
                break;
            case 1:
                cardTypeApply1.setVisibility(View.VISIBLE);
                cardTypeApply2.setVisibility(View.GONE);
                cardTypeApply3.setVisibility(View.VISIBLE);
                cardTypeApply4.setVisibility(View.VISIBLE);
                cardTypeApply5.setVisibility(View.VISIBLE);

                cardTypeApplying1.setVisibility(View.GONE);
                cardTypeApplying2.setVisibility(View.VISIBLE);
                cardTypeApplying3.setVisibility(View.GONE);
                cardTypeApplying4.setVisibility(View.GONE);
                cardTypeApplying5.setVisibility(View.GONE);
                break;
            case 2:
                cardTypeApply1.setVisibility(View.VISIBLE);
                cardTypeApply2.setVisibility(View.VISIBLE);
                cardTypeApply3.setVisibility(View.GONE);
                cardTypeApply4.setVisibility(View.VISIBLE);
                cardTypeApply5.setVisibility(View.VISIBLE);

                cardTypeApplying1.setVisibility(View.GONE);
                cardTypeApplying2.setVisibility(View.GONE);
                cardTypeApplying3.setVisibility(View.VISIBLE);
                cardTypeApplying4.setVisibility(View.GONE);
                cardTypeApplying5.setVisibility(View.GONE);
                break;
            case 3:
                cardTypeApply1.setVisibility(View.VISIBLE);
                cardTypeApply2.setVisibility(View.VISIBLE);
                cardTypeApply3.setVisibility(View.VISIBLE);
                cardTypeApply4.setVisibility(View.GONE);
                cardTypeApply5.setVisibility(View.VISIBLE);

                cardTypeApplying1.setVisibility(View.GONE);
                cardTypeApplying2.setVisibility(View.GONE);
                cardTypeApplying3.setVisibility(View.GONE);
                cardTypeApplying4.setVisibility(View.VISIBLE);
                cardTypeApplying5.setVisibility(View.GONE);
                break;
            case 4:
                cardTypeApply1.setVisibility(View.VISIBLE);
                cardTypeApply2.setVisibility(View.VISIBLE);
                cardTypeApply3.setVisibility(View.VISIBLE);
                cardTypeApply4.setVisibility(View.VISIBLE);
                cardTypeApply5.setVisibility(View.GONE);

                cardTypeApplying1.setVisibility(View.GONE);
                cardTypeApplying2.setVisibility(View.GONE);
                cardTypeApplying3.setVisibility(View.GONE);
                cardTypeApplying4.setVisibility(View.GONE);
                cardTypeApplying5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card);

        recyclerCardType1 = findViewById(R.id.recyclerView_1);
        recyclerCardType2 = findViewById(R.id.recyclerView_2);
        recyclerCardType3 = findViewById(R.id.recyclerView_3);
        recyclerCardType4 = findViewById(R.id.recyclerView_4);
        recyclerCardType5 = findViewById(R.id.recyclerView_5);

        cardTypeApply1 = findViewById(R.id.card_type_apply_1);
        cardTypeApply2 = findViewById(R.id.card_type_apply_2);
        cardTypeApply3 = findViewById(R.id.card_type_apply_3);
        cardTypeApply4 = findViewById(R.id.card_type_apply_4);
        cardTypeApply5 = findViewById(R.id.card_type_apply_5);

        cardTypeApplying1 = findViewById(R.id.card_type_applying_1);
        cardTypeApplying2 = findViewById(R.id.card_type_applying_2);
        cardTypeApplying3 = findViewById(R.id.card_type_applying_3);
        cardTypeApplying4 = findViewById(R.id.card_type_applying_4);
        cardTypeApplying5 = findViewById(R.id.card_type_applying_5);

        cardShowBack = findViewById(R.id.card_show_back);

        //预览图加载进度条
        previewProgress = findViewById(R.id.preview_gif_progress);

        completeParent = findViewById(R.id.complete_parent);
        completeParent.setVisibility(View.GONE);

        setCompleteIcon = findViewById(R.id.preview_set_complete);
        // INVISIBLE keeps the icon's space in the overlay layout, unlike the GONE that
        // startPreview later applies.
        setCompleteIcon.setVisibility(View.INVISIBLE);

        settingDoneText = findViewById(R.id.preview_setting_done);
        settingDoneText.setVisibility(View.INVISIBLE);

        settingText = findViewById(R.id.preview_setting_text);

        //加载牌背列表
        for (int i = 0; i < 21; i++) {
            TarotCard cardInfo = new TarotCard();
            cardInfo.imageUrl = "file:///android_asset/card/0/" + i + ".png";
            cardsType1.add(cardInfo);
        }

        for (int i = 0; i < 21; i++) {
            TarotCard cardInfo = new TarotCard();
            cardInfo.imageUrl = "file:///android_asset/card/1/" + i + ".png";
            cardsType2.add(cardInfo);
        }

        for (int i = 0; i < 21; i++) {
            TarotCard cardInfo = new TarotCard();
            cardInfo.imageUrl = "file:///android_asset/card/2/" + i + ".png";
            cardsType3.add(cardInfo);
        }

        for (int i = 0; i < 21; i++) {
            TarotCard cardInfo = new TarotCard();
            cardInfo.imageUrl = "file:///android_asset/card/3/" + i + ".png";
            cardsType4.add(cardInfo);
        }

        for (int i = 0; i < 21; i++) {
            TarotCard cardInfo = new TarotCard();
            cardInfo.imageUrl = "file:///android_asset/card/4/" + i + ".png";
            cardsType5.add(cardInfo);
        }

        // Horizontal linear layouts make each style one scrolling row.
        this.recyclerCardType1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerCardType2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerCardType3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerCardType4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerCardType5.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        this.recyclerCardType1.setAdapter(new CardShowAdapter(this, cardsType1));
        this.recyclerCardType2.setAdapter(new CardShowAdapter(this, cardsType2));
        this.recyclerCardType3.setAdapter(new CardShowAdapter(this, cardsType3));
        this.recyclerCardType4.setAdapter(new CardShowAdapter(this, cardsType4));
        this.recyclerCardType5.setAdapter(new CardShowAdapter(this, cardsType5));

        //根据当前牌背类型更新按钮状态
        int localCardType = MainActivity.cardType;
        updateCardTypeVisibility(localCardType);

        //设置标签点击事件分别传入对应数据
        cardTypeApply1.setOnClickListener(new SelectCardFirstListener(this));
        cardTypeApply2.setOnClickListener(new SelectCardSecondListener(this));
        cardTypeApply3.setOnClickListener(new SelectCardThirdListener(this));
        cardTypeApply4.setOnClickListener(new SelectCardFourthListener(this));
        cardTypeApply5.setOnClickListener(new SelectCardFifthListener(this));

        this.cardShowBack.setOnClickListener(new SelectCardCloseListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // handler is null if no preview was started; removing the task keeps
        // SelectCardSetupRunnable from running after the page is destroyed.
        if(handler != null && previewTask != null){
            handler.removeCallbacks(previewTask);
        }
    }
}
