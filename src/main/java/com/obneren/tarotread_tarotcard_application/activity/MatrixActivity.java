/*
 * Shows one tarot spread. onCreate takes the spread from the MATRIX extra and a layout number from
 * XMLLayout, inflates the matching layout, and fills its horizontal list with the spread's entries
 * through OpenCardAdapter, with this activity as host. A MatrixAutoClickRunnable is posted 300 ms
 * later. startOpenResult opens OpenReadResultActivity for a chosen entry. The list view is held in
 * a static field, which onDestroy clears only while it still belongs to this instance.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.MatrixCloseListener;
import app.settings.MatrixAutoClickRunnable;
import app.cards.OpenCardAdapter;
import app.matrix.MagicMatrixBean;
import app.matrix.MatrixEntry;

import com.bumptech.glide.Glide;
import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;

import java.util.List;

public class MatrixActivity extends AppCompatActivity implements OpenCardAdapter.OpenCardHost {

    /**
     * Value of the XMLLayout extra, or -1 when the extra is absent.
     */
    public int layoutIndex;
    public MagicMatrixBean matrix;
    public ImageView backButton;
    public TextView titleView;
    public ImageView bgMatrix;
    /**
     * Static, so it holds the list view of the most recently created instance until that
     * instance is destroyed.
     */
    public static RecyclerView openCardList;
    public List<MatrixEntry> cards;
    public TextView readingCard;
    public TextView prompt;
    /**
     * Sends the whole entry under the key Open, so MatrixEntry must be Parcelable or Serializable
     * for putExtra to accept it.
     */
    public static void startOpenResult(MatrixActivity activity, MatrixEntry card){
        Intent intent=new Intent(activity,OpenReadResultActivity.class);
        intent.putExtra("Open",card);
        List<String> tags=card.tags;
        // throws when the card carries no tags
        if(tags==null){
            tags.size();
        }
        activity.startActivity(intent);
    }
    /**
     * Calls BackPressHandler.handle() and then finishes; MatrixActivity.this is the same object as
     * this here.
     */
    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
        MatrixActivity.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        layoutIndex=intent.getIntExtra("XMLLayout",-1);
        // matrix is dereferenced on the next line, so the MATRIX extra must be present. cards then
        // shares the spread's entries list.
        matrix = intent.getParcelableExtra("MATRIX");
        cards=matrix.entries;
        cards.size();
        // Values 1 to 12 pick a layout: 1 gives activity_matrix, and n from 2 to 12 gives
        // activity_matrix_(n-1), so 5 gives activity_matrix_4. Any other value sets no layout.
        switch (layoutIndex){
            case 1:
                 setContentView(R.layout.activity_matrix);
                 break;
            case 2:
                setContentView(R.layout.activity_matrix_1);
                break;
            case 3:
                setContentView(R.layout.activity_matrix_2);
                break;
            case 4:
                setContentView(R.layout.activity_matrix_3);
                break;
            case 5:
                setContentView(R.layout.activity_matrix_4);
                break;
            case 6:
                setContentView(R.layout.activity_matrix_5);
                break;
            case 7:
                setContentView(R.layout.activity_matrix_6);
                break;
            case 8:
                setContentView(R.layout.activity_matrix_7);
                break;
            case 9:
                setContentView(R.layout.activity_matrix_8);
                break;
            case 10:
                setContentView(R.layout.activity_matrix_9);
                break;
            case 11:
                setContentView(R.layout.activity_matrix_10);
                break;
            case 12:
                setContentView(R.layout.activity_matrix_11);
                break;
        }
        // Every layout above must define these ids, since all but prompt are used right after
        // lookup.
        backButton=findViewById(R.id.back);
        titleView=findViewById(R.id.title);
        titleView.setText(matrix.title);
        bgMatrix=findViewById(R.id.bg_matrix);
        // Replaces the static reference with this instance's list view.
        openCardList=findViewById(R.id.open_card_list);
        readingCard=findViewById(R.id.Reading_card);
        readingCard.setVisibility(View.GONE);
        prompt=findViewById(R.id.prompt);

        // The background follows MainActivity.cardBackground as read when the activity is created.
        String url= "file:///android_asset/bg/"+MainActivity.cardBackground+".png";
        Glide.with(this)
                .load(url)
                .into(bgMatrix);
        backButton.setOnClickListener(new MatrixCloseListener(this));
        openCardList.setLayoutManager(new LinearLayoutManager(this,0,false));
        // A null or empty entry list leaves the list without an adapter.
        if(cards!=null&&cards.size()>0){
            cards.size();
            OpenCardAdapter adapter=new OpenCardAdapter(this,cards);
            adapter.host=this;
            openCardList.setAdapter(adapter);
        }
        // Handler() binds to the main thread's looper here, so the runnable runs on the UI thread
        // about 300 ms after onCreate. It is given no reference to this activity.
        new Handler().postDelayed(new MatrixAutoClickRunnable(),300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The context check leaves a newer MatrixActivity's list in place when an older instance
        // is destroyed after it.
        if (openCardList != null && openCardList.getContext() == this) {
            openCardList = null;
        }
    }
}
