/*
 * Builds the future-reading screen. onCreate reads two JSON assets from the folder named by
 * MainActivity.language: one becomes a list of selection groups of cards, the other a list of
 * spreads with meanings for each position. Each list is handed to its fragment inside a two-tab
 * pager. Each file is parsed inside its own try block and fills its list in place. A failure
 * partway through a file keeps the groups read so far, and the screen still opens with them. The
 * activity registers as the pager's listener but acts on no page event.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.settings.FutureCloseListener;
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

public class FutureActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Close control on the layout; its click goes to a FutureCloseListener that is given this
     * activity.
     */
    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Pages and tab titles kept at matching indexes: index 0 is the selection page and index 1 is
     * the spread page.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<LoveSelectBean> selectBeans;//选择
    public List<MagicMatrixBean> matrixBeans;//魔法阵

    /**
     * Runs BackPressHandler.handle() first, then ends the activity itself with finish().
     */
    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future);
        backButton=findViewById(R.id.back);
        tabLayout=findViewById(R.id.future_tabLayout);
        viewPager=findViewById(R.id.future_viewpager);
        // With a language value of en this resolves to the asset path en/future_select_bean.json.
        String path= MainActivity.language +"/future_select_bean.json";//得到选择的json path
        selectBeans=new ArrayList<>();
        // Any failure in this block is caught and only logged: a missing asset, malformed JSON or
        // an absent key. selectBeans then keeps whatever groups were added before it, possibly
        // none.
        try{
            InputStreamReader isr=new InputStreamReader(this.getAssets().open(path),"UTF-8");
            BufferedReader br=new BufferedReader(isr);
            String line;
            StringBuilder builder=new StringBuilder();
            // readLine strips line breaks, so the lines are joined with nothing between them. JSON
            // treats those breaks as whitespace, so parsing is unaffected.
            while((line=br.readLine())!=null){
                builder.append(line);
            }
            br.close();
            isr.close();
            // Expected shape: a root object whose data array holds groups, each with a groupname
            // and a groupdata array of cards.
            JSONObject object=new JSONObject(builder.toString());
            JSONArray array=object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {//循环塞选择列表
                object=array.getJSONObject(i);
                String s = object.getString("groupname");
                JSONArray jsonArray = object.getJSONArray("groupdata");
                LoveSelectBean selectBean=new LoveSelectBean();
                selectBean.title=s;
                ArrayList<CardResult> cardResults=new ArrayList<>();//卡组
                // Groups from index 7 onward are flagged pro; with 10 groups, indexes 7, 8 and 9
                // are flagged.
                if(i>6){
                    selectBean.pro=true;
                }
                // Each card must supply name, icon, stand and info. A missing key or wrong type
                // throws and ends all loading in this block.
                for (int j = 0; j < jsonArray.length(); j++) {//循环塞卡组
                    JSONObject cardDataJSON=jsonArray.getJSONObject(j);
                    String cardName=cardDataJSON.getString("name");//卡名称
                    int icon=cardDataJSON.getInt("icon");//卡icon
                    int stand=cardDataJSON.getInt("stand");//卡正逆位
                    String info=cardDataJSON.getString("info");
                    CardResult cr=new CardResult();
                    cr.name=cardName;
                    // The same icon number serves as the card's position and as its image file
                    // name.
                    cr.position=icon;
                    // With icon 12 the URL ends card/<MainActivity.cardType>/12.png, so the image
                    // set follows the card type current when this screen is created.
                    cr.imageUrl="file:///android_asset/card/"+ MainActivity.cardType+"/"+icon+".png";
                    // stand is copied unchanged into reversed; no range is checked.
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

       // The second asset has its own try block, so a failure in the selection file does not stop
       // this one from loading.
       path=MainActivity.language +"/future_magic_matrix.json";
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
            // Each group carries groupname, icon and groupdata. Each groupdata entry has cardname,
            // number and a carddata array whose info strings become tags.
            JSONArray array=object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                object=array.getJSONObject(i);
                String s = object.getString("groupname");
                int icon=object.getInt("icon");
                String iconTest="file:///android_asset/matrix/"+icon+".png";
                JSONArray jsonArray = object.getJSONArray("groupdata");
                // None of these spread groups is flagged pro, unlike the selection groups above.
                MagicMatrixBean matrixBean=new MagicMatrixBean();
                matrixBean.title=s;
                matrixBean.imageUrl=iconTest;
                matrixBean.index=icon;
                ArrayList<MatrixEntry> matrixEntries=new ArrayList<>();//卡组
                for (int j = 0; j < jsonArray.length(); j++) {//循环塞卡组
                    JSONObject cardDataJSON=jsonArray.getJSONObject(j);
                    String cardName=cardDataJSON.getString("cardname");//卡名称
                    int number=cardDataJSON.getInt("number");
                    MatrixEntry entry=new MatrixEntry();
                    entry.title=cardName;
                    entry.count=number;
                    ArrayList<String> tags=new ArrayList<>();//卡牌解释
                    JSONArray jsonArray1=cardDataJSON.getJSONArray("carddata");
                    // Tags keep the order of the carddata array.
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

        selectBeans.size();
        matrixBeans.size();
        // The fragments receive the activity's own list objects, not copies.
        SelectFragment selectFragment=SelectFragment.newInstance();
        selectFragment.selectBeans=this.selectBeans;
        MagicMatrixFragment mMF=MagicMatrixFragment.newInstance();
        mMF.matrixGroups=this.matrixBeans;
        // Add order fixes tab order, selection first and spread second, matching the two titles
        // added next.
        fragments.add(selectFragment);
        fragments.add(mMF);
        titles.add(this.getResources().getString(R.string.SELECTIVE));
        titles.add(this.getResources().getString(R.string.FUTURE_MATRIX));
        viewPager.setOnPageChangeListener(this);
        // The adapter takes the fragment and title lists together, so the two must stay the same
        // length.
        TitledFragmentAdapter adapter=new TitledFragmentAdapter(this.getSupportFragmentManager(),fragments,titles,this);
        viewPager.setAdapter(adapter);
        // Run after setAdapter, so the tabs are built from the adapter the pager already holds.
        tabLayout.setupWithViewPager(viewPager);
        backButton.setOnClickListener(new FutureCloseListener(this));
    }

    /**
     * The pager callbacks do nothing; the activity is registered as listener during setup but
     * reacts to no scroll or selection event.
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
