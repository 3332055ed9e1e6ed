/*
 * Shows and hides a loading indicator and, in the two-view form, a text label with it. Views whose
 * id is rotateLoading or rotateLoadingDark are cast to RotateLoading, so their animation starts
 * and stops along with their visibility. Any other view only has its visibility changed.
 * getLoadingView chooses which of these ids to use from the app series and the theme.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.victor.loading.rotate.RotateLoading;

public class ProgressBarUtil {
    public static void show(Context c,  View pb, View pbText, String message ){

        // The label is shown before the null check on pb, so pbText must not be null. It is later
        // cast to TextView.
        pbText.setVisibility(View.VISIBLE);
        if(pb!=null) {

            TextView pb_txt = (TextView) pbText;
            // Concatenating with "" turns a null message into the text "null".
            pb_txt.setText("" + message);

            if (pb.getId() == R.id.rotateLoading || pb.getId() == R.id.rotateLoadingDark) {

                // The animation starts only if the view was not already visible, so a repeat call
                // updates the text without restarting it.
                if (pb.getVisibility() != View.VISIBLE) {
                    pb.setVisibility(View.VISIBLE);
                    RotateLoading rotateLoading = (RotateLoading) pb;
                    rotateLoading.start();
                }
            } else {
                if (pb.getVisibility() != View.VISIBLE) pb.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void hide(View pb, View pbText){

        pbText.setVisibility(View.GONE);

        if(pb != null) {

            // The animation is stopped before the view is hidden.
            if (pb.getId() == R.id.rotateLoading|| pb.getId() == R.id.rotateLoadingDark) {
                ((RotateLoading) pb).stop();
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.GONE);
            }
        }

    }

    public static void show(Context c,  View pb){

        if(pb!=null) {

            if (pb.getId() == R.id.rotateLoading|| pb.getId() == R.id.rotateLoadingDark) {

                // Unlike the four-argument show, this one calls start even when the view is
                // already visible.
                pb.setVisibility(View.VISIBLE);
                RotateLoading rotateLoading = (RotateLoading) pb;
                rotateLoading.start();
            }else{
                pb.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void hide( View pb){

        if(pb != null) {

            if (pb.getId() == R.id.rotateLoading|| pb.getId() == R.id.rotateLoadingDark) {
                ((RotateLoading) pb).stop();
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns 0 when the series code matches none of the cases.
     */
    public static int getLoadingView(Context context) {

        int resourceID = 0;
        int seriesCode = MultiAppManager.defineSeriesCode(context);
        switch (seriesCode) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                // A gradient or white theme gets the light spinner, and any other theme gets the
                // dark one.
                resourceID = ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite ?
                        R.id.rotateLoading : R.id.rotateLoadingDark;
                break;
            case MultiAppManager.SERIES_3_GK:
                resourceID = R.id.pb_loading_dot_2;
                break;
        }

        return resourceID;
    }
}
