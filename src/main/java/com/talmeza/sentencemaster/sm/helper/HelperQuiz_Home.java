/*
 * Shows a home menu of sixteen CustomViewGameSession tiles and turns a tap on one into a numbered
 * action for the Client. The tvs array fixes that numbering: a tile at index i reports action i+1
 * and was initialised with the same id. openLayout shows the layout and slides the tiles in with
 * staggered delays. closeLayout animates the visible tiles out and, when tv8b's animation ends,
 * hides the layout. Both report completion through an optional CustomActionListener called with
 * false.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.views.CustomViewGameSession;

public class HelperQuiz_Home implements View.OnClickListener {
    void prepare() {

    }

    public interface Client {
        void takeAction(int action);
    }

    /**
     * Several tiles may animate at once; anim drives all of those animations.
     */
    private final Context context;
    private final View layout;
    private final AnimationUtils anim;
    private final Client client;

    public HelperQuiz_Home(Context context, View layout, Client client) {
        this.context = context;
        this.layout = layout;
        this.client = client;
        this.anim = new AnimationUtils(context);
        iniView();
    }

    /**
     * Tile ids in action order; for example tv6 is action 1, tv2 is action 5 and tv8b is action
     * 16.
     */
    private int[] tvs;

    @Override
    public void onClick(View view) {
        // Scans the whole array, so a click on a tile whose id is not listed triggers no action.
        for (int i = 0; i < tvs.length; i++) {
            if (view.getId() == tvs[i]) {
                client.takeAction(i + 1);
            }
        }
    }

    private void iniView() {
        layout.setVisibility(View.GONE);
        // Four groups of four, one per entrance row used by openLayout: indices 0–3 and 4–7 come
        // from the left, 8–11 and 12–15 from the right.
        tvs = new int[]{
                R.id.tv6, R.id.tv5, R.id.tv7, R.id.tv8,
                R.id.tv2, R.id.tv1, R.id.tv3, R.id.tv4,
                R.id.tv2b, R.id.tv1b, R.id.tv3b, R.id.tv4b,
                R.id.tv6b, R.id.tv5b, R.id.tv7b, R.id.tv8b,
        };

        int id = 0;
        // Each id runs from 1 to 16 in the same order that onClick uses for action numbers; tiles
        // start invisible so openLayout can animate them in.
        for (int i : tvs) {
            id++;
            ((CustomViewGameSession) layout.findViewById(i)).initData(id, 5);
            layout.findViewById(i).setVisibility(View.INVISIBLE);
            layout.findViewById(i).setOnClickListener(this);
        }
    }

    public void closeLayout(final CustomActionListener customActionListener) {
        // An already hidden layout reports completion right away, with no animation.
        if (layout.getVisibility() == View.GONE) {
            if (customActionListener != null) {
                customActionListener.action(false);
            }
            return;
        }
        for (int i : tvs) {
            if (layout.findViewById(i).getVisibility() == View.VISIBLE) {

                int delay = 0;
                // Only tv8b's animation hides the layout and fires the callback, so both depend on
                // tv8b being visible when this runs.
                if (i == R.id.tv8b) {
                    anim.animation(false, layout.findViewById(i), R.anim.disappear_to_hell_dot, delay, 0, new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            layout.setVisibility(View.GONE);

                            if (customActionListener != null) {
                                customActionListener.action(false);
                            }
                        }
                    });
                } else {
                    anim.animation(false, layout.findViewById(i), R.anim.disappear_to_hell_dot, delay, 0, null);
                }
            }
        }
    }

    public void openLayout(final CustomActionListener customActionListener) {
        layout.setVisibility(View.VISIBLE);

        // Delays step by 100 ms within a group; groups 1 and 3 start 100 ms later, giving 100–400
        // ms for the first and third groups and 200–500 ms for the second and fourth.
        int delay = 0;
        for (int i = 0; i < 4; i++) {
            delay = delay + 100;
            anim.animation(true, layout.findViewById(tvs[i]), R.anim.appear_from_left_vibrate_fast, delay, 0, null);
        }

        delay = 100;
        for (int i = 4; i < 8; i++) {
            delay = delay + 100;
            anim.animation(true, layout.findViewById(tvs[i]), R.anim.appear_from_left_vibrate_fast, delay, 0, null);
        }

        delay = 0;
        for (int i = 8; i < 12; i++) {
            delay = delay + 100;
            anim.animation(true, layout.findViewById(tvs[i]), R.anim.appear_from_right_vibrate, delay, 0, null);
        }

        delay = 100;
        for (int i = 12; i < tvs.length; i++) {
            delay = delay + 100;

            // tv8b is last in the array and starts at the latest delay of 500 ms, so its animation
            // end is used as the signal that the layout is open.
            if (tvs[i] == R.id.tv8b) {
                anim.animation(true, layout.findViewById(tvs[i]), R.anim.appear_from_right_vibrate, delay, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (customActionListener != null) {
                            customActionListener.action(false);
                        }
                    }
                });
            } else {
                anim.animation(true, layout.findViewById(tvs[i]), R.anim.appear_from_right_vibrate, delay, 0, null);
            }
        }
    }
}
