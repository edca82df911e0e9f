/*
 * Shows a list of CardResult items in a RecyclerView, one image per card. The image is turned
 * upside down for a reversed card, and a marker dot appears on the row whose index equals
 * selectedPosition. onCreateViewHolder inflates a row and keeps its two views in the holder, and
 * onBindViewHolder fills them from the list each time a row is shown or recycled. The adapter
 * holds the caller's list itself, not a copy, so changes to that list appear only after the caller
 * notifies the adapter.
 */
package app.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.obneren.tarotread_tarotcard_application.R;

import java.util.List;

/**
 * 卡牌结果列表适配器
 * **/
public class CardResultAdapter extends RecyclerView.Adapter {
    public List<CardResult> cards;
    public Context context;
    /**
     * This is the adapter position of the row that shows the dot. A value of 0 marks the first
     * card, and any value outside 0..size-1 marks no row.
     */
    public int selectedPosition = 0;

    public CardResultAdapter(Context context, List<CardResult> cards, int selectedPosition) {
        this.cards = cards;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    // 创建 ViewHolder (维护 item 视图中各个控件的引用)
    public class CardResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView cardIcon; // 卡图
        public View cardPoint;

        public CardResultViewHolder(@NonNull View itemView) {
            super(itemView);
            cardIcon = itemView.findViewById(R.id.card_icon);
            cardPoint = itemView.findViewById(R.id.card_point);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_card_read_result_list, parent, false);
        return new CardResultViewHolder(view);
    }

    /*
    * 绑定数据
    * ****/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardResultViewHolder cardResultViewHolder = (CardResultViewHolder) holder;
        CardResult card = cards.get(position);

        // Only the value 1 rotates the image 180 degrees. Any other value draws it upright, also in
        // a recycled view that showed a reversed card.
        if (card.reversed  == 1) {
            cardResultViewHolder.cardIcon.setRotation(180);
        } else {
            cardResultViewHolder.cardIcon.setRotation(0);
        }

        // Glide loads the image asynchronously and is bound to this ImageView, so loading into a
        // recycled holder replaces the request that holder had before.
        RequestBuilder<Drawable> request =
                Glide.with(context).load(card.imageUrl);
        request.into(cardResultViewHolder.cardIcon);

        // Visibility is set in both branches so that a recycled view never keeps the dot from the
        // row it showed before.
        if (selectedPosition ==  position) {
            cardResultViewHolder.cardPoint.setVisibility(View.VISIBLE);
        } else {
            cardResultViewHolder.cardPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
