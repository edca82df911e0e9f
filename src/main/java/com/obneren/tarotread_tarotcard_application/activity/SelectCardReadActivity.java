/*
 * Shows a spread's cards in a four-column grid over a background image and opens the reading
 * result for the chosen card. The LoveSelectBean passed under the key selectCardBean supplies the
 * title and the card list. MatrixCardAdapter reports selections to this activity as its
 * CardSelectListener, and openReadResult forwards the same bean and the chosen index to
 * CardReadResultActivity.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.cards.CardResult;
import app.love.LoveSelectBean;
import app.love.MatrixCardAdapter;
import app.settings.SelectCardReadCloseListener;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;

import java.util.List;

public class SelectCardReadActivity extends AppCompatActivity implements MatrixCardAdapter.CardSelectListener{

    //返回按钮
    public ImageView backButton;
    //对应牌阵类型
    public TextView titleText;
    //背景图
    public ImageView bgMatrix;
    //线索内容
    public TextView cluesText;
    //牌阵对应牌阵线索
    public RecyclerView cardRecycler;
    //reading文字
    public TextView readingCardText;

    //select 类型
    public LoveSelectBean selectCardBean;

    //选择数据列表
    public List<CardResult> selectedCards;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_card_read);

        backButton = findViewById(R.id.select_card_read_back);
        titleText = findViewById(R.id.select_card_read_title);
        bgMatrix = findViewById(R.id.bg_matrix);

        //加载背景图
        String bgPath = "file:///android_asset/bg/";
        // The file name is the value of MainActivity.cardBackground plus .png, inside the bg asset
        // folder.
        String pngPath = bgPath + MainActivity.cardBackground + ".png";
        Glide.with(this).load(pngPath).into(bgMatrix);

        cardRecycler = findViewById(R.id.select_recycleView);
        cluesText = findViewById(R.id.clues);
        readingCardText = findViewById(R.id.Reading_card);
        readingCardText.setVisibility(View.GONE);

        // The caller supplies the bean under the key selectCardBean; it provides the card list and
        // the title used below.
        selectCardBean = this.getIntent().getParcelableExtra("selectCardBean");

        selectedCards = selectCardBean.cards;

        //设置标题
        titleText.setText(selectCardBean.title);
        //recycler 设置
        cardRecycler.setLayoutManager(new GridLayoutManager(this,4, RecyclerView.VERTICAL,false));
        // With a null or empty list no adapter is attached, so the grid stays empty.
        if(selectedCards != null && selectedCards.size() > 0){
            MatrixCardAdapter cardAdapter = new MatrixCardAdapter(this,selectedCards);
            cardAdapter.listener = this;
            cardRecycler.setAdapter(cardAdapter);
        }

        //设置按钮监听
        backButton.setOnClickListener(new SelectCardReadCloseListener(this));

    }

    /**
     * Static helper that works on the activity passed in; the result page receives the whole bean
     * under loveSelectBean and the tapped position under card_idx.
     */
    public static void openReadResult(SelectCardReadActivity selectCardReadActivity,int i){
        Intent intent = new Intent(selectCardReadActivity,CardReadResultActivity.class);
        intent.putExtra("loveSelectBean",selectCardReadActivity.selectCardBean);
        intent.putExtra("card_idx",i);
        selectCardReadActivity.startActivity(intent);
    }
}
