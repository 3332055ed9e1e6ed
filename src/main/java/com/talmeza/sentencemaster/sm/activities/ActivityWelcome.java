/*
 * Shows a splash screen styled by the app's series code, loads sentence content and then
 * translation data off the main thread, and then routes the user to the next screen. onCreate
 * starts LoadSentencesTask, whose completion callback starts LoadTranslationsTask, whose
 * completion callback calls goToApp unless the activity is already finishing or destroyed. goToApp
 * reads preference flags in turn: it sends a fresh install to onboarding, a later launch through
 * theme selection and possibly language selection, and every launch after that straight to the
 * main screen. Both tasks are static nested classes that hold the context through a WeakReference
 * and report back through listener callbacks.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SentenceTranslationHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.TranslationHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;

import java.lang.ref.WeakReference;

public class ActivityWelcome extends AppCompatActivity {
    /**
     * Preference key that records that the theme picker has completed once. When true, goToApp
     * skips theme and language selection and opens the main screen directly.
     */
    static final String PREF_KEY_SELECT_THEME_AT_BEGINNING = "pref key select theme at beginning";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The series code picks the logo, status bar color and background. A code that matches
        // none of the four cases leaves the layout's defaults untouched.
        int seriesCode = MultiAppManager.defineSeriesCode(ActivityWelcome.this);
        switch (seriesCode) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                ThemeUtils.setStatusBarColor(this, Color.WHITE);
                ((ImageView) findViewById(R.id.imvLogo)).setImageResource(R.drawable.imv_welcome);
                findViewById(R.id.layout).setBackgroundColor(getResources().getColor(R.color.White));
                break;
            case MultiAppManager.SERIES_3_GK:
                ThemeUtils.setStatusBarColor(ActivityWelcome.this, Color.WHITE);
                ((ImageView) findViewById(R.id.imvLogo)).setImageResource(R.drawable.imv_welcome_series_gk_c);
                findViewById(R.id.layout).setBackgroundColor(getResources().getColor(R.color.White));
                break;
            case MultiAppManager.SERIES_4_DP:
                ThemeUtils.setStatusBarColor(ActivityWelcome.this, Color.BLACK);
                ((ImageView) findViewById(R.id.imvLogo)).setImageResource(R.drawable.ic_beach);
                findViewById(R.id.layout).setBackground(getResources().getDrawable(R.drawable.background_dark_gradient_drop));
                break;
        }

        // getSupportActionBar can return null when the theme has no action bar, so the check
        // avoids a crash there.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        // The two loads run in strict order: translation data is loaded only after prepareData has
        // finished, because LoadTranslationsTask is started from LoadSentencesTask's completion callback.
        new LoadSentencesTask(this, new CustomActionListener() {
            @Override
            public void action(boolean choose) {
                new LoadTranslationsTask(new WeakReference<Context>(ActivityWelcome.this),
                        new CustomActionListener() {
                            @Override
                            public void action(boolean choose) {

                            }
                        }, new CustomListener1() {
                    @Override
                    public void takeAction(int progress) {
                    }

                }, new CustomActionListener() {
                    @Override
                    public void action(boolean choose) {
                        // The tasks finish on their own schedule, so if the screen was closed in
                        // the meantime this skips starting activities or showing dialogs from a
                        // dead activity.
                        if (ActivityWelcome.this.isFinishing() || ActivityWelcome.this.isDestroyed()) {
                            return;
                        }
                        goToApp();
                    }
                }).execute();

            }
        }).execute();
    }

    private void goToApp() {
        // The onboarding flag defaults to false, so a fresh install goes to onboarding. The flag
        // is set before the activity starts, so onboarding is shown only once.
        if (!SharedPreferencesUtils.getBoolean(ActivityWelcome.this, "pref key show on boarding", false)) {
            // OnBoarding
            Intent i = new Intent(ActivityWelcome.this, ActivityOnBoarding.class);
            SharedPreferencesUtils.setBoolean(ActivityWelcome.this, "pref key show on boarding", true);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back on the
            // next screen does not return to this splash.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {
            // Go by the code, not the name: firstTime is true only after a theme was already
            // picked on an earlier run.
            boolean firstTime = SharedPreferencesUtils.getBoolean(ActivityWelcome.this, PREF_KEY_SELECT_THEME_AT_BEGINNING, false);
            if (firstTime) {
                Intent i = new Intent(ActivityWelcome.this, ActivityMain.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                return;
            }

            // The callback marks the theme step as done whatever value choose has. The language
            // dialog appears only when the app asks for a language and "pref key ask language" is
            // still true, which is its default. That flag is cleared first, so the dialog is shown
            // at most once.
            ThemeUtils.actionSelectTheme(ActivityWelcome.this, new CustomActionListener() {
                @Override
                public void action(boolean choose) {
                    SharedPreferencesUtils.setBoolean(ActivityWelcome.this, PREF_KEY_SELECT_THEME_AT_BEGINNING, true);
                    if (MultiAppManager.checkAppHaveToAskLanguage(ActivityWelcome.this) && SharedPreferencesUtils.getBoolean(ActivityWelcome.this, "pref key ask language", true)) {
                        SharedPreferencesUtils.setBoolean(ActivityWelcome.this, "pref key ask language", false);
                        TranslationHelper.showSelectLanguageDialog(ActivityWelcome.this, new CustomActionListener() {
                            @Override
                            public void action(boolean choose) {
                                Intent i = new Intent(ActivityWelcome.this, ActivityMain.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                    } else {
                        Intent i = new Intent(ActivityWelcome.this, ActivityMain.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                }
            });
        }
    }

    /**
     * Runs the translation load alone, without the sentence load first. Its completion callback
     * does nothing beyond reading the size of SentenceTranslationHelper.translationModals.
     */
    private void actionPrepareSentenceTranslation() {
        new LoadTranslationsTask(new WeakReference<Context>(ActivityWelcome.this),
                new CustomActionListener() {
                    @Override
                    public void action(boolean choose) {

                    }
                }, new CustomListener1() {
            @Override
            public void takeAction(int progress) {
            }

        }, new CustomActionListener() {
            @Override
            public void action(boolean choose) {
                SentenceTranslationHelper.translationModals.size();
            }
        }).execute();
    }


    /**
     * Runs ContentHelper.prepareData on a background thread and ignores its progress, then calls
     * the listener with false on the main thread. The context is held weakly so the task does not
     * keep the activity alive, which means context.get() returns null once the activity has been
     * collected.
     */
    private static class LoadSentencesTask extends AsyncTask<Void, Void, Void> {
        private final CustomActionListener listener;
        private WeakReference<Context> context;

        public LoadSentencesTask(Context context, CustomActionListener listener) {
            this.context = new WeakReference<>(context);
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            new ContentHelper().prepareData(context.get(), true, new CustomProgressListener() {
                @Override
                public void updateProgress(int progress) {

                }
            });
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.action(false);
        }
    }

    /**
     * Calls preListener on the main thread before the work starts. On the background thread it
     * loads sentence translations and then phrase translations, in that order. Progress from both
     * loads goes through publishProgress to progressListener on the main thread, and postListener
     * runs after both loads are done.
     */
    private static class LoadTranslationsTask extends AsyncTask<Void, Integer, Void> {
        WeakReference<Context> weakReference;
        CustomActionListener preListener, postListener;
        CustomListener1 progressListener;

        public LoadTranslationsTask(WeakReference<Context> weakReference, CustomActionListener preListener,
                               CustomListener1 progressListener, CustomActionListener postListener) {
            this.weakReference = weakReference;
            this.preListener = preListener;
            this.progressListener = progressListener;
            this.postListener = postListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preListener.action(false);
        }


        @Override
        protected Void doInBackground(Void... voids) {
            SentenceTranslationHelper.prepareSentenceTranslationDataFromJsonFile(weakReference.get(), new CustomProgressListener() {
                @Override
                public void updateProgress(int progress) {
                    publishProgress(progress);
                }
            });

            SentenceTranslationHelper.preparePhraseTranslationDataFromJsonFile(weakReference.get(), new CustomProgressListener() {
                @Override
                public void updateProgress(int progress) {
                    publishProgress(progress);
                }
            });

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Each publishProgress call here passes a single int, so only values[0] is ever
            // filled.
            progressListener.takeAction(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            postListener.action(false);
        }
    }


}
