/*
 * Binds each game a key can be exchanged for to an item_cdk row. Tapping a row's button hands that
 * row's id, cost and channel to the OnExchangeListener the owner set, and does nothing else.
 * Because the listener is read at click time, it may be set after the adapter is built.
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
import com.dornevik.flowerstreet.models.CDKGameBean;

import java.util.List;

// CDKey games: name, cost and an exchange button.
public class CDKAdapter extends RecyclerView.Adapter<CDKAdapter.Holder> {
    private Context context;
    private List<CDKGameBean.ListBean> list;
    private OnExchangeListener listener;

    public interface OnExchangeListener {
        /**
         * Receives the tapped row's id, cost and channel exactly as read from
         * CDKGameBean.ListBean.
         */
        void onExchange(int gameId, int cost, String channel);
    }

    public CDKAdapter(Context context, List<CDKGameBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnExchangeListener(OnExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_cdk, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener can read this row's item. Each bind replaces the listener,
        // so a recycled view always reports the row it now shows.
        final CDKGameBean.ListBean item = list.get(position);
        holder.name.setText(item.getName());
        // Cost is the int followed by the unit, e.g. a cost of 30 shows "30迷你币".
        holder.cost.setText(item.getCost() + "迷你币");
        holder.exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is ignored.
                if (listener != null) {
                    listener.onExchange(item.getId(), item.getCost(), item.getChannel());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before data arrives.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView cost;
        Button exchange;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_cdk_name);
            cost = view.findViewById(R.id.item_cdk_cost);
            exchange = view.findViewById(R.id.item_cdk_exchange);
        }
    }
}
