/*
 * Shows a list of card slots numbered from 1 and marks the tapped slot by showing its frame. A tap
 * stores the position in selectedPosition, casts the listener to SelectCardReadActivity and reads
 * that activity's selectedCards at the same position. It then hides the activity's clue text and
 * shows its reading button, wired to a SelectCardReadClickListener for that position. Finally it
 * rebinds every row, so only the selected row shows a frame.
 */
package app.love;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardResult;
import app.settings.SelectCardReadClickListener;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardReadActivity;

import java.util.List;

public class MatrixCardAdapter extends RecyclerView.Adapter<MatrixCardAdapter.MatrixCardHolder> {

    public CardSelectListener listener;

    public List<CardResult> items;
    public Context context;

    /**
     * -1 means that no slot is selected, so no frame shows until the first tap.
     */
    public int selectedPosition = -1;

    public MatrixCardAdapter(Context context, List<CardResult> items)
    {
        // 设置数据
        this.items = items;
        // 外部布局文件的上下文
        this.context = context;
    }

    public class MatrixCardHolder extends RecyclerView.ViewHolder {

        public View frame;
        public TextView numberText;
        public View numberBackground;

        public MatrixCardHolder(View v)
        {
            super(v);
            frame = v.findViewById(R.id.matrix_icon_frame);
            frame.setVisibility(View.GONE); // 选中时会打开

            numberText = v.findViewById(R.id.matrix_number);
            numberBackground = v.findViewById(R.id.matrix_number_bg);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Taps with no valid adapter position (-1), or past the end of items, are
                    // ignored.
                    if (position > -1 && position < items.size()) {
                        // 记录选中项
                        selectedPosition = position;

                        // The listener must be a SelectCardReadActivity, or this cast throws. That
                        // activity's selectedCards must have at least as many entries as items, or
                        // the get below throws.
                        SelectCardReadActivity activity = ((SelectCardReadActivity) listener);
                        CardResult item = activity.selectedCards.get(position);

                        // 隐藏提示文字
                        if (activity.cluesText != null) {
                            activity.cluesText.setVisibility(View.GONE);
                        }

                        // 显示翻开卡牌的按钮
                        if (activity.readingCardText != null) {
                            activity.readingCardText.setVisibility(View.VISIBLE);

                            // 设置点击事件
                            activity.readingCardText.setOnClickListener(new SelectCardReadClickListener(activity, position));
                        }
                        // A full rebind is needed because the previously selected row has to hide
                        // its frame while the new row shows its own.
                        MatrixCardAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public MatrixCardHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 组合成view
        View view = LayoutInflater.from(context).inflate(R.layout.item_matrix_card, viewGroup, false);
        // 传递给ViewHolder
        return new MatrixCardAdapter.MatrixCardHolder(view);
    }

    /**
     * Sets the frame visibility both ways because holders are recycled. Example: with
     * selectedPosition 2, only the row at position 2 shows its frame, and that row is labelled "3"
     * since the label is i + 1.
     */
    @Override
    public void onBindViewHolder(@NonNull MatrixCardHolder viewHolder, int i) {
        // 设置图标
        if (selectedPosition == i) {
            viewHolder.frame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.frame.setVisibility(View.GONE);
        }
        // 设置编号
        viewHolder.numberText.setText("" + (i + 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An empty interface: the click handler still requires whatever implements it to be a
     * SelectCardReadActivity.
     */
    public interface CardSelectListener
    {

    }

}
