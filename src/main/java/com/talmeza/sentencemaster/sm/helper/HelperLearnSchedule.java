/*
 * Shows a panel of quick learning options as a two-column grid that is attached to and detached
 * from a container frame on demand. The constructor stores its views and client before building
 * the grid, the close button and the themed header, because that setup reads them. Each grid row
 * is one model. Tapping the row or one of its four sub-views asks the model whether it has data;
 * if it does, the model and a unit type code go to the client, and otherwise a toast is shown.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnBooleanListener;
import com.talmeza.sentencemaster.sm.modals.CustomLearningPlanModel;

import java.util.ArrayList;

public class HelperLearnSchedule {
    /**
     * Unit type codes passed to Client.actionClickItem, one for each sub-view viewSub1 to
     * viewSub4; a tap on the row itself passes 0.
     */
    public static final int FLASHCARD = 1;
    public static final int PLAYLIST = 2;
    public static final int PRACTICE = 3;
    public static final int TEST = 4;
    private final Context context;
    private final FrameLayout viewContainer;
    private final View layout;
    private CustomLearningPlanAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<CustomLearningPlanModel> adapterData;
    /**
     * Receives each accepted item tap and is shared with the adapter.
     */
    private final Client client;
    public interface Client {
        void actionClickItem(CustomLearningPlanModel model, int unitTypeCode);
    }
    public void close() {
        viewContainer.removeView(layout);
    }
    /**
     * The layout must not already have a parent, since ViewGroup.addView throws in that case, so
     * call close before showing it again.
     */
    public void show() {
        viewContainer.addView(layout);
    }
    /**
     * Rebinds every row with the same data and repaints the title and close bars with the current
     * theme color.
     */
    public void updateTheme() {
        adapter.notifyDataSetChanged();
        // The theme value is used as a color resource id and resolved through the resources.
        int color = ThemeUtils.getThemeColor(context);
        layout.findViewById(R.id.tvTitle).setBackgroundColor(
                context.getResources().getColor(color));
        layout.findViewById(R.id.tvClose).setBackgroundColor(
                context.getResources().getColor(color));
    }
    public HelperLearnSchedule(Context context, FrameLayout viewContainer, View layout
            , Client client) {
        this.context = context;
        this.viewContainer = viewContainer;
        this.layout = layout;
        this.client = client;
        iniViewAndListener();
    }
    private void iniViewAndListener() {
        recyclerView = layout.findViewById(R.id.recyclerView);
        // Two columns per row of the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Built once here; this field is assigned only in this method, so later theme updates
        // rebind the same list.
        adapterData = createLearningPlanModals();
        adapter = new CustomLearningPlanAdapter(context, adapterData, client);
        recyclerView.setAdapter(adapter);
        // Close only detaches the layout; the adapter and data stay, so show can re-attach it
        // unchanged.
        layout.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Same coloring as updateTheme, applied once at construction.
        int color = ThemeUtils.getThemeColor(context);
        layout.findViewById(R.id.tvTitle).setBackgroundColor(
                context.getResources().getColor(color));
        layout.findViewById(R.id.tvClose).setBackgroundColor(
                context.getResources().getColor(color));
    }
    /**
     * Copies the quick learning models into a new list used by this helper and its adapter.
     */
    private ArrayList<CustomLearningPlanModel> createLearningPlanModals() {
        ArrayList<CustomLearningPlanModel> list = new ArrayList<>();
        list.addAll(MenuOptionItemHelper.createQuickLearningActionModel(context));
        return list;
    }
    /**
     * Binds each model to an inflated item view and wires five click targets that all pass through
     * the model's active check.
     */
    private static class CustomLearningPlanAdapter extends RecyclerView.Adapter<CustomLearningPlanAdapter.OwnerViewHolder> {
        private Context context;
        private ArrayList<CustomLearningPlanModel> data;
        private final Client client;
        public CustomLearningPlanAdapter(Context context
                , ArrayList<CustomLearningPlanModel> data, Client client) {
            this.context = context;
            this.data = data;
            this.client = client;
        }
        @Override
        public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent for its layout params but not attached, since RecyclerView
            // attaches item views itself.
            View view = LayoutInflater.from(context)
                                      .inflate(R.layout.custom_recycler_item_2
                                              , parent
                                              , false);
            return new OwnerViewHolder(view);
        }
        @Override
        public void onBindViewHolder(final OwnerViewHolder holder, int position) {
            // Each bind installs new listeners that capture this row's model, replacing those left
            // from an earlier bind of a recycled holder.
            final CustomLearningPlanModel model = data.get(holder.getAdapterPosition());
            applyTheme(context, holder.view);
            ((TextView)holder.view.findViewById(R.id.tv1)).setText(model.title);
            ((ImageView)holder.view.findViewById(R.id.imv)).setImageResource(model.imvID);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // checkActive answers through the callback, and the client hears about the tap
                    // only when the answer is true.
                    model.checkActive(context, new CustomReturnBooleanListener() {
                        @Override
                        public void actionReturnBoo(boolean obj) {
                            if (obj) {
                                client.actionClickItem(model, 0);
                            }
                            else {
                                ToastUtil.toast(context
                                        , "Data for this option is empty. Please add data"
                                        , false);
                            }
                        }
                    });
                }
            });
            // Sub-views 1 to 4 repeat the row's logic, each with its matching unit code.
            holder.view.findViewById(R.id.viewSub1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.checkActive(context, new CustomReturnBooleanListener() {
                        @Override
                        public void actionReturnBoo(boolean obj) {
                            if (obj) {

                                client.actionClickItem(model, FLASHCARD);
                            }
                            else {
                                ToastUtil.toast(context
                                        , "Data for this option is empty. Please add data"
                                        , false);
                            }

                        }
                    });
                }
            });
            holder.view.findViewById(R.id.viewSub2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.checkActive(context, new CustomReturnBooleanListener() {
                        @Override
                        public void actionReturnBoo(boolean obj) {
                            if (obj) {
                                client.actionClickItem(model, PLAYLIST);
                            }
                            else {
                                ToastUtil.toast(context
                                        , "Data for this option is empty. Please add data"
                                        , false);
                            }

                        }
                    });
                }
            });
            holder.view.findViewById(R.id.viewSub3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.checkActive(context, new CustomReturnBooleanListener() {
                        @Override
                        public void actionReturnBoo(boolean obj) {
                            if (obj) {
                                client.actionClickItem(model, PRACTICE);
                            }
                            else {
                                ToastUtil.toast(context
                                        , "Data for this option is empty. Please add data"
                                        , false);
                            }

                        }
                    });
                }
            });
            holder.view.findViewById(R.id.viewSub4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.checkActive(context, new CustomReturnBooleanListener() {
                        @Override
                        public void actionReturnBoo(boolean obj) {
                            if (obj) {
                                client.actionClickItem(model, TEST);
                            }
                            else {
                                ToastUtil.toast(context
                                        , "Data for this option is empty. Please add data"
                                        , false);
                            }

                        }
                    });
                }
            });
        }
        private void applyTheme(Context context, View view) {
            ThemeUtils.getThemeColor(context);
            context.getResources().getColor(ThemeUtils.getThemeColor(context));

        }
        @Override
        public int getItemCount() {
            return data.size();
        }
        /**
         * Keeps the item root so bind can look up its child views.
         */
        private static class OwnerViewHolder extends RecyclerView.ViewHolder {
            private final View view;
            OwnerViewHolder(View itemView) {
                super(itemView);
                view = itemView;
            }
        }
    }
}
