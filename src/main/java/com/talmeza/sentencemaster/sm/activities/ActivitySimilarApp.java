/*
 * Shows a full-screen list of other apps to promote and sends a tap to the store page of the
 * chosen app. onCreate hides the action bar, tints the status bar and builds one list from two
 * helper sources. The first source contributes only entries whose image id is not -1, and every
 * entry from getAllConsSeriesApps follows them. The inner adapter binds that list into a
 * RecyclerView, and each row's click listener opens the store page for that row's package.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.PromoteHelper;
import com.talmeza.sentencemaster.sm.modals.AppPromote;

import java.util.ArrayList;

public class ActivitySimilarApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_app);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //STATUS BAR COLOR
        {
            // setStatusBarColor exists only from Lollipop on, so older devices keep the default
            // status bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.background_similar_app));
            }
        }

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((RecyclerView) findViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        // Only the first source is filtered by imvID; the second source's entries are appended
        // unchanged after the filtered ones.
        ArrayList<AppPromote> apps = new ArrayList<>();
        ArrayList<AppPromote> smApps = PromoteHelper.createSentenceMasterAppPromote(this);
        for (AppPromote app : smApps) {
            if (app.imvID != -1) {
                apps.add(app);
            }
        }
        apps.addAll(PromoteHelper.getAllConsSeriesApps(this));
        // Style 1 selects custom_list_item_9_promote_apps for every row; any other value would use
        // the _2 layout.
        CustomPromoteAppAdapter adapter = new CustomPromoteAppAdapter(this,
                apps,
                1);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class CustomPromoteAppAdapter extends RecyclerView.Adapter<CustomPromoteAppAdapter.OwnerViewHolder> {
        private final Context context;
        private final ArrayList<AppPromote> data;
        private final int style;/*1: first item layout; otherwise: second item layout*/

        CustomPromoteAppAdapter(Context context, ArrayList<AppPromote> data, int style) {
            this.context = context;
            this.data = data;
            this.style = style;
        }

        @Override
        public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so all rows share the one layout picked by style.
            View v = LayoutInflater.from(context).inflate(style == 1 ? R.layout.custom_list_item_9_promote_apps : R.layout.custom_list_item_9_promote_apps_2, parent, false);
            return new OwnerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final OwnerViewHolder holder, int position) {
            // An imvID of 0 falls back to the small notification logo; any other value is used
            // directly as a drawable resource id.
            int imvID = data.get(holder.getAdapterPosition()).imvID;
            holder.view.findViewById(R.id.imv).setBackgroundResource(imvID == 0 ? R.drawable.small_notification_icon_logo : imvID);
            ((TextView) holder.view.findViewById(R.id.tv1)).setText(data.get(holder.getAdapterPosition()).title);
            ((TextView) holder.view.findViewById(R.id.tv2)).setText("Get it now on Google Play");
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up when the row is tapped, not when it was bound, so
                    // the package id matches the row's current place in the list.
                    String packageId = data.get(holder.getAdapterPosition()).packageId;
                    // The market: URI is tried first; if no activity can handle it,
                    // ActivityNotFoundException is caught and the same package id is opened
                    // through the https store page instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Keeps the inflated row so bind can look up imv, tv1 and tv2 inside it.
         */
        private class OwnerViewHolder extends RecyclerView.ViewHolder {
            private final View view;

            OwnerViewHolder(View itemView) {
                super(itemView);
                view = itemView;
            }
        }
    }
}
