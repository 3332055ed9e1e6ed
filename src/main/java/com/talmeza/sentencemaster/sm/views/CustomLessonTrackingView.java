/*
 * Inflates a lesson-tracking layout with four sections and shows one of three states. Every
 * constructor runs initUI, which stores the context and calls initData() so all four sections
 * start hidden. initData(int) shows only the four-step indicator. initData2 shows only the
 * listening and practice counters for one sentence. Each state method sets the visibility of the
 * same sections, so whichever was called last decides what is on screen.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.modals.Sentence;

public class CustomLessonTrackingView extends LinearLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomLessonTrackingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public CustomLessonTrackingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public CustomLessonTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomLessonTrackingView(Context context) {
        super(context);
        initUI(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this view, so the later
     * findViewById calls on this view resolve them. The context field must be set before
     * initData(int) runs, because that method passes it to ThemeUtils.
     */
    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_lesson_tracking, this, true);
        this.context = context;
        this.view = findViewById(R.id.layout);
        initData();
    }

    public void initData() {
        findViewById(R.id.v_seen).setVisibility(View.GONE);
        findViewById(R.id.v_listen).setVisibility(View.GONE);
        findViewById(R.id.v_practice1).setVisibility(View.GONE);
        findViewById(R.id.v_practice).setVisibility(View.GONE);
    }


    /**
     * Each of the four indicators vclt_imv2 to vclt_imv5 stands for one step k from 1 to 4. An
     * indicator gets the theme's check icon when tracking_level >= k, and a gray circle otherwise.
     * For example, level 2 checks imv2 and imv3 and leaves imv4 and imv5 gray. Level 0 or below
     * leaves all four gray, and any level of 4 or more checks all four.
     */
    public void initData(int tracking_level){
        findViewById(R.id.v_seen).setVisibility(View.GONE);
        findViewById(R.id.v_listen).setVisibility(View.GONE);
        findViewById(R.id.v_practice1).setVisibility(View.GONE);
        findViewById(R.id.v_practice).setVisibility(View.VISIBLE);
        findViewById(R.id.vclt_imv2).setBackgroundResource(tracking_level >= 1 ? ThemeUtils.getCheckIcon(context) : R.drawable.circle_gray);
        findViewById(R.id.vclt_imv3).setBackgroundResource(tracking_level >= 2 ? ThemeUtils.getCheckIcon(context) : R.drawable.circle_gray);
        findViewById(R.id.vclt_imv4).setBackgroundResource(tracking_level >= 3 ? ThemeUtils.getCheckIcon(context) : R.drawable.circle_gray);
        findViewById(R.id.vclt_imv5).setBackgroundResource(tracking_level >= 4 ? ThemeUtils.getCheckIcon(context) : R.drawable.circle_gray);
    }


    /**
     * Theme colors are looked up with the context passed in, not the stored field. The two
     * counters come from ProgressHelper.getTrackingCountOfSentence, with kind 1 for listening and
     * kind 2 for practice.
     */
    public void initData2(Context context, Sentence sentence) {
        ((TextView)findViewById(R.id.vclt_tvListening)).setTextColor(ThemeUtils.getTextColorSentenceList(context));
        ((TextView)findViewById(R.id.vclt_tvPractice)).setTextColor(ThemeUtils.getTextColorSentenceList(context));
        ImageView imvEye = findViewById(R.id.imvEye);
        // MULTIPLY multiplies the icon's pixels by the tint color, so light areas take on the tint
        // and transparent areas stay transparent.
        imvEye.setColorFilter(ContextCompat.getColor(context, ThemeUtils.getColorTintSentenceList(context)), android.graphics.PorterDuff.Mode.MULTIPLY);
        ImageView imvListen = findViewById(R.id.imvListen);
        imvListen.setColorFilter(ContextCompat.getColor(context, ThemeUtils.getColorTintSentenceList(context)), android.graphics.PorterDuff.Mode.MULTIPLY);
        ImageView imvPractise = findViewById(R.id.imvPractise);
        imvPractise.setColorFilter(ContextCompat.getColor(context, ThemeUtils.getColorTintSentenceList(context)), android.graphics.PorterDuff.Mode.MULTIPLY);

        // Only the listen and practice1 sections are shown here. The counts below are joined with
        // "" to turn the int into text.
        findViewById(R.id.v_practice).setVisibility(View.GONE);
        findViewById(R.id.v_seen).setVisibility(View.GONE);
        findViewById(R.id.v_listen).setVisibility(View.VISIBLE);
        findViewById(R.id.v_practice1).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.vclt_tvListening)).setText(""+ ProgressHelper.getTrackingCountOfSentence(context, sentence, 1));
        ((TextView)findViewById(R.id.vclt_tvPractice)).setText(""+ProgressHelper.getTrackingCountOfSentence(context, sentence, 2));

    }

    /**
     * The view is never registered as a click listener in this code, so this handler does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    public void reset() {
    }
}
