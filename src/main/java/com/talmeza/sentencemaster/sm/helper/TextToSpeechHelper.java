/*
 * Starts one round of speech recognition, despite the class name, which suggests speech synthesis.
 * listen builds a free-form recognition intent, attaches a listener and starts a SpeechRecognizer.
 * Recognised phrases and errors are only written to the log, and nothing is returned to the
 * caller. No reference to the recognizer is kept after the method returns.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

import static android.content.ContentValues.TAG;

public class TextToSpeechHelper {
    public static void listen(Context context) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                "com.domain.app");

        // createSpeechRecognizer must be called on the main thread, and recognition needs the
        // RECORD_AUDIO permission, so listen belongs in UI code that runs after that permission is
        // granted.
        SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        RecognitionListener listener = new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                // The list holds candidate transcriptions; each one is logged at debug level, and
                // a missing list is logged at error level.
                ArrayList<String> voiceResults = results
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (voiceResults == null) {
                    Log.e(TAG, "No voice results");
                } else {
                    Log.d(TAG, "Printing matches: ");
                    for (String match : voiceResults) {
                        Log.d(TAG, match);
                    }
                }
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                Log.d(TAG, "Ready for speech");
            }

            /**
             * ERROR_AUDIO = 3;
             * ERROR_CLIENT = 5;
             * ERROR_INSUFFICIENT_PERMISSIONS = 9;
             * ERROR_NETWORK = 2;
             * ERROR_NETWORK_TIMEOUT = 1;
             * ERROR_NO_MATCH = 7;
             * ERROR_RECOGNIZER_BUSY = 8;
             * ERROR_SERVER = 4;
             * ERROR_SPEECH_TIMEOUT = 6;
             */
            @Override
            public void onError(int error) {
                // Errors are logged with their numeric code only, and no retry is made.
                Log.d(TAG, "Error listening for speech: " + error);
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        };
        // The listener is set before startListening so that the first callbacks reach it.
        recognizer.setRecognitionListener(listener);
        recognizer.startListening(intent);
    }

}
