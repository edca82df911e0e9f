/*
 * Shows TarotCard images in a RecyclerView, each with rounded corners and a placeholder drawable
 * until Glide finishes loading. Rows are plain image views with no selection or click handling.
 * The adapter reads the caller's list directly, by index, on every bind, so the list must not
 * shrink without the adapter being notified.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.obneren.tarotread_tarotcard_application.R;

import java.util.List;

public class CardShowAdapter extends RecyclerView.Adapter {
    public List<TarotCard> cards;
    public Context context;

    public CardShowAdapter(Context context, List<TarotCard> cards) {
        this.cards = cards;
        this.context = context;
    }

    // 创建 ViewHolder (维护 item 视图中各个控件的引用)
    public class CardShowViewHolder extends RecyclerView.ViewHolder {
        public ImageView cardImage; // 卡图

        public CardShowViewHolder(@NonNull View itemView) {
            super(itemView);
            cardImage = itemView.findViewById(R.id.card_list_show);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_list_card_show, parent, false);
        return new CardShowViewHolder(view);
    }

    /*
     * 绑定数据
     * ****/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TarotCard card = cards.get(position);
        CardShowViewHolder cardShowViewHolder = (CardShowViewHolder) holder;

        // The corners are rounded with a 12-pixel radius as a bitmap transform. The rounding is
        // applied to the decoded image itself, not clipped by the view. The placeholder drawable
        // fills the view until the load completes.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(12))
                .placeholder(R.drawable.placeholder);
        RequestBuilder<Drawable> request = Glide.with(context).load(card.imageUrl);
        request.apply(options);
        request.into(cardShowViewHolder.cardImage);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
