/*
 * Plays a sentence's audio for the current language and records progress when playback finishes.
 * readSentence picks or reuses a player and wraps the caller's listener so that completion first
 * updates tracking through ProgressHelper. It then builds a resource name from the language and
 * the sentence fields and calls playSentence. A static player is kept between calls unless
 * createNewAudio is set, so repeated calls share one player. checkAudio runs the same path with
 * playback off to test whether the current language yields a player.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.media.MediaPlayerUtilsChinese;
import com.talmeza.sentencemaster.sm.modals.DataModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.Calendar;

public class ReadSentenceHelper {

    /**
     * The shared player reused while createNewAudio is false. It is set on the first such call and
     * is never cleared in this class.
     */
    private static MediaPlayerUtils sMediaPlayer = null;

    public static MediaPlayerUtils readSentence(Context context, final Sentence sentence, String availableSpeed, final CustomActionListener customActionListener, boolean playAudio, boolean createNewAudio) {
        String currentLanguage = MultiAppManager.getLanguage();

        // The choice is made in this order. createNewAudio always gives a plain MediaPlayerUtils,
        // even for Chinese. Otherwise the stored player is used if one exists, and it is kept
        // whatever the language is now. Failing that, the two Chinese keys get the Chinese
        // subclass and every other language gets a plain player.
        MediaPlayerUtils mp = createNewAudio ? new MediaPlayerUtils() : sMediaPlayer == null ? (currentLanguage.equals("chinese") || currentLanguage.equals("chinese (unused)") ? new MediaPlayerUtilsChinese() : new MediaPlayerUtils()) : sMediaPlayer;

        // Only the shared path updates the static, so a one-off player made with createNewAudio
        // does not replace the stored one.
        if (!createNewAudio) {
            sMediaPlayer = mp;
        }

        // With a null sentence, the caller's listener fires at once with false and no progress is
        // recorded. The player is still returned, and it may already have been stored.
        if (sentence == null) {
            if (customActionListener != null)
                customActionListener.action(false);
            return mp;
        }
        final Sentence passedSentence = sentence;
        // The wrapper runs on completion. It adds 1 to this sentence's tracking count, adds 1 to
        // the total for the moment of completion, and then forwards false whatever flag it
        // received.
        CustomActionListener customActionListenerNew = new CustomActionListener() {
            @Override
            public void action(boolean currentlyPlayingSentenceAudio) {
                ProgressHelper.updateSentenceTrackingCount(context, passedSentence, 1);
                ProgressHelper.addTotal(context, true, Calendar.getInstance(), 1);
                if (customActionListener != null)
                    customActionListener.action(false);
            }
        };


        // An empty string falls back to the saved speed. Otherwise the text is parsed, for example
        // "0.75" becomes 0.75f, and non-numeric text throws NumberFormatException.
        float playSpeed = availableSpeed.isEmpty() ? PlaySpeedUtils.getPlaySpeed(context) : Float.parseFloat(availableSpeed);

        switch (currentLanguage) {
            // English builds its name from ids, for example lesson 4 and sentence 12 give
            // "sentence_4_12". Every other branch uses the sound field.
            case "english":
                if (playAudio)
                    mp.playSentence(context, "sentence_" + sentence.lessonID + "_" + sentence.sentenceID, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "chinese":
                if (playAudio)
                    mp.playSentence(context, "chinese2_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            // Plays the stretch of the lesson's audio between start and end through the subclass
            // overload, which needs mp to be the Chinese player.
            case "chinese (unused)":
                if (playAudio)
                    ((MediaPlayerUtilsChinese) mp).playSentence(context, sentence.lessonID, false, (float) sentence.start, (float) sentence.end, playSpeed, true, customActionListenerNew);
                break;
            // Japanese uses the sound name unchanged, with no prefix.
            case "japanese":
                if (playAudio)
                    mp.playSentence(context, sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            // Most languages prefix the language key and an underscore, for example sound "a1"
            // under french plays "french_a1".
            case "french":
                if (playAudio)
                    mp.playSentence(context, "french_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "german":
                if (playAudio)
                    mp.playSentence(context, "german_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "spanish":
                if (playAudio)
                    mp.playSentence(context, "spanish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "russian":
                if (playAudio)
                    mp.playSentence(context, "russian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "korean":
                if (playAudio)
                    mp.playSentence(context, "korean_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "portuguese":
                if (playAudio)
                    mp.playSentence(context, "portuguese_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "italian":
                if (playAudio)
                    mp.playSentence(context, "italian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "dutch":
                if (playAudio)
                    mp.playSentence(context, "dutch_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "danish":
                if (playAudio)
                    mp.playSentence(context, "danish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "swedish":
                if (playAudio)
                    mp.playSentence(context, "swedish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "icelandic":
                if (playAudio)
                    mp.playSentence(context, "icelandic_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "romanian":
                if (playAudio)
                    mp.playSentence(context, "romanian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "finnish":
                if (playAudio)
                    mp.playSentence(context, "finnish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "hungarian":
                if (playAudio)
                    mp.playSentence(context, "hungarian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "turkish":
                if (playAudio)
                    mp.playSentence(context, "turkish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "hindi":
                if (playAudio)
                    mp.playSentence(context, "hindi_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "polish":
                if (playAudio)
                    mp.playSentence(context, "polish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "greek":
                if (playAudio)
                    mp.playSentence(context, "greek_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "czech":
                if (playAudio)
                    mp.playSentence(context, "czech_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "indonesian":
                if (playAudio)
                    mp.playSentence(context, "indonesian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "esperanto":
                if (playAudio)
                    mp.playSentence(context, "esperanto_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            case "thai":
                if (playAudio)
                    mp.playSentence(context, "thai_" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            // This is the only branch that returns null, and only when playAudio is false; that is
            // how checkAudio reports these two languages. When playAudio is true, nothing is
            // started and the listener is never called.
            case "english idioms":
            case "korean 3000 words":
                if (!playAudio)
                    return null;
                break;
            // These three play the sound name as the file name, with no prefix.
            case "german 4000 words":
            case "spanish 5000 words":
            case "french 5000 words":
                if (playAudio)
                    mp.playSentence(context, "" + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                break;
            // Phrasal verbs and any unlisted language use the data modal's audioName as the
            // prefix. If getDataModal returns null, nothing plays and the listener never fires.
            case "english phrasal verbs":
            default:
                if (playAudio) {
                    DataModal dataModal = MultiAppManager.getDataModal(context);
                    if (dataModal != null)
                        mp.playSentence(context, dataModal.audioName + sentence.sound, false, 0, playSpeed, true, customActionListenerNew);
                }
        }
        return mp;
    }

    /**
     * Gives false only for "english idioms" and "korean 3000 words"; every other language,
     * including a null sentence, gives true. As a side effect it may create and store the shared
     * player.
     */
    static boolean checkAudio(Context context, Sentence sentenceToPlay) {
        return readSentence(context, sentenceToPlay, "", null, false, false) != null;
    }
}
