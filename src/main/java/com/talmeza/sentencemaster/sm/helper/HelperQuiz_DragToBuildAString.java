/*
 * Runs a quiz screen where the player rebuilds a sentence by moving word blocks, shown in up to
 * sixteen text views, onto an answer view in the right order. prepareContent puts the blocks into
 * shuffled views and creates a PositionSpringAnimation. Its callback checks each block against the
 * expected one, appends accepted text to the answer, and finishes the quiz once the answer
 * matches. openQuizLayout animates the blocks in and then, if countDown is set, starts the static
 * HelperTimer, whose tick closes the quiz when time runs out. Outcomes are reported through the
 * Client interface, and CustomDesign supplies the colors and backgrounds.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.github.abdularis.civ.CircleImageView;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.animation.PositionSpringAnimation;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener6;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.utils.ArrayUtils;
import com.talmeza.sentencemaster.sm.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick handler serves the menu, skip, group and help views that iniListener registers; the
 * score panel buttons get their own listeners in iniView.
 */
public class HelperQuiz_DragToBuildAString implements View.OnClickListener {
    private final Context context;
    private final String tag;
    private final View layout;
    private PositionSpringAnimation positionSpringAnimation;
    private final boolean countDown;
    private final int quizTime;
    private final Sound sound;
    /**
     * Expected blocks in answer order, set by prepareContent; actionCheck compares each candidate
     * against this array by position.
     */
    private String[] resultBlocks;
    /**
     * Blocks accepted so far, in order. Its size is the index of the next expected block in
     * resultBlocks, and reset replaces it with an empty list.
     */
    private ArrayList<String> acceptBlocks = new ArrayList<>();
    private final AnimationUtils animation;
    private final Client client;
    private String currentQuizText;
    private final boolean doShowInnerFinishScreen;
    private boolean hard = false;
    /**
     * Static and overwritten by each constructor, so every instance reads the design passed most
     * recently; the static getBlockBackground depends on it too.
     */
    private static CustomDesign customDesign;
    TextView tvGroup;
    /**
     * Resource ids of the sixteen block views, filled in iniView and walked by reset, setUI,
     * actionHelp and the open and close animations.
     */
    private int[] tvs;
    /**
     * iniView must run before iniListener and any other method, because it fills tvs and hides the
     * layout. setUI, reached later through prepareContent or applyTheme, reads the customDesign
     * stored here.
     */
    public HelperQuiz_DragToBuildAString(Context context, String tag, View layout, boolean countDown, int quizTimeInSeconds, boolean doShowInnerFinishScreen, CustomDesign customDesign, Client client) {
        this.context = context;
        this.tag = tag;
        this.layout = layout;
        this.client = client;
        animation = new AnimationUtils(context);
        this.doShowInnerFinishScreen = doShowInnerFinishScreen;
        this.countDown = countDown;
        this.quizTime = quizTimeInSeconds;
        this.customDesign = customDesign;
        iniView();
        iniListener();
        sound = new Sound();
    }
    /**
     * Fills the quiz and then shows it; the empty listener means nothing extra runs after the
     * entry animation and the optional timer start.
     */
    public void showQuizDragChar(String quizText, String[] resultBlocks, String[] hints, String dragHint, Sentence sentence) {
        prepareContent(quizText, resultBlocks, hints, dragHint, sentence);
        openQuizLayout(new CustomActionListener() {
            @Override
            public void action(boolean isActionForSecondBtn) {}
        });
    }
    /**
     * Restyles the views without touching their content. Each call advances CustomDesign's color
     * counters, so repeated calls can pick different colors.
     */
    public void applyTheme() {
        setUI();
    }
    @Override
    public void onClick(View v) {
        // Skip destroys the shared timer first, so its tick cannot close this quiz after the
        // client has moved on to the question.
        switch (v.getId()) {
            case R.id.iconHelp:
                actionHelp();
                break;
            case R.id.layout_drag_to_build_quiz_tvSkip:
                HelperTimer.destroyTimer();
                client.actionShowQuestion();
                break;
            case R.id.layout_drag_to_build_quiz_tvGroup:
                client.changeGroup();
                break;
            case R.id.layout_drag_to_build_quiz_iconMenu:
                client.showOtherQuizHelpOption();
                break;
        }
    }
    /**
     * Highlights the block that should be used next. It walks tvs in order, takes the first view
     * whose text actionCheck accepts (equal to resultBlocks[acceptBlocks.size()], ignoring case),
     * and zooms it. With blocks "I" and "am" and one block accepted, the view showing "am" is
     * zoomed.
     */
    private void actionHelp() {
        int next = 0;
        for (int tvId : tvs) {
            TextView tv = layout.findViewById(tvId);
            String currentText = tv.getText().toString();
            String showedText = "";
            if (actionCheck(tvId, currentText, showedText)) {
                next = tvId;
                break;
            }
        }
        animation.animationZoomInOut(context, layout.findViewById(next), 0);
    }
    private void iniListener() {
        layout.findViewById(R.id.layout_drag_to_build_quiz_iconMenu).setOnClickListener(this);
        layout.findViewById(R.id.layout_drag_to_build_quiz_tvSkip).setOnClickListener(this);
        layout.findViewById(R.id.layout_drag_to_build_quiz_tvGroup).setOnClickListener(this);
        layout.findViewById(R.id.iconHelp).setOnClickListener(this);
    }

    /**
     * Sets the starting state: whole layout gone, backgrounds transparent, and blocks, answer,
     * progress bar and score panel hidden. It also wires the score panel's next, home and setting
     * buttons to hide the panel before handing off to the client.
     */
    private void iniView(){
        tvGroup = layout.findViewById(R.id.layout_drag_to_build_quiz_tvGroup);
        layout.setVisibility(View.GONE);
        // The leading 00 in this color string is the alpha byte, so both backgrounds are fully
        // transparent.
        layout.findViewById(R.id.layout_drag_to_build_quiz).setBackgroundColor(Color.parseColor("#00ffffff"));
        layout.findViewById(R.id.layout_game_score).setBackgroundColor(Color.parseColor("#00ffffff"));
        layout.findViewById(R.id.layout_game_score).setVisibility(View.GONE);

        tvs = new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8,
                R.id.tv1b, R.id.tv2b, R.id.tv3b, R.id.tv4b, R.id.tv5b, R.id.tv6b, R.id.tv7b, R.id.tv8b};
        for (int tvId : tvs) {
            layout.findViewById(tvId).setVisibility(View.INVISIBLE);
        }
        layout.findViewById(R.id.layout_drag_to_build_quiz).findViewById(R.id.roundCornerProgressBar).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.tvQuizAnswer).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.layout_game_score).setVisibility(View.INVISIBLE);

        // Next reports a finished quiz with increaseQuizGroupStep set to true, the same value a
        // completed answer sends.
        layout.findViewById(R.id.layout_game_score).findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScore(new CustomActionListener() {
                    @Override
                    public void action(boolean isActionForSecondBtn) {
                        client.actionFinishQuiz(true);
                    }
                });
            }
        });
        layout.findViewById(R.id.layout_game_score).findViewById(R.id.ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScore(new CustomActionListener() {
                    @Override
                    public void action(boolean isActionForSecondBtn) {
                        client.actionGoHome();
                    }
                });
            }
        });
        layout.findViewById(R.id.layout_game_score).findViewById(R.id.ic_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScore(new CustomActionListener() {
                    @Override
                    public void action(boolean isActionForSecondBtn) {
                        client.actionSetting();
                    }
                });
            }
        });

        // The maximum of 100 matches the percentage that updateTime computes.
        RoundCornerProgressBar progressBar = layout.findViewById(R.id.layout_drag_to_build_quiz).findViewById(R.id.roundCornerProgressBar);
        progressBar.setProgressColor(context.getResources().getColor(R.color.White));
        progressBar.setProgressBackgroundColor(context.getResources().getColor(R.color.whiteAlpha05));
        progressBar.setMax(100);

    }
    /**
     * Loads one question. reset clears the old blocks and the accepted list first, then setUI
     * styles the views, and the answer is kept in currentQuizText for the score panel.
     * correctAnswerChars may hold at most sixteen entries, one per block view; more would make
     * list.get throw IndexOutOfBoundsException.
     */
    public void prepareContent(final String correctAnswer, String[] correctAnswerChars, String[] hints, String dragHint, Sentence sentence) {
        reset();
        setUI();
        currentQuizText = correctAnswer;
        View[] answerViews = new View[tvs.length];
        for (int i = 0; i < tvs.length; i++) {
            answerViews[i] = layout.findViewById(tvs[i]);
        }
        // A new PositionSpringAnimation is built on each call, over all sixteen block views and
        // both answer views. Its takeAction callback receives the id of the block view to check.
        positionSpringAnimation = new PositionSpringAnimation(context, answerViews, new View[]{layout.findViewById(R.id.tvQuizAnswer), layout.findViewById(R.id.tvQuizAnswerB)}, new CustomListener6() {
            @Override
            public void takeAction(int viewID) {
                String viewText = ((TextView) layout.findViewById(viewID)).getText().toString();

                // The candidate answer is the shown answer, then the word splitter, then the block
                // text. For the first block the shown text is empty, so the candidate begins with
                // the splitter; the trim in the completion test removes it if it is whitespace.
                String showedAnswerText = ((TextView) layout.findViewById(R.id.tvQuizAnswer)).getText().toString();
                String newText = concatenate(showedAnswerText, viewText);
                // An accepted block is recorded and hidden, and the answer view shows the new
                // text. The instruction in tvSmall is cleared on the first correct block.
                if (actionCheck(viewID, viewText, newText)) {
                    acceptBlocks.add(viewText);
                    layout.findViewById(viewID).setVisibility(View.INVISIBLE);
                    ((TextView) layout.findViewById(R.id.tvQuizAnswer)).setText(newText);
                    ((TextView) layout.findViewById(R.id.tvSmall)).setText("");
                    sound.playCorrectAnswerSound(context);
                    // Completion compares the whole built text with the answer, trimmed and
                    // ignoring case, rather than counting blocks. The timer is destroyed before
                    // closing so a later tick cannot start a second close.
                    if (correctAnswer.trim().equalsIgnoreCase(newText.trim())) {
                        HelperTimer.destroyTimer();
                        if (doShowInnerFinishScreen) {
                            closeQuizLayout(new CustomActionListener() {
                                @Override
                                public void action(boolean isActionForSecondBtn) {
                                    // Passes the seconds left on the shared timer. The timer was
                                    // stopped on completion, so this value no longer changes.
                                    openInnerFinishView(HelperTimer.timeCount);
                                }
                            });
                        } else {
                            closeQuizLayout(new CustomActionListener() {
                                @Override
                                public void action(boolean isActionForSecondBtn) {
                                    client.actionFinishQuiz(true);
                                }
                            });
                        }
                    }
                }
                else {
                    // A wrong block plays a sound and records a null answer. This code neither
                    // hides the block nor changes acceptBlocks, so the same expected block is
                    // still awaited.
                    sound.playWrongAnswerSound(context);
                    client.actionRecordAnAnswer(null);
                }
            }
        });
        int[] tvIds = new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv1b, R.id.tv2b, R.id.tv3b, R.id.tv4b, R.id.tv5b, R.id.tv6b, R.id.tv7b, R.id.tv8b};
        for (int id : tvIds) {
            TextView tv = layout.findViewById(id);
            tv.setText("");
        }
        TextView textView = layout.findViewById(R.id.tvQuizAnswer);
        textView.setText("");
        // The ids are shuffled so block i lands in a random view. Only the first
        // resultBlocks.length views of the shuffled list get text; the rest stay empty, and
        // openQuizLayout skips them.
        ArrayList<Integer> list = ArrayUtils.arrayToList(tvIds);
        Collections.shuffle(list);
        this.resultBlocks = correctAnswerChars;
        for (int i = 0; i < resultBlocks.length; i++) {
            TextView tv = layout.findViewById(list.get(i));
            tv.setText(resultBlocks[i]);
        }
        // The sentence image appears only when MultiAppManager allows pictures and the drawable
        // loads; a null drawable hides the image view.
        if (MultiAppManager.checkShowPictureInSelectCharQuiz(context)) {
            Drawable mediaDrawable = DrawableUtils.createMediaFromExpansionFile(context, sentence.subDataInGeneral.img, true);
            if (mediaDrawable == null) {
                ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(View.GONE);
            } else {
                ((CircleImageView) layout.findViewById(R.id.imvSentence)).setImageDrawable(mediaDrawable);
                ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(View.VISIBLE);
            }
        } else {
            ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(View.GONE);
        }
        (((TextView) layout.findViewById(R.id.tvDragToAnswerHint))).setText(dragHint);
        (((TextView) layout.findViewById(R.id.tvSmall))).setText("Drag the given chars here to build a sentence");
        (((TextView) layout.findViewById(R.id.tvQuiz))).setVisibility(View.GONE);
        (((TextView) layout.findViewById(R.id.tvQuiz))).setText((hints.length > 0 ? hints[0] : "") + (StringUtils.createASpecialStringUseInSelectCharQuiz(correctAnswer, "")) + (hints.length > 1 ? hints[1] : ""));

        // Filler words from a fixed sentence are written into blocks only when hard is set; they
        // are split with the same LanguageHelper used for the context's language.
        String dummyAnswerAsString = "lorem ipsum this is sentence to make user confused";
        String[] dummyAnswer = LanguageHelper.normalSplitByNormalSpace(context, dummyAnswerAsString);
        if(hard){
            for (int i = 0; i < dummyAnswer.length; i ++){
                for (int j = 0; j < tvIds.length; j ++){
                    if(((TextView) layout.findViewById(tvIds[i])).getText().toString().isEmpty()){
                        ((TextView) layout.findViewById(tvIds[i])).setText(dummyAnswer[i]);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Joins the two strings with the separator LanguageHelper returns for this context. The same
     * separator is used when building the candidate that is compared with the answer.
     */
    private String concatenate(String s1, String s2) {
        return s1.concat(LanguageHelper.getWordSplitter(context)).concat(s2);
    }
    // Blocks must be dropped in the order of resultBlocks.
    private boolean actionCheck(int viewID, String viewText, String newText) {
        // Blocks are accepted strictly in resultBlocks order: the expected block is the one at
        // index acceptBlocks.size(), so after two accepted drops only resultBlocks[2] passes.
        // Comparison ignores case. viewID and newText do not affect the result. Once every block
        // is accepted no block is expected, so a further call returns false.
        if (acceptBlocks.size() >= resultBlocks.length) return false;
        // With resultBlocks {"I", "am", "here"} and one block accepted, only a view showing "am"
        // (any case) returns true.
        String blockAnswer = resultBlocks[acceptBlocks.size()];
        if (blockAnswer.equalsIgnoreCase(viewText)) {
            return true;
        }
        return false;
    }

    /**
     * If the layout is already gone, no animation runs and the listener is called at once.
     * Otherwise the progress bar, each visible block and the answer animate out. Only the answer
     * animation's end resets the blocks, drops the PositionSpringAnimation and calls the listener,
     * and the layout itself is left visible.
     */
    private void closeQuizLayout(final CustomActionListener customActionListener) {
        if (layout.getVisibility() == View.GONE) {
            if (customActionListener != null) customActionListener.action(false);
            return;
        }
        animation.animation(false, layout.findViewById(R.id.roundCornerProgressBar), getExitAnim(context), 0, 0, null);
        for (int tvId : tvs) {
            if (layout.findViewById(tvId).getVisibility() == View.VISIBLE) {
                animation.animation(false, layout.findViewById(tvId), getExitAnim(context), 0, 0, null);
            }
        }
        animation.animation(false, layout.findViewById(R.id.tvQuizAnswer), getExitAnim(context), 0, 0, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                reset();
                positionSpringAnimation = null;
                if (customActionListener != null) customActionListener.action(false);
            }
        });
    }

    /**
     * Makes the layout visible and animates in each non-empty block at the large block size, with
     * delays rising by 25 per block: five blocks start at 25, 50, 75, 100 and 125. The answer view
     * uses the last block's delay, and its end starts the timer (when countDown is set) before
     * calling the listener.
     */
    public void openQuizLayout(final CustomActionListener customActionListener) {
        layout.setVisibility(View.VISIBLE);
        int totalDelay = 0;
        for (int tvId : tvs) {
            if (!((TextView) layout.findViewById(tvId)).getText().toString().isEmpty()) {
                RelativeLayout.LayoutParams paramsTextView = (RelativeLayout.LayoutParams) (layout.findViewById(tvId)).getLayoutParams();
                // Dividing the pixel dimension by density gives dp, which is cut to a whole number
                // and converted back by dpToPx. For example, 120 px at density 2 gives 60 dp.
                float dpOnThisDevice = (int) context.getResources().getDimension(R.dimen.dragToBuild_blockSize) / context.getResources().getDisplayMetrics().density;
                int dpOnThisDeviceInt = (int) dpOnThisDevice;
                paramsTextView.width = MultiDevicesHelper.dpToPx(context, dpOnThisDeviceInt);
                paramsTextView.height = MultiDevicesHelper.dpToPx(context, dpOnThisDeviceInt);
                (layout.findViewById(tvId)).setLayoutParams(paramsTextView);
                totalDelay += 25;
                animation.animation(true, layout.findViewById(tvId), getAppearAnim(context), totalDelay, 0, null);
            }
        }
        int finalTotalDelay = totalDelay;
        animation.animation(true, layout.findViewById(R.id.tvQuizAnswer), R.anim.fade_in_normal, finalTotalDelay, 0, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                if (countDown) {
                    // The runnable runs on the UI thread each tick but acts only once timeCount
                    // reaches zero or below. It destroys the timer first so no further tick
                    // repeats the finish.
                    HelperTimer.startTimer((Activity) context, quizTime, new Runnable() {
                        @Override
                        public void run() {
                            if (HelperTimer.timeCount <= 0) {
                                HelperTimer.destroyTimer();
                                if (doShowInnerFinishScreen) {
                                    closeQuizLayout(new CustomActionListener() {
                                        @Override
                                        public void action(boolean isActionForSecondBtn) {
                                            // When time has run out, timeCount is zero or less
                                            // here, so openInnerFinishView lights no star.
                                            openInnerFinishView(HelperTimer.timeCount);
                                        }
                                    });
                                } else {
                                    // Without the inner screen, a timeout sends false, so the
                                    // client is told not to increase the group step.
                                    client.actionFinishQuiz(false);
                                }
                            }
                        }
                    });
                }
                if (customActionListener != null) customActionListener.action(false);
            }
        });
    }

    /**
     * Hides the score panel and then calls the listener, which must not be null because it is
     * called unconditionally.
     */
    private void closeScore(CustomActionListener customActionListener) {
        layout.findViewById(R.id.layout_game_score).setVisibility(View.GONE);
        customActionListener.action(false);
    }

    /**
     * All three stars start dimmed at alpha 0.2. With countDown set, more than 20 seconds left
     * lights three stars, 11 to 20 lights two, 1 to 10 lights one, and 0 or less lights none.
     * Without countDown every star stays dim. The score text shows the correct answer.
     */
    private void openInnerFinishView(int second) {
        ImageView iS1 = layout.findViewById(R.id.layout_game_score).findViewById(R.id.layout_game_score_star1);
        final ImageView iS2 = layout.findViewById(R.id.layout_game_score).findViewById(R.id.layout_game_score_star2);
        final ImageView iS3 =  layout.findViewById(R.id.layout_game_score).findViewById(R.id.layout_game_score_star3);
        iS1.setImageResource(R.drawable.a_game_ic_star_white_512);
        iS2.setImageResource(R.drawable.a_game_ic_star_white_512);
        iS3.setImageResource(R.drawable.a_game_ic_star_white_512);
        iS1.setAlpha(0.2f);
        iS2.setAlpha(0.2f);
        iS3.setAlpha(0.2f);
        if(countDown){
            if(second > 20){
                iS1.setImageResource(R.drawable.icon_star);
                iS2.setImageResource(R.drawable.icon_star);
                iS3.setImageResource(R.drawable.icon_star);
                iS1.setAlpha(1f);
                iS2.setAlpha(1f);
                iS3.setAlpha(1f);
            }else if(second > 10){
                iS1.setImageResource(R.drawable.icon_star);
                iS2.setImageResource(R.drawable.icon_star);
                iS1.setAlpha(1f);
                iS2.setAlpha(1f);
            }else if(second > 0){
                iS1.setImageResource(R.drawable.icon_star);
                iS1.setAlpha(1f);
            }
        }
        layout.findViewById(R.id.layout_game_score).setVisibility(View.VISIBLE);
        ((TextView) layout.findViewById(R.id.layout_game_score).findViewById(R.id.tvScore)).setText(currentQuizText);
    }
    /**
     * Shows the time left as a percentage of quizTime, multiplying before dividing so integer math
     * keeps precision: 15 of 60 seconds gives 15*100/60 = 25. A quizTime of zero throws
     * ArithmeticException. The bar slides in from the top if it is still invisible.
     */
    private void updateTime(int currentSeconds) {
        RoundCornerProgressBar progressBar = layout.findViewById(R.id.layout_drag_to_build_quiz).findViewById(R.id.roundCornerProgressBar);
        progressBar.setProgressColor(context.getResources().getColor(R.color.White));
        progressBar.setProgressBackgroundColor(context.getResources().getColor(R.color.whiteAlpha05));
        progressBar.setMax(100);
        progressBar.setProgress(100);
        int prog = currentSeconds * 100 / quizTime;
        progressBar.setProgress(prog);
        if (layout.findViewById(R.id.layout_drag_to_build_quiz).findViewById(R.id.roundCornerProgressBar).getVisibility() == View.INVISIBLE) {
            animation.animation(true, layout.findViewById(R.id.layout_drag_to_build_quiz).findViewById(R.id.roundCornerProgressBar), R.anim.slide_in_from_top, 0, 0, null);
        }
    }

    /**
     * Callbacks through which the quiz hands control back to the screen that hosts it.
     */
    public interface Client {
        void actionShowQuestion();
        void actionSetting();
        void actionGoHome();
        /**
         * Called with true after a completed answer or the score panel's next button, and with
         * false when time runs out without the inner finish screen.
         */
        void actionFinishQuiz(boolean increaseQuizGroupStep);
        void actionRecordAnAnswer(AnswerRecordModal record);
        void showOtherQuizHelpOption();
        void changeGroup();
    }

    /**
     * Returns every block to the small size, hidden and empty, clears the answer text and starts a
     * new acceptBlocks list, so actionCheck again expects resultBlocks[0]. resultBlocks itself is
     * kept until the next prepareContent.
     */
    private void reset() {
        for (int tvId : tvs) {
            RelativeLayout.LayoutParams paramsTextView = (RelativeLayout.LayoutParams) (layout.findViewById(tvId)).getLayoutParams();
            float dpOnThisDevice = (int) context.getResources().getDimension(R.dimen.dragToBuild_blockSizeSmall) / context.getResources().getDisplayMetrics().density;
            int dpOnThisDeviceInt = (int) dpOnThisDevice;
            paramsTextView.width = MultiDevicesHelper.dpToPx(context, dpOnThisDeviceInt);
            paramsTextView.height = MultiDevicesHelper.dpToPx(context, dpOnThisDeviceInt);
            (layout.findViewById(tvId)).setLayoutParams(paramsTextView);
            layout.findViewById(tvId).setVisibility(View.INVISIBLE);
            ((TextView) layout.findViewById(tvId)).setText("");
        }
        ((TextView) layout.findViewById(R.id.tvQuizAnswer)).setText("");
        acceptBlocks = new ArrayList<>();
    }


    /**
     * For the three colored design kinds, each call builds a circle in the next color from
     * customDesign.colors(). The default branch returns a dashed-stroke circle drawable.
     */
    private static Drawable getBlockBackground(Context context, int idx) {
        switch (customDesign.kind) {
            case CHILDREN_COLOR:
            case GRADIENT:
            case GRADIENT_WITHOUT_BACKGROUND:
                return DrawableUtils.createColorCircleDrawable(customDesign.colors(), null, null, 0, -1);
            default:
                return context.getResources().getDrawable(R.drawable.circle_transparent_white_stroke_dash);
        }
    }
    /**
     * Styles the views by customDesign.kind. CHILDREN_COLOR and GRADIENT use the design's own
     * arrays, advancing the background and text color counters once per call and the block color
     * counter once per block. GRADIENT_WITHOUT_BACKGROUND takes backgrounds and block colors from
     * ThemeUtils, and colors the hint and quiz text white or the theme's status bar color.
     */
    private void setUI() {
        switch (customDesign.kind) {
            case CHILDREN_COLOR:
            case GRADIENT: {
                layout.setBackground(DrawableUtils.createColorRectDrawable(Color.WHITE,customDesign.backgroundColors(),null,0,-1,0f));
                layout.findViewById(R.id.tvQuizAnswer).setBackground(context.getResources().getDrawable(customDesign.resultViewDrawableID));
                ((TextView) layout.findViewById(R.id.tvQuizAnswer)).setTextColor(customDesign.resultViewTextColor);
                int blockTextColor  = customDesign.blockTextColor();
                for (int i = 0; i < tvs.length; i++) {
                    TextView tv = layout.findViewById(tvs[i]);
                    tv.setTextColor(blockTextColor);
                    tv.setBackground(getBlockBackground(context, i));
                }
            }
            break;
            case GRADIENT_WITHOUT_BACKGROUND:{
                layout.setBackground(ThemeUtils.getBackgroundGradientDrawable(context));
                layout.findViewById(R.id.tvQuizAnswer).setBackground(ThemeUtils.getDragToAnswerAnswerViewBackground(context));
                ((TextView) layout.findViewById(R.id.tvQuizAnswer)).setTextColor(customDesign.resultViewTextColor);
                int blockTextColor = ThemeUtils.getDragToAnswerQuizBlockTextColor(context);
                for (int i = 0; i < tvs.length; i++) {
                    TextView tv = layout.findViewById(tvs[i]);
                    tv.setTextColor(blockTextColor);
                    tv.setBackground(ThemeUtils.getDragToAnswerQuizBlockBackground(context));
                }
                int textColor;
                if (ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite) {
                    textColor = context.getResources().getColor(R.color.White);
                } else {
                    textColor = context.getResources().getColor(ThemeUtils.getCurrentThemeColorModel(context).statusBarColor);
                }
                ((TextView) layout.findViewById(R.id.tvDragToAnswerHint)).setTextColor(textColor);
                ((TextView) layout.findViewById(R.id.tvQuiz)).setTextColor(textColor);
            }
            break;
            default:
                layout.setBackground(DrawableUtils.createColorRectDrawable(R.color.transparent,null,null,0,-1,0f));
        }
    }
    private int getAppearAnim(Context context) {
        return R.anim.fade_in_normal;
    }
    private int getExitAnim(Context context) {
        return R.anim.disappear_to_hell_dot;
    }

    /**
     * Static, so a single countdown is shared by every quiz that uses it; starting a new one
     * cancels the previous one.
     */
    public static class HelperTimer {

        /**
         * Seconds remaining. It is decremented on the Timer's background thread and read on the UI
         * thread by the runnable and the finish code.
         */
        static int timeCount;
        private static Timer timer;
        /**
         * The first tick comes 100 ms after start and then every 1000 ms. Each tick lowers
         * timeCount before posting the runnable, so with a time of 30 the first run sees 29.
         */
        static void startTimer(final Activity activity, int time, final Runnable runnable) {
            destroyTimer();
            timeCount = time;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeCount--;
                    activity.runOnUiThread(runnable);
                }
            }, 100, 1000);
        }
        /**
         * Does nothing when no timer exists. Cancelling stops future ticks, but a runnable already
         * posted to the UI thread can still run.
         */
        static void destroyTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
    /**
     * Holds the colors for the colored designs and steps through them with three separate
     * counters, each starting at -1 so the first call returns element 0.
     */
    public static class CustomDesign {
        int[][] backgroundColors;
        int[] blockColors;
        int[] blockTextColor;
        int resultViewDrawableID;
        int resultViewTextColor;
        design kind;
        private int colorIndex = -1;
        private int backgroundIndex = -1;
        private int textColorIndex = -1;
        /**
         * These arrays are stored and used as color values, and only the block colors, background
         * colors and text colors are cycled.
         */
        public CustomDesign(design kind, int resultViewDrawableID, int resultViewTextColor, int[][] backgroundColors, int[] blockTextColor, int[] blockColors) {
            this.kind = kind;
            this.resultViewDrawableID = resultViewDrawableID;
            this.resultViewTextColor = resultViewTextColor;
            this.backgroundColors = backgroundColors;
            this.blockTextColor = blockTextColor;
            this.blockColors = blockColors;
        }
        /**
         * Advances the block color counter and wraps it to 0 once it reaches blockColors.length -
         * 1. The counter persists across setUI calls, so colors continue from where the last call
         * left off.
         */
        public int colors() {
            colorIndex++;
            if (colorIndex >= blockColors.length - 1) {
                colorIndex = 0;
            }
            return blockColors[colorIndex];
        }

        /**
         * Same stepping as colors(), but over the rows of backgroundColors; each row is passed
         * whole to createColorRectDrawable.
         */
        int[] backgroundColors() {
            backgroundIndex++;
            if (backgroundIndex >= backgroundColors.length - 1) {
                backgroundIndex = 0;
            }
            return backgroundColors[backgroundIndex];
        }

        /**
         * Same stepping again, over blockTextColor; setUI calls it once per styling pass, so all
         * blocks share one text color.
         */
        int blockTextColor() {
            textColorIndex++;
            if (textColorIndex >= blockTextColor.length - 1) {
                textColorIndex = 0;
            }
            return blockTextColor[textColorIndex];
        }
    }

    /**
     * The kinds that setUI and getBlockBackground branch on.
     */
    public enum design {
        GRADIENT, CHILDREN_COLOR, GRADIENT_WITHOUT_BACKGROUND
    }
}
