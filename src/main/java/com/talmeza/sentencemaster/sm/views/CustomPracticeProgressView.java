/*
 * Shows practice progress as a row of five streak chart cells inflated from a layout. Construction
 * resets every cell by hiding its head text and check mark. initData then clears all progress,
 * checks the completed cells in order and gives the next cell a partial percentage.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeza.sentencemaster.sm.R;

public class CustomPracticeProgressView extends RelativeLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomPracticeProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public CustomPracticeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public CustomPracticeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomPracticeProgressView(Context context) {
        super(context);
        initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_practice_progress_view, this, true);
        this.context = context;
        this.view = findViewById(R.id.layout);

        for(CustomStreakPercentageChartView item : getViews(view)){
           item.hideHeadText();
           item.hideChecked();
        }
    }

    /**
     * Looks up the five cells on every call. The order in this array, chart 1 to chart 5, fixes
     * which cell index i refers to in initData.
     */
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
     * countDone5 charts get a check mark, and the next chart shows percentDoing5 percent. The
     * delay and animate arguments are not used here.
     */
    public void initData(int countDone5, float percentDoing5, int delay, boolean animate){

        CustomStreakPercentageChartView[] views = getViews(view);
        for(CustomStreakPercentageChartView item : views){
            item.setProgress(0, false);
            item.hideHeadText();
            item.hideChecked();
        }

        // A count above five returns right after the reset, so every cell is left empty rather
        // than checked. A count of exactly five checks all five.
        if(countDone5 > views.length) return;

        // The loop runs up to countDone5 inclusive so it reaches the in-progress cell, and it
        // stops at the array length. With countDone5 = 2 and 40 percent, cells 0 and 1 are
        // checked, cell 2 shows 40 percent and cells 3 and 4 stay empty. A value of 100 checks
        // that next cell as well. A negative count skips the loop.
        for(int i = 0; i<= countDone5 && i < views.length; i++){
            CustomStreakPercentageChartView item = views[i];
            if(i < countDone5 || percentDoing5 == 100)
                item.showChecked(false);
            else
                item.setProgress(percentDoing5, false);
        }
    }


    @Override
    public void onClick(View v) {

    }

    public void reset() {
    }
}
