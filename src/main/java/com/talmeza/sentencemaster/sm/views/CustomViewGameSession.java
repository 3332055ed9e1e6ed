/*
 * Shows a single game-session icon that is either a dimmed lock or a check mark, chosen by
 * comparing two levels.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmeza.sentencemaster.sm.R;

public class CustomViewGameSession extends LinearLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomViewGameSession(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public CustomViewGameSession(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public CustomViewGameSession(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomViewGameSession(Context context) {
        super(context);
        initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_game_unit, this, true);
        this.context = context;
        // This layout's root is looked up by R.id.view, not the R.id.layout used by the sibling
        // views.
        this.view = findViewById(R.id.view);
    }


    /**
     * When levelCurrent >= requireLevel the icon becomes the lock at alpha 0.5, otherwise the
     * white check at alpha 0.8. For example, 3 and 3 gives the lock, while 2 and 3 gives the
     * check.
     */
    public void initData(int levelCurrent, int requireLevel){
        if(levelCurrent >= requireLevel){
            view.findViewById(R.id.imv).setAlpha(0.5f);
            ((ImageView)view.findViewById(R.id.imv)).setImageResource(R.drawable.a_game_lock);
        }
        else{
            view.findViewById(R.id.imv).setAlpha(0.8f);
            ((ImageView)view.findViewById(R.id.imv)).setImageResource(R.drawable.ic_checked_200x200_white);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void reset() {
    }
}
