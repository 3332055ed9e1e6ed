/*
 * Hosts the progress screen: a combined chart, a list of progress records and a goal statistics
 * panel, all built from one inflated layout. onCreateView inflates the layout, restores the saved
 * chart kind and runs the setup steps; refreshUI reruns them with the current kind and sample
 * flag. The kind field, saved under "pref key chart", picks which series the chart draws and is
 * updated by the two chart tabs. The isSample field, toggled from the settings menu, makes the
 * list, totals and chart draw generated simulation data instead of the stored progress.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.adapters.CustomProgressAdapter;
import com.talmeza.sentencemaster.sm.charts.ChartFactory;
import com.talmeza.sentencemaster.sm.helper.DateTimeFormatUtils;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.NumberUtils;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TargetHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

public class FragmentProgress extends Fragment {
    /**
     * Chart series currently shown: 2 is the default tab (tvShowChart) and 1 is the second tab
     * (tvShowChart2); the value is persisted so the choice survives recreation.
     */
    private int kind = 2;
    /**
     * Menu item ids; they match the ids passed to MenuItemHelperModal in the settings menu, so
     * item 1 turns sample mode on and item 2 turns it off.
     */
    private static final int SHOW_SIMULATION_DATA = 1;
    private static final int SHOW_REALTIME_PROGRESS = 2;
    public boolean isSample = false;
    private View layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be inflated before the ini* calls below, since every one of them looks up views
        // through this field.
        layout = inflater.inflate(R.layout.fragment_progress, container, false);
        // Read before iniChart so the first draw uses the last tab the user picked, falling back
        // to 2.
        kind = SharedPreferencesUtils.getInt(getActivity(), "pref key chart", 2);
        iniView();
        iniListener();
        iniList();
        iniChart(kind);
        iniChart2();
        return layout;
    }

    /**
     * Shows the goal statistics panel only when the goal setting is on and at least one target
     * exists; otherwise the panel is hidden and ProgressHelper is not asked for totals.
     */
    private void iniChart2() {
        if (SettingHelper.getAppSetting(getActivity(), "pref key set goal", false) && !TargetHelper.getTargets(getActivity()).isEmpty()) {
            layout.findViewById(R.id.view_statistic).setVisibility(View.VISIBLE);
            ProgressHelper.setTotalChartValue(getActivity(), layout);
        } else {
            layout.findViewById(R.id.view_statistic).setVisibility(View.GONE);
        }
    }

    public void iniView() {
        layout.setBackground(ThemeUtils.getGradientDrawable(getActivity()));
        // Forces the chart visible on every run, so a refreshUI call also undoes an earlier "Hide
        // chart" choice.
        layout.findViewById(R.id.chart1).setVisibility(View.VISIBLE);
        // The SM series shows the second total and the second chart tab and the WIP series hides
        // them; any other series leaves their visibility as the layout or an earlier call set it.
        switch (MultiAppManager.defineSeriesCode(getActivity())) {
            case MultiAppManager.SERIES_1_SM:
                layout.findViewById(R.id.tv2).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.tv3).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.tvShowChart2).setVisibility(View.VISIBLE);
                break;
            case MultiAppManager.SERIES_2_WIP:
                layout.findViewById(R.id.tv2).setVisibility(View.GONE);
                layout.findViewById(R.id.tv3).setVisibility(View.GONE);
                layout.findViewById(R.id.tvShowChart2).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void iniListener() {
        layout.findViewById(R.id.tvShowChart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab sets the field, redraws at once, then persists the choice so the next
                // onCreateView restores it.
                kind = 2;
                iniChart(kind);
                SharedPreferencesUtils.setInt(getActivity(), "pref key chart", kind);
            }
        });

        layout.findViewById(R.id.tvShowChart2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kind = 1;
                iniChart(kind);
                SharedPreferencesUtils.setInt(getActivity(), "pref key chart", kind);
            }
        });

        layout.findViewById(R.id.btnSettingChart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ViewUtil.MenuItemHelperModal> dataForMenu = new ArrayList<>();
                dataForMenu.add(new ViewUtil.MenuItemHelperModal("Show simulation data", -1, -1, 0, 1, 1));
                dataForMenu.add(new ViewUtil.MenuItemHelperModal("Show real progress", -1, -1, 0, 2, 2));
                // The third entry's label is chosen from the chart's current visibility, so the
                // menu always offers the opposite action.
                dataForMenu.add(new ViewUtil.MenuItemHelperModal(layout.findViewById(R.id.chart1).getVisibility() == View.VISIBLE ? "Hide chart" : "Show chart", -1, -1, 0, 3, 1));
                ViewUtil.showMenu(v, getActivity(), dataForMenu, R.menu.menu_empty, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case SHOW_SIMULATION_DATA:
                                isSample = true;
                                refreshUI();
                                break;

                            case SHOW_REALTIME_PROGRESS:
                                isSample = false;
                                refreshUI();
                                break;

                            case 3:
                                if (layout.findViewById(R.id.chart1).getVisibility() == View.VISIBLE) {
                                    layout.findViewById(R.id.chart1).setVisibility(View.GONE);
                                } else {
                                    layout.findViewById(R.id.chart1).setVisibility(View.VISIBLE);
                                }
                                break;

                            default:
                                break;
                        }
                        // Returning false leaves the click unconsumed.
                        return false;
                    }
                });
            }
        });
    }

    private void iniList() {
        RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Ten sample records dated from now are generated on every call, even when real data is
        // shown, because the sample totals below read this same list.
        ArrayList<ProgressHelper.ProgressModal> sampleList = ProgressHelper.getSampleProgressData(10, Calendar.getInstance());
        recyclerView.setAdapter(new CustomProgressAdapter(getActivity(), isSample ? sampleList : ProgressHelper.getProgressData(getActivity())));

        if (isSample) {
            // In sample mode the totals are summed from the generated records: for records with
            // correct/incorrect/listening of 3/1/2 and 4/0/5, tv shows 8 (3+1+4+0) and tv2 shows
            // 7.
            int total = 0;
            int listening = 0;
            for (ProgressHelper.ProgressModal m : sampleList) {
                total += m.getCorrect() + m.getIncorrect();
                listening += m.getListening();
            }
            ((TextView) layout.findViewById(R.id.tv)).setText(total + "");
            ((TextView) layout.findViewById(R.id.tv2)).setText(listening + "");
        } else {
            ((TextView) layout.findViewById(R.id.tv)).setText(ProgressHelper.getTotal(getActivity(), 2) + "");
            ((TextView) layout.findViewById(R.id.tv2)).setText(ProgressHelper.getTotal(getActivity(), 1) + "");
        }
    }

    /**
     * The parameter shadows the field; the listeners pass the new value explicitly, and the bold
     * typeface marks which of the two tabs is active.
     */
    private void iniChart(final int kind) {
        ((TextView) layout.findViewById(R.id.tvShowChart)).setTypeface(null, kind == 2 ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) layout.findViewById(R.id.tvShowChart2)).setTypeface(null, kind == 1 ? Typeface.BOLD : Typeface.NORMAL);
        TreeMap<Date, Integer> mapData = ProgressHelper.getProgressDataAsTreeMap(getActivity(), 10, kind, isSample);
        // X positions on the chart are indices into this list of sorted dates, which the formatter
        // below uses to turn positions back into dates.
        final ArrayList<Date> labelX = new ArrayList<>(mapData.keySet());
        ChartFactory.setupCombineChart((CombinedChart) layout.findViewById(R.id.chart1), mapData, new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only whole-number positions inside the list get a label: with 10 dates, 3.0
                // prints the fourth date, while 3.5, -1 or 10 print an empty string.
                if (NumberUtils.isInteger(value) && !(value < 0) && !(value >= labelX.size())) {
                    return DateTimeFormatUtils.formatTime(labelX.get((int) value));
                } else
                    return "";
            }
        }, true, true, "", 0.7, "", getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartLineColor), getResources().getColor(R.color.chartLineColor), 2.5f, 5f, getResources().getColor(R.color.White), true, false, 10f, getResources().getColor(R.color.chartLineColor), true, XAxis.XAxisPosition.BOTH_SIDED, 0f, 0f, false, false, false, false, getResources().getColor(R.color.transparent), getResources().getColor(ThemeUtils.getColorForChart(getActivity())), getResources().getColor(ThemeUtils.getColorForChart(getActivity())), 10f, false, false, getResources().getDrawable(R.drawable.icon_gold_star_25), "", new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Tapping a point only shows its x index and y value in a toast.
                ToastUtil.toast(e.getX() + ", value: " + e.getY(), false, getActivity());
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Redraws everything in the same order as onCreateView so that a change to isSample shows up
     * in the list, totals and chart; kind is left as it is.
     */
    public void refreshUI() {
        iniView();
        iniList();
        iniChart(kind);
        iniChart2();
    }
}
