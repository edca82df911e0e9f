/*
 * Shows the settings page and gives each row its own click listener, passing this activity to
 * each: contact, privacy policy, share, rating, notification toggle and back. The version text is
 * set from a fixed string, and the notification icon shows MainActivity.notificationState as it is
 * when the page opens.
 */
package com.obneren.tarotread_tarotcard_application.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings.OpenWebsiteListener;
import app.settings.SetCloseListener;
import app.settings.SetFeedbackListener;
import app.settings.SetNotificationClickListener;
import app.settings.SetRateClickListener;
import app.settings.ShareClickListener;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;

//设置页
public class SetActivity extends AppCompatActivity {
    //返回按钮
    public ImageView backButton;
    //条款
    public ConstraintLayout privacyPolicyItem;
//    评价按钮
    public ConstraintLayout ratingItem;
//    分享按钮
    public ConstraintLayout shareItem;
//    反馈按钮
    public ConstraintLayout contactUsItem;
//    设置版本号
    public TextView versionText;

    public ConstraintLayout notificationItem;
    public ImageView notificationIcon;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        //返回按钮 id
        backButton = findViewById(R.id.set_back);

        //隐私条款
        privacyPolicyItem = findViewById(R.id.top_privacyPolicy);

        //评价
        ratingItem = findViewById(R.id.top_rating);

        //分享
        shareItem = findViewById(R.id.top_share);

        //联系我们
        contactUsItem = findViewById(R.id.top_contact_us);

        //version
        versionText = findViewById(R.id.app_version);
        // The version shown is this literal string and is not read from the package.
        versionText.setText("2.2.5");

        notificationItem = findViewById(R.id.top_notification);
        notificationIcon = findViewById(R.id.notification);

        // A state of 1 shows the off icon, and any other value shows the on icon.
        if(MainActivity.notificationState == 1){
            notificationIcon.setBackgroundResource(R.mipmap.notification_off);
        }else {
            notificationIcon.setBackgroundResource(R.mipmap.notification_on);
        }

        //添加点击事件
        contactUsItem.setOnClickListener(new SetFeedbackListener(this));
        privacyPolicyItem.setOnClickListener(new OpenWebsiteListener(this));
        shareItem.setOnClickListener(new ShareClickListener(this));
        ratingItem.setOnClickListener(new SetRateClickListener(this));
        // Its listener receives this activity, so it can reach the public notificationIcon field.
        notificationItem.setOnClickListener(new SetNotificationClickListener(this));

        backButton.setOnClickListener(new SetCloseListener(this));
    }
}
