/*
 * Holds a single view tree and one Sound, and hands both to GroupProgressSeries4Helper, which
 * fills the score and star views. Both views are refilled each time the view is created, so coming
 * back to this screen recomputes them.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries4Helper;
import com.talmeza.sentencemaster.sm.helper.Sound;

/**
 * Series 4 achievements, opened from the score header of the practice list: the total score
 * counting up, the stars earned for overall correctness and the completion of the groups.
 */
public class FragmentArchive extends Fragment {
    private View layout;
    private Sound soundScore;

    /**
     * Takes no arguments, so there is nothing to restore on recreation.
     */
    public static FragmentArchive newInstance() {
        return new FragmentArchive();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment in onCreate, so the same Sound is reused when the view is
        // rebuilt; the 1 and false arguments are passed as they stand.
        soundScore = new Sound(getActivity(), 1, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so the helpers below and later code can reach the inflated views.
        layout = inflater.inflate(R.layout.fragment_archive, container, false);
        layout.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is delegated to the activity, which decides what leaving this screen means.
                getActivity().onBackPressed();
            }
        });

        GroupProgressSeries4Helper.updateTotalScoreView(getActivity(), layout, soundScore);
        // The star view is looked up inside this layout; the true and 500 arguments go to the
        // helper as they stand.
        GroupProgressSeries4Helper.updateTotalStarView(getActivity(), layout.findViewById(R.id.view_total_star), true, 500);
        return layout;
    }
}
