/*
 * Builds the love-reading screen the same way as the future screen, from love_select_bean.json and
 * love_magic_matrix.json under the MainActivity.language asset folder. The selection groups and
 * the spreads go to a SelectFragment and a MagicMatrixFragment shown as two pager tabs. Here both
 * lists get pro flags, at different cut-offs. Each file is parsed in its own try block, so one bad
 * file leaves the other list intact. The back key keeps the platform's default handling, since no
 * override is given.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.settings.LoveCloseListener;
import app.cards.CardResult;
import app.matrix.MatrixEntry;
import app.dialog.TitledFragmentAdapter;
import app.love.LoveSelectBean;
import app.matrix.MagicMatrixBean;

import com.google.android.material.tabs.TabLayout;
import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.view.MagicMatrixFragment;
import com.obneren.tarotread_tarotcard_application.view.SelectFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoveActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{

    /**
     * Close control on the layout; clicks go to a LoveCloseListener built with this activity.
     */
    public ImageView backButton;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Parallel lists: the fragment at each index is shown under the title at the same index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<LoveSelectBean> selectBeans;//选择
    public List<MagicMatrixBean> matrixBeans;//魔法阵

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love);
        // Ids here are the love_ prefixed ones from activity_love; a missing id would leave the
        // field null and fail at first use below.
        backButton=findViewById(R.id.love_back);
        tabLayout=findViewById(R.id.love_tabLayout);
        viewPager=findViewById(R.id.love_viewpager);
        String path= MainActivity.language +"/love_select_bean.json";//得到选择的json path
        selectBeans=new ArrayList<>();
        // Errors are caught and logged only, so selectBeans holds the groups parsed before any
        // failure.
        try{
            InputStreamReader isr=new InputStreamReader(this.getAssets().open(path),"UTF-8");
            BufferedReader br=new BufferedReader(isr);
            String line;
            StringBuilder builder=new StringBuilder();
            // Lines are concatenated without separators; JSON ignores the dropped line breaks as
            // whitespace.
            while((line=br.readLine())!=null){
                builder.append(line);
            }
            br.close();
            isr.close();
            JSONObject object=new JSONObject(builder.toString());
            JSONArray array=object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {//循环塞选择列表
                object=array.getJSONObject(i);
                String s = object.getString("groupname");
                JSONArray jsonArray = object.getJSONArray("groupdata");
                LoveSelectBean selectBean=new LoveSelectBean();
                selectBean.title=s;
                // Groups from index 9 onward are flagged pro, so with 12 groups, indexes 9, 10 and
                // 11 are.
                if(i>8){
                    selectBean.pro=true;
                }
                ArrayList<CardResult> cardResults=new ArrayList<>();//卡组
                // Every card needs name, icon, stand and info. One bad card throws and stops all
                // further groups from being read.
                for (int j = 0; j < jsonArray.length(); j++) {//循环塞卡组
                    JSONObject cardDataJSON=jsonArray.getJSONObject(j);
                    String cardName=cardDataJSON.getString("name");//卡名称
                    int icon=cardDataJSON.getInt("icon");//卡icon
                    int stand=cardDataJSON.getInt("stand");//卡正逆位
                    String info=cardDataJSON.getString("info");
                    CardResult cr=new CardResult();
                    cr.name=cardName;
                    cr.position=icon;
                    cr.imageUrl="file:///android_asset/card/"+ MainActivity.cardType+"/"+icon+".png";
                    // stand is stored as-is in reversed, with no range check.
                    cr.reversed=stand;
                    cr.meaning=info;
                    cardResults.add(cr);
                }
                selectBean.cards=cardResults;
                selectBeans.add(selectBean);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Parsed on its own, so a failure in the selection file above does not prevent this list
        // from loading.
        path=MainActivity.language +"/love_magic_matrix.json";
        matrixBeans=new ArrayList<>();
        try{
            InputStreamReader isr=new InputStreamReader(this.getAssets().open(path),"UTF-8");
            BufferedReader br=new BufferedReader(isr);
            String line;
            StringBuilder builder=new StringBuilder();
            while((line=br.readLine())!=null){
                builder.append(line);
            }
            br.close();
            isr.close();
            JSONObject object=new JSONObject(builder.toString());
            JSONArray array=object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                object=array.getJSONObject(i);
                String title = object.getString("groupname");
                int icon=object.getInt("icon");
                String imageUrl="file:///android_asset/matrix/"+icon+".png";
                JSONArray jsonArray = object.getJSONArray("groupdata");
                MagicMatrixBean matrixBean=new MagicMatrixBean();
                matrixBean.title=title;
                matrixBean.imageUrl=imageUrl;
                matrixBean.index=icon;
                // Spreads from index 5 onward are flagged pro, so with 8 spreads, indexes 5, 6 and
                // 7 are.
                if(i>4){
                    matrixBean.pro=true;
                }
                ArrayList<MatrixEntry> matrixEntries=new ArrayList<>();//卡组
                // Each entry needs cardname, number and a carddata array; every carddata object's
                // info string becomes one tag, in order.
                for (int j = 0; j < jsonArray.length(); j++) {//循环塞卡组
                    JSONObject cardDataJSON=jsonArray.getJSONObject(j);
                    String cardName=cardDataJSON.getString("cardname");//卡名称
                    int number=cardDataJSON.getInt("number");
                    MatrixEntry entry=new MatrixEntry();
                    entry.title=cardName;
                    entry.count=number;
                    ArrayList<String> tags=new ArrayList<>();//卡牌解释
                    JSONArray jsonArray1=cardDataJSON.getJSONArray("carddata");
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        JSONObject jsonObject=jsonArray1.getJSONObject(k);
                        String tag=jsonObject.getString("info");
                        tags.add(tag);
                    }
                    entry.tags=tags;
                    matrixEntries.add(entry);
                    matrixEntries.size();
                }
                matrixBean.entries=matrixEntries;
                matrixBeans.add(matrixBean);
                matrixBeans.size();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        // Both fragments receive the activity's lists by reference, including any partly filled
        // list left by a failed parse.
        SelectFragment selectFragment=SelectFragment.newInstance();
        selectFragment.selectBeans=this.selectBeans;
        MagicMatrixFragment mMF=MagicMatrixFragment.newInstance();
        mMF.matrixGroups=this.matrixBeans;
        // Add order fixes tab order: selection first, spread second, in step with the titles
        // below.
        fragments.add(selectFragment);
        fragments.add(mMF);
        titles.add(this.getResources().getString(R.string.SELECTIVE));
        titles.add(this.getResources().getString(R.string.love_MATRIX));
        viewPager.setOnPageChangeListener(this);
        // The adapter gets both lists at once, so fragments and titles must keep the same length.
        TitledFragmentAdapter adapter=new TitledFragmentAdapter(this.getSupportFragmentManager(),fragments,titles,this);
        viewPager.setAdapter(adapter);
        // Follows setAdapter, so the tabs are taken from the adapter already set on the pager.
        tabLayout.setupWithViewPager(viewPager);
        backButton.setOnClickListener(new LoveCloseListener(this));
    }

    /**
     * The three pager callbacks are empty; registering the listener has no visible effect.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
