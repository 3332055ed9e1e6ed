/*
 * Draws one streak cell, a PercentageChartView layered with a check image and a head label. The
 * check image and the chart swap visibility: showChecked shows the check and hides the chart, and
 * hideChecked does the reverse. initData picks one of the two by progress and sets the chart's
 * percentage after a delay. animateChartAndShowChecked fills the chart to 100 and, 500 ms later,
 * swaps to the check and calls the listener. Delayed work uses new Handler(), which binds to the
 * calling thread's Looper, so these calls need a thread with a Looper such as the UI thread.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.ramijemli.percentagechartview.PercentageChartView;

public class CustomStreakPercentageChartView extends LinearLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomStreakPercentageChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public CustomStreakPercentageChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public CustomStreakPercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomStreakPercentageChartView(Context context) {
        super(context);
        initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_perentage_chart_view, this, true);
        this.context = context;
        this.view = findViewById(R.id.layout);
        // The check starts visible. The container views call hideChecked right after creating a
        // cell to switch it to the chart.
        this.view.findViewById(R.id.imvCheck).setVisibility(VISIBLE);
    }


    /**
     * finished only picks the head text color. progress decides between the check and the chart.
     * At 100 or more the check shows and no percentage is set. At 60 the chart shows and is set to
     * 60 after delay milliseconds.
     */
    public void initData(boolean finished, int progress, int delay, boolean animate){
        ((TextView)view.findViewById(R.id.tvHead)).setTextColor(context.getResources().getColor(finished ? R.color.White : R.color.textColorStreak));

        if(progress >= 100){
            view.findViewById(R.id.imvCheck).setVisibility(VISIBLE);
            view.findViewById(R.id.chartView).setVisibility(INVISIBLE);
        }
        else {
            view.findViewById(R.id.imvCheck).setVisibility(INVISIBLE);
            view.findViewById(R.id.chartView).setVisibility(VISIBLE);

            // The delay is in milliseconds. The runnable looks up the chart when it runs, not when
            // it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception thrown while setting the percentage is printed and swallowed,
                    // so the chart keeps its previous value.
                    try{
                        ((PercentageChartView)view.findViewById(R.id.chartView)).setPercentage(progress, animate);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, delay);

        }
    }

    public void setText(String text){
        ((TextView)view.findViewById(R.id.tvHead)).setText(text);
    }

    public void hideHeadText(){
        view.findViewById(R.id.tvHead).setVisibility(GONE);
    }

    /**
     * Without animation the swap happens at once. With animation the chart is hidden and the check
     * image is handed to AnimationUtils with the fade-in animation resource.
     */
    public void showChecked(boolean animate) {

        if(!animate){
            view.findViewById(R.id.imvCheck).setVisibility(VISIBLE);
            view.findViewById(R.id.chartView).setVisibility(INVISIBLE);
        }
        else{
            view.findViewById(R.id.chartView).setVisibility(INVISIBLE);
            new AnimationUtils(context).animation(true, view.findViewById(R.id.imvCheck), R.anim.drop_style_abc_fade_in, 0, 0, null);
        }

    }

    /**
     * INVISIBLE, unlike GONE, keeps each view's space in the layout, so the cell keeps its size
     * while the check and chart swap.
     */
    public void hideChecked() {

            view.findViewById(R.id.imvCheck).setVisibility(INVISIBLE);
            view.findViewById(R.id.chartView).setVisibility(VISIBLE);

    }


    /**
     * The 500 ms wait lets the animated fill play before the check replaces the chart. The
     * listener receives false.
     */
    public void animateChartAndShowChecked(CustomActionListener listener) {

        ((PercentageChartView)view.findViewById(R.id.chartView)).setPercentage(100, true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              showChecked(true);
              if(listener != null) listener.action(false);
            }
        }, 500);

    }

    /**
     * The value goes straight to the chart without clamping.
     */
    public void setProgress(float progress, boolean animate) {
        ((PercentageChartView)view.findViewById(R.id.chartView)).setPercentage(progress, animate);
    }

    @Override
    public void onClick(View v) {

    }

    public void reset() {
    }
}
