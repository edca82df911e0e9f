/*
 * Shows a RecyclerView list of entries, each with its title and a PRO badge when the entry is
 * marked pro. A tap resolves the row's current position and sends it to the listener. A pro entry
 * goes to onProItemClick with the position while the shared isPro flag is false, and every other
 * tap goes to onItemClick with the bean itself. The public listener field is used without a null
 * check, so it must be set before any row can be tapped.
 */
package app.love;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.List;

public class LoveSelectAdapter extends RecyclerView.Adapter<LoveSelectAdapter.LoveSelectHolder> {

    public SelectListener listener;
    public List<LoveSelectBean> items;
    public Context context;

    public interface SelectListener
    {
        void onProItemClick(int position);
        void onItemClick(LoveSelectBean bean);
    }

    public class LoveSelectHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView proIcon;

        public LoveSelectHolder(View v)
        {
            super(v);
            ImageView iconView = v.findViewById(R.id.love_select_icon);
            nameText = v.findViewById(R.id.love_select_name);
            proIcon = v.findViewById(R.id.love_select_pro);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives -1 while the holder has no valid position, for
                    // example during a layout change. The bounds check drops those taps and taps
                    // on rows beyond a list that has shrunk.
                    int p = getAdapterPosition();
                    if (p > -1 && p < items.size()) {
                        LoveSelectBean bean = items.get(p);
                        // Example: a pro bean with isPro false calls only onProItemClick(p), while
                        // the same bean with isPro true falls through to onItemClick(bean).
                        if (bean.pro) { // 如果是pro
                            if (!AppApplication.isPro) { // 如果没有订阅
                                listener.onProItemClick(p);
                                return; // 不做任何操作
                            }
                        }
                        listener.onItemClick(bean);
                    }
                }
            });
        }
    }

    /**
     * The list is kept by reference, so changes to it only show after a notify call on this
     * adapter.
     */
    public LoveSelectAdapter(Context context, List<LoveSelectBean> items)
    {
        // 设置数据
        this.items = items;
        // 外部布局文件的上下文
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LoveSelectHolder viewHolder, int i) {
        // Visibility is set in both branches because holders are recycled and may still show the
        // badge from an earlier pro entry.
        LoveSelectBean bean = items.get(i);
        viewHolder.nameText.setText(bean.title);
        // 如果是pro项
        if (bean.pro) {
            // 就显示PRO标签
            viewHolder.proIcon.setVisibility(View.VISIBLE);
        } else {
            // 可能会重复利用
            viewHolder.proIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public LoveSelectHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 组合成view
        View view = LayoutInflater.from(context).inflate(R.layout.item_love_select_bean, viewGroup, false);
        // 传递给ViewHolder
        return new LoveSelectHolder(view);
    }
}
