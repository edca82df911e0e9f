/*
 * Turns incoming Firebase messages that carry a notification payload into a local notification,
 * but only while the saved notification setting is 0. The text is picked by matching the message
 * title against fixed phrases, each mapped to a string resource; one phrase starts the daily-card
 * path, which loads the card list from assets and either draws a new card index and orientation or
 * reuses the ones saved earlier that day. That draw and its day are kept in three
 * SharedPreferences files, and the day also in the static MainActivity.lastReadDay. Results pass
 * between steps through public fields, and every notification is posted with the same id.
 */
package com.obneren.tarotread_tarotcard_application.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.cards.TarotCard;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Empty, so notice of deleted pending messages has no effect here.
     */
    @Override
    public void onDeletedMessages() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with only a data payload are ignored entirely.
        if (remoteMessage.getNotification() != null) {

            // A notification is built only when the stored notification setting (else
            // MainActivity.notificationState) is 0. Otherwise nothing is shown.
            if (getSharedPreferences("notification", MODE_PRIVATE).getInt("notification", MainActivity.notificationState) == 0){

                String title = remoteMessage.getNotification().getTitle();
                // A message without a title is matched and shown by its body.
                if (title == null) {
                    title = remoteMessage.getNotification().getBody();
                }

                Intent intent = new Intent(this, MainActivity.class);//intent可以根据设定的页面加载不同的内容
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//点击消息时跳到该页面
                // Request code 0 with the same intent yields the same PendingIntent each time, and
                // FLAG_IMMUTABLE keeps its intent fixed once created.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);//用于启动指定界面

                // Phrases are checked in order and case-sensitively with contains, so the first
                // phrase found anywhere in the title wins; a title matching none falls through to
                // the last else.
                if (title.contains("How is your life today")) {      //每日  1
                    messageText = getResources().getString(R.string.messag_2);
                } else if (title.contains("This week is almost over")) {      //每周  2
                    messageText = getResources().getString(R.string.messag_3);
                } else if (title.contains("This month is coming to an end")) {      //每月 底  3
                    messageText = getResources().getString(R.string.messag_4);
                } else if (title.contains("Do you want to know where your soul mate is")) {  //    4  灵魂伴侣
                    messageText = getResources().getString(R.string.messag_5);
                } else if (title.contains("Do you want to know if your current job is right for you")) {   // 5 你现在的工作适合你吗？
                    messageText = getResources().getString(R.string.messag_6);
                } else if (title.contains("Today's tarot divination has been completed")) {


                    // The list is rebuilt from assets on every daily-card message rather than kept
                    // between messages.
                    tarotCards = new ArrayList<>();

                    String file = MainActivity.language + "/card_list.json";

                    try {
                        InputStreamReader inputReader = new InputStreamReader(getAssets().open(file), "UTF-8");

                        BufferedReader bufReader = new BufferedReader(inputReader);
                        String line = "";
                        StringBuilder Result = new StringBuilder();
                        while ((line = bufReader.readLine()) != null)
                            Result.append(line);
                        bufReader.close();
                        inputReader.close();

                        JSONObject object = new JSONObject(Result.toString());

                        // Cards are read from the "role" array; a missing key in any card throws
                        // and ends the loop, keeping the cards read so far.
                        JSONArray str = object.getJSONArray("role");//数组数据

                        for (int i = 0; i < str.length(); i++) {
                            JSONObject data = str.getJSONObject(i);//数据

                            String cardname = data.getString("name");//卡名

                            int num = data.getInt("number");//number
                            String datainfor = data.getString("information");//卡描述
                            String stand = data.getString("stand_key");
                            String headstand = data.getString("headstand_key");
                            String standInfor = data.getString("stand_info");
                            String headstandInfor = data.getString("headstand_info");

                            int natureStand = data.getInt("nature_stand");
                            int natureHeadstand = data.getInt("nature_headstand");
                            String natureStandInfor = data.getString("nature_infor_stand");
                            String natureHeadstandInfor = data.getString("nature_infor_headstand");

                            int workStand = data.getInt("work_stand");
                            int workHeadstand = data.getInt("work_headstand");
                            String workStandInfor = data.getString("work_infor_stand");
                            String workHeadstandInfor = data.getString("work_infor_headstand");

                            int loveStand = data.getInt("love_stand");
                            int loveHeadstand = data.getInt("love_headstand");
                            String loveStandInfor = data.getString("love_infor_stand");
                            String loveHeadstandInfor = data.getString("love_infor_headstand");

                            int friendStand = data.getInt("friend_stand");
                            int friendHeadstand = data.getInt("friend_headstand");
                            String friendStandInfor = data.getString("friend_infor_stand");
                            String friendHeadstandInfor = data.getString("friend_infor_headstand");





                            //小标题
                            TarotCard cardsList = new TarotCard();
                            // Every parsed value is copied into the card, though only the name is
                            // used further down.
                            cardsList.name = cardname;
                            cardsList.number = num;
                            cardsList.information = datainfor;
                            cardsList.standInfo = standInfor;
                            cardsList.headstandInfo = headstandInfor;
                            cardsList.standKey = stand;
                            cardsList.headstandKey = headstand;
                            cardsList.natureStand = natureStand;
                            cardsList.natureHeadstand = natureHeadstand;
                            cardsList.natureInfoStand = natureStandInfor;
                            cardsList.natureInfoHeadstand = natureHeadstandInfor;
                            cardsList.workStand = workStand;
                            cardsList.workHeadstand = workHeadstand;
                            cardsList.workInfoStand = workStandInfor;
                            cardsList.workInfoHeadstand = workHeadstandInfor;
                            cardsList.loveStand = loveStand;
                            cardsList.loveHeadstand = loveHeadstand;
                            cardsList.loveInfoStand = loveStandInfor;
                            cardsList.loveInfoHeadstand = loveHeadstandInfor;
                            cardsList.friendStand = friendStand;
                            cardsList.friendHeadstand = friendHeadstand;
                            cardsList.friendInfoStand = friendStandInfor;
                            cardsList.friendInfoHeadstand = friendHeadstandInfor;

                            tarotCards.add(cardsList);    //每日
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        SharedPreferences sharedPreferences = getSharedPreferences("time", MODE_PRIVATE);
                        // Overwrites the static MainActivity.lastReadDay with the saved day, or 0
                        // when none was saved, so the rest of the process sees it too.
                        MainActivity.lastReadDay = sharedPreferences.getInt("time", 0);      //读出时间

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                    Date date = new Date(System.currentTimeMillis());     //当日期
                    df.format(date);
                    // getDate gives the day of the month, 1 to 31, in the device's time zone, and
                    // only that number is compared: a card drawn on the 5th is reused by a message
                    // on the 5th of a later month.
                    int t = date.getDate();     //当天日期


                    // A day that differs from the saved one, or no saved day (0), starts a new
                    // draw.
                    if (t != MainActivity.lastReadDay || MainActivity.lastReadDay == 0){

                        // With no cards loaded, no draw happens and the fields keep their earlier
                        // values, yet the day is still saved below.
                        if (tarotCards != null && tarotCards.size() > 0) {
                            // nextInt(22) gives 0 to 21 and nextInt(2) gives 0 or 1, where 1 is
                            // read later as reversed; the range is fixed and does not follow the
                            // size of tarotCards.
                            todayNumber = new Random().nextInt(22) + 0;     //抽取 0 -21   22张牌
                            todayStand = new Random().nextInt(2) + 0;
                            try {
                                // Number and orientation go to separate preference files; apply
                                // writes them in the background.
                                todayStandEditor =  getSharedPreferences("today_number_stand", MODE_PRIVATE).edit();
                                todayStandEditor.putInt("today_number_stand", todayStand);
                                todayStandEditor.apply();

                                todayNumberEditor = getSharedPreferences("today_number", MODE_PRIVATE).edit();
                                todayNumberEditor.putInt("today_number", todayNumber);
                                todayNumberEditor.apply();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                        try {
                            // Saving the day marks the draw as done, so later messages on the same
                            // day of the month take the branch that reads the stored values.
                            timeEditor = getSharedPreferences("time", MODE_PRIVATE).edit();
                            timeEditor.putInt("time", t);
                            timeEditor.apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }else if (t == MainActivity.lastReadDay){


                        // Missing values default to 0, which gives card 0 upright.
                        todayNumber = getSharedPreferences("today_number", MODE_PRIVATE).getInt("today_number", 0);
                        todayStand = getSharedPreferences("today_number_stand", MODE_PRIVATE).getInt("today_number_stand", 0);
                    }

                    // The card text is this prefix, the card name, then an orientation suffix; for
                    // todayNumber 2 and todayStand 1 that is the prefix, the name of the third
                    // card in the list, and card_stand_head.
                    String messa = getResources().getString(R.string.Today_tarot_card);

                    // A list without a card at that index leaves the message its own title.
                    if (todayNumber >= tarotCards.size()) {
                        messageText = title;
                    } else if (todayStand == 1) {      //逆位
                        String stand = getResources().getString(R.string.card_stand_head);
                        messageText = messa + tarotCards.get(todayNumber).name + stand;
                    } else {     //正位
                        String stand = getResources().getString(R.string.card_stand);
                        messageText = messa + tarotCards.get(todayNumber).name + stand;

                    }


                } else {
                    // A title matching no phrase is shown as the text itself.
                    messageText = title;
                }


                // The same id names the channel created below, so the builder and the channel
                // share this one value.
                String channelId = getString(R.string.default_notification_channel_id);

                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // The visible title is always the fcm_message string; the incoming title only
                // picks the text.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.tarot_read_icon_240)
                        .setContentTitle(getString(R.string.fcm_message))
                        .setContentText(messageText)
                        .setAutoCancel(true)
                        .setSound(defaultUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelName = "Channel human readable title";   //渠道 名称
                    NotificationChannel channel = new NotificationChannel(channelId,
                            channelName,
                            NotificationManager.IMPORTANCE_DEFAULT);
                    //配置notificationChannel
                    channel.enableLights(true);//允许闪烁灯光
                    channel.setLightColor(Color.RED);//改变闪烁灯光的颜色
                    channel.setShowBadge(true);//在桌面图标右上角展示但带

                    // Creating a channel whose id already exists does not change its importance or
                    // lights, so these settings take effect only the first time.
                    notificationManager.createNotificationChannel(channel);
                }

                // The fixed id 0 makes each new notification replace the one still showing.
                notificationManager.notify(0, notificationBuilder.build());
            }


        }
    }

    /**
     * Empty, so new tokens are neither stored nor sent anywhere.
     */
    @Override
    public void onNewToken(String s) {

    }

    //读取的文件输入数组
    public List<TarotCard> tarotCards;

    /**
     * Carries the chosen text from the branch that sets it to the notification builder.
     */
    public String messageText;


    /**
     * Keeps its last value across messages handled by the same service instance.
     */
    public int todayNumber;    //0-21  当天的牌
    public int todayStand;     //当天的正逆位
    /**
     * Kept as fields but used only within onMessageReceived.
     */
    public SharedPreferences.Editor todayStandEditor;    //正逆位
    public SharedPreferences.Editor todayNumberEditor; // 抽牌
    public SharedPreferences.Editor timeEditor;    //时间戳  （day）
}
