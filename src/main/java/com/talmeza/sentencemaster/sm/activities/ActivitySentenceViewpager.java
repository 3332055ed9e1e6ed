/*
 * Shows a loaded list of sentences as swipeable flash cards, one fragment per sentence, with a
 * progress bar, a tag display, previous, next and flip buttons, and an optional auto-flip
 * countdown. onCreate sets up the views, starts a background load keyed by the quiz-kind and group
 * intent extras, then attaches listeners. When the load returns, updateView builds a fresh pager
 * adapter and selects a position. The fields currentPos and currentSentence are kept in step with
 * the pager by both updateView and the page-change listener, and the button handlers read them.
 * The countdown uses a java.util.Timer whose ticks are posted to the UI thread, and startTimer
 * always calls destroyTimer first, so at most one timer is held.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentencePagerItem;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.FlashCardHelper;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.RotateUpPageTransformer;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.views.ViewPagerCustomDuration;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivitySentenceViewpager extends AppCompatActivity implements View.OnClickListener {

    private ViewPagerCustomDuration viewPager;
    private CustomFragmentPagerAdapter pagerAdapter ;
    private List<Sentence> sentences;
    public static final String INTENT_EXTRA_GROUP = "intent extra group";
    public static final String INTENT_EXTRA_QUIZ_KIND = "intent extra quiz kind";
    /**
     * The value stored under this key is the index picked in the theme dialog: 0 light, 1 dark, 2
     * follow app theme.
     */
    public static final String PREF_KEY_THEME = "pref key flashcard theme ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentences_viewpager);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // iniView must run first because iniData and iniListener both use the viewPager field it
        // assigns.
        iniView();
        iniData();
        iniListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is stopped on pause, and onResume does not restart it; it starts again
        // only on the next page selection or updateView.
        destroyTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void iniView() {
        viewPager = findViewById(R.id.pager);
        viewPager.setScrollDurationFactor(2);

        // Starts the main progress display at a value of 1 before any sentence is loaded;
        // onPageSelected later replaces it.
        ProgressHelper.setValueGenericProgressBar(this, findViewById(R.id.progress_1d), findViewById(R.id.progress_2d), findViewById(R.id.progress_3d), 1, -1, -1, this.getResources().getColor(R.color.blue), -1, -1, this.getResources().getColor(R.color.White), false);
        ((ProgressBar) findViewById(R.id.progress)).getProgressDrawable().setColorFilter(getResources().getColor(R.color.red),
                PorterDuff.Mode.SRC_IN);

        // The countdown bar stays hidden until startTimer makes it visible.
        findViewById(R.id.viewPB2).setVisibility(View.INVISIBLE);
    }

    private void iniListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Progress is (position + 1) * 100 / size in integer division, so index 2 of 8
            // sentences gives 3 * 100 / 8 = 37, and the last page gives 100.
            @Override
            public void onPageSelected(int position) {
                //update main progress
                ProgressHelper.setValueGenericProgressBar(ActivitySentenceViewpager.this, findViewById(R.id.progress_1d), findViewById(R.id.progress_2d), findViewById(R.id.progress_3d),
                        ((position + 1) * 100 / (sentences.size())), -1, -1, ActivitySentenceViewpager.this.getResources().getColor(R.color.blueDarker), -1, -1,
                        ActivitySentenceViewpager.this.getResources().getColor(R.color.White), false);

                // Keeping currentPos in sync means the previous and next buttons step from the
                // page the user swiped to, not only from the last one tapped.
                currentPos = position;
                // The adapter's copy is built from the same list as sentences in updateView, so
                // both give the same sentence for an index.
                currentSentence = pagerAdapter.getSentence(position);
                updateTagView();


                if (FlashCardHelper.playAudioWhenFlip(ActivitySentenceViewpager.this)) {
                    ReadSentenceHelper.readSentence(ActivitySentenceViewpager.this, currentSentence, PlaySpeedUtils.getPlaySpeedAsString(ActivitySentenceViewpager.this), null, true, false);
                }

                //auto timing
                if (FlashCardHelper.isAuto(ActivitySentenceViewpager.this)) {
                    startTimer();
                } else {
                    destroyTimer();
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });


        findViewById(R.id.iconClose).setOnClickListener(this);
        findViewById(R.id.viewBtnFlip).setOnClickListener(this);
        findViewById(R.id.btnPrevious).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.iconTag).setOnClickListener(this);

        findViewById(R.id.tvAddCustomDef).setOnClickListener(this);

        findViewById(R.id.icFlashCardColors).setOnClickListener(this);
        findViewById(R.id.icTime).setOnClickListener(this);
        findViewById(R.id.iconMenu).setOnClickListener(this);
    }

    private void iniData() {

        // getStringExtra returns null for a missing extra, and either value is passed on to
        // ContentHelper unchanged.
        String quizKind = getIntent().getStringExtra(INTENT_EXTRA_QUIZ_KIND);
        String group = getIntent().getStringExtra(INTENT_EXTRA_GROUP);
        findViewById(R.id.rotateLoading).setVisibility(View.VISIBLE);
        ((RotateLoading) findViewById(R.id.rotateLoading)).start();
        // iniData also runs from the Refresh data menu entry, so a refresh reloads the list and
        // rebuilds the adapter at position 0.
        ContentHelper.getSentencesInBackground(this, quizKind, group, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> list) {
                ((RotateLoading) findViewById(R.id.rotateLoading)).stop();
                findViewById(R.id.rotateLoading).setVisibility(View.GONE);
                // A null list makes the copy throw, and an empty list makes updateView throw on
                // sentences.get(0) after the empty adapter is set; both are caught and printed
                // here.
                try {
                    sentences = new ArrayList<Sentence>(list);
                    updateView(0);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);

    }

    /**
     * A new adapter is built on every call, so the same method serves the first load and the
     * rebuild after a settings change; the parameter shadows the field, which is assigned further
     * down.
     */
    private void updateView(int currentPos) {
        //update Viewpager
        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), sentences);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new RotateUpPageTransformer());
        // ViewPager does not fire onPageSelected when the selected index is unchanged, so
        // currentSentence and currentPos are set directly below rather than left to the listener.
        viewPager.setCurrentItem(currentPos);

        //update data view
        currentSentence = sentences.get(currentPos);
        this.currentPos = currentPos;
        updateTagView();

        findViewById(R.id.view1).setVisibility(view1Visible ? View.VISIBLE : View.GONE);

        //Auto start
        if (FlashCardHelper.isAuto(this)) {
            startTimer();
        } else {
            destroyTimer();
        }


    }

    //update view tag
    private void updateTagView() {
        // Called after every page change and after the tag dialog closes, so the icon and label
        // always follow currentSentence.
        findViewById(R.id.iconTagImv).setBackground(TagHelper.getTagColorDrawableIcon(this, currentSentence));
        ((TextView) findViewById(R.id.tvTag)).setText(TagHelper.getTag(this, currentSentence));

    }

    /**
     * A sentence with a custom definition hides the add-definition label; one without shows it.
     */
    public void updateCustomDefView(boolean hasCustomDefinition) {
        ((TextView) findViewById(R.id.tvAddCustomDef)).setVisibility(hasCustomDefinition ? View.GONE : View.VISIBLE);
    }


    /**
     * Index of the page currently shown; the button handlers change it before calling
     * setCurrentItem.
     */
    private int currentPos;
    private Sentence currentSentence;
    private boolean view1Visible;
    /**
     * Seconds left in the countdown, decremented once per timer tick.
     */
    private int count;
    /**
     * Null whenever no countdown is running.
     */
    private Timer timer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iconClose:
                onBackPressed();
                break;
            // A manual flip also stops the countdown, which would otherwise flip the card again
            // when it reaches zero.
            case R.id.viewBtnFlip:
                if (pagerAdapter != null) {
                    ((FragmentSentencePagerItem) pagerAdapter.getCurrentFragment()).actionFlip();
                }
                destroyTimer();
                break;
            case R.id.btnPrevious:
                // Stays at 0 on the first page; setCurrentItem then selects the same page and
                // nothing changes.
                if (currentPos > 0) {
                    --currentPos;
                }
                viewPager.setCurrentItem(currentPos);
                break;
            case R.id.btnNext:
                // Before the list loads, sentences is null and currentPos stays where it is; on
                // the last page it is not advanced past size - 1.
                if (sentences != null && currentPos < sentences.size() - 1) {
                    ++currentPos;
                }
                viewPager.setCurrentItem(currentPos);
                break;
            case R.id.iconTag:
                // The callback refreshes the tag display whatever boolean the dialog reports.
                if (currentSentence != null) TagHelper.showSelectTagDialog(this, currentSentence, new CustomActionListener() {
                    @Override
                    public void action(boolean t) {
                        updateTagView();
                    }
                });
                break;

            case R.id.tvAddCustomDef:
                if (pagerAdapter == null || pagerAdapter.getCurrentFragment() == null) {
                } else {
                    ((FragmentSentencePagerItem) pagerAdapter.getCurrentFragment()).actionAddCustomDef();
                }
                break;
            case R.id.iconMenu:
                ArrayList<ViewUtil.MenuItemHelperModal> popupMenuItems = new ArrayList<>();
                popupMenuItems.add(new ViewUtil.MenuItemHelperModal("Flashcards setting", -1, -1, 0, 1, 1));
                popupMenuItems.add(new ViewUtil.MenuItemHelperModal("Refresh data", -1, -1, 0, 2, 1));

                ViewUtil.showMenu(v, ActivitySentenceViewpager.this, popupMenuItems, R.menu.menu_empty, new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int menuItemId = menuItem.getItemId();
                        // Id 1 opens the settings dialog, 2 reloads the data through iniData, and
                        // 3 opens the theme picker.
                        switch (menuItemId) {
                            case 1:
                                DialogUtils.showFlashcardsSettingDialog(ActivitySentenceViewpager.this, new CustomActionListener() {
                                    @Override
                                    public void action(boolean changedSetting) {
                                        // Only once data has loaded, the adapter is rebuilt at the
                                        // current page, and the auto timer is started or stopped
                                        // again to match the settings.
                                        if (sentences != null) updateView(currentPos);
                                    }
                                });

                                break;
                            case 2:
                                iniData();
                                break;
                            case 3:
                                actionChangeTheme();
                                break;

                        }
                        return false;
                    }
                });


                break;
        }
    }

    private void actionChangeTheme() {
        DialogUtils.showCustomListDialog(this, true, "Select theme", new String[]{"Light", "Dark", "Follow app theme"}, 0,
                false, new ListSelectListener() {
                    @Override
                    public void action(DialogInterface dialog, String text, int position) {
                        // 0 sets a white background and 1 a dark one; 2 uses the app's gradient
                        // when ThemeUtils reports one, otherwise white.
                        switch (position) {
                            case 0:
                                findViewById(R.id.layout).setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                            case 1:

                                findViewById(R.id.layout).setBackgroundColor(getResources().getColor(R.color.dark));
                                break;
                            case 2:
                                if (ThemeUtils.isGradient(ActivitySentenceViewpager.this)) {
                                    findViewById(R.id.layout).setBackground(ThemeUtils.getBackgroundGradientDrawable(ActivitySentenceViewpager.this));

                                } else {
                                    findViewById(R.id.layout).setBackgroundColor(getResources().getColor(R.color.white));
                                }
                                break;
                        }
                        // The choice is saved first, and then only the fragment currently shown is
                        // told to update its theme.
                        SharedPreferencesUtils.setInt(ActivitySentenceViewpager.this, PREF_KEY_THEME, position);
                        ((FragmentSentencePagerItem) pagerAdapter.getCurrentFragment()).updateTheme();
                    }
                }, null);
    }

    /**
     * Example with a duration of 5: ticks come 100 ms after start and then every second, so count
     * goes 4, 3, 2, 1, 0 and the bar shows 80, 60, 40, 20, 0; the card flips about 4.1 seconds
     * after start.
     */
    private void startTimer() {
        destroyTimer();
        //start timer
        findViewById(R.id.viewPB2).setVisibility(View.VISIBLE);
        count = FlashCardHelper.getDuration(ActivitySentenceViewpager.this);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view updates are posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        --count;
                        // The duration is read again on each tick, so changing the setting
                        // mid-countdown changes the percentage shown.
                        int percent = count * 100 / (FlashCardHelper.getDuration(ActivitySentenceViewpager.this));
                        ((ProgressBar) findViewById(R.id.progress)).setProgress(percent);

                        if (count <= 0) {
                            if (pagerAdapter != null) {
                                ((FragmentSentencePagerItem) pagerAdapter.getCurrentFragment()).actionFlip();
                            }
                            destroyTimer();

                        }
                    }
                });
            }
        }, 100, 1 * 1000);

    }

    /**
     * Can be called when no timer exists; it then only hides the countdown bar.
     */
    private void destroyTimer() {
        findViewById(R.id.viewPB2).setVisibility(View.INVISIBLE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Holds its own copy of the sentences, creates one FragmentSentencePagerItem per position, and
     * records which fragment the pager has made primary.
     */
    private class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Sentence> data;

        CustomFragmentPagerAdapter(FragmentManager fm, List<Sentence> data) {
            super(fm);
            this.data = new ArrayList<>(data);
        }


        /**
         * Stays null until the pager first calls setPrimaryItem.
         */
        private Fragment mCurrentFragment;
        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this for the page it treats as current, so the field follows swipes
            // and setCurrentItem calls.
            if (getCurrentFragment() != object) {

                mCurrentFragment = ((Fragment) object);

            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // create a bundle to pass information
            Bundle bundle = new Bundle();
            // The fragment is given the sentence's tempSentenceIDForUse rather than the Sentence
            // object, plus the open-from-app flag copied from this activity's intent and a fixed
            // style value of 2.
            bundle.putInt("extra list view item", data.get(position).tempSentenceIDForUse);
            bundle.putBoolean("intent extra open from app",getIntent().getBooleanExtra("intent extra open from app", false));

            bundle.putInt("intent extra key style",2);

            return FragmentSentencePagerItem.newInstance(bundle);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The first three positions have empty titles; from position 3 on the title is
            // one-based, so position 3 gives "OBJECT 4".
            if (position == 0 || position == 1 || position == 2) return "";
            return "OBJECT " + (position + 1);
        }

        public Sentence getSentence(int position) {
            return this.data.get(position);
        }
    }


}
