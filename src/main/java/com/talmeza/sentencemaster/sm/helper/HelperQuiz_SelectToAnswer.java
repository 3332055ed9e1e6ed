/*
 * Runs one quiz panel inside a supplied layout. Each show method first fades out the quiz on
 * screen (closeQuiz), then fills the views for the requested kind with a prepare method, then
 * fades the new views in (openQuiz). Option taps are judged either against correctId (word,
 * sentence and grammar options) or against the next expected block (nine-square character quiz).
 * Each judged tap is reported to the Client through actionRecordAnAnswer and then
 * actionWhenCorrect or actionWhenInCorrect, and actionFinishQuiz is called once the answer is
 * complete. correctId, appearId, blankWords, currentKind and the select-char fields are shared
 * between these steps, so a prepare method must run before its open and before any tap is handled,
 * and the processing flag keeps three of the show methods from overlapping.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.abdularis.civ.CircleImageView;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.utils.StringUtils;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Handles the toolbar and header taps itself through onClick. Option buttons, the check button and
 * the square buttons get their own anonymous listeners in iniView.
 */
class HelperQuiz_SelectToAnswer implements View.OnClickListener {

    private final Context context;
    private final String tag;
    /**
     * Root of the quiz panel. Every view lookup in this class goes through it, so the IDs used
     * here must exist inside this layout.
     */
    private final View layout;
    private final AnimationUtils animationUtil;
    private final Client client;
    /**
     * View IDs of the options that hold correct text. Each prepare method that builds options
     * refills it, and at that moment the view at correctId.get(i) holds blankWords.get(i). The tap
     * check and actionHelp read it.
     */
    private ArrayList<Integer> correctId;
    /**
     * IDs of the option views that actually received text, in the order they fade in. closeQuiz
     * uses the same list to fade them out. It starts empty, so a close before any quiz sees size
     * 0.
     */
    private ArrayList<Integer> appearId = new ArrayList<>();
    /**
     * Set by openQuiz. It decides how an option tap is judged and which fade-out path closeQuiz
     * takes, so during closeQuiz it still names the quiz that is being removed.
     */
    private HelperQuiz_SelectToAnswerQuizKind currentKind = HelperQuiz_SelectToAnswerQuizKind.SELECT_TO_FILL_SENTENCE;
    /**
     * Option IDs for the current layout: either the two long options or the six short ones, as
     * chosen by prepareIDList.
     */
    private int[] ids;
    private String[] originalSentenceSplitInToArrayOfWord;
    private ArrayList<String> blankWords;
    /**
     * Placeholder written in place of every word of the sentence that is still in blankWords.
     */
    private String BLANK = "______";
    private String questionText;
    private CustomActionListener listener1;
    /**
     * Chosen in applyTheme from the white or black equalizer, so applyTheme must run before any
     * playback touches it.
     */
    private EqualizerView equalizer;
    private Sentence sentence;
    private String correctSentenceString;
    /**
     * The extra-info view under the wrong long option. It is revealed only when the wrong option
     * is tapped in a SELECT_ONE_IN_TWO quiz.
     */
    private int twoOptionQuizIncorrectAnswerExtraInfoViewID;
    private int[] allLongShortOptionViewIDs;
    /**
     * Quiz-kind label copied into every AnswerRecordModal that this class creates.
     */
    private String currentOfficialQuizKind;
    /**
     * Set true when a guarded show method starts. It is cleared only when the last fade-in
     * animation of openQuiz ends, and while it is true showQuiz, showQuizSpecificGrammarInUse and
     * showQuizSelectCorrectOptionInTwoOptions return at once.
     */
    boolean processing = false;

    /**
     * Stores the collaborators and builds the animation and sound helpers. It then calls iniView,
     * which wires every listener and leaves the panel GONE until a show method opens it.
     */
    HelperQuiz_SelectToAnswer(Context context, String tag, View layout, Client listener) {
        this.context = context;
        this.tag = tag;
        this.layout = layout;
        client = listener;
        animationUtil = new AnimationUtils(context);
        sound = new Sound();
        iniView();
    }


    /**
     * Reveals an answer by running the normal tap check on the first correct option. The help
     * therefore counts as a correct tap, is recorded, and may finish the quiz. It needs correctId
     * to have been filled by a prepare method.
     */
    void actionHelp() {
        actionCheckAnswerSelectToFillSentenceQuiz(layout.findViewById(correctId.get(0)));
    }

    @Override
    public void onClick(View v) {
        // Dispatches only the header and toolbar controls registered with this listener. Option
        // taps never reach this switch.
        switch (v.getId()) {
            case R.id.tvGroup:
                client.changeGroup();
                break;
            case R.id.iconQuiz:
                // Joins the question label and the heading with a newline. The dialog shows that
                // text, and its second button passes the same text to the translate helper.
                final String tvs = ((TextView) layout.findViewById(R.id.tvQuestion)).getText().toString() + "\n" + ((TextView) layout.findViewById(R.id.tvHeading)).getText().toString();
                DialogUtils.showMessageDialog(context, "", tvs, "Close", "Translate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GoogleTranslateUtils.actionSendLessonText(context, tvs);
                    }
                });
                break;
            case R.id.iconChangeQuestion:
                client.changeQuestionKind();
                break;
            case R.id.iconMenu:
                client.showOtherQuizHelpOption();
                break;
            case R.id.tvSkip:
                client.actionShowQuestion();
                break;
            case R.id.iconSpeakerSlow:
                actionClickToPlaySentence(true);
                break;
            case R.id.iconSpeaker:
                actionClickToPlaySentence(false);
                break;
            // Flips the stored text-style flag, rewrites the button label from the stored value,
            // and asks the client to show the question again so the question text is redrawn in
            // the new style.
            case R.id.tvChinese2: {
                // toggle the Chinese text style preference
                String key = "pref key chinese text";
                // The default true matches the read in iniView, so on a fresh install the first
                // tap stores false.
                boolean set = !SharedPreferencesUtils.getBoolean(context, key, true);
                SharedPreferencesUtils.setBoolean(context, key, set);
                ((TextView) layout.findViewById(R.id.tvChinese2)).setText(LanguageHelper.getSwitchButtonText(SharedPreferencesUtils.getBoolean(context, key, true)));
                client.actionShowQuestion();
                break;
            }
        }
    }

    /**
     * Replaces the play icons with the animated equalizer while the sentence is read. The
     * completion callback hides the equalizer and brings the icons and the "Tap to hear" label
     * back.
     */
    private void actionClickToPlaySentence(boolean isSlow) {
        ((TextView) layout.findViewById(R.id.view_hint2).findViewById(R.id.tvHearTheAudio)).setText("Listen the sentence");
        equalizer.setVisibility(View.VISIBLE);
        layout.findViewById(R.id.view_hint2).findViewById(R.id.viewIconPlays).setVisibility(View.GONE);
        equalizer.animateBars();
        // isSlow passes the "0.75" value to the reader instead of "1.0". The same restore callback
        // is built here each time rather than reusing listener1.
        ReadSentenceHelper.readSentence(context, sentence, isSlow ? "0.75" : "1.0", new CustomActionListener() {
                    @Override
                    public void action(boolean b) {
                        equalizer.setVisibility(View.GONE);
                        layout.findViewById(R.id.view_hint2).findViewById(R.id.viewIconPlays).setVisibility(View.VISIBLE);
                        ((TextView) layout.findViewById(R.id.view_hint2).findViewById(R.id.tvHearTheAudio)).setText("Tap to hear the sentence");
                    }
                }
                , true, false);
    }

    /**
     * Re-applies the current theme to the panel. The gradientOrWhite flag picks the gradient
     * drawable or the plain white rectangle as the background, and the helper decides whether the
     * icon-pattern layer shows.
     */
    public void applyTheme() {
        layout.setBackground(ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite ? ThemeUtils.getGradientDrawable(context) : context.getResources().getDrawable(R.drawable.rect_white));
        layout.findViewById(R.id.layout_background_icon_pattern).setVisibility(ThemeUtils.showIconPatternBackground(context));
        ((TextView) layout.findViewById(R.id.tvQuiz)).setTextColor(ThemeUtils.getTextColorOfOption(context));
        ((TextView) layout.findViewById(R.id.tvHint)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvHearTheAudio)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.hint2_tvTranslation)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvHeading)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvQuestion)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        // The same flag picks the white or black set of play icons and equalizer. The unused
        // equalizer is set GONE. The used one is set INVISIBLE so it keeps its space until
        // playback makes it visible.
        boolean isWhite = ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite;
        if (isWhite) {
            layout.findViewById(R.id.view_hint2).findViewById(R.id.imvPlayWhite).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.imvPlayBlack).setVisibility(View.GONE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.imvPlaySlowWhite).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.imvPlaySlowBlack).setVisibility(View.GONE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.equalizer_view).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.equalizer_view_black).setVisibility(View.GONE);
            equalizer = layout.findViewById(R.id.view_hint2).findViewById(R.id.equalizer_view);
        } else {
            layout.findViewById(R.id.view_hint2).findViewById(R.id.imvPlayWhite).setVisibility(View.GONE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.imvPlayBlack).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.imvPlaySlowWhite).setVisibility(View.GONE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.imvPlaySlowBlack).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.equalizer_view).setVisibility(View.GONE);
            layout.findViewById(R.id.view_hint2).findViewById(R.id.equalizer_view_black).setVisibility(View.INVISIBLE);
            equalizer = layout.findViewById(R.id.view_hint2).findViewById(R.id.equalizer_view_black);
        }
        // Restyles the two long and six short option buttons. The square options are not listed
        // here; resetView gives them the option drawable and colour each time it runs.
        int[] viewIDOptions = {R.id.tv_longOption1, R.id.tv_longOption2, R.id.tv_option1, R.id.tv_option4, R.id.tv_option2, R.id.tv_option5, R.id.tv_option3, R.id.tv_option6};
        for (int optionId : viewIDOptions) {
            layout.findViewById(optionId).setBackground(ThemeUtils.getQuizOptionButtonDrawable(context));
            ((TextView) layout.findViewById(optionId)).setTextColor(ThemeUtils.getQuizOptionButtonTextColor(context));
        }
        ((TextView) layout.findViewById(R.id.tv_longOption1_extra)).setTextColor(ThemeUtils.getQuizOptionButtonTextColor(context));
        ((TextView) layout.findViewById(R.id.tv_longOption2_extra)).setTextColor(ThemeUtils.getQuizOptionButtonTextColor(context));
        layout.findViewById(R.id.editText).setBackground(ThemeUtils.getBackgroundOfOption(context));
        ((TextView) layout.findViewById(R.id.editText)).setTextColor(ThemeUtils.getTextColorOfOption(context));
        layout.findViewById(R.id.tvCheck).setBackground(ThemeUtils.getBackgroundOfOption(context));
        ((TextView) layout.findViewById(R.id.tvCheck)).setTextColor(ThemeUtils.getTextColorOfOption(context));
        // - - - toolbar
        ((ImageView) layout.findViewById(R.id.iconChangeQuestionImv)).setColorFilter(ContextCompat.getColor(context, ThemeUtils.getColorTintSentenceList(context)), PorterDuff.Mode.MULTIPLY);
        layout.findViewById(R.id.viewQuizToolBarBottom2).setBackgroundColor(context.getResources().getColor(isWhite ? R.color.transparent : R.color.transparent));
        ((TextView) layout.findViewById(R.id.tvChinese2)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((TextView) layout.findViewById(R.id.tvSkip)).setTextColor(ThemeUtils.getQuestionHintTextColor(context));
        ((ImageView) layout.findViewById(R.id.imvMenuIcon)).setColorFilter(ContextCompat.getColor(context, ThemeUtils.getColorTintSentenceList(context)), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Puts the kind label into tvQuestion. The heading is shown only for the exact string "Random
     * quiz kind"; otherwise it becomes INVISIBLE, which still keeps its layout space.
     */
    public void updateQuestionKind(String quiz_kind) {
        ((TextView) layout.findViewById(R.id.tvQuestion)).setText(quiz_kind);
        if (quiz_kind.equals("Random quiz kind")) {
            ((TextView) layout.findViewById(R.id.tvHeading)).setVisibility(View.VISIBLE);
        } else ((TextView) layout.findViewById(R.id.tvHeading)).setVisibility(View.INVISIBLE);
    }

    /**
     * Group label view, looked up once in iniView. It is public so the host can read or set it
     * directly.
     */
    public TextView tvGroup;

    /**
     * One-time setup: wires every listener, installs the text watcher, clears all option views,
     * and leaves the panel hidden.
     */
    private void iniView() {
        layout.findViewById(R.id.tvChinese2).setVisibility(LanguageHelper.getVisibilityButtonSwitchTextStyle());
        ((TextView) layout.findViewById(R.id.tvChinese2)).setText(LanguageHelper.getSwitchButtonText(SharedPreferencesUtils.getBoolean(context, "pref key chinese text", true)));
        layout.findViewById(R.id.view_hint2).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tvGroup = layout.findViewById(R.id.tvGroup);
        // Shows the translation text of whichever sentence the last prepare stored. The sentence
        // is read at tap time, not at setup time.
        layout.findViewById(R.id.viewHintSub_englishScriptOrAPieceOrInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showMessageDialog(context, "English sentence", sentence.getSentenceWhichIsAsATranslationRoleToShow(context), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
            }
        });
        layout.findViewById(R.id.iconChangeQuestion).setOnClickListener(this);
        layout.findViewById(R.id.iconMenu).setOnClickListener(this);
        layout.findViewById(R.id.tvSkip).setOnClickListener(this);
        layout.findViewById(R.id.tvChinese2).setOnClickListener(this);
        layout.setBackground(ThemeUtils.getGradientDrawable(context));
        layout.findViewById(R.id.layout_background_icon_pattern).setVisibility(View.VISIBLE);
        // Starting GONE sends the first closeQuiz down its immediate reset path, so the first show
        // call needs no fade-out.
        layout.setVisibility(View.GONE);

        // One shared listener for the eight word options and the check button. Option taps are
        // judged against correctId, and the check button judges the typed sentence.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_longOption1:
                    case R.id.tv_longOption2:
                    case R.id.tv_option1:
                    case R.id.tv_option2:
                    case R.id.tv_option3:
                    case R.id.tv_option4:
                    case R.id.tv_option5:
                    case R.id.tv_option6:
                        actionCheckAnswerSelectToFillSentenceQuiz(v);
                        break;
                    case R.id.tvCheck:
                        actionCheckTypeSentenceQuiz();
                        break;
                }
            }
        };
        // prepareIDList(false) yields the six short option IDs, and the two long options are added
        // by hand so all eight get the listener. It also leaves twoOption false until a quiz
        // changes it.
        prepareIDList(false);
        for (int id : ids) layout.findViewById(id).setOnClickListener(clickListener);
        layout.findViewById(R.id.tv_longOption1).setOnClickListener(clickListener);
        layout.findViewById(R.id.tv_longOption2).setOnClickListener(clickListener);
        layout.findViewById(R.id.tvCheck).setOnClickListener(clickListener);
        EditText editText = ((EditText) layout.findViewById(R.id.editText));
        // Recomputes the similarity percent on every edit and shows it on the check button. When
        // the sentence carries grammar sub-data, it also echoes the typed text between the
        // question head and tail. Empty or all-space input shows dots instead.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String userText = ((EditText) layout.findViewById(R.id.editText)).getText().toString();
                int similarity = LockMatch.similarityPercent(userText, correctSentenceString);
                ((TextView) layout.findViewById(R.id.tvCheck)).setText("Check answer (" + similarity + "%)");
                if (sentence != null && sentence.subDataForGrammarInUsePackage != null) {
                    ((TextView) layout.findViewById(R.id.tvQuiz)).setText(sentence.subDataForGrammarInUsePackage.question_head + " ..." + (userText.trim().isEmpty() ? ".........." : userText) + "... " + sentence.subDataForGrammarInUsePackage.question_tail);
                }
            }
        });
        // Clears every option view and the edit box before the first quiz. As a side effect, the
        // text watcher fires once on an empty string.
        resetView();
        // Callback that hides the equalizer and restores the play icons and the "Tap to hear"
        // label.
        listener1 = new CustomActionListener() {
            @Override
            public void action(boolean b) {
                equalizer.setVisibility(View.GONE);
                layout.findViewById(R.id.view_hint2).findViewById(R.id.viewIconPlays).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.view_hint2).findViewById(R.id.tvHearTheAudio)).setText("Tap to hear the sentence");
            }
        };
        layout.findViewById(R.id.iconSpeaker).setOnClickListener(this);
        layout.findViewById(R.id.iconSpeakerSlow).setOnClickListener(this);
        layout.findViewById(R.id.tvQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                client.changeQuestionKind();
            }
        });
        layout.findViewById(R.id.tvGroup).setOnClickListener(this);
        layout.findViewById(R.id.iconQuiz).setOnClickListener(this);
        // select char
        layout.findViewById(R.id.view_options_9_square).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // The nine square IDs are kept as a list so prepareQuizSelectChar can shuffle them for
        // each quiz. Listeners are bound to the views by ID, so the shuffle does not affect them.
        squareOptionIds = ArrayUtil.arrayToList(new int[]{R.id.tv_squareOption1, R.id.tv_squareOption2, R.id.tv_squareOption3, R.id.tv_squareOption4, R.id.tv_squareOption5, R.id.tv_squareOption6, R.id.tv_squareOption7, R.id.tv_squareOption8, R.id.tv_squareOption9});
        View.OnClickListener newListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCheckAnswerSelectChar(v);
            }
        };
        // Every square uses the same listener, which judges the tap against the next expected
        // character block.
        for (int id : squareOptionIds) {
            layout.findViewById(id).setOnClickListener(newListener);
        }

    }

    /**
     * Mirrors the last prepareIDList call. The tap check uses it to finish on the first correct
     * long option, and closeQuiz uses it to choose between the long-option and short-option fade
     * chains.
     */
    private boolean twoOption;

    /**
     * true selects the two long options and false the six short ones. For example, a sentence of
     * two words gives twoOption true and ids of length 2.
     */
    private void prepareIDList(boolean twoOption) {
        this.twoOption = twoOption;
        ids = twoOption ? new int[]{R.id.tv_longOption1, R.id.tv_longOption2} : new int[]{R.id.tv_option1, R.id.tv_option4, R.id.tv_option2, R.id.tv_option5, R.id.tv_option3, R.id.tv_option6};
    }

    /**
     * Returns every option to a blank state: it clears the text, sets the view INVISIBLE, restores
     * full alpha (wrong taps dim it), re-enables it (the select-char quiz disables accepted
     * squares) and re-applies the theme drawable and colour. This covers 17 views: 6 short, 2 long
     * and 9 square.
     */
    private void resetView() {
        layout.findViewById(R.id.tvQuiz).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.view_editText).setVisibility(View.INVISIBLE);
        // The order matches the ids arrays: short options in pairs, then the long options, then
        // the nine squares.
        allLongShortOptionViewIDs = new int[]{R.id.tv_option1, R.id.tv_option4, R.id.tv_option2, R.id.tv_option5, R.id.tv_option3, R.id.tv_option6, R.id.tv_longOption1, R.id.tv_longOption2, R.id.tv_squareOption1, R.id.tv_squareOption2, R.id.tv_squareOption3, R.id.tv_squareOption4, R.id.tv_squareOption5, R.id.tv_squareOption6, R.id.tv_squareOption7, R.id.tv_squareOption8, R.id.tv_squareOption9};
        for (int id : allLongShortOptionViewIDs) {
            ((TextView) layout.findViewById(id)).setText("");
            layout.findViewById(id).setVisibility(View.INVISIBLE);
            layout.findViewById(id).setAlpha(1.0f);
            layout.findViewById(id).setBackground(ThemeUtils.getQuizOptionButtonDrawable(context));
            ((TextView) layout.findViewById(id)).setTextColor(ThemeUtils.getQuizOptionButtonTextColor(context));
            layout.findViewById(id).setEnabled(true);
        }
        ((EditText) layout.findViewById(R.id.editText)).setText("");
        layout.findViewById(R.id.tv_longOption1_extra).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.tv_longOption2_extra).setVisibility(View.INVISIBLE);
    }

    /**
     * Judges a tapped word option by whether its view ID is in correctId. Correct taps are handled
     * per quiz kind. Wrong taps play a sound and dim the option. Every tap ends with an answer
     * record and a correct or incorrect callback to the client.
     */
    private void actionCheckAnswerSelectToFillSentenceQuiz(View optionView) {
        TextView tv = (TextView) optionView;
        String selectedWord = tv.getText().toString();
        boolean rightAnswer = correctId.contains(optionView.getId());
        // With two long options, one correct tap finishes the quiz straight away, whatever
        // currentKind is.
        if (rightAnswer) {
            // right answer
            if (twoOption) {
                optionView.setBackground(context.getResources().getDrawable(ThemeUtils.getDrawableOfCorrectQuizAnswer(context)));
                tv.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorOfCorrectQuizAnswer(context)));
                client.actionFinishQuiz(true);
            } else {
                switch (currentKind) {
                    // Any correct option shows the full sentence, but the quiz finishes only when
                    // the tapped text matches the first blank word, ignoring case. Otherwise only
                    // the correct sound plays.
                    case SELECT_LEARNING_WORD:
                        optionView.setBackground(context.getResources().getDrawable(ThemeUtils.getDrawableOfCorrectQuizAnswer(context)));
                        tv.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorOfCorrectQuizAnswer(context)));
                        ((TextView) layout.findViewById(R.id.tvQuiz)).setText(correctSentenceString);
                        if (blankWords.get(0).equalsIgnoreCase(selectedWord)) {
                            client.actionFinishQuiz(true);
                        } else {
                            sound.playCorrectAnswerSound(context);
                        }
                        break;
                    // A grammar select quiz finishes on the first correct option, even when
                    // several options are correct.
                    case GRAMMAR_SELECT:
                        optionView.setBackground(context.getResources().getDrawable(ThemeUtils.getDrawableOfCorrectQuizAnswer(context)));
                        tv.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorOfCorrectQuizAnswer(context)));
                        client.actionFinishQuiz(true);
                        break;
                    case SELECT_ONE_IN_TWO:
                    case SELECT_TO_FILL_SENTENCE:
                        // remove drops the first copy of the tapped word and removeAll drops any
                        // other copies, so one tap fills every blank with that text. For example,
                        // ["the","cat","the"] becomes ["cat"] after tapping "the".
                        blankWords.remove(selectedWord);
                        blankWords.removeAll(new ArrayList<String>(Collections.singletonList(selectedWord)));
                        optionView.setBackground(context.getResources().getDrawable(ThemeUtils.getDrawableOfCorrectQuizAnswer(context)));
                        tv.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorOfCorrectQuizAnswer(context)));
                        ((TextView) layout.findViewById(R.id.tvQuiz)).setText(fillInTheBlank(optionView, correctId.indexOf(optionView.getId())));
                        // The quiz finishes only when no blank word is left. For example, with
                        // blanks ["is","a"], tapping "is" plays the correct sound and tapping "a"
                        // then finishes.
                        if (blankWords.isEmpty()) {
                            client.actionFinishQuiz(true);
                        } else {
                            sound.playCorrectAnswerSound(context);
                        }
                        break;
                }
            }
        } else {
            // wrong answer
            sound.playWrongAnswerSound(context);
            // The wrong option is dimmed but stays enabled, so it can be tapped again. resetView
            // restores its alpha.
            optionView.setAlpha(0.5f);
            switch (currentKind) {
                // Reveals the explanation of the wrong option that prepareQuizSelectOneInTwo
                // stored under it.
                case SELECT_ONE_IN_TWO:
                    ((TextView) layout.findViewById(twoOptionQuizIncorrectAnswerExtraInfoViewID)).setVisibility(View.VISIBLE);
                    break;
            }
        }
        rightAnswer = correctId.contains(optionView.getId());
        // The record holds the current question text, the texts of all correct options, the tapped
        // text, and the kind and sentence ID stored by the last prepare. sentence must therefore
        // be set before any tap.
        client.actionRecordAnAnswer(new AnswerRecordModal(rightAnswer, ((TextView) layout.findViewById(R.id.tvQuiz)).getText().toString(), printCorrectAnswerText(correctId), selectedWord, "Select the correct option", currentOfficialQuizKind, sentence.sentenceID));
        if (rightAnswer) {
            client.actionWhenCorrect();
        } else {
            client.actionWhenInCorrect();
        }
    }

    /**
     * Joins the texts of the given option views with ", ". For example, views holding "is" and "a"
     * give "is, a". An empty list returns null.
     */
    private String printCorrectAnswerText(ArrayList<Integer> corrects) {
        String s = null;
        for (int id : corrects) {
            if (s == null) s = ((TextView) layout.findViewById(id)).getText().toString();
            else s += ", " + ((TextView) layout.findViewById(id)).getText().toString();
        }
        return s;
    }

    /**
     * Passes the typed answer when its similarity to correctSentenceString is 50 or more. For
     * example, 50 finishes with true and 49 with false. Unlike the option taps, this path shows a
     * toast and records no answer.
     */
    private void actionCheckTypeSentenceQuiz() {
        String userText = ((EditText) layout.findViewById(R.id.editText)).getText().toString();
        int similarity = LockMatch.similarityPercent(userText, correctSentenceString);
        ToastUtil.toast(context, "Correctness: " + similarity + "%", false);
        if (similarity >= 50) {
            client.actionFinishQuiz(true);
        } else {
            client.actionFinishQuiz(false);
        }
    }

    private Sound sound;

    /**
     * Blocks must be picked in order. Each correct square is disabled and its text appended to the
     * answer, and the quiz finishes when the answer matches the correct text.
     */
    private void actionCheckAnswerSelectChar(final View v) {
        // Taps after every block is accepted (the quiz is already finished) are ignored.
        if (selectCharQuiz_acceptBlocks.size() >= selectCharQuiz_resultBlocks.length) return;
        TextView tv = (TextView) v;
        String selected = tv.getText().toString();
        // Only the next expected block counts. With blocks ["ca","t"], tapping "t" first is wrong.
        // Tapping "ca" and then "t" builds "cat".
        boolean rightAnswer = actionCheck(selected);
        if (rightAnswer) {
            sound.playCorrectAnswerSound(context);
            // right answer
            v.setEnabled(false);
            selectCharAnswerText += selected;
            selectCharQuiz_acceptBlocks.add(selected);
            v.setBackground(context.getResources().getDrawable(ThemeUtils.getDrawableOfCorrectQuizAnswer(context)));
            tv.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorOfCorrectQuizAnswer(context)));
            // text view for question
            TextView tv_question = layout.findViewById(R.id.tvQuiz);
            String textViewQuizText;
            // When a ready-made display string was given, it is passed with the answer so far to
            // StringUtils.aFunction. Otherwise the display is rebuilt from the text before and
            // after the word around the partial-answer string.
            if (questionToShowNoNeedToEdit2 != null) {
                textViewQuizText = StringUtils.aFunction(questionToShowNoNeedToEdit2, selectCharAnswerText);
            } else {
                textViewQuizText = "";
                textViewQuizText += selectCharResultText.length > 0 ? selectCharResultText[0] : "";
                textViewQuizText += StringUtils.createASpecialStringUseInSelectCharQuiz(selectCharQuiz_correctAnswerText, selectCharAnswerText);
                textViewQuizText += selectCharResultText.length > 1 ? selectCharResultText[1] : "";
            }
            tv_question.setText(textViewQuizText);
            // Compares after trimming both sides and ignoring case, so outer spaces in the block
            // texts do not block the finish.
            if (selectCharQuiz_correctAnswerText.trim().equalsIgnoreCase(selectCharAnswerText.trim())) {
                client.actionFinishQuiz(true);
            }
        } else {
            sound.playWrongAnswerSound(context);
            // wrong answer
            v.setBackground(context.getResources().getDrawable(ThemeUtils.getDrawableOfInCorrectQuizAnswer(context)));
            tv.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorOfInCorrectQuizAnswer(context)));
            // A wrong square flashes the incorrect style for 500 ms and is then restored. It stays
            // enabled so it can be picked later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setBackground(ThemeUtils.getQuizOptionButtonDrawable(context));
                    ((TextView) v).setTextColor(ThemeUtils.getQuizOptionButtonTextColor(context));
                }
            }, 500);

        }
        // The record stores the answer built so far and the expected blocks joined into one
        // string, not the displayed question.
        client.actionRecordAnAnswer(new AnswerRecordModal(rightAnswer, selectCharAnswerText,
                ArrayUtil.createStringFromArray(selectCharQuiz_resultBlocks),
                selected, "Select character to build a word", currentOfficialQuizKind, sentence.sentenceID));
        if (rightAnswer) {
            client.actionWhenCorrect();
        } else {
            client.actionWhenInCorrect();
        }
    }

    /**
     * Compares the tapped text, ignoring case, with the block at the index equal to the number
     * already accepted. The guard in actionCheckAnswerSelectChar keeps that index inside the
     * array.
     */
    private boolean actionCheck(String selected) {
        return selectCharQuiz_resultBlocks[selectCharQuiz_acceptBlocks.size()].equalsIgnoreCase(selected);
    }

    /**
     * Stores the kind, sentence and correct string, tells the client which sentence is current,
     * and then fills the views for the kind. The sentence must be stored first because the
     * learning-word and typing prepares read it. GRAMMAR_SELECT, SELECT_ONE_IN_TWO and
     * SELECT_CHARACTER have no case here; they are prepared by their own show methods.
     */
    private void prepareQuiz(String quiz_question_kind, HelperQuiz_SelectToAnswerQuizKind qqTypeForHelperQuiz_selectToAnswer, String[] originalSentenceSplitInToArrayOfWord, ArrayList<String> blankWords, ArrayList<String> list_optionForMakingConfusing, String correctSentenceString, Sentence quizSentence, int groupID, SpannableStringBuilder hintSB) {
        currentOfficialQuizKind = quiz_question_kind;
        this.sentence = quizSentence;
        this.correctSentenceString = correctSentenceString;
        this.client.updateCorrectCurrentSentence(quizSentence);
        switch (qqTypeForHelperQuiz_selectToAnswer) {
            case SELECT_TO_FILL_SENTENCE:
                prepareQuizSelectToFillSentence(originalSentenceSplitInToArrayOfWord, blankWords, list_optionForMakingConfusing, correctSentenceString, groupID, hintSB);
                break;
            case SELECT_LEARNING_WORD:
                prepareQuizSelectToFillLearningWord(originalSentenceSplitInToArrayOfWord, blankWords, list_optionForMakingConfusing, correctSentenceString, groupID, hintSB);
                break;
            case TYPE_A_SENTENCE:
                prepareQuizTypeASentence(correctSentenceString);
                break;
            case GRAMMAR_WRITING:
                prepareQuizGrammar2_Writing(quiz_question_kind, sentence);
                break;
        }
        // Runs after every case and shows the hint row with the play-audio part and the hintSB
        // text, so hintSB must be non-null. For GRAMMAR_WRITING it replaces the empty hint that
        // prepareQuizGrammar2_Writing set.
        updateViewQuizHint(true, true, quiz_question_kind, hintSB.toString(), quizSentence);
    }

    /**
     * Sets up a typed grammar answer. The question, heading and edit-box hint come from the
     * grammar helper.
     */
    private void prepareQuizGrammar2_Writing(String quiz_question_kind, Sentence quizSentence) {
        currentOfficialQuizKind = quiz_question_kind;
        sentence = quizSentence;
        ((TextView) layout.findViewById(R.id.tvHeading)).setText(GrammarInUseQuestionHelper.getQuestionHint(quizSentence));
        ((TextView) layout.findViewById(R.id.tvQuiz)).setText(GrammarInUseQuestionHelper.getQuestion(quizSentence));
        // Replaces the correct string, so both the live similarity and the check button compare
        // typed text against the grammar answer.
        this.correctSentenceString = GrammarInUseQuestionHelper.getCorrectStringInWritingQuiz(quizSentence);
        ((EditText) layout.findViewById(R.id.editText)).setHint(GrammarInUseQuestionHelper.getHintInWritingQuiz(quizSentence));
        updateViewQuizHint(true, true, quiz_question_kind, "", quizSentence);
    }

    /**
     * Fills the six short options for a grammar question. The correct texts go on the first
     * shuffled IDs, the wrong texts on the rest, and any option left empty is removed from view.
     */
    private void prepareQuizGrammar1_Select(String quiz_question_kind, Sentence quizSentence) {
        currentOfficialQuizKind = quiz_question_kind;
        sentence = quizSentence;
        // question text of quiz section
        ((TextView) layout.findViewById(R.id.tvQuiz)).setText(GrammarInUseQuestionHelper.getQuestion(quizSentence));

        // correct option list
        correctId = new ArrayList<>();
        appearId = new ArrayList<>();
        ArrayList<String> correctOptionList = GrammarInUseQuestionHelper.getCorrectOptions(quizSentence);

        ((TextView) layout.findViewById(R.id.tvHeading)).setText(GrammarInUseQuestionHelper.getQuestionHint(quizSentence));
        // init full list of options
        prepareIDList(false);
        // Shuffling the IDs randomises where the correct texts land, since they take the first
        // positions of this list.
        ArrayList<Integer> shuffleIDList = ArrayUtil.arrayToList(ids);
        Collections.shuffle(shuffleIDList);
        // put correct options
        for (int i = 0; i < Math.min(correctOptionList.size(), shuffleIDList.size()); i++) {
            correctId.add(shuffleIDList.get(i));
        }
        // assign text for correct options
        for (int i = 0; i < correctId.size(); i++) {
            ((TextView) (layout.findViewById(correctId.get(i)))).setText(correctOptionList.get(i));
        }
        // update text for wrong options
        ArrayList<String> list_optionForMakingConfusing = new ArrayList<>();
        list_optionForMakingConfusing.addAll(GrammarInUseQuestionHelper.getOtherOptions(quizSentence));
        Collections.shuffle(list_optionForMakingConfusing);
        // Drops any distractor equal to a correct option, so no wrong button repeats a right
        // answer. The list is shuffled first, so the distractors used are chosen at random.
        list_optionForMakingConfusing.removeAll(correctOptionList);
        int indexForWrongOption = -1;
        // Walks the shuffled IDs, skips the correct ones, and gives each remaining view the next
        // distractor until the distractors run out. Newlines become spaces so each text stays on
        // one line.
        for (int i = 0; i < shuffleIDList.size(); i++) {
            if (!correctId.contains(shuffleIDList.get(i))) {
                indexForWrongOption++;
                if (indexForWrongOption >= list_optionForMakingConfusing.size()) {
                    break;
                }
                ((TextView) layout.findViewById(shuffleIDList.get(i))).setText(list_optionForMakingConfusing.get(indexForWrongOption).replaceAll("\n", " ").trim());
            }
        }
        // setup animation delay
        for (int i = 0; i < shuffleIDList.size(); i++) {
            String text = ((TextView) layout.findViewById(shuffleIDList.get(i))).getText().toString();
            if (text.isEmpty()) {
                layout.findViewById(shuffleIDList.get(i)).setVisibility(View.GONE);
            } else {
                appearId.add(shuffleIDList.get(i));
            }
        }
        updateViewQuizHint(true, true, quiz_question_kind, "", sentence);
    }

    /**
     * Builds a fill-in-the-blank quiz: the sentence with its blank words replaced, correct words
     * on random buttons, and distractors on the rest. A null blankWords list becomes empty, so no
     * option is correct.
     */
    private void prepareQuizSelectToFillSentence(String[] originalSentenceSplitInToArrayOfWord, ArrayList<String> blankWords, ArrayList<String> list_optionForMakingConfusing, String correctSentenceString, int groupID, SpannableStringBuilder hintSB) {
        correctId = new ArrayList<>();
        appearId = new ArrayList<>();
        this.blankWords = blankWords == null ? new ArrayList<String>() : blankWords;
        ((TextView) layout.findViewById(R.id.tvHeading)).setText(hintSB);
        this.originalSentenceSplitInToArrayOfWord = originalSentenceSplitInToArrayOfWord;
        questionText = "";
        // A word is blanked when its trimmed form is in blankWords. Parts are joined with the
        // language's word splitter, with no splitter before the first part.
        for (String wordOfSentence : originalSentenceSplitInToArrayOfWord) {
            String partText = this.blankWords.contains(wordOfSentence.trim()) ? BLANK : wordOfSentence;
            questionText = questionText.isEmpty() ? partText : questionText + LanguageHelper.getWordSplitter(context) + partText;
        }
        ((TextView) layout.findViewById(R.id.tvQuiz)).setText(questionText);
        // A sentence of two words or fewer uses the two long options. With those, the first
        // correct tap finishes the quiz.
        prepareIDList(originalSentenceSplitInToArrayOfWord.length <= 2);
        ArrayList<Integer> list = ArrayUtil.arrayToList(ids);
        Collections.shuffle(list);
        // put correct options
        for (int i = 0; i < Math.min(this.blankWords.size(), list.size()); i++) {
            correctId.add(list.get(i));
        }
        // assign text for correct options
        for (int i = 0; i < correctId.size(); i++) {
            ((TextView) (layout.findViewById(correctId.get(i)))).setText(this.blankWords.get(i));
        }
        // update text for wrong options
        if (list_optionForMakingConfusing == null) {
            // Without supplied distractors, a random list of single words from the language helper
            // is used.
            list_optionForMakingConfusing = new ArrayList<>(LanguageHelper.getRandomSingleWordsList(context));
        }
        ArrayList<String> shuffleList = new ArrayList<>();
        shuffleList.addAll(list_optionForMakingConfusing);
        Collections.shuffle(shuffleList);
        // Sorts longest first. Collections.sort is stable, so words of equal length keep their
        // shuffled order. For example, ["a","bird","cat"] becomes ["bird","cat","a"], which means
        // longer distractors fill the buttons first.
        Collections.sort(shuffleList, new Comparator<String>() {
            @Override
            public int compare(String t0, String t1) {
                return t0.length() > t1.length() ? -1 : t0.length() < t1.length() ? 1 : 0;
            }
        });
        // Removing the blank words means no wrong button shows a correct word.
        shuffleList.removeAll(this.blankWords);
        int indexForWrongOption = -1;
        for (int i = 0; i < list.size(); i++) {
            if (!correctId.contains(list.get(i))) {
                indexForWrongOption++;
                if (indexForWrongOption >= shuffleList.size()) {
                    break;
                }
                ((TextView) layout.findViewById(list.get(i))).setText(shuffleList.get(indexForWrongOption));
            }
        }
        // Empty buttons are set GONE. Only filled ones join appearId and fade in.
        for (int i = 0; i < list.size(); i++) {
            String text = ((TextView) layout.findViewById(list.get(i))).getText().toString();
            if (text.isEmpty()) {
                layout.findViewById(list.get(i)).setVisibility(View.GONE);
            } else {
                appearId.add(list.get(i));
            }
        }
    }

    /**
     * Builds a learning-word quiz. The question is the sentence with its learning word hidden,
     * plus a translation when the app has that feature. The option buttons are filled exactly as
     * in prepareQuizSelectToFillSentence. prepareQuiz must have stored sentence first.
     */
    private void prepareQuizSelectToFillLearningWord(String[] originalSentenceSplitInToArrayOfWord, ArrayList<String> blankWords, ArrayList<String> list_optionForMakingConfusing, String correctSentenceString, int groupID, SpannableStringBuilder hintSB) {
        correctId = new ArrayList<>();
        appearId = new ArrayList<>();
        this.blankWords = blankWords == null ? new ArrayList<String>() : blankWords;
        ((TextView) layout.findViewById(R.id.tvHeading)).setText(hintSB);
        this.originalSentenceSplitInToArrayOfWord = originalSentenceSplitInToArrayOfWord;
        // This text comes from the stored sentence. The originalSentenceSplitInToArrayOfWord
        // parameter is only kept for fillInTheBlank.
        questionText = sentence.sentenceTextThatHiddenLearningWordToUseInQuiz;
        String extraPartText = null;
        if (SentenceTranslationHelper.checkIfAppHasThisSentenceTranslationFeature(context)) {
            extraPartText = QuestionHelper.getTranslationSentenceWorkAsAHintInQuiz(context, sentence);
            // The translation is appended after a blank line only when it is non-empty. The whole
            // text is then passed to makeSectionOfTextLarger with the translation and the factor
            // 0.5.
            questionText += extraPartText.isEmpty() ? "" : "\n\n" + extraPartText;
        }
        ((TextView) layout.findViewById(R.id.tvQuiz)).setText(TextUtil.makeSectionOfTextLarger(questionText, extraPartText, 0.5f));
        // Always six short options, whatever the sentence length.
        prepareIDList(false);
        ArrayList<Integer> list = ArrayUtil.arrayToList(ids);
        Collections.shuffle(list);
        // put correct options
        for (int i = 0; i < Math.min(this.blankWords.size(), list.size()); i++) {
            correctId.add(list.get(i));
        }
        // assign text for correct options
        for (int i = 0; i < correctId.size(); i++) {
            ((TextView) (layout.findViewById(correctId.get(i)))).setText(this.blankWords.get(i));
        }
        // update text for wrong options
        if (list_optionForMakingConfusing == null) {
            list_optionForMakingConfusing = new ArrayList<>(LanguageHelper.getRandomSingleWordsList(context));
        }
        ArrayList<String> shuffleList = new ArrayList<>();
        shuffleList.addAll(list_optionForMakingConfusing);
        Collections.shuffle(shuffleList);
        Collections.sort(shuffleList, new Comparator<String>() {
            @Override
            public int compare(String t0, String t1) {
                return t0.length() > t1.length() ? -1 : t0.length() < t1.length() ? 1 : 0;
            }
        });
        shuffleList.removeAll(this.blankWords);
        int indexForWrongOption = -1;
        for (int i = 0; i < list.size(); i++) {
            if (!correctId.contains(list.get(i))) {
                indexForWrongOption++;
                if (indexForWrongOption >= shuffleList.size()) {
                    break;
                }
                ((TextView) layout.findViewById(list.get(i))).setText(shuffleList.get(indexForWrongOption));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            String text = ((TextView) layout.findViewById(list.get(i))).getText().toString();
            if (text.isEmpty()) {
                layout.findViewById(list.get(i)).setVisibility(View.GONE);
            } else {
                appearId.add(list.get(i));
            }
        }
    }

    /**
     * Shows the sentence's second-language text as the prompt. The typed input is judged against
     * correctSentenceString by the check button and the text watcher.
     */
    private void prepareQuizTypeASentence(String correctSentenceString) {
        ((TextView) layout.findViewById(R.id.tvQuiz)).setText(sentence.getSentenceWhichIsTheSecondLanguage(context));
        ((EditText) layout.findViewById(R.id.editText)).setHint("Translate this sentence");
    }

    /**
     * Builds a two-option quiz. One long option gets the correct text and the other the wrong
     * text. The extra view under each holds text for its option, and the wrong option's extra view
     * is revealed by a wrong tap.
     */
    private void prepareQuizSelectOneInTwo(String quiz_question_kind, Sentence quizSentence, String question, String correctOptionText, String wrongOptionText, Sentence wrongOptionSentence, String hint) {
        currentOfficialQuizKind = quiz_question_kind;
        ((TextView) layout.findViewById(R.id.tvHeading)).setText(hint);
        prepareIDList(true);
        sentence = quizSentence;
        correctId = new ArrayList<>();
        // question
        ((TextView) layout.findViewById(R.id.tvQuiz)).setText(question);

        // assign text for correct option
        int randomInt = RandUtils.randInt(0, 1);
        int[] arrOption = new int[]{R.id.tv_longOption1, R.id.tv_longOption2};
        int correctOptionViewID = arrOption[randomInt];
        int[] arrExtraOption = new int[]{R.id.tv_longOption1_extra, R.id.tv_longOption2_extra};
        int correctOptionExtraViewID = arrExtraOption[randomInt];
        correctId.add(correctOptionViewID);
        ((TextView) (layout.findViewById(correctId.get(0)))).setText(correctOptionText);
        // update text for wrong options
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.id.tv_longOption1);
        list.add(R.id.tv_longOption2);
        // remove(int) removes by position here. For example, index 0 leaves tv_longOption2 as the
        // wrong option.
        list.remove(randomInt);
        ((TextView) (layout.findViewById(list.get(0)))).setText(wrongOptionText);
        // correct extra answer
        ((TextView) (layout.findViewById(correctOptionExtraViewID))).setText(correctOptionText);
        // wrong extra answer
        list.clear();
        list.add(R.id.tv_longOption1_extra);
        list.add(R.id.tv_longOption2_extra);
        // The ID is first turned into a position with indexOf, because passing the int ID alone
        // would call remove(int) and treat the ID as a position.
        list.remove(list.indexOf(correctOptionExtraViewID));
        twoOptionQuizIncorrectAnswerExtraInfoViewID = list.get(0);
        String extraForWrongAnswer = "";
        // The explanation for the wrong option depends on the exact kind string and is only built
        // when a wrong sentence is given. Unknown kinds set null, which clears the view.
        switch (quiz_question_kind) {
            case "Select the correct sentence's translation":
            case "Select the correct sentence's translation (2)":
                if (wrongOptionSentence != null) {
                    extraForWrongAnswer = wrongOptionSentence.getSentenceInShowMainSentenceAskSelectCorrectTranslation(context);
                }
                break;
            case "Select the correct sentence":
                if (wrongOptionSentence != null) {
                    extraForWrongAnswer = wrongOptionSentence.getSentenceWhichIsTheSecondLanguage(context);
                }
                break;
            case "Select the correct sentence (2)":
                if (wrongOptionSentence != null) {
                    extraForWrongAnswer = wrongOptionSentence.getSentenceScriptUseInSmartOptionFeatureG2(LanguageHelper.getScriptKindVarG2_NativeLanguage(context));
                }
                break;
            case "Select the correct word/phrase":
                // For word or phrase quizzes, the correct phrase's translation is added in
                // parentheses after the wrong option's meaning, when that translation is
                // non-empty.
                String infoOfCorrectPhrase = SentenceTranslationHelper.getPhraseTranslation(context, sentence.subDataInGeneral);
                if (wrongOptionSentence != null) {
                    extraForWrongAnswer = "Meaning: " + wrongOptionSentence.subDataInGeneral.wordMeaning + (infoOfCorrectPhrase.isEmpty() ? "" : " (" + infoOfCorrectPhrase + ")");
                }
                break;
            default:
                extraForWrongAnswer = null;
                break;
        }
        ((TextView) (layout.findViewById(twoOptionQuizIncorrectAnswerExtraInfoViewID))).setText(extraForWrongAnswer);
        updateViewQuizHint(true, true, quiz_question_kind, hint, sentence);
    }

    /**
     * Text parts shown before and after the word being built, used when no ready-made display
     * string is given.
     */
    private String[] selectCharResultText;
    /**
     * Ready-made display string. When non-null, it replaces the before and after parts.
     */
    private String questionToShowNoNeedToEdit2;
    private String selectCharQuiz_correctAnswerText;
    /**
     * Answer built so far from accepted blocks, reset to empty by each new select-char quiz.
     */
    private String selectCharAnswerText = "";
    /**
     * Blocks accepted so far. Its size is the index of the next expected block.
     */
    private ArrayList<String> selectCharQuiz_acceptBlocks;
    /**
     * Expected blocks in order, produced by splitting the correct answer with the language helper.
     */
    private String[] selectCharQuiz_resultBlocks;

    /**
     * Prepares the nine-square character quiz: an optional picture, fresh answer state, the
     * question text with any translation, and the squares filled in shuffled positions.
     */
    private void prepareQuizSelectChar(final String quiz_question_kind, final String selectCharQuiz_correctAnswerText, final String[] selectCharResultText, final String questionToShowNoNeedToEdit2,final String tvHeading_hint,Sentence quizSentence,String translationText) {
        sentence = quizSentence;
        currentOfficialQuizKind=quiz_question_kind;
        // The picture shows only when the app enables it and a drawable can be built from the
        // sentence's image. Otherwise the picture view is hidden.
        if(MultiAppManager.checkShowPictureInSelectCharQuiz(context)){
        Drawable drawable = DrawableUtils.createMediaFromExpansionFile(context, sentence.subDataInGeneral.img, true);
        if (drawable == null) {
            ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(View.GONE);
        } else {
            ((CircleImageView) layout.findViewById(R.id.imvSentence)).setImageDrawable(drawable);
            ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(View.VISIBLE);
        }}else{
        ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(View.GONE);
        }
        // All answer state is reset here, so a leftover accepted list from the previous quiz
        // cannot shift which block is expected next.
        appearId = new ArrayList<>();
        this.selectCharResultText = selectCharResultText;
        this.questionToShowNoNeedToEdit2 = questionToShowNoNeedToEdit2;
        this.selectCharQuiz_correctAnswerText = selectCharQuiz_correctAnswerText;
        selectCharAnswerText = "";
        selectCharQuiz_acceptBlocks = new ArrayList<>();
        selectCharQuiz_resultBlocks = LanguageHelper.splitATextToArrUseIn9SquareQuiz(context, selectCharQuiz_correctAnswerText);
        // question & update on screen

        ((TextView) layout.findViewById(R.id.tvHeading)).setVisibility(View.GONE);
        // Before any pick, the display is either the ready-made string or the text before the
        // word, then the special string for an empty answer, then the text after it.
        String textViewQuizText = questionToShowNoNeedToEdit2 != null ? questionToShowNoNeedToEdit2 : (selectCharResultText.length > 0 ? selectCharResultText[0] : "") + StringUtils.createASpecialStringUseInSelectCharQuiz(this.selectCharQuiz_correctAnswerText, selectCharAnswerText) + (selectCharResultText.length > 1 ? selectCharResultText[1] : "");
        ((TextView) layout.findViewById(R.id.tvQuiz)).setText(TextUtil.makeSectionOfTextLarger(textViewQuizText + (translationText.isEmpty() ? "" : "\n\n" + translationText), translationText, 0.7f));

        // Shuffling decides which square gets each text. The i-th text goes into the i-th ID of
        // the shuffled list.
        Collections.shuffle(squareOptionIds);


        // hint
        updateViewQuizHint(true, false, null, tvHeading_hint, null);
        // fill each of square box
        boolean optionOf3Elements = selectCharQuiz_resultBlocks.length < 3;
        if (optionOf3Elements) {
            String[] letterUseToFill9SquaresExtra = LanguageHelper.getCharArrayUseInSelectCharQuiz(context, selectCharQuiz_resultBlocks);
            String[] arrExtraForFill9SquaresExtra = ArrayUtil.combine(selectCharQuiz_resultBlocks, letterUseToFill9SquaresExtra);
            for (int i = 0; i < Math.min(arrExtraForFill9SquaresExtra.length, 9); i++) {
                String textString = arrExtraForFill9SquaresExtra[i];
                int id = squareOptionIds.get(i);
                appearId.add(id);
                ((TextView) layout.findViewById(id)).setText(textString);
            }
        } else {
            for (int i = 0; i < selectCharQuiz_resultBlocks.length; i++) {
                String correctTextString = selectCharQuiz_resultBlocks[i];
                int id = squareOptionIds.get(i);
                appearId.add(id);
                ((TextView) layout.findViewById(id)).setText(correctTextString);
            }
        }
    }

    private ArrayList<Integer> squareOptionIds;

    /**
     * Shows or hides the whole hint row. When shown, it sets the hint text if non-null, otherwise
     * hides tvHint, toggles the play-audio part, and always hides the translation-info part.
     */
    private void updateViewQuizHint(boolean visible, boolean showTapToPlaySentenceLayoutView, String quiz_question_kind, String tvHeading_hint_editText, Sentence quizSentence) {
        if (!visible) {
            layout.findViewById(R.id.view_hint2).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.view_hint2).setVisibility(View.VISIBLE);
            // has tvHint - text set in case
            if (tvHeading_hint_editText != null) {
                ((TextView) layout.findViewById(R.id.tvHint)).setText(tvHeading_hint_editText);
            } else {
                layout.findViewById(R.id.tvHint).setVisibility(View.GONE);
            }
            layout.findViewById(R.id.viewHintSub_tapToPlaySentenceAudio).setVisibility(showTapToPlaySentenceLayoutView ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.viewHintSub_englishScriptOrAPieceOrInfo).setVisibility(View.GONE);
        }
    }

    /**
     * Guarded entry for fill-sentence, learning-word, typing and writing quizzes. It closes the
     * current quiz, prepares the new one, and opens it with a 500 ms delay. After the fade-in it
     * may play the sentence and then always calls listener, which must be non-null.
     */
    void showQuiz(final String quiz_question_kind, final HelperQuiz_SelectToAnswerQuizKind qqTypeForHelperQuiz_selectToAnswer, final String[] originalSentenceSplitInToArrayOfWord, final ArrayList<String> blankWords, final ArrayList<String> list_optionForMakingConfusing, final String correctSentenceString, final Sentence quizSentence, final int groupID, final SpannableStringBuilder hintSB, final boolean openAudioQuiz, final CustomActionListener listener) {

        // A call that arrives while a quiz is still opening is dropped, not queued.
        if (processing) return;
        processing = true;
        closeQuiz(new CustomActionListener() {
            @Override
            public void action(boolean b) {
                prepareQuiz(quiz_question_kind, qqTypeForHelperQuiz_selectToAnswer, originalSentenceSplitInToArrayOfWord, blankWords, list_optionForMakingConfusing, correctSentenceString, quizSentence, groupID, hintSB);
                openQuiz(qqTypeForHelperQuiz_selectToAnswer, new CustomActionListener() {
                    @Override
                    public void action(boolean b) {
                        // && binds tighter than ||, so audio plays either for the rearrange kind
                        // with the setting on (default true), or whenever openAudioQuiz is true.
                        if (quiz_question_kind.equals("Rearrange words to make a correct sentence/phrase") && SettingHelper.getAppSetting(context, "pref key quiz play sentence audio", true) || openAudioQuiz) {
                            actionClickToPlaySentence(false);
                        }
                        listener.action(false);
                    }
                }, 500);
            }
        });
    }

    /**
     * Guarded entry for grammar quizzes. Only GRAMMAR_SELECT and GRAMMAR_WRITING are prepared, and
     * any other kind opens with whatever the views already hold.
     */
    public void showQuizSpecificGrammarInUse(final String quiz_question_kind, final HelperQuiz_SelectToAnswerQuizKind qqTypeForHelperQuiz_selectToAnswer, final Sentence quizSentence, final boolean openAudioQuiz, final CustomActionListener listener) {
        if (processing) return;
        processing = true;
        closeQuiz(new CustomActionListener() {
            @Override
            public void action(boolean b) {
                // choose case
                switch (qqTypeForHelperQuiz_selectToAnswer) {
                    case GRAMMAR_SELECT:
                        prepareQuizGrammar1_Select(quiz_question_kind, quizSentence);
                        break;
                    case GRAMMAR_WRITING:
                        prepareQuizGrammar2_Writing(quiz_question_kind, quizSentence);
                        break;
                }
                openQuiz(qqTypeForHelperQuiz_selectToAnswer, new CustomActionListener() {
                    @Override
                    public void action(boolean b) {
                        if (quiz_question_kind.equals("Rearrange words to make a correct sentence/phrase") && SettingHelper.getAppSetting(context, "pref key quiz play sentence audio", true) || openAudioQuiz) {
                            actionClickToPlaySentence(false);
                        }
                        listener.action(false);
                    }
                }, 500);
            }
        });
    }

    /**
     * Guarded entry for the two-option quiz. It opens with no extra delay and has no caller
     * listener; after the fade-in it only decides whether to play audio.
     */
    public void showQuizSelectCorrectOptionInTwoOptions(final String quiz_question_kind, final Sentence quizSentence, final String question, final String correctOptionText, final String wrongOptionText, final Sentence wrongOptionSentence, final String tvHeadingHint, final boolean openAudioQuiz) {
        if (processing) return;
        processing = true;
        closeQuiz(new CustomActionListener() {
            @Override
            public void action(boolean b) {
                prepareQuizSelectOneInTwo(quiz_question_kind, quizSentence, question, correctOptionText, wrongOptionText, wrongOptionSentence, tvHeadingHint);
                openQuiz(HelperQuiz_SelectToAnswerQuizKind.SELECT_ONE_IN_TWO, new CustomActionListener() {
                    @Override
                    public void action(boolean b) {
                        if (quiz_question_kind.equals("Rearrange words to make a correct sentence/phrase") && SettingHelper.getAppSetting(context, "pref key quiz play sentence audio", true) || openAudioQuiz) {
                            actionClickToPlaySentence(false);
                        }
                    }
                }, 0);
            }
        });
    }

    /**
     * Entry for the character quiz. It does not check or set processing, so it can start while
     * another quiz is still opening.
     */
    public void showQuizSelectChar(final String quiz_question_kind, final String selectCharQuiz_correctAnswerText, final String[] selectCharResultText, final String questionToShowNoNeedToEdit2, final String tvHeading_hint, final Sentence quizSentence, final String translationText) {
        closeQuiz(new CustomActionListener() {
            @Override
            public void action(boolean b) {
                prepareQuizSelectChar(quiz_question_kind, selectCharQuiz_correctAnswerText, selectCharResultText, questionToShowNoNeedToEdit2, tvHeading_hint, quizSentence, translationText);
                openQuiz(HelperQuiz_SelectToAnswerQuizKind.SELECT_CHARACTER, new CustomActionListener() {
                    @Override
                    public void action(boolean b) {
                    }
                }, 0);
            }
        });
    }

    /**
     * Makes the panel visible and fades in the question and the option group for the kind. The
     * last fade-in clears processing and calls listener. For example, delay 500 starts the
     * question at 500 and the options at 575.
     */
    private void openQuiz(HelperQuiz_SelectToAnswerQuizKind qqTypeForHelperQuiz_selectToAnswer, final CustomActionListener listener, int delay) {
        // Set before anything else so later taps and the next closeQuiz use the new kind.
        currentKind = qqTypeForHelperQuiz_selectToAnswer;
        layout.setVisibility(View.VISIBLE);
        animationUtil.animation(true, layout.findViewById(R.id.tvQuiz), R.anim.fade_in_normal, delay, 0, null);
        // All three option groups are hidden first, and then only the one for this kind is shown.
        // Typing quizzes show none of them.
        layout.findViewById(R.id.view_options_6_options).setVisibility(View.GONE);
        layout.findViewById(R.id.view_options_2_options).setVisibility(View.GONE);
        layout.findViewById(R.id.view_options_9_square).setVisibility(View.GONE);
        switch (qqTypeForHelperQuiz_selectToAnswer) {
            case SELECT_TO_FILL_SENTENCE:
            case GRAMMAR_SELECT:
            case SELECT_LEARNING_WORD:
                layout.findViewById(R.id.view_options_6_options).setVisibility(View.VISIBLE);
                // Every option starts with the same delay. Only the last one carries the end
                // callback, so processing is cleared and listener called once, after that last
                // fade.
                for (int i = 0; i < appearId.size(); i++) {
                    animationUtil.animation(true, layout.findViewById(appearId.get(i)), R.anim.fade_in_normal, 75 + delay, 0, i != appearId.size() - 1 ? null : new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            processing = false;
                            if (listener != null) {
                                listener.action(false);
                            }
                        }
                    });
                }
                break;
            case SELECT_ONE_IN_TWO:
                layout.findViewById(R.id.view_options_2_options).setVisibility(View.VISIBLE);
                animationUtil.animation(true, layout.findViewById(R.id.tv_longOption1), R.anim.fade_in_normal, 75 + delay, 0, null);
                animationUtil.animation(true, layout.findViewById(R.id.tv_longOption2), R.anim.fade_in_normal, 75 + delay, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        processing = false;
                        if (listener != null) {
                            listener.action(false);
                        }
                    }
                });
                break;
            case TYPE_A_SENTENCE:
            case GRAMMAR_WRITING:
                // Typing quizzes fade in the edit area 100 ms after the question instead of 75 ms.
                animationUtil.animation(true, layout.findViewById(R.id.view_editText), R.anim.fade_in_normal, 100 + delay, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        processing = false;
                        if (listener != null) {
                            listener.action(false);
                        }
                    }
                });
                break;
            case SELECT_CHARACTER:
                layout.findViewById(R.id.view_options_9_square).setVisibility(View.VISIBLE);
                for (int i = 0; i < appearId.size(); i++) {
                    animationUtil.animation(true, layout.findViewById(appearId.get(i)), R.anim.fade_in_normal, 75 + delay, 0, i != appearId.size() - 1 ? null : new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            processing = false;
                            if (listener != null) {
                                listener.action(false);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Fades out the current quiz according to currentKind, then calls resetView and the listener.
     * When the panel is still GONE, it resets and calls back at once with no animation.
     */
    private void closeQuiz(final CustomActionListener listener) {
        ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(View.GONE);
        if (layout.getVisibility() == View.GONE) {
            resetView();
            if (listener != null) {
                listener.action(false);
            }
            return;
        }
        // currentKind still names the quiz being closed, because openQuiz changes it only after
        // the new quiz is prepared.
        switch (currentKind) {
            case SELECT_TO_FILL_SENTENCE:
            case GRAMMAR_SELECT:
            case SELECT_ONE_IN_TWO:
            case SELECT_LEARNING_WORD:
                // With no recorded appearing options, fixed chains are used. The two long options
                // start at 300 and 350, and the six short options fade one after another in the
                // order of the ids array.
                if (appearId.size() == 0) {
                    animationUtil.animation(false, layout.findViewById(R.id.tvQuiz), R.anim.fade_out_normal, 0, 100, null);
                    if (twoOption) {
                        animationUtil.animation(false, layout.findViewById(R.id.tv_longOption1), R.anim.fade_out_normal, 100 * 3, 100, null);
                        animationUtil.animation(false, layout.findViewById(R.id.tv_longOption2), R.anim.fade_out_normal, 100 * 3 + 50, 100, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                resetView();
                                if (listener != null) {
                                    listener.action(false);
                                }
                            }
                        });
                    } else {
                        // Each fade starts in the end callback of the previous one, so reset and
                        // the listener run only after the last short option has faded.
                        animationUtil.animation(false, layout.findViewById(R.id.tv_option1), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                animationUtil.animation(false, layout.findViewById(R.id.tv_option4), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        animationUtil.animation(false, layout.findViewById(R.id.tv_option2), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                animationUtil.animation(false, layout.findViewById(R.id.tv_option5), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                                    @Override
                                                    public void onAnimationEnd() {
                                                        animationUtil.animation(false, layout.findViewById(R.id.tv_option3), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                                            @Override
                                                            public void onAnimationEnd() {
                                                                animationUtil.animation(false, layout.findViewById(R.id.tv_option6), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                                                    @Override
                                                                    public void onAnimationEnd() {
                                                                        resetView();
                                                                        if (listener != null) {
                                                                            listener.action(false);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Staggers the fade-outs by 100 ms each. For example, three options start at
                    // 100, 200 and 300, and the third one's end triggers reset and the listener.
                    int delay = 0;
                    for (int i = 0; i < appearId.size(); i++) {
                        delay += 100;
                        animationUtil.animation(false, layout.findViewById(appearId.get(i)), R.anim.fade_out_normal, delay, 0, i != appearId.size() - 1 ? null : new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                resetView();
                                if (listener != null) {
                                    listener.action(false);
                                }
                            }
                        });
                    }
                }
                break;
            // Typing quizzes fade the question and then the edit area, and the edit area's end
            // triggers the reset.
            case TYPE_A_SENTENCE:
            case GRAMMAR_WRITING:
                animationUtil.animation(false, layout.findViewById(R.id.tvQuiz), R.anim.fade_out_normal, 0, 100, null);
                animationUtil.animation(false, layout.findViewById(R.id.view_editText), R.anim.fade_out_normal, 100, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        resetView();
                        if (listener != null) {
                            listener.action(false);
                        }
                    }
                });
                break;
            case SELECT_CHARACTER:
                // The squares fade out one after another in ID order, not shuffled order.
                // resetView at the end of the chain clears all nine squares.
                animationUtil.animation(false, layout.findViewById(R.id.tv_squareOption1), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        animationUtil.animation(false, layout.findViewById(R.id.tv_squareOption2), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                animationUtil.animation(false, layout.findViewById(R.id.tv_squareOption3), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        animationUtil.animation(false, layout.findViewById(R.id.tv_squareOption4), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                animationUtil.animation(false, layout.findViewById(R.id.tv_squareOption5), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                                    @Override
                                                    public void onAnimationEnd() {
                                                        animationUtil.animation(false, layout.findViewById(R.id.tv_squareOption6), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                                            @Override
                                                            public void onAnimationEnd() {
                                                                animationUtil.animation(false, layout.findViewById(R.id.tv_squareOption7), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                                                    @Override
                                                                    public void onAnimationEnd() {
                                                                        animationUtil.animation(false, layout.findViewById(R.id.tv_squareOption8), R.anim.fade_out_normal, 0, 100, new CustomAnimationListener() {
                                                                            @Override
                                                                            public void onAnimationEnd() {
                                                                                resetView();
                                                                                if (listener != null) {
                                                                                    listener.action(false);
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Rebuilds the question from the original words, blanking every word whose trimmed form is
     * still in blankWords. The result depends only on those two fields. For example, words
     * ["I","am","a","cat"] with blankWords ["cat"] give "I", "am", "a" and the placeholder joined
     * by the language splitter.
     */
    private String fillInTheBlank(View v, int correctIdIndex) {
        String actionString = ((TextView) v).getText().toString();
        String s = "";
        for (String wordOfSentence : originalSentenceSplitInToArrayOfWord) {
            String partText = blankWords != null && blankWords.contains(wordOfSentence.trim()) ? BLANK : wordOfSentence;
            s = s.isEmpty() ? partText : s + LanguageHelper.getWordSplitter(context) + partText;
        }
        return s;
    }

    /**
     * Quiz layouts this class can show. openQuiz and closeQuiz switch on them to pick the option
     * group and the fade path.
     */
    enum HelperQuiz_SelectToAnswerQuizKind {SELECT_TO_FILL_SENTENCE, TYPE_A_SENTENCE, GRAMMAR_SELECT, GRAMMAR_WRITING, SELECT_ONE_IN_TWO, SELECT_LEARNING_WORD, SELECT_CHARACTER}

    /**
     * Callbacks the host implements. This class reports results, requests navigation, and shares
     * the current sentence through them.
     */
    public interface Client {

        /**
         * Called once per quiz when the answer is complete, with false only from the typing check.
         */
        void actionFinishQuiz(boolean correct);

        void actionWhenCorrect();

        void actionWhenInCorrect();

        void changeQuestionKind();

        void showOtherQuizHelpOption();

        /**
         * Called after every judged option or square tap, right or wrong.
         */
        void actionRecordAnAnswer(AnswerRecordModal answerRecord);

        void actionShowQuestion();

        void actionFinish();

        void changeGroup();

        /**
         * Called by prepareQuiz before the views are filled, so the host already knows the
         * sentence when the quiz appears.
         */
        void updateCorrectCurrentSentence(Sentence sentence);
    }
}
