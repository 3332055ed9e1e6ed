/*
 * Shows up to eight words as tappable chips in one row. initData hides all eight TextViews, then
 * fills and shows the first words in order, styles them by series code, and wires each tap to pass
 * that chip's text to the listener. getVisibleWordPiece returns the shown chips so a parent can
 * animate them. initUI calls initData with an empty array, so every chip starts hidden.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener4;

import java.util.ArrayList;

public class CustomView10WordsRow extends RelativeLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomView10WordsRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public CustomView10WordsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public CustomView10WordsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomView10WordsRow(Context context) {
        super(context);
        initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_row_of_10_words, this, true);
        this.context = context;
        this.view = findViewById(R.id.layout);

        initData(new String[]{}, Gravity.LEFT, null, -1, 0, false, null);
    }


    /**
     * Gravity aligns the chips inside the row container. Only the first min(8, words.length) words
     * are shown, so with ten words the last two are not displayed.
     */
    public void initData(String[] words, int gravity, Drawable background
            , int imvClearVisibility, int vpsdVisibility, boolean vpsdAnimate, CustomListener4 listener4){
        ((LinearLayout)findViewById(R.id.layout_1_rows)).setGravity(gravity);

        TextView[] tvs = getTvs();

        // Hiding every chip first clears leftovers from an earlier call. A call with five words
        // followed by a call with three hides chips four and five.
        for(TextView tv : tvs) tv.setVisibility(View.GONE);

        for(int i = 0; i < Math.min(tvs.length, words.length); i++){
            tvs[i].setText(words[i]);

            // In the SERIES_4_DP series the chip gets a drawable that does not depend on the
            // theme, and its text color is left unchanged. Every other series gets both the
            // background and the text color from the theme.
            if(MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP){
                tvs[i].setBackground(ThemeUtils.getSnippetTextDrawable(context));
                tvs[i].setTextColor(ThemeUtils.getSnippetTextColor(context));
            }
            else
                tvs[i].setBackground(ThemeUtils.getSnippetTextDrawableNoDependOnTheme(context));

            tvs[i].setVisibility(VISIBLE);

            // The anonymous listener can only capture effectively final locals, so the changing
            // loop index is copied. The chip's text is read at tap time, and a null listener makes
            // taps do nothing.
            int finalI = i;
            tvs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener4 != null) listener4.takeAction(tvs[finalI].getText().toString());
                }
            });
        }
    }

    /**
     * The order tvW1 to tvW8 sets word positions, and the array length of eight caps how many
     * words one row can show.
     */
    private TextView[] getTvs() {
        TextView[] tvs = {
          findViewById(R.id.tvW1),
          findViewById(R.id.tvW2),
          findViewById(R.id.tvW3),
          findViewById(R.id.tvW4),
          findViewById(R.id.tvW5),
          findViewById(R.id.tvW6),
          findViewById(R.id.tvW7),
          findViewById(R.id.tvW8),
        };
        return tvs;
    }

    /**
     * The result keeps tvW1 to tvW8 order, so visible chips come back in the same order as the
     * words.
     */
    public ArrayList<View> getVisibleWordPiece() {
        TextView[] tvs = getTvs();
        ArrayList<View> result = new ArrayList<>();
        for(View item : tvs){
            if(item.getVisibility() == VISIBLE) result.add(item);
        }
        return result;
    }

    @Override
    public void onClick(View v) {

    }

    public void reset() {
    }
}
