/*
 * Shows learning progress: a total figure, a list of progress entries and a combined chart of
 * recent data. onCreate runs its setup in order: view styling, listeners, the list from
 * ProgressHelper.getProgressData, then the chart for type 2. It writes ProgressHelper.getTotal for
 * the same type into a text view. The chart's x axis shows dates by mapping each entry index back
 * into the sorted date keys of the data map.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.adapters.CustomProgressAdapter;
import com.talmeza.sentencemaster.sm.charts.ChartFactory;
import com.talmeza.sentencemaster.sm.helper.DateTimeFormatUtils;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class ActivityProgress extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        iniView();
        iniListener();
        iniList();
        // Type 2 matches the total shown below, so the chart and the number use the same type.
        iniChart(2);

        TextView tv = findViewById(R.id.tv);
        // Concatenating an empty string turns the total into text for setText.
        tv.setText(ProgressHelper.getTotal(this, 2) + "");
    }

    private void iniView() {
        //hide action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ThemeUtils.setStatusBarColor(this, findViewById(R.id.layout_app_bar)
                , findViewById(R.id.view_playController), 0);


    }

    private void iniListener() {
        // The two tab labels only swap which one is bold; neither click reloads the chart or list.
        findViewById(R.id.tvShowChart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) findViewById(R.id.tvShowChart)).setTypeface(null, Typeface.BOLD);
                ((TextView) findViewById(R.id.tvShowChart2)).setTypeface(null, Typeface.NORMAL);
            }
        });
        findViewById(R.id.tvShowChart2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) findViewById(R.id.tvShowChart)).setTypeface(null, Typeface.NORMAL);
                ((TextView) findViewById(R.id.tvShowChart2)).setTypeface(null, Typeface.BOLD);
            }
        });
        //hide setting button
        findViewById(R.id.btnSettingChart).setVisibility(View.INVISIBLE);
        //back button
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void iniList() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is filled once, when the activity is created.
        CustomProgressAdapter customProgressAdapter = new CustomProgressAdapter(this, ProgressHelper.getProgressData(this));
        recyclerView.setAdapter(customProgressAdapter);
    }

    private void iniChart(int type) {
        int limit = 10;
        boolean totalTime = false;

        // limit and totalTime are passed straight to ProgressHelper; the TreeMap keeps its date
        // keys in ascending order.
        TreeMap<Date, Integer> dataMap = ProgressHelper.getProgressDataAsTreeMap(this, limit, type, totalTime);
        //List of Date for label x axis
        List<Date> labelX = new ArrayList<>(dataMap.keySet());
        // Many of these positional arguments share a type, so their order must match
        // ChartFactory.setupCombineChart exactly, or colours and flags end up in the wrong places.
        ChartFactory.setupCombineChart((CombinedChart) findViewById(R.id.chart1), dataMap
                , new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Guards chart values outside the data: with 3 dates, 1.0 gives
                        // labelX.get(1), 1.7 is truncated to 1, and -1 or 3 give "0".
                        if (value < 0 || value >= labelX.size()) {
                            return "0";
                        }
                        return DateTimeFormatUtils.formatTime(labelX.get((int) value));
                    }
                }, true, true, "", 0.7
                , "", getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor)
                , getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor)
                , getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor)
                , getResources().getColor(R.color.chartLineColor), getResources().getColor(R.color.chartLineColor)
                , 2.5f, 5f, getResources().getColor(R.color.White), true, false, 10f, getResources().getColor(R.color.chartLineColor)
                , true, XAxis.XAxisPosition.BOTH_SIDED, 0f, 0f, false, false, false, false
                , getResources().getColor(R.color.transparent), getResources().getColor(ThemeUtils.getColorForChart(getApplicationContext()))
                , getResources().getColor(ThemeUtils.getColorForChart(getApplicationContext())), 10f, false
                , false, getResources().getDrawable(R.drawable.icon_gold_star_25), "", null);

    }
}
