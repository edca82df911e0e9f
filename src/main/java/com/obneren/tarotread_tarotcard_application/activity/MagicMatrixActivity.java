/*
 * Shows a background picker. The current background, chosen by the BGTYPE intent extra, is loaded
 * with Glide into the preview, and a horizontal list offers five background images, the last two
 * marked locked. The list adapter is given the current type and this activity as its host. The
 * completion panel and its parts start hidden. On destroy, a pending handler callback is removed
 * when both the handler and the callback are set.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.content.Context;
import android.content.Intent;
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

import app.settings.MagicMatrixCloseListener;
import app.cards.MagicCircleAdapter;
import app.cards.MagicCircleItem;

import com.bumptech.glide.Glide;
import com.obneren.tarotread_tarotcard_application.R;

import java.util.ArrayList;
import java.util.List;

public class MagicMatrixActivity extends AppCompatActivity implements MagicCircleAdapter.MagicCircleHost {

    /**
     * Holds the activity itself, assigned in the constructor.
     */
    public Context context;
    public ImageView backButton;
    public ImageView bgNow;
    public RecyclerView bgList;
    public List<MagicCircleItem> previewItems;//预览的素材模板
    public ProgressBar gifProgress;
    public ConstraintLayout completeParent;
    public ImageView setCompleteIcon;
    public TextView settingDone;
    public TextView settingText;
    /**
     * Both are still null after onCreate; onDestroy removes the callback only when both have been
     * assigned.
     */
    public Handler handler;
    public Runnable runnable;
    public MagicMatrixActivity() {
        this.context=this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_matrix);
        backButton=findViewById(R.id.magic_matrix_back);
        bgNow=findViewById(R.id.bg_now);
        bgList=findViewById(R.id.bg_list);
        gifProgress=findViewById(R.id.preview_gif_progress);
        completeParent=findViewById(R.id.complete_parent);
        // GONE drops the completion panel from layout entirely, while INVISIBLE on the icon and
        // done text below keeps their space.
        completeParent.setVisibility(View.GONE);
        setCompleteIcon=findViewById(R.id.preview_set_complete);
        setCompleteIcon.setVisibility(View.INVISIBLE);
        settingDone=findViewById(R.id.preview_setting_done);
        settingDone.setVisibility(View.INVISIBLE);
        settingText=findViewById(R.id.preview_setting_text);
        Intent intent=getIntent();
        // Without the extra, bgType is -1 and the URL below ends bg/-1.png.
        int bgType=intent.getIntExtra("BGTYPE",-1);
        String url="file:///android_asset/bg/"+bgType+".png";
        Glide.with(this)
                .load(url)
                .into(bgNow);
        previewItems=new ArrayList<>();
        // Builds items for bg/0.png through bg/4.png; the i>2 test locks indexes 3 and 4.
        for (int i = 0; i < 5; i++) {
            MagicCircleItem item=new MagicCircleItem();
            String URL = "file:///android_asset/bg/"+i+".png";
            item.imageUrl=URL;
            if(i>2){
                item.locked=true;
            }
            previewItems.add(item);
        }
        // Orientation 0 is the horizontal constant, and false keeps the layout unreversed.
        bgList.setLayoutManager(new LinearLayoutManager(this,0,false));
        MagicCircleAdapter adapter=new MagicCircleAdapter(this,previewItems,bgType);
        // The host is set before the adapter is attached to the list.
        adapter.host=this;
        bgList.setAdapter(adapter);
        backButton.setOnClickListener(new MagicMatrixCloseListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps a posted runnable from running after the activity is gone.
        if(handler!=null&&runnable!=null){
            handler.removeCallbacks(runnable);
        }
    }
}
