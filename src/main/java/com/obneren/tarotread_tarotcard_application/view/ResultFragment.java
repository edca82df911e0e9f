/*
 * Displays one drawn tarot card: its image, loaded from the app assets with rounded corners; its
 * name, explanation and key texts in upright or reversed form; the meaning of the reading; and the
 * card's general information. card and meaning are plain public fields that the caller sets before
 * the view is created. Nothing is restored from saved state, so a recreated fragment has a null
 * card and shows only the bare layout. The image path is built from MainActivity.cardType and the
 * card number.
 */
package com.obneren.tarotread_tarotcard_application.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cards.TarotCard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;

public class ResultFragment extends Fragment {

    public View rootView;
    public ImageView cardIcon;
    public TextView cardNameText;
    public TextView explanationText;
    public TextView keyText;
    public TextView cardInfoText;
    public TextView readInfoText;

    /**
     * When null, the layout is inflated but nothing is filled in.
     */
    public TarotCard card;

    /**
     * Appended directly after the meaning label, with no newline between them, unlike the other
     * texts.
     */
    public String meaning;
    public static final int DEFAULT_VALUE = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_result, container, false);
        cardIcon = rootView.findViewById(R.id.fragment_card_icon);
        cardNameText = rootView.findViewById(R.id.fragment_open_select_card_name);
        readInfoText = rootView.findViewById(R.id.fragment_open_read_info);
        explanationText = rootView.findViewById(R.id.fragment_select_card_read);
        cardInfoText = rootView.findViewById(R.id.fragment_open_select_card_info);
        keyText = rootView.findViewById(R.id.fragment_open_read_key);

        if (card != null) {

            String star = "file:///android_asset/card/";
            String path_card = star + MainActivity.cardType + "/";
            String path = path_card + card.number + ".png";

            // reversed == 1 rotates the image 180°; any other value, including 0, leaves it
            // upright. The text branch below uses the same test, so change both together.
            if (card.reversed == 1) {
                // Each onCreateView inflates a fresh image view, so an upright card never keeps a
                // rotation left from an earlier view.
                cardIcon.setRotation(180);
            }

            // RoundedCorners takes its radius in pixels of the loaded image, here 4. The
            // placeholder shows until loading finishes.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(4)).placeholder(R.drawable.placeholder);
            //显示圆角图片
            RequestBuilder<Drawable> request = Glide.with(super.getContext()).load(path);
            request.apply(options);
            request.into(cardIcon);

            if (card.reversed == 1) {
                // This branch shows the headstand texts; the other shows the stand texts.
                cardNameText.setText(card.name + getResources().getString(R.string.card_stand_head));
                // A newline separates the label from the card text; the key text and the card info
                // use the same layout.
                explanationText.setText(new StringBuilder().append(getResources().getString(R.string.frament_open_ex)).append("\n").append(card.headstandInfo).toString());
                keyText.setText(new StringBuilder().append(getResources().getString(R.string.frament_open_key)).append("\n").append(card.headstandKey).toString());
            } else {
                cardNameText.setText(card.name + getResources().getString(R.string.card_stand));
                explanationText.setText(new StringBuilder().append(getResources().getString(R.string.frament_open_ex)).append("\n").append(card.standInfo).toString());
                keyText.setText(new StringBuilder().append(getResources().getString(R.string.frament_open_key)).append("\n").append(card.standKey).toString());
            }

            readInfoText.setText(new StringBuilder().append(getResources().getString(R.string.frament_open_mean)).append(meaning).toString());
            // Both branches show information here.
            cardInfoText.setText(new StringBuilder().append(getResources().getString(R.string.frament_open_card)).append("\n").append(card.information).toString());
        }


        return rootView;
    }
}
