/*
 * Lists MatrixEntry titles in a RecyclerView in which at most one row is highlighted at a time.
 * Binding gives the pressed background only to the row at selectedPosition, which starts at -1, so
 * no row is highlighted at first. A tap stores its position and updates the host MatrixActivity:
 * readingCard is shown, prompt is hidden, and readingCard gets a MatrixReadClickListener for the
 * tapped entry. All rows are then rebound. The click handler casts host to MatrixActivity, so host
 * must refer to one before the first tap.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.matrix.MatrixEntry;
import app.settings.MatrixReadClickListener;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;

import java.util.List;

public class OpenCardAdapter extends RecyclerView.Adapter {
    /**
     * This interface declares no methods. The click handler casts host to MatrixActivity to reach
     * that screen's readingCard and prompt views.
     */
    public interface OpenCardHost {

    }
    public List<MatrixEntry> cards;
    public Context context;
    public OpenCardHost host;
    // 当前选中的位置，-1 表示未选中
    public int selectedPosition = -1;

    public OpenCardAdapter(Context context, List<MatrixEntry> cards) {
        this.cards = cards;
        this.context = context;
    }

    // 创建 ViewHolder (维护 item 视图中各个控件的引用)
    public class OpenCardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ConstraintLayout nameParent;

        public OpenCardViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.open_name);
            nameParent = itemView.findViewById(R.id.open_name_parent);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is not currently bound returns -1 here. The range check
                    // rejects it, so that tap changes no selection and triggers no refresh.
                    int position = getAdapterPosition();
                    // 判断点击位置是否超出数据集大小
                    if (position > -1 && position < cards.size()) {
                        selectedPosition = position;
                        MatrixEntry entry = cards.get(position);
                        MatrixActivity activity = (MatrixActivity) host;
                        // For a null entry the row is still highlighted, but readingCard keeps its
                        // previous visibility and listener.
                        if (entry != null) {
                            activity.readingCard.setVisibility(View.VISIBLE);
                            activity.prompt.setVisibility(View.GONE);
                            // Each tap on a non-null entry installs a new listener, so after the
                            // tap readingCard opens the entry just tapped.
                            activity.readingCard.setOnClickListener(new MatrixReadClickListener(activity, entry));
                        }
                        // 刷新适配器以更新选中状态
                        notifyDataSetChanged();
                    }
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate会自动传null,不满足加载条件;LayoutInflate的inflate需要传参;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_open_card, parent, false);
        return new OpenCardViewHolder(view);
    }

    /*
     * 绑定数据
     * ****/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OpenCardViewHolder openCardViewHolder = (OpenCardViewHolder) holder;

        MatrixEntry entry =  cards.get(position);
        openCardViewHolder.nameView.setText(entry.title);
        // The selected state and the background are both set in each branch. setSelected lets the
        // title's state-dependent resources follow the highlight, and a recycled row loses any
        // stale highlight.
        if (selectedPosition == position) {
            openCardViewHolder.nameView.setSelected(true);
            openCardViewHolder.nameParent.setBackgroundResource(R.drawable.item_open_name_bg_pressed);
        } else {
            openCardViewHolder.nameView.setSelected(false);
            openCardViewHolder.nameParent.setBackgroundResource(R.drawable.item_open_name_bg);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
