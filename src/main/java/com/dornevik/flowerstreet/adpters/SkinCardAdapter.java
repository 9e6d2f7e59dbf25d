/*
 * Binds each skin from ShowSkinBean to an item_skin_card row, setting only its name text and a
 * change button. Every button calls the same no-argument OnSkinClickListener, so the callback is
 * identical whichever row was tapped.
 */
package com.dornevik.flowerstreet.adpters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.models.ShowSkinBean;

import java.util.List;

// Skin cards: placeholder image, name and a change-skin button.
public class SkinCardAdapter extends RecyclerView.Adapter<SkinCardAdapter.Holder> {
    private Context context;
    private List<ShowSkinBean.ListBean> list;
    private OnSkinClickListener listener;

    public interface OnSkinClickListener {
        /**
         * Takes no arguments; any row's button calls it the same way.
         */
        void onSkinClick();
    }

    public SkinCardAdapter(Context context, List<ShowSkinBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnSkinClickListener(OnSkinClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_skin_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only the name is bound here; no image is set by this adapter.
        holder.name.setText(list.get(position).getName());
        // The click listener is replaced on every bind, and with no listener set a tap does
        // nothing.
        holder.change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSkinClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        Button change;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_skin_name);
            change = view.findViewById(R.id.item_skin_change);
        }
    }
}
