/*
 * A test screen that runs the drag-to-build-a-sentence quiz over a fixed list of sample sentences,
 * switching between a quiz home layout and the quiz layout. onCreate builds the quiz helper with
 * the design from getDesign and a client whose finish callback loads the next sentence. It then
 * builds the home helper, whose action callback closes home and opens the quiz on the current
 * sentence. The two helpers reach each other through fields, and sampleIndex is their shared
 * cursor into sampleData. The home layout opens first.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.HelperQuiz_DragToBuildAString;
import com.talmeza.sentencemaster.sm.helper.HelperQuiz_Home;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;

public class ActivityLab extends Activity {
    /**
     * Built before helperQuizHome, but its callbacks use helperQuizHome only when they fire, by
     * which time onCreate has assigned it.
     */
    private HelperQuiz_DragToBuildAString helperQuizGame;
    private HelperQuiz_Home helperQuizHome;
    /**
     * Cursor into sampleData; it starts at 0, so the first quiz started from home shows the first
     * sentence.
     */
    private int sampleIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laboratory);

        // The client callbacks are how the quiz reports back to this activity; only finishing a
        // quiz and going home are acted on here.
        helperQuizGame = new HelperQuiz_DragToBuildAString(this, "", findViewById(R.id.layout_quiz_drag_to_build)
                , false, 10, true
                , getDesign(), new HelperQuiz_DragToBuildAString.Client() {
            @Override
            public void actionFinishQuiz(boolean quizTimeOut) {
                // Wraps the cursor: with nine sentences, index 8 is reset to -1 so the
                // pre-increment below gives 0 and the list restarts; index 3 simply moves on to 4.
                if (sampleIndex == sampleData().length - 1) {
                    sampleIndex = -1;
                }
                // The same sentence is passed whole and as its space-split words; the later reads
                // use the index already advanced by the pre-increment.
                helperQuizGame.prepareContent(sampleData()[++sampleIndex], LanguageHelper.normalSplitByNormalSpace(ActivityLab.this, sampleData()[sampleIndex])
                        , new String[]{}, null, null);
                helperQuizGame.openQuizLayout(new CustomActionListener() {
                    @Override
                    public void action(boolean status) {

                    }
                });
            }

            @Override
            public void actionGoHome() {
                // Reopens home with no completion listener.
                helperQuizHome.openLayout(null);
            }

            @Override
            public void actionSetting() {

            }

            @Override
            public void showOtherQuizHelpOption() {

            }

            @Override
            public void actionShowQuestion() {

            }

            @Override
            public void changeGroup() {

            }

            @Override
            public void actionRecordAnAnswer(AnswerRecordModal answerRecordModal) {

            }
        });

        helperQuizHome = new HelperQuiz_Home(this, findViewById(R.id.layout_game_home), new HelperQuiz_Home.Client() {
            @Override
            public void takeAction(int type) {
                // The quiz is prepared and opened only inside the close callback, i.e. after home
                // has finished closing.
                helperQuizHome.closeLayout(new CustomActionListener() {
                    @Override
                    public void action(boolean status) {
                        // Uses the current index without moving it, so going home and starting
                        // again replays the same sentence.
                        helperQuizGame.prepareContent(sampleData()[sampleIndex], LanguageHelper.normalSplitByNormalSpace(ActivityLab.this, sampleData()[sampleIndex])
                                , new String[]{}, null, null);
                        helperQuizGame.openQuizLayout(new CustomActionListener() {
                            @Override
                            public void action(boolean status) {

                            }
                        });
                    }
                });
            }
        });

        // Entry point: home is what shows first, and the quiz opens only through takeAction.
        helperQuizHome.openLayout(new CustomActionListener() {
            @Override
            public void action(boolean status) {

            }
        });

    }

    /**
     * Returns the gradient-style design: four two-colour gradients and four single colours given
     * in the same order, plus one white entry.
     */
    private HelperQuiz_DragToBuildAString.CustomDesign getDesign() {
        HelperQuiz_DragToBuildAString.CustomDesign design =
                new HelperQuiz_DragToBuildAString.CustomDesign(HelperQuiz_DragToBuildAString.design.GRADIENT
                        , R.drawable.rect_haft_transparent_solid_big_rad_white_dash_stroke
                        , getResources().getColor(R.color.White)
                        , new int[][]{
                        {Color.parseColor("#5058AF"), Color.parseColor("#392A7F")},
                        {Color.parseColor("#F88D41"), Color.parseColor("#B34C48")},
                        {Color.parseColor("#52A58C"), Color.parseColor("#0E717A")},
                        {Color.parseColor("#E8C842"), Color.parseColor("#B87446")}}
                        , new int[]{Color.parseColor("#5058AF"), Color.parseColor("#F88D41"), Color.parseColor("#52A58C"), Color.parseColor("#E8C842")}
                        , new int[]{Color.parseColor("#FFFFFF")});
        HelperQuiz_DragToBuildAString.CustomDesign design_1 =
                new HelperQuiz_DragToBuildAString.CustomDesign(HelperQuiz_DragToBuildAString.design.CHILDREN_COLOR
                        , R.drawable.rect_haft_transparent_solid_big_rad_black_dash_stroke
                        , getResources().getColor(R.color.dark)
                        , new int[][]{
                        {getResources().getColor(R.color.White), getResources().getColor(R.color.White)},}
                        , new int[]{getResources().getColor(R.color.dark)}
                        , new int[]{Color.parseColor("#D4EAFE"), Color.parseColor("#FED5D6"),
                        Color.parseColor("#FDA1AE"), Color.parseColor("#549DDF"), Color.parseColor("#FD74B2")});
        return design;
    }

    /**
     * Builds a new array on every call; callers index it with sampleIndex and rely on its length
     * of nine for wrapping.
     */
    private String[] sampleData() {
        return new String[]{
                "I was about to go to dinner.",
                "I was about to go to bed.",
                "I was about to go to work.",
                "I was about to say the same thing.",
                "I was about to call you.",
                "I was about to send you an email.",
                "I was about to mow my grass.",
                "I was about to order us some drinks.",
                "I was about to watch television."};
    }
}
