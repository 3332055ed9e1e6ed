/*
 * Shows one circle for each theme color model returned by ThemeUtils.getThemeColorModels and
 * reports taps to a Client. The list is fetched once in the constructor, so later changes to the
 * theme models are not reflected. Positions passed to the client are one-based.
 */
package com.talmeza.sentencemaster.sm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;

import java.util.ArrayList;

public class CustomSelectThemeAdapter extends RecyclerView.Adapter<CustomSelectThemeAdapter.CustomViewHolder> {
    private final Context context;
    private final Client client;
    private ArrayList<ThemeUtils.ThemeColorModel> data;

    public CustomSelectThemeAdapter(Context context, Client client) {
        this.context = context;
        this.client = client;
        this.data = ThemeUtils.getThemeColorModels(context);
    }


    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public CustomViewHolder(View v) {
            super(v);
            this.view = v;
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(context).inflate(R.layout.custom_recycler_item_theme, parent, false);

        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        // getCircleTheme builds the circle drawable for each row from that row's model.
        holder.view.findViewById(R.id.imv).setBackground(data.get(holder.getAdapterPosition()).getCircleTheme(context));
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 1 is added so that the first theme reports 1 rather than 0. For example,
                // tapping the third circle calls takeAction(3).
                client.takeAction(holder.getAdapterPosition() + 1);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Receives the one-based index of the tapped theme.
     */
    public interface Client {
        void takeAction(int position);
    }
}
