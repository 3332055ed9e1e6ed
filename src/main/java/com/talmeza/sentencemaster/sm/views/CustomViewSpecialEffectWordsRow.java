/*
 * Lays words out across three CustomView10WordsRow rows. The number of words per row depends on
 * the language from MultiAppManager and on compact mode. initData splits the words in order and
 * passes each row its slice along with the same gravity and listener. animateWords collects the
 * visible chips from all three rows and starts a vibrate animation on each with a rising delay.
 * initUI fills the rows with a two-word placeholder until a caller supplies real words.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener4;

import java.util.ArrayList;

public class CustomViewSpecialEffectWordsRow extends RelativeLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomViewSpecialEffectWordsRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public CustomViewSpecialEffectWordsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public CustomViewSpecialEffectWordsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomViewSpecialEffectWordsRow(Context context) {
        super(context);
        initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_product_price, this, true);
        this.context = context;
        this.view = findViewById(R.id.layout);

        initData(16, new String[]{"Lorem", "ipsum"}, false, Gravity.LEFT, true
        , 0, false, null);
    }


    /**
     * The first wordsPerRow words go to row 1, the next wordsPerRow to row 2, and all the rest to
     * row 3. In compact mode for a language not listed, wordsPerRow is 4, so ten words split 4, 4,
     * 2. Each row shows at most eight words. With wordsPerRow at 10, row 1 receives ten words but
     * displays eight, and row 3 displays only its first eight.
     */
    public void initData(int numberOfRows, String[] words, boolean languageSeparateToCharacter, int gravity, boolean isCompactMode
            , int maxNumberOfWordsPerRow, boolean smallTextPencil, CustomListener4 listener4){
        ArrayList<String> row1=new  ArrayList<>();
        ArrayList<String> row2=new  ArrayList<>();
        ArrayList<String> row3=new  ArrayList<>();

        int wordsPerRow = wordNumberPerRowBySeriesCode(languageSeparateToCharacter, isCompactMode);

        for(int i = 0; i < words.length; i ++) {
            if (i < wordsPerRow)
                row1.add(words[i]);
            else if (i < wordsPerRow * 2)
                row2.add(words[i]);
            else
                row3.add(words[i]);
        }


        ((CustomView10WordsRow)findViewById(R.id.row1)).initData(ArrayUtil.listAsArray(row1), gravity, null, -1, 0, false, listener4);
        ((CustomView10WordsRow)findViewById(R.id.row2)).initData(ArrayUtil.listAsArray(row2), gravity, null, -1, 0, false, listener4);
        ((CustomView10WordsRow)findViewById(R.id.row3)).initData(ArrayUtil.listAsArray(row3), gravity, null, -1, 0, false, listener4);
    }

    /**
     * Compact mode gives 8 words per row for chinese, japanese, korean and greek, and 4 for any
     * other language. Non-compact mode gives 10 for those four and 6 for any other. The match is
     * an exact, case-sensitive string comparison, and a null language makes the switch throw
     * NullPointerException.
     */
    private int wordNumberPerRowBySeriesCode(boolean languageSeparateToCharacter, boolean isCompactMode) {
        int wordsPerRow = 6;

        if(isCompactMode){
            switch (MultiAppManager.getLanguage()){
                case "chinese":
                case "japanese":
                case "korean":
                case "greek":
                    wordsPerRow = 8;
                    break;
                default:
                    wordsPerRow = 4;
                    break;
            }
        }
        else{
            switch (MultiAppManager.getLanguage()){
                case "chinese":
                case "japanese":
                case "korean":
                case "greek":
                    wordsPerRow = 10;
                    break;
            }
        }

        return wordsPerRow;
    }

    public void animateWords() {
        AnimationUtils au = new AnimationUtils(context);
        ArrayList<View> array = new ArrayList<>();
        // Each chip starts 20 ms after the one before, so the first waits 20 ms and the tenth 200
        // ms. The animation runs across the chips in reading order, row 1 first.
        int delay = 0;
        array.addAll(((CustomView10WordsRow)findViewById(R.id.row1)).getVisibleWordPiece());
        array.addAll(((CustomView10WordsRow)findViewById(R.id.row2)).getVisibleWordPiece());
        array.addAll(((CustomView10WordsRow)findViewById(R.id.row3)).getVisibleWordPiece());

        for(View item : array) {
            delay = delay + 20;
            au.animationKeepingVisibility(item, R.anim.vibrate4, delay, 0, null);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void reset() {
    }
}
