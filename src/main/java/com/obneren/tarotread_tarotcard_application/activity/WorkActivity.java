/*
 * Builds a two-page tabbed screen from two JSON assets in the folder named by
 * MainActivity.language. onCreate reads each asset whole into a string, walks its "data" array
 * into a list of group models, assigns the lists to the two fragments, and hands fragments and
 * titles to an adapter that the ViewPager and TabLayout share. A read or parse failure is caught
 * and printed, so a page may show fewer groups or none. Groups past a fixed index in each list are
 * flagged pro. The page-change callbacks do nothing.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.dialog.TitledFragmentAdapter;
import app.cards.CardResult;
import app.settings.WorkCloseListener;
import app.matrix.MatrixEntry;
import app.matrix.MagicMatrixBean;
import app.love.LoveSelectBean;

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

/**
 * Two-page screen built from JSON assets under MainActivity.language: the selection groups and
 * the matrix groups.
 */
public class WorkActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Parallel lists: index 0 is the selection page and index 1 the matrix page, so titles must be
     * added in the same order as fragments.
     */
    public List<Fragment> pageFragments = new ArrayList<>();
    public List<String> pageTitles = new ArrayList<>();

    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);


        backButton = findViewById(R.id.back);


        tabLayout = (TabLayout) findViewById(R.id.work_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.work_viewpager);


        // This asset path depends on MainActivity.language having been set before this activity
        // starts.
        String fileSelect = MainActivity.language + "/work_select_bean.json";


        // Created before the try so the fragment always receives a non-null list, even when the
        // asset is missing or malformed.
        selectGroups = new ArrayList<>();

        try {
            InputStreamReader inputReader = new InputStreamReader(getAssets().open(fileSelect), "UTF-8");       //选择 牌

            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            // readLine drops line breaks and the lines are joined directly; parsing still works
            // because whitespace between JSON tokens is optional.
            while ((line = bufReader.readLine()) != null)
                Result.append(line);        //整个json 数据，
            bufReader.close();
            inputReader.close();

            JSONObject object = new JSONObject(Result.toString());       //一页内容
            // A missing "data" key throws here and skips the whole loop, leaving selectGroups
            // empty.
            JSONArray data = object.getJSONArray("data");//数组数据
            {
                for (int h = 0; h < data.length(); h++) {
                    JSONObject datai = data.getJSONObject(h);//数组数据
                    String Groupname = datai.getString("groupname");
                    JSONArray str = datai.getJSONArray("groupdata");


                    LoveSelectBean datas = new LoveSelectBean();       //模型

                    datas.title = Groupname;//大标题
                    datas.cards = new ArrayList<>();

                    // Indexes 0 to 10 stay as constructed and every group from index 11 on is
                    // marked pro; with 14 groups, the last three are pro.
                    if (h > 10) {
                        datas.pro = true;
                    }

                    for (int i = 0; i < str.length(); i++) {   //选则事务
                        JSONObject cardData = str.getJSONObject(i);//数据

                        // A missing key or a non-integer icon or stand throws and ends the loop;
                        // groups already added remain, but the current one is lost because it is
                        // added only after all its cards.
                        String cardname = cardData.getString("name");//卡名
                        int iconId = cardData.getInt("icon");//图标
                        int mstand = cardData.getInt("stand");//正逆位
                        String cardinfor = cardData.getString("info");


                        //小标题
                        CardResult details = new CardResult();
                        details.name = cardname;
                        details.position = iconId;
                        // The path uses MainActivity.cardType as it is at load time; icon 3 gives
                        // card/<cardType>/3.png under the asset root.
                        details.imageUrl = "file:///android_asset/card/" + MainActivity.cardType + "/" + iconId + ".png";


                        // The integer stand value is copied as is into reversed.
                        details.reversed = mstand;
                        details.meaning = cardinfor;


                        datas.cards.add(details);      //模型添加



                    }

                    selectGroups.add(datas);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        String fileMatrix = MainActivity.language + "/work_magic_matrix.json";
        // As with selectGroups, always non-null but possibly empty or partial.
        matrixGroups = new ArrayList<>();


        try {
            InputStreamReader inputReader = new InputStreamReader(getAssets().open(fileMatrix), "UTF-8");

            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                Result.append(line);        //整个json 数据，
            bufReader.close();
            inputReader.close();

            JSONObject object = new JSONObject(Result.toString());

            JSONArray data = object.getJSONArray("data");//数组数据
            {
                for (int h = 0; h < data.length(); h++) {
                    JSONObject datai = data.getJSONObject(h);//数组数据
                    String Groupname = datai.getString("groupname");
                    // One integer serves as both the image file number and the group's index.
                    int iconId = datai.getInt("icon");
                    // Unlike card images, matrix icons do not depend on cardType. For example,
                    // icon 7 gives matrix/7.png.
                    String iconPath = "file:///android_asset/matrix/" + iconId + ".png";

                    JSONArray str = datai.getJSONArray("groupdata");


                    MagicMatrixBean datas = new MagicMatrixBean();       //模型

                    datas.title = Groupname;//大标题
                    datas.imageUrl = iconPath;
                    datas.index = iconId;


                    // The cut-off is lower here: indexes 0 to 4 stay as constructed, and the sixth
                    // group (index 5) onward is pro.
                    if (h > 4) {
                        datas.pro = true;
                    }

                    datas.entries = new ArrayList<>();


                    for (int i = 0; i < str.length(); i++) {   //****事务组
                        JSONObject cardListData = str.getJSONObject(i);//数据

                        String cardlistname = cardListData.getString("cardname");//卡名
                        // The count comes straight from "number" and is not checked against the
                        // length of "carddata".
                        int carnumber = cardListData.getInt("number");

                        //小标题
                        MatrixEntry cardDetails = new MatrixEntry();
                        cardDetails.title = cardlistname;
                        cardDetails.count = carnumber;

                        cardDetails.tags = new ArrayList<>();

                        JSONArray cardnumberString = cardListData.getJSONArray("carddata");

                        // Only the "info" string of each carddata entry is kept, in file order.
                        for (int j = 0; j < cardnumberString.length(); j++) {
                            JSONObject number = cardnumberString.getJSONObject(j);
                            String numberInfor = number.getString("info");
                            cardDetails.tags.add(numberInfor);

                        }

                        datas.entries.add(cardDetails);        //卡信息 详情

                    }
                    // A group is added only after all its entries parse, so a failure inside a
                    // group drops it and every group after it.
                    matrixGroups.add(datas);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



        // The fragments get the lists by reference; both parses have finished by this point, so
        // the lists are complete when assigned.
        SelectFragment fragmentSelect = SelectFragment.newInstance();
        fragmentSelect.selectBeans = selectGroups;

        MagicMatrixFragment fragmentMatrix = MagicMatrixFragment.newInstance();
        fragmentMatrix.matrixGroups = matrixGroups;


        pageFragments.add(fragmentSelect);
        pageFragments.add(fragmentMatrix);

        pageTitles.add(getResources().getString(R.string.SELECTIVE));
        pageTitles.add(getResources().getString(R.string.work_MATRIX));


        // The three callbacks below are empty, so this listener has no visible effect.
        viewPager.setOnPageChangeListener(this);

        TitledFragmentAdapter fragmentAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), pageFragments, pageTitles, this);
        viewPager.setAdapter(fragmentAdapter);

        // The pager already has its adapter, so the tabs can be filled from its page titles at
        // once.
        tabLayout.setupWithViewPager(viewPager);

        // The back listener receives the activity itself.
        backButton.setOnClickListener(new WorkCloseListener(this));

    }


    /**
     * Declared here but assigned in onCreate; null until then.
     */
    public List<LoveSelectBean> selectGroups;
    public List<MagicMatrixBean> matrixGroups;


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
