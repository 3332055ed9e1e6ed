/*
 * Shows the intro slides through the AhoyOnboarder library. When they finish, it either just
 * closes, when opened as a tour, or runs a first-run flow: theme choice, a one-time language
 * dialog when needed, then the main activity in a fresh task. onCreate sets the pages from
 * createPages, the font, a background picked by app series, the indicator colours and the
 * finish-button style. The boolean extra "pref key onboarding tour" drives both the button title
 * and what onFinishButtonPressed does. Preferences record that the theme was chosen and that the
 * language question was asked, so the language question is asked only once.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.codemybrainsout.onboarder.AhoyOnboarderActivity;
import com.codemybrainsout.onboarder.AhoyOnboarderCard;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.TranslationHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityOnBoarding extends AhoyOnboarderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnboardPages(createPages());
        // The typeface is read from the app's assets folder.
        setFont(Typeface.createFromAsset(getAssets(), "fonts/roboto-light.ttf"));

        //check if app is drop app -> use different background
        switch (MultiAppManager.defineSeriesCode(this)){
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
            case MultiAppManager.SERIES_3_GK:
                setImageBackground(R.drawable.background_dark_gradient_2);
                break;
            case MultiAppManager.SERIES_4_DP:
                setImageBackground(R.drawable.background_dark_gradient_drop);
                break;
        }
        showNavigationControls(true);
        setInactiveIndicatorColor(R.color.lightGray);
        setActiveIndicatorColor(R.color.white);
        // Same extra as in onFinishButtonPressed: true means the slides were reopened as a tour,
        // so the button only reads Back.
        if (getIntent().getBooleanExtra("pref key onboarding tour", false)) {
            setFinishButtonTitle("Back");
        } else {
            setFinishButtonTitle("Get Started");
        }
        // The custom button drawable is set only on API 16 and up; older devices keep the
        // library's default button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setFinishButtonDrawableStyle(ContextCompat.getDrawable(this, R.drawable.rounded_button));
        }
    }

    /**
     * Builds six cards in display order; the sizes and margins are read from integer resources
     * once and passed to every createPage call, with the image margin taking its top from a
     * resource and 20 for the other three sides.
     */
    private List<AhoyOnboarderCard> createPages() {
        //ini vars
        List<AhoyOnboarderCard> pages = new ArrayList<>();
        int imageSizeWidth = getResources().getInteger(R.integer.onBoardingImageSize);
        int imageSizeHeight = getResources().getInteger(R.integer.onBoardingImageSize);
        int[] imageMargin = {getResources().getInteger(R.integer.onBoardingImageMarginTop), 20, 20, 20};
        int titleSize = getResources().getInteger(R.integer.onBoardingTittleTextSize);
        int desSize = getResources().getInteger(R.integer.onBoardingDesTextSize);
        AhoyOnboarderCard page;
        //add the first page

        page = createPage(ActivityOnBoarding.this, "Learn Sentences"
                , "Don't learn words, learn sentences"
                , R.drawable.ic_ob_listening_512
                , R.color.black_transparent, R.color.white, R.color.grey_200
                , titleSize, desSize, imageSizeHeight, imageSizeWidth, imageMargin);
        pages.add(page);
        page = createPage(ActivityOnBoarding.this, "Real-life Sentences"
                , "Hundreds of common sentences in daily life, with audio"
                , R.drawable.ic_ob_conversation2_512
                , R.color.black_transparent, R.color.white, R.color.grey_200
                , titleSize, desSize, imageSizeHeight, imageSizeWidth, imageMargin);
        pages.add(page);
        page = createPage(ActivityOnBoarding.this, "Offline"
                , "No connection required. \nYou can learn anywhere, anytime"
                , R.drawable.ic_ob_offline_color_512
                , R.color.black_transparent, R.color.white, R.color.grey_200
                , titleSize, desSize, imageSizeHeight, imageSizeWidth, imageMargin);
        pages.add(page);
        page = createPage(ActivityOnBoarding.this, "Practice"
                , "Sharpen your make sentence skill"
                , R.drawable.ic_ob_exam_512
                , R.color.black_transparent, R.color.white, R.color.grey_200
                , titleSize, desSize, imageSizeHeight, imageSizeWidth, imageMargin);
        pages.add(page);

        page = createPage(ActivityOnBoarding.this, "Custom Theme"
                , "Stunning theme colors"
                , R.drawable.ic_ob_night_512
                , R.color.black_transparent, R.color.white, R.color.grey_200
                , titleSize, desSize, imageSizeHeight, imageSizeWidth, imageMargin);
        pages.add(page);
        page = createPage(ActivityOnBoarding.this, "Progress"
                , "Tracking your improvement"
                , R.drawable.ic_ob_search_color_512
                , R.color.black_transparent, R.color.white, R.color.grey_200
                , titleSize, desSize, imageSizeHeight, imageSizeWidth, imageMargin);
        pages.add(page);


        //return
        return pages;
    }

    /**
     * Makes one card from title, description and image, then applies the background, title and
     * description colour resources it is given.
     */
    private AhoyOnboarderCard createPage(Context context, String title, String des, int imgRes
            , int bgColor, int tittleColor, int desColor, int titleTextSize, int desTextSize
            , int height, int width, int[] margin) {
        AhoyOnboarderCard support;
        support = new AhoyOnboarderCard(title, des, imgRes);
        support.setBackgroundColor(bgColor);
        support.setTitleColor(tittleColor);
        support.setDescriptionColor(desColor);
        return support;
    }

    @Override
    public void onFinishButtonPressed() {
        // Tour mode simply returns to the caller without touching any preference.
        if (getIntent().getBooleanExtra("pref key onboarding tour", false)) {
            finish();
        } else {
            // Everything after this runs inside the theme-selection callback, so nothing moves on
            // until a theme is picked.
            ThemeUtils.actionSelectTheme(this, new CustomActionListener() {
                @Override
                public void action(boolean status) {
                    SharedPreferencesUtils.setBoolean(ActivityOnBoarding.this
                            , "pref key select theme at beginning", true);
                    //check if app have to ask language pack
                    if (MultiAppManager.checkAppHaveToAskLanguage(ActivityOnBoarding.this)) {
                        //check if language has not been asked yet
                        if (SharedPreferencesUtils.getBoolean(ActivityOnBoarding.this
                                , "pref key ask language", true)) {
                            SharedPreferencesUtils.setBoolean(ActivityOnBoarding.this
                                    , "pref key ask language", false);
                            //show dialog
                            TranslationHelper.showSelectLanguageDialog(ActivityOnBoarding.this, new CustomActionListener() {
                                @Override
                                public void action(boolean status) {
                                    // The main activity starts only once the language dialog
                                    // reports back.
                                    Intent intent = new Intent(
                                            ActivityOnBoarding.this,
                                            ActivityMain.class);
                                    // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                    // pressing back in the main activity does not return here.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Same launch as in the dialog path, used when the language was
                            // already asked.
                            Intent intent = new Intent(
                                    ActivityOnBoarding.this,
                                    ActivityMain.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } else {
                        // Apps that need no language pack go straight to the main activity.
                        Intent intent = new Intent(
                                ActivityOnBoarding.this,
                                ActivityMain.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
