/*
 * Lists magic circle backgrounds in a RecyclerView and starts applying the one the user taps. Each
 * bind draws a frame on the row at selectedPosition and a Pro badge on locked items. A tap first
 * records the new selection. A locked item while AppApplication.isPro is false opens ProDialog;
 * any other tap puts the host MagicMatrixActivity into its in-progress state and posts a
 * MagicMatrixSetupRunnable for that position three seconds later. The click handler casts host to
 * MagicMatrixActivity, so host must refer to one before any row is tapped.
 */
package app.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.dialog.ProDialog;
import app.settings.MagicMatrixSetupRunnable;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.MagicMatrixActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.List;

public class MagicCircleAdapter extends RecyclerView.Adapter {
    /**
     * This interface declares no methods. It only types the host field, which the click handler
     * casts to MagicMatrixActivity to reach that screen's views, handler and runnable fields.
     */
    public interface MagicCircleHost {

    }
    public List<MagicCircleItem> items;
    public Context context;
    public MagicCircleHost host;
    /**
     * Index of the framed row. It starts at the value passed to the constructor and is replaced by
     * every tap that lands inside the list.
     */
    public int selectedPosition = 0;

    public MagicCircleAdapter(Context context, List<MagicCircleItem> items, int selectedPosition) {
        this.items = items;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_list_card_bg, parent, false);
        return new MagicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MagicViewHolder magicViewHolder = (MagicViewHolder) holder;
        MagicCircleItem item = items.get(position);
        // Both the frame and the badge get a visibility on every bind, so a recycled holder drops
        // the state of the item it showed before.
        if (position == selectedPosition) {
            magicViewHolder.frame.setVisibility(View.VISIBLE);
        } else {
            magicViewHolder.frame.setVisibility(View.GONE);
        }
        if (item.locked) {
            magicViewHolder.proIcon.setVisibility(View.VISIBLE);
        } else {
            magicViewHolder.proIcon.setVisibility(View.GONE);
        }
        RequestBuilder<Drawable> request =
                Glide.with(context).load(item.imageUrl);
        request.into(magicViewHolder.icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 创建 ViewHolder (维护 item 视图中各个控件的引用)
    public class MagicViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public View frame;
        public ImageView proIcon;

        public MagicViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.bg_card_icon);
            frame = itemView.findViewById(R.id.bg_card_frame);
            proIcon = itemView.findViewById(R.id.bg_item_pro);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while the holder is not bound to an item, and
                    // the range check below filters that value out.
                    int position = getAdapterPosition();
                    // 判断点击位置是否超出数据集大小
                    if (position > -1 && position < items.size()) {
                        // The selection moves before the lock check, so a locked item becomes
                        // framed even when only the Pro dialog appears.
                        selectedPosition = position;
                        if (items.get(position).locked) {
                            if (!AppApplication.isPro) {
                                MagicMatrixActivity activity = (MagicMatrixActivity) host;
                                new ProDialog(activity).show();
                            }  else {
                                MagicMatrixActivity activity = (MagicMatrixActivity) host;
                                activity.completeParent.setVisibility(View.VISIBLE);
                                activity.gifProgress.setVisibility(View.VISIBLE);
                                activity.settingText.setText(activity.getResources().getText(R.string.set_magic_circle));
                                activity.settingDone.setVisibility(View.GONE);
                                activity.setCompleteIcon.setVisibility(View.GONE);
                                // A new Handler tied to the current thread's looper is stored on
                                // the activity together with the runnable, so the pending post can
                                // be reached through the activity. The setup for this position
                                // runs 3000 ms after the tap.
                                activity.handler = new Handler();
                                activity.runnable = new MagicMatrixSetupRunnable(activity, position);
                                activity.handler.postDelayed(activity.runnable, 3000);
                            }
                        } else {
                            // Unlocked items take the same path as locked items under Pro: show
                            // the progress views, hide the done text and icon, and post the setup
                            // runnable for this position after 3000 ms.
                            MagicMatrixActivity activity = (MagicMatrixActivity) host;
                            activity.completeParent.setVisibility(View.VISIBLE);
                            activity.gifProgress.setVisibility(View.VISIBLE);
                            activity.settingText.setText(activity.getResources().getText(R.string.set_magic_circle));
                            activity.settingDone.setVisibility(View.GONE);
                            activity.setCompleteIcon.setVisibility(View.GONE);
                            activity.handler = new Handler();
                            activity.runnable = new MagicMatrixSetupRunnable(activity, position);
                            activity.handler.postDelayed(activity.runnable, 3000);
                        }
                    }
                    // 刷新适配器以更新选中状态
                    notifyDataSetChanged();
                }
            });
        }
    }
}
