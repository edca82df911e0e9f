/*
 * A screen with four clickable views, each given a listener built from this activity, and a
 * selection state that starts as ScoreHolder(0) in onCreate. The activity stays registered on the
 * default EventBus from onCreate until onDestroy, and the handler at the end finishes it on the
 * main thread. The view and state fields are public and stay null until onCreate has run.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.SubCloseListener;
import app.settings.SubPostEventListener;
import app.settings.SubSelectFreeListener;
import app.settings.SubSelectPaidListener;
import app.model.PurchaseLaunchedEvent;
import app.model.ScoreHolder;

import com.obneren.tarotread_tarotcard_application.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Objects;

/**
 * Subscription screen. It closes itself as soon as any PurchaseLaunchedEvent arrives on the
 * EventBus.
 */
public class SubActivity extends AppCompatActivity {
    public ConstraintLayout freeButton;
    public ConstraintLayout purchaseButton;
    public TextView continueButton;   //继续
    public ImageView closeButton;   //退出

    public ImageView trueChoiceIcon;    //选择图标
    public ImageView falseChoiceIcon;    //选择图标


    /**
     * Created fresh with 0 in onCreate, so each new instance of the screen starts from that
     * default; the listeners get the activity and can reach this field through it.
     */
    public ScoreHolder subscriptionState;    //当前选择状态


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);



        // While registered, the bus holds a reference to this activity and can call onEvent, so
        // this call must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);



        freeButton = findViewById(R.id.sub_btn_free);
        purchaseButton = findViewById(R.id.sub_btn_purchase);
        trueChoiceIcon = findViewById(R.id.choice_ture);
        falseChoiceIcon = findViewById(R.id.choice_false);
        continueButton = findViewById(R.id.sub_btn_continue);
        closeButton = findViewById(R.id.sub_close);

        //默认状态
        subscriptionState = new ScoreHolder(0);


        // Each listener is constructed with the whole activity rather than with single views.
        freeButton.setOnClickListener(new SubSelectFreeListener(this));
        purchaseButton.setOnClickListener(new SubSelectPaidListener(this));
        continueButton.setOnClickListener(new SubPostEventListener(this));
        closeButton.setOnClickListener(new SubCloseListener(this));



    }


    // 当使用EventBus时，您需要通过在onDestroy()中调用EventBus.getDefault().unregister(此)来注销您的活动。
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * MAIN thread mode delivers the event on the UI thread even when it is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseLaunchedEvent subManagerExchange) {     //订阅 成功

        // A null event stops here with a NullPointerException before finish() is reached.
        Objects.requireNonNull(subManagerExchange);
        finish();
    }
}
