/*
 * Shows a list of matrix entries, each with an image that Glide loads from its imageUrl, its title
 * and a PRO badge when it is pro. A tap goes to the listener by position. It calls onProItemClick
 * when the entry is pro and the shared isPro flag is false, and onItemClick otherwise, so
 * subscribers open pro entries like any other. The listener must be set before any tap, and items
 * is read live, so changes to it need a notify call.
 */
package app.matrix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.List;

public class MagicMatrixAdapter extends RecyclerView.Adapter<MagicMatrixAdapter.MagicMatrixHolder> {

    public MagicMatrixListener listener;

    public Context context;
    public List<MagicMatrixBean> items;

    public interface MagicMatrixListener
    {
        void onProItemClick(int index);
        void onItemClick(int index);
    }

    public class MagicMatrixHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView nameText;
        public ImageView proBadge;

        public MagicMatrixHolder(View v)
        {
            super(v);

            icon = v.findViewById(R.id.magic_matrix_icon);
            nameText = v.findViewById(R.id.magic_matrix_name);
            proBadge = v.findViewById(R.id.magic_matrix_pro);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps with no valid adapter position (-1), or beyond the current end of
                    // items, are dropped.
                    int p = getAdapterPosition();
                    if (p > -1 && p < items.size()) {
                        MagicMatrixBean bean = items.get(p);
                        // Example: pro true with isPro false goes to onProItemClick. Pro true with
                        // isPro true, or pro false, goes to onItemClick. Both callbacks receive
                        // only the index, not the bean.
                        if (bean.pro && !AppApplication.isPro) {
                            // pro && !pro_subs
                            listener.onProItemClick(p);
                        } else {
                            listener.onItemClick(p);
                        }
                    }
                }
            });
        }
    }

    public MagicMatrixAdapter(Context context, List<MagicMatrixBean> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MagicMatrixHolder viewHolder, int i) {
        // Glide is asked to load on every bind, so a recycled ImageView gets a request for its
        // current entry in place of the earlier one.
        MagicMatrixBean oBean = items.get(i);
        // 图片
        Glide.with(context).load(oBean.imageUrl).into(viewHolder.icon);
        // 名字
        viewHolder.nameText.setText(oBean.title);
        // 如果是pro项
        if (oBean.pro) {
            // 就显示PRO标签
            viewHolder.proBadge.setVisibility(View.VISIBLE);
        } else {
            // 可能会重复利用
            viewHolder.proBadge.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MagicMatrixHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 组合成view
        View view = LayoutInflater.from(context).inflate(R.layout.item_magic_matrix_list, viewGroup, false);
        // 传递给ViewHolder
        return new MagicMatrixHolder(view);
    }
}
