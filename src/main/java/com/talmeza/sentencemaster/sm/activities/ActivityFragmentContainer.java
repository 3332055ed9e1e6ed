/*
 * Hosts one of six screens in a single activity, chosen by the fragment-name string extra.
 * onCreate first sets up the app bar from an optional title extra. It then creates the fragment
 * and sets the status bar colour, and commits the fragment into the container view. The instance
 * is kept in the fragment field, so onBackPressed can handle back by its type. On the settings
 * screen, taps on the title are counted, and from the tenth tap on a password dialog can turn
 * developer mode on.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.fragments.FragmentArchive;
import com.talmeza.sentencemaster.sm.fragments.FragmentCommonListWordsPVIdioms;
import com.talmeza.sentencemaster.sm.fragments.FragmentCustomNotesManager;
import com.talmeza.sentencemaster.sm.fragments.FragmentErrorReport;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentences;
import com.talmeza.sentencemaster.sm.fragments.FragmentSetting;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.TargetHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

public class ActivityFragmentContainer extends AppCompatActivity {
    /**
     * Key for the string extra that names the screen to show; its value must equal one of the case
     * labels in onCreate, e.g. "FragmentSetting".
     */
    public static final String INTENT_EXTRA_FRAGMENT_NAME = "intent extra fragment name";

    /**
     * Set once in onCreate; onBackPressed and the dev-mode callback test or cast its concrete
     * type, so it must stay the instance that was committed.
     */
    private Fragment fragment;
    /**
     * Number of taps on the title while settings is shown; it is never reset, so every tap from
     * the tenth onward opens the password dialog.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        //ini view
        if (getIntent().getStringExtra("intent extra app tittle") != null) {
            TextView tvAppBar = findViewById(R.id.tvAppBar);
            tvAppBar.setText(getIntent().getStringExtra("intent extra app tittle"));
            //set on click back
            findViewById(R.id.iconTop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        } else {
            findViewById(R.id.layout_app_bar_view).setVisibility(View.GONE);
        }
        //hide tool bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Only the word/phrasal-verb list screen receives these args, which pass the same title
        // extra on to it.
        Bundle args = new Bundle();

        //ini content base on extra intent
        switch (getIntent().getStringExtra(INTENT_EXTRA_FRAGMENT_NAME)) {
            case "FragmentCommonListWordsPVIdioms":
                ThemeUtils.setStatusBarColor(this, Color.BLACK);
                args.putString("intent extra app tittle",
                        getIntent().getStringExtra("intent extra app tittle"));
                fragment = FragmentCommonListWordsPVIdioms.newInstance(args);
                break;
            case "FragmentSetting":
                fragment = FragmentSetting.newInstance();
                // The series code picks the status bar styling: series 1 to 3 take it from the app
                // bar view, series 4 uses black, and other codes leave it unchanged.
                int seriesCode = MultiAppManager.defineSeriesCode(this);
                switch (seriesCode) {
                    case MultiAppManager.SERIES_1_SM:
                    case MultiAppManager.SERIES_2_WIP:
                    case MultiAppManager.SERIES_3_GK:
                        ThemeUtils.setStatusBarColor(this,findViewById(R.id.layout_app_bar),null,0);
                        break;
                    case MultiAppManager.SERIES_4_DP:
                        ThemeUtils.setStatusBarColor(this,Color.BLACK);
                        break;
                }
                // This listener only gets taps when the title extra was given, since otherwise the
                // bar holding the title is gone.
                findViewById(R.id.tvAppBar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        count++;
                        if (count >= 10) {
                            DialogUtils.enterPasswordToContinue(ActivityFragmentContainer.this, "216tkh", "Contact us to get password", new CustomActionListener() {
                                @Override
                                public void action(boolean ok) {
                                    ToastUtil.toast("Dev mode is on.", true, ActivityFragmentContainer.this);
                                    DevModeHelper.setDevMode(ActivityFragmentContainer.this, true);
                                    ((FragmentSetting) fragment).showDevModeOption();
                                }
                            });
                        }
                    }
                });
                break;
            case "FragmentSentences":
                ThemeUtils.setStatusBarColor(this, Color.BLACK);
                fragment = FragmentSentences.newInstance(false,false,1);
                break;
            case "FragmentArchive":
                ThemeUtils.setStatusBarColor(this, Color.BLACK);
                fragment = FragmentArchive.newInstance();
                break;
            case "FragmentCustomNotesManager":
                fragment = FragmentCustomNotesManager.newInstance();
                break;
            case "FragmentErrorReport":
                fragment = FragmentErrorReport.newInstance();
                break;
        }

        // Replace leaves exactly this fragment in the container, and the "fragment" tag lets it be
        // found through the fragment manager.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment, "fragment").commit();

    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof FragmentCommonListWordsPVIdioms) {
            ((FragmentCommonListWordsPVIdioms) fragment).onBackPress();
        } else if (fragment instanceof FragmentSetting) {
            //check target is empty or not
            if (SettingHelper.getAppSetting(this, "pref key set goal", false) && TargetHelper.getTargets(this).isEmpty()) {
                ToastUtil.toast(this, "Please add at least one learning target", false);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (fragment instanceof FragmentErrorReport) {
            ((FragmentErrorReport) fragment).onBackPress();
        } else {
            finish();
            // Called right after finish so the closing transition uses the fade animations instead
            // of the default.
            overridePendingTransition(R.anim.drop_style_abc_fade_in, R.anim.drop_style_abc_fade_out);
        }
    }
}
