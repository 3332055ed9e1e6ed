/*
 * Shows a five-cell practice streak built from CustomStreakPercentageChartView cells, using its
 * own layout. initData clears every cell, checks the earlier completed cells at once, and animates
 * the last completed one. The listener is handed to that last cell, which calls it after its fill
 * animation ends.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

public class CustomPracticeStreakPercentageChartView extends RelativeLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomPracticeStreakPercentageChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public CustomPracticeStreakPercentageChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public CustomPracticeStreakPercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomPracticeStreakPercentageChartView(Context context) {
        super(context);
        initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_answer_streak_perentage_chart_view, this, true);
        this.context = context;
        this.view = findViewById(R.id.layout);

        for(CustomStreakPercentageChartView item : getViews(view)){
           item.hideHeadText();
           item.hideChecked();
        }
    }

    private CustomStreakPercentageChartView[] getViews(View view) {
        CustomStreakPercentageChartView[] views = {
          view.findViewById(R.id.customStreakChartView1),
          view.findViewById(R.id.customStreakChartView2),
          view.findViewById(R.id.customStreakChartView3),
          view.findViewById(R.id.customStreakChartView4),
          view.findViewById(R.id.customStreakChartView5)
        };
        return views;
    }


    /**
     * donePracticeByMax is the number of cells to fill, counted from the first cell.
     */
    public void initData(int donePracticeByMax, int delay, boolean animate, CustomActionListener customActionListener){

        CustomStreakPercentageChartView[] views = getViews(view);
        for(CustomStreakPercentageChartView item : views){
            item.hideHeadText();
            item.hideChecked();
            item.setProgress(0, false);
        }

        // Above five, the method returns after the reset with every cell empty. At zero or below
        // the loop never runs, so every cell is empty and the listener is never called.
        if(donePracticeByMax > views.length) return;

        // With donePracticeByMax = 3, cells 0 and 1 show their check mark at once. Cell 2 animates
        // to 100 percent and then shows its check, and cells 3 and 4 stay empty. Only that final
        // cell receives the listener.
        for(int i = 0 ; i < donePracticeByMax; i ++){
            CustomStreakPercentageChartView v = views[i];
            if(i < donePracticeByMax - 1)
                v.showChecked(false);
            else
                v.animateChartAndShowChecked(customActionListener);
        }
    }


    @Override
    public void onClick(View v) {

    }

    public void reset() {
    }
}
