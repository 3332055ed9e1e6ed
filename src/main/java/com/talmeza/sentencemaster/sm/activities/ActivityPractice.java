/*
 * Runs a practice screen that quizzes the user on random sentences and also shows a searchable,
 * filterable sentence list in a drag-out panel. onCreate wires the views and listeners, builds a
 * HelperQuestionBuildSentence whose client callbacks point back into this activity, loads the list
 * data and the question pool, and shows the first question once the theme has been applied.
 * actionShowQuestion picks a sentence from the pool and, based on the saved question kind in
 * style, asks the helper for one of two question layouts. The list panel and the quiz take turns:
 * opening the panel pauses the helper and closing it resumes it. A local broadcast receiver,
 * registered only between onStart and onStop, updates the play button and highlights the sentence
 * whose id it receives.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.adapters.CustomSentenceAdapter;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.fragments.FragmentSetting;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.FontUtil;
import com.talmeza.sentencemaster.sm.helper.HelperQuestionBuildSentence;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PermissionUtil;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.ProgressBarUtil;
import com.talmeza.sentencemaster.sm.helper.QuestionKindHelper;
import com.talmeza.sentencemaster.sm.helper.RandUtils;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TextToSpeechHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.BackgroundTaskListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnCustomOptionForQuizModalListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;
import com.talmeza.sentencemaster.sm.modals.CustomOptionForQuizModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two sentence lists: adapterData feeds the visible list, and sentences is the pool that
 * questions are drawn from.
 */
public class ActivityPractice extends AppCompatActivity {
    /**
     * Data behind the list panel; the receiver and iniList search it by tempSentenceIDForUse to
     * find the row to highlight.
     */
    private ArrayList<Sentence> adapterData;
    private CustomSentenceAdapter customAdapter;
    private HelperQuestionBuildSentence questionBuildSentenceHelper;
    /**
     * Text of the previous question; actionShowQuestion copies it into tv2 before picking the next
     * one, so tv2 is blank for the first question.
     */
    private String lastSentence = "";
    /**
     * Read once in onCreate from preferences and used as the scroll target in actionShowQuestion;
     * nothing in this class changes it.
     */
    private int questionCount = 0;
    /**
     * Question pool filtered by the saved question kind, rebuilt by iniSentencesListForQuestion
     * whenever the kind changes.
     */
    private ArrayList<Sentence> sentences;
    private BroadcastReceiver receiver;
    private RecyclerView recyclerView;
    /**
     * Counts how many times the storage-permission explanation has been shown; it is an instance
     * field, so it starts at 0 again for each new activity instance.
     */
    private int showDialogRequestPermission;

    private static final String TAG = ActivityPractice.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // iniView must run before iniList, because iniList calls setAdapter on the recyclerView
        // field that iniView assigns.
        iniView();
        iniListener();
        // Falls back to 0 when the preference was never written, so the first question scrolls the
        // list to the top row.
        questionCount = SharedPreferencesUtils.getInt(this, "pref key question count", 0);

        // The helper draws questions inside layout_quiz and is handed the saved quiz playlist; the
        // client passed here is its only route back into this activity.
        questionBuildSentenceHelper = new HelperQuestionBuildSentence(this, "practice", (RelativeLayout) findViewById(R.id.layout_quiz), new HelperQuestionBuildSentence.QuestionBuildSentenceClient() {
            @Override
            public void actionChangeQuestionKind() {
                // Lets the helper open the question-kind picker; the chosen kind then reloads the
                // pool and shows a new question.
                ActivityPractice.this.actionChangeQuestionKind();
            }

            @Override
            public void actionShowQuestion() {
                // Asks this activity for the next question, which picks a new random sentence from
                // the current pool.
                ActivityPractice.this.actionShowQuestion();
            }

            // Lets the helper replace the tv1 text, which otherwise holds the sentence of the
            // current question.
            @Override
            public void actionUpdate1(String text) {
                ((TextView)findViewById(R.id.tv1)).setText(text);
            }

            // The remaining callbacks are not used in practice mode
            @Override
            public void actionOpenPracticeSetting() {
            }

            @Override
            public void actionBackToTestList(int reTestingIndexCount, int max) {
            }

            @Override
            public void actionCorrect() {

            }

            @Override
            public void actionInCorrect() {

            }

            @Override
            public void actionReShowQuestion(Sentence sentence) {

            }

            @Override
            public void actionFinishTest() {

            }

            @Override
            public void actionCountDownTick(long millisUntilFinished, String text, long full) {

            }

            @Override
            public void actionUpdateLockTime() {

            }

            @Override
            public void actionFreeLearningTimeIsEnd() {

            }



            @Override
            public void actionFreeLearningTimeIsReset() {

            }

            @Override
            public void actionUpdateFreeUsingCountDownTimer() {

            }

            @Override
            public void actionRecordAnAnswer(AnswerRecordModal answerRecordModal) {

            }

            @Override
            public void actionUpdateGroup(String s) {

            }
        }, PlayControlHelper.getSavedPlayListForQuiz(this));
        // Runs before iniList and iniSentencesListForQuestion, which both read sentences through
        // ContentHelper.
        new ContentHelper().prepareData(this, true, null);
        iniList();
        // Sets style and sentences; this has to happen before applyTheme below, whose callback
        // calls actionShowQuestion and reads both.
        iniSentencesListForQuestion();
        questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(this));

        ThemeUtils.setStatusBarColor(this, findViewById(R.id.layout_app_bar), findViewById(R.id.view_playController), 0);

        // The first question is shown from this callback, after the theme has been applied, and
        // not directly from onCreate.
        questionBuildSentenceHelper.applyTheme(new CustomActionListener() {
            @Override
            public void action(boolean b) {
                actionShowQuestion();
            }
        });
        // Builds the receiver here so that it already exists when onStart registers it.
        iniReceiver();

        // Runtime permission requests only exist from API 23 on; on older versions the permission
        // is granted at install time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            iniPermission();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Keeps the quiz paused while the activity is not in the foreground.
        questionBuildSentenceHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the sentence list panel is open, the quiz stays paused; actionCloseQuestionList
        // resumes it when the panel closes.
        if (findViewById(R.id.layout_question_list).getVisibility() != View.VISIBLE) {
            if (questionBuildSentenceHelper != null)
                questionBuildSentenceHelper.onResume();
        }

        ThemeUtils.setStatusBarColor(this, findViewById(R.id.layout_app_bar), findViewById(R.id.view_playController), 0);
        // The list's rows take the theme's text colour, so the list takes its background.
        recyclerView.setBackground(ThemeUtils.getBackgroundGradientDrawable(this));
    }

    @Override
    protected void onDestroy() {
        // The helper is stopped only when the activity is destroyed, not in onStop, so a stopped
        // activity can still resume the same quiz.
        super.onDestroy();

        if (questionBuildSentenceHelper != null) {
            questionBuildSentenceHelper.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open list panel and only asks about leaving when the panel is
        // already hidden.
        if (findViewById(R.id.layout_question_list).getVisibility() == View.VISIBLE) {
            actionCloseQuestionList();
            return;
        }

        DialogUtils.showMessageDialog(this, null, "Do you want to exit?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Calls the superclass method so that confirming performs the default back action
                // rather than running this override again.
                ActivityPractice.super.onBackPressed();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so the receiver only gets broadcasts while the
        // activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // 1000 is the request code used by iniPermission and by the retry below, so only those
        // requests are handled here.
        if (requestCode == 1000) {
            if (!PermissionUtil.checkPermission(ActivityPractice.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Shows the explanation and retries at most once per instance: after the first
                // denial the counter goes from 0 to 1, so a second denial is ignored.
                if (this.showDialogRequestPermission < 1) {
                    this.showDialogRequestPermission += 1;
                    DialogUtils.showMessageDialog(ActivityPractice.this,
                            "Important permission: Access device storage",
                            getResources().getString(R.string.message_permission_required),
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    List<String> permissions = new ArrayList<>();
                                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                    // Sends the request again with code 1000, which leads back
                                    // into this method with the new result.
                                    ActivityCompat.requestPermissions(ActivityPractice.this,
                                            permissions.toArray(new String[permissions.size()]),
                                            1000);
                                }
                            });
                }
            }
        }
    }

    /**
     * Asks only for the permissions not yet granted; with write-storage already granted the list
     * stays empty and no request is made.
     */
    private void iniPermission() {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissions.size() == 0)
            return;

        ActivityCompat.requestPermissions(this,
                permissions.toArray(new String[permissions.size()]), 1000);
    }

    private void iniListener() {
        // PlayControlHelper takes over the playback controller view, including the fab icon that
        // the receiver later changes.
        new PlayControlHelper().iniViewAndListener(findViewById(R.id.view_playController), this);

        // Tapping the bottom bar opens the sentence list panel and pauses the quiz.
        findViewById(R.id.layout_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionOpenSentenceList();
            }
        });

        findViewById(R.id.btnRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStartSpeechToTextForSearch();
            }
        });

        // Dragging the panel by its handle works like a close gesture and ends in the same close
        // routine as the back key.
        ViewUtil.setupTouchToDragView(findViewById(R.id.dimView), findViewById(R.id.layout_question_list), findViewById(R.id.layout_question_list_container), new CustomActionListener() {
            @Override
            public void action(boolean b) {
                actionCloseQuestionList();
            }
        });

        // Menu
        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the settings item is handled; it opens ActivityFragmentContainer with the
                // settings fragment's simple class name as an extra. Returning false reports the
                // click as not consumed.
                ViewUtil.showMenu(v, ActivityPractice.this, null, LanguageHelper.getMenu1(), new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.item_setting) {
                            startActivity(new Intent(ActivityPractice.this, ActivityFragmentContainer.class).putExtra("intent extra fragment name", FragmentSetting.class.getSimpleName()));
                        }
                        return false;
                    }
                });
            }
        });

        ((EditText) findViewById(R.id.edtSearch2)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters whichever adapter is current, so the search applies to the
                // all, bookmarked or listened list, whichever was loaded last.
                customAdapter.filter(editable.toString(), new BackgroundTaskListener() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute() {

                    }
                }, null);
            }
        });

        findViewById(R.id.v_dim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCloseQuestionList();
            }
        });

        ((ImageView)findViewById(R.id.btnFilter).findViewById(R.id.btnFilterImv)).setImageResource(LanguageHelper.getImvBtnFilter(getApplicationContext()));

        // Clicking the filter switches off the listened view by greying its icon, then follows one
        // of two paths chosen by the current language.
        findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView)findViewById(R.id.btnCheckedImv)).setImageResource(R.drawable.ic_approval_48_grey);

                final Context context = ActivityPractice.this;
                // English shows a grammar-category menu; every other language turns the
                // bookmarked-only view on or off instead.
                switch (MultiAppManager.getLanguage()) {
                    case "english":
                        ViewUtil.showMenu(v, ActivityPractice.this, null, LanguageHelper.getMenu2(), new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.item_all:
                                        // Each category case loads synchronously and then falls
                                        // through to the shared adapter replacement after the
                                        // switch.
                                        adapterData = ContentHelper.getSentences(context, "all, no filter", null, null);
                                        break;
                                    case R.id.item_tobe:
                                        adapterData = ContentHelper.getSentences(context, "tobe", null,null);
                                        break;
                                    case R.id.item_modal:
                                        adapterData = ContentHelper.getSentences(context, "modal", null,null);
                                        break;
                                    case  R.id.item_articles:
                                        adapterData = ContentHelper.getSentences(context, "article", null,null);
                                        break;
                                    case R.id.item_prep:
                                        adapterData = ContentHelper.getSentences(context, "preposition", null,null);
                                        break;
                                    case R.id.item_adj:
                                        adapterData = ContentHelper.getSentences(context, "adjective", null,null);
                                        break;
                                    case R.id.item_bookmark:
                                        // Bookmarks load in the background, so the spinner stays
                                        // up until the callback runs.
                                        ProgressBarUtil.show(getApplicationContext(), findViewById(R.id.pb_loading));

                                        BookmarkHelper.getBookmarkedSentenceInBackground(getApplicationContext(), new CustomListener() {
                                            @Override
                                            public void takeAction(List<Sentence> sentenceList) {
                                                ProgressBarUtil.hide(findViewById(R.id.pb_loading));

                                                // The bookmark list goes into a new adapter only;
                                                // adapterData keeps the list it held before.
                                                final ArrayList<Sentence> sentences = new ArrayList<>(sentenceList);
                                                customAdapter = new CustomSentenceAdapter(ActivityPractice.this, sentences, true, null);
                                                recyclerView.setAdapter(customAdapter);
                                            }
                                        });
                                        // Returns early so that the shared replacement code below
                                        // does not overwrite the bookmark adapter that arrives
                                        // later.
                                        return false;
                                }

                                customAdapter.notifyDataSetChanged();
                                // A new adapter is built for the new list rather than refilling
                                // the old one.
                                customAdapter = new CustomSentenceAdapter(ActivityPractice.this, adapterData, true, null);
                                recyclerView.setAdapter(customAdapter);
                                return false;
                            }
                        });
                        break;

                    default:
                        // Inverts the stored flag and then reads it back, so the icon and the
                        // branch below both follow the new value: false becomes true and shows
                        // bookmarks, true becomes false and shows all sentences.
                        boolean bookmarked = SharedPreferencesUtils.getBoolean(getApplicationContext(), "pref key show bookmarked sentence", false);
                        SharedPreferencesUtils.setBoolean(getApplicationContext(), "pref key show bookmarked sentence", !bookmarked);

                        ((ImageView)findViewById(R.id.btnFilter).findViewById(R.id.btnFilterImv)).setImageResource(SharedPreferencesUtils.getBoolean(getApplicationContext(), "pref key show bookmarked sentence", false) ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);

                        if (SharedPreferencesUtils.getBoolean(getApplicationContext(), "pref key show bookmarked sentence", false)) {
                            ProgressBarUtil.show(getApplicationContext(), findViewById(R.id.pb_loading));

                            BookmarkHelper.getBookmarkedSentenceInBackground(getApplicationContext(), new CustomListener() {
                                @Override
                                public void takeAction(List<Sentence> sentenceList) {
                                    ProgressBarUtil.hide(findViewById(R.id.pb_loading));

                                    // Unlike the English bookmark case, this branch also stores
                                    // the list in adapterData, so broadcasts can highlight rows in
                                    // it.
                                    adapterData = new ArrayList<>(sentenceList);
                                    customAdapter = new CustomSentenceAdapter(ActivityPractice.this, adapterData, true, null);
                                    recyclerView.setAdapter(customAdapter);
                                }
                            });
                        }
                        else {
                            ProgressBarUtil.show(getApplicationContext(), findViewById(R.id.pb_loading));

                            // The unfiltered list loads in the background, with the spinner shown
                            // until the callback runs.
                            ContentHelper.getSentencesInBackground(ActivityPractice.this, "all, no filter", null, new CustomListener() {
                                @Override
                                public void takeAction(List<Sentence> sentenceList) {
                                    ProgressBarUtil.hide(findViewById(R.id.pb_loading));

                                    adapterData = new ArrayList<>(sentenceList);
                                    customAdapter.notifyDataSetChanged();
                                    customAdapter = new CustomSentenceAdapter(ActivityPractice.this, adapterData, true, null);
                                    recyclerView.setAdapter(customAdapter);
                                }
                            }, null);
                        }
                }
            }
        });

        // Showing listened sentences clears the bookmark flag first, so the filter icon is reset
        // to its plain state before the red checked icon is set.
        findViewById(R.id.btnChecked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtils.setBoolean(getApplicationContext(), "pref key show bookmarked sentence", false);
                ((ImageView)findViewById(R.id.btnFilter).findViewById(R.id.btnFilterImv)).setImageResource(SharedPreferencesUtils.getBoolean(getApplicationContext(), "pref key show bookmarked sentence", false) ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);

                ((ImageView)findViewById(R.id.btnCheckedImv)).setImageResource(R.drawable.ic_approval_48_red_2);
                ProgressBarUtil.show(getApplicationContext(), findViewById(R.id.pb_loading));
                // Listened sentences load in the background; as in the English bookmark case,
                // adapterData is left unchanged.
                ContentHelper.getListenedSentenceInBackground(getApplicationContext(), null, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> sentenceList) {
                        ProgressBarUtil.hide(findViewById(R.id.pb_loading));

                        ArrayList<Sentence> sentences = new ArrayList<>(sentenceList);
                        customAdapter = new CustomSentenceAdapter(ActivityPractice.this, sentences, true, null);
                        recyclerView.setAdapter(customAdapter);
                    }
                });
            }
        });
    }

    private void iniView() {
        // Prepares the panel and its dim overlay before any listener tries to open or close them.
        ViewUtil.iniTouchDragView(findViewById(R.id.dimView),findViewById(R.id.layout_question_list));

        // List
        recyclerView = findViewById(R.id.recyclerView);
        // Without a layout manager the RecyclerView shows no rows; the receiver also casts this
        // manager to LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The spinner starts hidden and is shown only around background loads.
        findViewById(R.id.pb_loading).setVisibility(View.INVISIBLE);
    }

    private void iniList() {
        // The list starts with all sentences.
        adapterData = ContentHelper.getSentences(this, "all, no filter", "All sentences", null);
        customAdapter = new CustomSentenceAdapter(this, adapterData, true, null);
        // The stored id must be a decimal integer string, since parseInt throws otherwise; the
        // default "0" parses to 0.
        String lastLessonId = SharedPreferencesUtils.getString(this, "pref key last lesson id", "0");

        int scrollTo = -1;
        // Does not stop at the first match, so with duplicate ids the last match wins; with no
        // match scrollTo stays -1.
        for (int i= 0; i < adapterData.size(); i++) {
            if (adapterData.get(i).tempSentenceIDForUse == Integer.parseInt(lastLessonId)) {
                scrollTo = i;
            }
        }

        customAdapter.setHighlightPosition(scrollTo);
        // Attached only after the highlight is set, so the first layout already shows the
        // highlighted row.
        recyclerView.setAdapter(customAdapter);
    }

    private void iniReceiver() {
        // The receiver reads two extras: a play state for the fab icon and a sentence id to
        // highlight.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive");

                // A missing extra counts as not playing, which shows the play icon.
                boolean playing = intent.getBooleanExtra("intent extra play state", false);

                ((ImageView)findViewById(R.id.fab)).setImageResource(playing ? R.drawable.ic_pause_ios_50 : R.drawable.ic_play_ios_50);

                // A missing id defaults to 0; if no row matches, the scan below leaves the
                // position at -1.
                int intExtra = intent.getIntExtra("change lesson to id", 0);

                int scrollTo = -1;

                // Searches adapterData, not whatever list the current adapter holds, so after a
                // filter that leaves adapterData unchanged the index refers to the older list.
                for (int i= 0; i < adapterData.size(); i++) {
                    if (adapterData.get(i).tempSentenceIDForUse == intExtra) {
                        scrollTo = i;
                    }
                }

                // The adapter is told to redraw so that the old highlight is cleared and the new
                // one appears.
                customAdapter.setHighlightPosition(scrollTo);
                customAdapter.notifyDataSetChanged();
                // scrollToPosition brings the row on screen, and scrollToPositionWithOffset with
                // offset 0 then puts it at the top of the list.
                recyclerView.scrollToPosition(scrollTo);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollTo, 0);
            }
        };
    }

    // Question Setup
    private void iniSentencesListForQuestion() {
        // sentences filtered for the saved question kind
        style = QuestionKindHelper.getSavedQuestionKind(this);
        // Turns the saved question kind into a filter for ContentHelper, so that, for example,
        // preposition questions draw from sentences of that category.
        sentences = ContentHelper.getSentences(this, QuestionKindHelper.getFilterEnumByQuestionKind(style), "All sentences", null);
    }

    /**
     * Holds the active question kind; actionShowQuestion switches on these exact strings, so any
     * other value shows no question layout.
     */
    private String style = "Select the correct sentence";

    private void actionChangeQuestionKind() {
        final String[] questionKindArr = QuestionKindHelper.getQuestionKinds(this, null);
        String savedQuestionKind = QuestionKindHelper.getSavedQuestionKind(this);
        // Preselects the saved kind in the dialog, or the first entry when the saved kind is not
        // in the list.
        int defaultCheck = 0;
        for (int i = 0; i < questionKindArr.length; i++) {
            if (savedQuestionKind.equals(questionKindArr[i])) {
                defaultCheck = i;
            }
        }

        DialogUtils.showCustomListDialog(
                ActivityPractice.this,
                "Select question kind",
                questionKindArr, null, null, null, null, defaultCheck,
                new ListSelectListener2() {
                    @Override
                    public void action(DialogInterface dialog, String[] values, int pos) {
                        dialog.cancel();

                        // Takes values[0] as the chosen kind and keeps the field and the
                        // preference in sync before anything reads them.
                        style = values[0];
                        QuestionKindHelper.setSavedQuestionKind(ActivityPractice.this, values[0]);
                        // The pool is rebuilt before a new question is shown, so that the question
                        // already uses the new kind.
                        iniSentencesListForQuestion();
                        actionShowQuestion();
                        questionBuildSentenceHelper.setTextQuestionKind(QuestionKindHelper.getSavedQuestionKind(ActivityPractice.this));
                    }
                }, null, null);
    }

    private void actionOpenSentenceList() {
        // Opens the list panel; the callback pauses the quiz, which stays paused until
        // actionCloseQuestionList resumes it.
        ViewUtil.openTouchDragView(
                getApplicationContext(),
                findViewById(R.id.dimView),
                findViewById(R.id.layout_question_list),
                new CustomActionListener() {
                                          @Override
                                          public void action(boolean b) {
                                              questionBuildSentenceHelper.onPause();
                                          }
                                      });
    }

    // Picks a random sentence and shows it as a question of the selected kind
    private void actionShowQuestion() {
        ((TextView)findViewById(R.id.tv2)).setText(lastSentence);

        // Needs a non-empty pool, since get throws on an empty list; the index is drawn below
        // sentences.size().
        final int savedIndex = RandUtils.getNextIntForSentenceID(sentences.size());
        final Sentence sentence = sentences.get(savedIndex);
        final String currentSentence = sentence.getSentence(getApplicationContext());
        // Saved here so that the next call can show this sentence in tv2 as the previous one.
        lastSentence = currentSentence;

        ((TextView)findViewById(R.id.tv1)).setText(currentSentence);

        customAdapter.notifyDataSetChanged();
        // Scrolls the list to the stored count, not to the picked sentence.
        recyclerView.scrollToPosition(questionCount);

        // The two rearrange kinds split the sentence into words and differ only in the prompt and
        // the final flag, which is true only for the listening kind; each fill-in kind passes the
        // sentence split on single spaces, with the matching words plus a longer word list drawn
        // from the same sentence.
        switch (style) {
            case "Rearrange words to make a correct sentence/phrase":
                questionBuildSentenceHelper.showQuestionBuildSentenceNewSolution(this, style, LanguageHelper.splitStringToArray(getApplicationContext(), currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Arrange words into a correct sentence"), false);
                break;

            case "Hear and rearrange words to make a correct sentence/phrase":
                questionBuildSentenceHelper.showQuestionBuildSentenceNewSolution(this, style, LanguageHelper.splitStringToArray(getApplicationContext(), currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Listen the audio and arrange words \nto make a correct sentence"), true);
                break;

            case "Select the correct sentence":
                // Here the question is shown only once createArrayOfOptionBetter has returned its
                // options through the callback, not right away.
                LanguageHelper.createArrayOfOptionBetter(getApplicationContext(), sentence, currentSentence, sentences, null, new CustomReturnCustomOptionForQuizModalListener() {
                    @Override
                    public void returnValue(CustomOptionForQuizModal[] customOptionForQuizModal) {
                        // The prompt quotes the sentence's second-language text as the meaning to
                        // match.
                        questionBuildSentenceHelper.showQuestionBuildSentenceNewSolution(ActivityPractice.this, "Select the correct sentence", null, currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select the correct sentence which have the meaning:\n\"" + sentence.getSentenceWhichIsTheSecondLanguage(ActivityPractice.this) + "\""), false);
                    }
                });
                break;

            case "Select the correct preposition":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(this, style, currentSentence.split(" "), ContentHelper.getPrepositionArrayInSentence(this, currentSentence), ContentHelper.getPrepositionArrayInSentencePlusSomeOther(this, currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select the correct preposition"));
                break;

            case "Select the proper adjective":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(this, style, currentSentence.split(" "), ContentHelper.getAdjArrayInSentence(this, currentSentence), ContentHelper.getAdjArrayInSentencePlusSomeOther(this, currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select the correct adjective"));
                break;

            case "Select the proper verb":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(this, style, currentSentence.split(" "), ContentHelper.getVerbArrayInSentence(this, currentSentence), ContentHelper.getVerbArrayInSentencePlusSomeOther(this, currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select the correct verb"));
                break;

            case "Select the proper adverb":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(this, style, currentSentence.split(" "), ContentHelper.getAdverbArrayInSentence(this, currentSentence), ContentHelper.getAdverbArrayInSentencePlusSomeOther(this, currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select the correct adverb"));
                break;

            case "Select the proper noun":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(this, style, currentSentence.split(" "), ContentHelper.getNounArrayInSentence(this, currentSentence), ContentHelper.getNounArrayInSentencePlusSomeOther(this, currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select the correct noun"));
                break;

            case "Select the correct modal verb":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(this, style, currentSentence.split(" "), ContentHelper.getModalVerbArrayInSentence(this, currentSentence), ContentHelper.getModalVerbArrayInSentencePlusSomeOther(this, currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select the correct modal verb"));
                break;

            case "Select the correct 'be' verb":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(this, style, currentSentence.split(" "), ContentHelper.getToBeVerbArrayInSentence(this, currentSentence), ContentHelper.getToBeVerbArrayInSentencePlusSomeOther(this, currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select the correct 'be' verb"));
                break;

            case "Select the correct article":
                questionBuildSentenceHelper.showQuestionFillInPrepArticleBlahBlahNew(this, style, currentSentence.split(" "), ContentHelper.getArticleArrayInSentence(this, currentSentence), ContentHelper.getArticleArrayInSentencePlusSomeOther(this, currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select the correct articles"));
                break;
        }
    }

    private void actionCloseQuestionList() {
        // Closes the panel and, once the close is done, shows the bottom bar, resumes the quiz and
        // reapplies the status bar colour.
        ViewUtil.closeTouchDragView(
                getApplicationContext(),
                findViewById(R.id.dimView),
                findViewById(R.id.layout_question_list),
                findViewById(R.id.layout_question_list_container),
                new CustomActionListener() {
            @Override
            public void action(boolean b) {
                findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
                questionBuildSentenceHelper.onResume();
                ThemeUtils.setStatusBarColor(ActivityPractice.this, findViewById(R.id.layout_app_bar), findViewById(R.id.view_playController), 0);
            }
        });
    }

    private void actionStartSpeechToTextForSearch() {
        // Starts listening through TextToSpeechHelper, using the application context rather than
        // the activity.
        TextToSpeechHelper.listen(getApplicationContext());
    }
}
