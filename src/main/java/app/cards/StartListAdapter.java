/*
 * Shows one copy of the item_start_list layout for each element of the given list and never reads
 * the elements themselves. onCreateViewHolder inflates the row and onBindViewHolder leaves it
 * unchanged, so every row looks the same and only items.size() decides how many there are.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneren.tarotread_tarotcard_application.R;

import java.util.List;

public class StartListAdapter extends RecyclerView.Adapter {
    public List<StartItem> items;
    public Context context;

    /**
     * The parameter order is list, then context, which is the reverse of the other adapters in
     * this package.
     */
    public StartListAdapter(List<StartItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public class StartViewHolder extends RecyclerView.ViewHolder {
        public StartViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_start_list, parent, false);
        return new StartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StartViewHolder startViewHolder = (StartViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
