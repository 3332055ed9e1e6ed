/*
 * Runs a quiz over a group of sentences in three phases: a setup panel for the question count (10,
 * 30 or 50), quiz kind and time limit; the quiz itself, shown by a FragmentPractice in the fl
 * container; and a result panel. The count choice and time limit are kept in shared preferences so
 * reset() restores them on each new round. startTest hands the fragment a listener that counts
 * answers and sorts answer records into mistakes and corrects, then startTimer runs either a
 * countdown or a count-up clock that adds to timeInMilSec. The test ends in showResult, from the
 * fragment's finish callback or from the countdown running out. showResult stops both clocks,
 * fills the result panel and calls reset, while onPause stops the clocks and onResume restarts
 * them only while onTheTest is set.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.fragments.FragmentPractice;
import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.DateTimeFormatUtils;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.QuestionKindHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TestHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.AdInterface;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListenerReturnArrayListString;
import com.talmeza.sentencemaster.sm.interfaces.CustomTestUpdateListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;
import com.talmeza.sentencemaster.sm.modals.TestTimeModal;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityTest extends AppCompatActivity implements AdInterface, View.OnClickListener {

    /**
     * Stores the choice index 1, 2 or 3 (for 10, 30 or 50 questions), not the count itself.
     */
    private static final String PREF_KEY_TEST_QUESTIONS_NUMBER = "pref key quiz number";
    /**
     * Stores the limit in seconds, or -1 for no limit, the same values as TestTimeModal.timeInSec.
     */
    private static final String PREF_KEY_TEST_TIME = "pref key time";
    public static final String INTENT_EXTRA_SPECIFIC_QUIZ_KIND = "intent extra specific quiz kind";
    static final String INTENT_EXTRA_GROUP_NAME = "intent extra group name";
    /**
     * selectQuizKind starts as "Random quiz kind" and is replaced by the intent extra or by the
     * user's pick from the list dialog; startTest passes it to the fragment as it stands.
     */
    private String groupName, selectQuizKind = "Random quiz kind";
    private FragmentPractice fm;
    private int questionNumber, answered;
    /**
     * Grows by 1000 on each clock tick; the countdown subtracts it from the limit, so a resumed
     * test keeps only the time that is left.
     */
    private int timeInMilSec;//in millisecond
    private ArrayList<AnswerRecordModal> mistakes = new ArrayList<>();
    private ArrayList<AnswerRecordModal> corrects = new ArrayList<>();
    /**
     * Set by startTest and cleared by showResult; it decides whether the top icon asks before
     * leaving and whether onResume restarts the clock.
     */
    private boolean onTheTest;
    private int correct;//how many answers are correct
    /**
     * timer serves the no-limit case and countDownTimer the limited one; stopTimer and showResult
     * cancel and null both.
     */
    private Timer timer;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ThemeUtils.setStatusBarColor(this, findViewById(R.id.layout_app_bar), null, 0);

        ((TextView)findViewById(R.id.tvAppBar)).setTextColor(getResources().getColor(ThemeUtils.isGradient(this) ? R.color.White : R.color.dark));
        ((TextView)findViewById(R.id.tvTime)).setTextColor(getResources().getColor(!ThemeUtils.isGradient(this) ? R.color.dark : R.color.White));
        ((ImageView)findViewById(R.id.topIconImv)).setColorFilter(ContextCompat.getColor(this, ThemeUtils.getColorTintSentenceList(this)), PorterDuff.Mode.MULTIPLY);

        //GET EXTRAS
        groupName = getIntent().getStringExtra(INTENT_EXTRA_GROUP_NAME);
        ((TextView) findViewById(R.id.tvAppBar)).setText("TEST");
        String specificQuizKind = getIntent().getStringExtra(INTENT_EXTRA_SPECIFIC_QUIZ_KIND);
        // A kind fixed by the caller dims and disables the kind label, so the kind dialog can't be
        // opened to change it.
        if (specificQuizKind != null) {
            ((TextView) findViewById(R.id.tvQuizKind)).setText("Quiz: " + specificQuizKind);
            selectQuizKind = specificQuizKind;
            findViewById(R.id.tvQuizKind).setAlpha(0.8f);
            findViewById(R.id.tvQuizKind).setEnabled(false);
        }
        // Runs before the fragment is created; it only touches views and preferences, not fm.
        iniPreTestView();
        findViewById(R.id.iconTop).setOnClickListener(this);
        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ViewUtil.MenuItemHelperModal> moreItems = new ArrayList<>();
                moreItems.add(new ViewUtil.MenuItemHelperModal("Reset test info", -1, -1, 0, 1, 1));
                ViewUtil.showMenu(view, ActivityTest.this, moreItems, R.menu.menu_empty, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Id 1 matches the single item added above. The stored test info is reset
                        // for the group names from getGroupNamesWithOutAll, then the fragment
                        // rebuilds its group list so the cleared state shows.
                        if (menuItem.getItemId() == 1) {
                            String[] groups = GroupHelper.getGroupNamesWithOutAll("##group ");
                            TestHelper.reset(ActivityTest.this, ArrayUtil.arrayAsList(groups));
                            fm.iniPracticeGroupListView();
                        }
                        // Returning false leaves any further handling of the click to the menu.
                        return false;
                    }
                });
            }
        });

        //TOP
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //iNIT FRAGMENT
        fm = FragmentPractice.newInstance("test style 2", null);
        // fm is kept so the menu reset and startTest call into this same fragment instance inside
        // fl.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, fm, "fragment").commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock stops while the screen is paused; timeInMilSec keeps the time used so far.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimer starts a new clock only during a test, and startTimer carries on from
        // timeInMilSec.
        resumeTimer();
    }

    /**
     * Prepares the setup panel: restores saved choices through reset, hides the clock and the
     * result panel, and routes the setup and result buttons to onClick.
     */
    private void iniPreTestView() {
        //reset
        reset();
        //button
        findViewById(R.id.tvTime).setVisibility(View.GONE);
        findViewById(R.id.view_testResult).setVisibility(View.GONE);
        findViewById(R.id.tv10Ques).setOnClickListener(this);
        findViewById(R.id.tv30Ques).setOnClickListener(this);
        findViewById(R.id.tv50Ques).setOnClickListener(this);
        findViewById(R.id.tvQuizKind).setOnClickListener(this);
        findViewById(R.id.tvStart).setOnClickListener(this);
        findViewById(R.id.tvRestart).setOnClickListener(this);
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.tvTimeSetting).setOnClickListener(this);
    }

    /**
     * Clears per-round state and restores the saved question count and time label; it also runs at
     * the end of showResult, so the result text must be built before it. Example: a stored choice
     * of 2 lights tv30Ques and sets questionNumber to 30, while a value outside 1 to 3 lights no
     * button and leaves questionNumber as it was.
     */
    private void reset() {
        mistakes.clear();
        corrects.clear();
        answered = 0;
        timeInMilSec = 0;
        mistakes = new ArrayList<>();
        findViewById(R.id.tv10Ques).setAlpha(0.3f);
        findViewById(R.id.tv30Ques).setAlpha(0.3f);
        findViewById(R.id.tv50Ques).setAlpha(0.3f);
        // Defaults to choice 1, so the first run uses 10 questions.
        int questionCountChoice = SharedPreferencesUtils.getInt(this, PREF_KEY_TEST_QUESTIONS_NUMBER, 1);
        switch (questionCountChoice) {
            case 1:
                findViewById(R.id.tv10Ques).setAlpha(1.0f);
                questionNumber = 10;
                break;
            case 2:
                findViewById(R.id.tv30Ques).setAlpha(1.0f);
                questionNumber = 30;
                break;
            case 3:
                findViewById(R.id.tv50Ques).setAlpha(1.0f);
                questionNumber = 50;
                break;
        }

        // The label changes only when the stored seconds match one of the options; with nothing
        // stored, the default -1 matches "None".
        ArrayList<TestTimeModal> modals = getTimesModals();
        for (int i = 0; i < modals.size(); i++) {
            int a = SharedPreferencesUtils.getInt(this, PREF_KEY_TEST_TIME, -1);
            if (a == modals.get(i).timeInSec)
                ((TextView) findViewById(R.id.tvTimeSetting)).setText("Time limit: " + modals.get(i).label);
        }
    }

    @Override
    public void actionShowAds(final boolean actionSomethingAfterShowAds, final CustomActionListener customActionListener) {
        // No ad is shown; the listener, if any, gets false at once.
        if (customActionListener != null) customActionListener.action(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iconTop:
                // During a test the top icon asks first: the first listener closes the activity,
                // the second only dismisses the dialog. Outside a test it finishes at once.
                if (onTheTest) {
                    DialogUtils.showMessageDialog(this, "Do you want to cancel the test?", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                    finish();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                } else
                    finish();
                break;
            // Each count button highlights itself, dims the other two and saves its index, so the
            // choice survives to the next visit.
            case R.id.tv10Ques:
                findViewById(R.id.tv10Ques).setAlpha(1.0f);
                findViewById(R.id.tv30Ques).setAlpha(0.3f);
                findViewById(R.id.tv50Ques).setAlpha(0.3f);
                questionNumber = 10;
                SharedPreferencesUtils.setInt(this, PREF_KEY_TEST_QUESTIONS_NUMBER, 1);
                break;
            case R.id.tv30Ques:
                findViewById(R.id.tv10Ques).setAlpha(0.3f);
                findViewById(R.id.tv30Ques).setAlpha(1.0f);
                findViewById(R.id.tv50Ques).setAlpha(0.3f);
                questionNumber = 30;
                SharedPreferencesUtils.setInt(this, PREF_KEY_TEST_QUESTIONS_NUMBER, 2);
                break;
            case R.id.tv50Ques:
                findViewById(R.id.tv10Ques).setAlpha(0.3f);
                findViewById(R.id.tv30Ques).setAlpha(0.3f);
                findViewById(R.id.tv50Ques).setAlpha(1.0f);
                questionNumber = 50;
                SharedPreferencesUtils.setInt(this, PREF_KEY_TEST_QUESTIONS_NUMBER, 3);
                break;
            // Returns from the result panel to the setup panel without starting a test.
            case R.id.tvBack:
                ((TextView) findViewById(R.id.tvAppBar)).setText("TEST");
                findViewById(R.id.view_preTest).setVisibility(View.VISIBLE);
                findViewById(R.id.view_testResult).setVisibility(View.GONE);
                break;
            case R.id.tvQuizKind:
                // The group's question kinds are fetched in the background, and the list dialog is
                // shown from the callback once they arrive.
                QuestionKindHelper.getQuestionKindsInBackground(this, groupName, new CustomListenerReturnArrayListString() {
                    @Override
                    public void returnResult(String[] questionKinds) {
                        DialogUtils.showCustomListDialog(ActivityTest.this, true, "Select quiz kind", questionKinds, 0, false,
                                new ListSelectListener() {
                                    @Override
                                    public void action(DialogInterface dialog, String selectValue, int position) {
                                        selectQuizKind = selectValue;
                                        ((TextView) findViewById(R.id.tvQuizKind)).setText("Quiz: " + selectQuizKind);
                                    }
                                },
                                null);
                    }
                });
                break;
            // Restart skips the setup panel and runs again with the current kind and the count
            // that reset() restored.
            case R.id.tvRestart:
                ((TextView) findViewById(R.id.tvAppBar)).setText("TEST");
                findViewById(R.id.view_testResult).setVisibility(View.GONE);//test result gone
                findViewById(R.id.fl).setVisibility(View.VISIBLE);//test started
                startTest();
                break;
            case R.id.tvStart:
                findViewById(R.id.view_preTest).setVisibility(View.GONE);
                findViewById(R.id.fl).setVisibility(View.VISIBLE);
                startTest();
                break;
            case R.id.tvTimeSetting:
                // Builds the labels in list order and preselects the stored limit, or index 0 ("1
                // minutes") if nothing matches. Example: a stored 180 preselects index 2, "3
                // minutes".
                ArrayList<TestTimeModal> modals = getTimesModals();
                String[] labels = new String[modals.size()];
                int selectIndex = 0;
                for (int i = 0; i < modals.size(); i++) {
                    labels[i] = modals.get(i).label;
                    int a = SharedPreferencesUtils.getInt(this, PREF_KEY_TEST_TIME, -1);
                    if (a == modals.get(i).timeInSec) selectIndex = i;
                }
                DialogUtils.showCustomListDialog(this, true, "Select time", labels, selectIndex, false,
                        new ListSelectListener() {
                            @Override
                            public void action(DialogInterface dialog, String selectValue, int position) {
                                ((TextView) findViewById(R.id.tvTimeSetting)).setText("Time limit: " + selectValue);
                                // position indexes the same modals list the labels came from, so
                                // the saved seconds belong to the label shown.
                                SharedPreferencesUtils.setInt(ActivityTest.this, PREF_KEY_TEST_TIME, modals.get(position).timeInSec);
                            }
                        },
                        null);
        }
    }

    /**
     * Time-limit options in seconds; -1 marks no limit, and startTimer checks for it.
     */
    private ArrayList<TestTimeModal> getTimesModals() {
        ArrayList<TestTimeModal> modals = new ArrayList<>();
        modals.add(new TestTimeModal("1 minutes", 60));
        modals.add(new TestTimeModal("2 minutes", 2 * 60));
        modals.add(new TestTimeModal("3 minutes", 3 * 60));
        modals.add(new TestTimeModal("4 minutes", 4 * 60));
        modals.add(new TestTimeModal("5 minutes", 5 * 60));
        modals.add(new TestTimeModal("None", -1));
        return modals;
    }

    /**
     * The fragment is given the group, the kind and the question count once, at start; its
     * callbacks drive the counters from then on.
     */
    private void startTest() {
        onTheTest = true;
        final String type = selectQuizKind;
        fm.actionShowQuestionForATest(groupName, type, questionNumber, new CustomTestUpdateListener() {
            @Override
            public void takeAction(int lef, boolean anAnswerIsCorrect) {
                // lef is the number of questions left. Example: with 10 questions and lef 7, the
                // title reads 3/10.
                answered++;
                if (anAnswerIsCorrect) correct++;
                ((TextView) findViewById(R.id.tvAppBar)).setText((questionNumber - lef)/*question count up*/ + "/" + questionNumber);
            }

            @Override
            public void takeAction_FinishTest() {
                showResult();
            }

            @Override
            public void recordAnMistake(AnswerRecordModal anAnswerRecordModal) {
                // Each record goes into mistakes or corrects by its correctness flag; a null
                // record is ignored.
                if (anAnswerRecordModal != null && !anAnswerRecordModal.aBooleanToDefineACorrectAnswer)
                    mistakes.add(anAnswerRecordModal);
                if (anAnswerRecordModal != null && anAnswerRecordModal.aBooleanToDefineACorrectAnswer)
                    corrects.add(anAnswerRecordModal);
            }
        });
        // The clock starts only after the fragment has been given its questions.
        startTimer();
    }

    // starts the clock, or after a pause goes on with the time that is left
    private void startTimer() {
        // A limit of -1, stored or default, picks the count-up clock; any other value is a limit
        // in seconds.
        int limitSec = SharedPreferencesUtils.getInt(this, PREF_KEY_TEST_TIME, -1);
        findViewById(R.id.tvTime).setVisibility(View.VISIBLE);
        if (limitSec != -1) {
            // Runs for the limit less the time already used, ticking each second. Example: a
            // 120-second limit with timeInMilSec at 30000 gives a countdown of 90000 ms.
            countDownTimer = new CountDownTimer(limitSec * 1000 - timeInMilSec, 1000) {
                @Override
                public void onTick(long l) {
                    ((TextView) findViewById(R.id.tvTime)).setText(DateTimeFormatUtils.formatDurationFromMilli_MS(l));
                    timeInMilSec += 1000;
                }

                @Override
                public void onFinish() {
                    showResult();
                }
            };
            countDownTimer.start();
        } else {
            // Any earlier count-up timer is cancelled first, so only one ticks.
            if (timer != null) timer.cancel();
            timer = new Timer();
            // First tick after 100 ms, then one every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on a background thread, so the increment and the text update
                    // are posted to the UI thread, where the rest of the activity reads
                    // timeInMilSec.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timeInMilSec += 1000;
                            ((TextView) findViewById(R.id.tvTime)).setText(DateTimeFormatUtils.formatDurationFromMilli_MS(timeInMilSec));
                        }
                    });
                }
            }, 100, 1000);
        }
    }

    /**
     * Both clocks are stopped first so the time in the summary no longer changes.
     */
    private void showResult() {
        onTheTest = false;
        findViewById(R.id.tvTime).setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ((TextView) findViewById(R.id.tvAppBar)).setText("Good job!");
        // Built before the reset() below, which zeroes answered and timeInMilSec. Example:
        // "Finish: 10/10  Error: 0  Time: " followed by the formatted time.
        String a = "Finish: " + answered + "/" + questionNumber + "  Error: " + mistakes.size() + "  Time: " + DateTimeFormatUtils.formatDurationFromMilli_MS(timeInMilSec);
        ((TextView) findViewById(R.id.tvTestResult)).setText(a);
        boolean aResultIsGood = mistakes.size() == 0;
        boolean allOfAnswerAreGive = answered == questionNumber;
        // The trophy and second line show only for a complete run with no mistakes; a countdown
        // that ends early hides them even if every answer given was right.
        if (aResultIsGood && allOfAnswerAreGive) {
            findViewById(R.id.imvTrophy).setVisibility(View.VISIBLE);
            findViewById(R.id.tvTestResult2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imvTrophy).setVisibility(View.GONE);
            findViewById(R.id.tvTestResult2).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tvDetail)).setText(getMistakeDetail(this));
        findViewById(R.id.fl).setVisibility(View.GONE);//test stopped
        findViewById(R.id.view_testResult).setVisibility(View.VISIBLE);//test result visible
        // reset comes last because it clears the lists and counters read above.
        reset();
    }

    /**
     * Lists wrong answers first and then right ones, each numbered from 1 with a blank line before
     * every item; an empty list adds nothing. Example: two mistakes and no correct answers give
     * "*ERRORS: ", items 1/ and 2/, then eight newlines.
     */
    private SpannableStringBuilder getMistakeDetail(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //errors
        if (mistakes.size() > 0) {
            builder.append("*ERRORS: ");
            int i = 0;
            for (AnswerRecordModal a : mistakes) {
                i++;
                builder.append("\n\n" + i + "/ ").append(a.getContent(context));
            }
            if (corrects.isEmpty()) {
                builder.append("\n\n\n\n\n\n\n\n");
            } else {
                builder.append("\n\n\n\n");
            }
        }
        //corrects
        if (corrects.size() > 0) {
            builder.append("*CORRECT ANSWERS: ");
            int i = 0;
            for (AnswerRecordModal a : corrects) {
                i++;
                builder.append("\n\n" + i + "/ ").append(a.getContent(context));
            }
            builder.append("\n\n\n\n\n\n\n\n");
        }

        //results
        return builder;
    }

    /**
     * Cancels and clears whichever clock exists; timeInMilSec and onTheTest stay as they are, so
     * resumeTimer can carry on later.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Outside a test there is no clock to restore, so nothing happens.
     */
    private void resumeTimer() {
        if (onTheTest) startTimer();
    }
}
