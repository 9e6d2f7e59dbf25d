/*
 * Shows the game menu from MenuBean and highlights one row. selectedStates holds one flag per row,
 * all false at first. A tap sets only that row's flag, redraws every row, then tells the
 * OnItemClickListener. The flags are sized once in the constructor from the list given, so the
 * list must not change size afterwards or binding reads past the flags.
 */
package com.dornevik.flowerstreet.adpters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.models.MenuBean;

import java.util.ArrayList;
import java.util.List;

// Game menu; the selected game's name is highlighted.
public class SkinMenuAdapter extends RecyclerView.Adapter<SkinMenuAdapter.Holder> {
    private Context context;
    private List<MenuBean.ListBean> list;
    private OnItemClickListener listener;
    /**
     * Public so the owner can read or preset the selection; entry i belongs to list position i.
     */
    public List<Boolean> selectedStates = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public SkinMenuAdapter(Context context, List<MenuBean.ListBean> list) {
        this.context = context;
        this.list = list;
        // getItemCount reads list, which is why this loop comes after the assignment. A null list
        // leaves the flags empty.
        for (int i = 0; i < getItemCount(); i++) {
            selectedStates.add(false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_skin_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        // The selected row uses R.color.accent and every other row R.color.text.
        holder.name.setTextColor(ContextCompat.getColor(context,
                selectedStates.get(position) ? R.color.accent : R.color.text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag but the tapped one, e.g. tapping row 2 of 4 gives [false,
                // false, true, false]. notifyDataSetChanged then rebinds all rows, so the old
                // highlight goes away and each row's captured position is refreshed.
                for (int i = 0; i < selectedStates.size(); i++) {
                    selectedStates.set(i, i == position);
                }
                notifyDataSetChanged();
                // The listener hears about the tap after the highlight is updated; with none set,
                // only the highlight changes.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_menu_name);
        }
    }
}
