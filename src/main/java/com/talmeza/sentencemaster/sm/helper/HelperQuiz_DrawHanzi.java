/*
 * Runs a Hanzi stroke-drawing quiz inside a WebView that loads a bundled HTML page and drives it
 * by injecting javascript: URLs. showQuiz loads the page, and once it finishes it sets the
 * character and colours, then after one second switches it to quiz mode and shows the hint. The
 * page reports back through the "Android" bridge: right or wrong strokes play a sound (a wrong one
 * also records an error), and completion ends the quiz through the Client on the UI thread. Taps
 * on the menu, skip and group views go to the Client, while the animate and quiz views call page
 * functions directly.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

public class HelperQuiz_DrawHanzi implements View.OnClickListener {

    /**
     * Re-applies the gradient background and sends the page a text colour: white when the theme is
     * gradient-or-white, otherwise dark navy.
     */
    public void applyTheme() {
        this.layout.setBackground(ThemeUtils.getBackgroundGradientDrawable(context));

        String color = ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite? "#ffffff" : "#1D2247";

        mWebView.loadUrl("javascript:updateTextColor('" + color + "')");
    }

    /**
     * Callbacks to the hosting screen; the taps and quiz events handled here are forwarded through
     * it.
     */
    public interface Client {
        void actionFinishQuiz(boolean b);

        void changeGroup();

        void actionShowQuestion();

        void showOtherQuizHelpOption();

        void actionRecordAnError();
    }

    TextView tvGroup;
    private WebView mWebView;
    private final View layout;
    private final Context context;
    private final Sound sound;
    private Client client;

    /**
     * ini must run before any click or showQuiz, because it assigns mWebView, which onClick and
     * showQuiz both use.
     */
    public HelperQuiz_DrawHanzi(Context context, String deckSequence, View layout, Client client) {
        this.context = context;
        this.layout = layout;
        this.client = client;
        this.sound = new Sound();
        ini();
        iniListener();
    }

    private void iniListener() {
        layout.findViewById(R.id.layout_draw_hanzi_quiz_iconMenu).setOnClickListener(this);
        layout.findViewById(R.id.layout_draw_hanzi_quiz_tvSkip).setOnClickListener(this);
        layout.findViewById(R.id.layout_draw_hanzi_quiz_tvGroup).setOnClickListener(this);
        layout.findViewById(R.id.tvAnimate).setOnClickListener(this);
        layout.findViewById(R.id.tvQuiz).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The skip, menu and group taps only delegate to the Client, while animate and quiz call
        // functions defined by the loaded test.html page.
        switch (view.getId()) {
            case R.id.layout_draw_hanzi_quiz_iconMenu:
                client.showOtherQuizHelpOption();
                break;
            case R.id.layout_draw_hanzi_quiz_tvSkip:
                client.actionShowQuestion();
                break;
            case R.id.layout_draw_hanzi_quiz_tvGroup:
                client.changeGroup();
                break;
            case R.id.tvAnimate:
                mWebView.loadUrl("javascript:animate()");
                break;
            case R.id.tvQuiz:
                mWebView.loadUrl("javascript:quiz()");
                break;
        }
    }

    /**
     * The layout starts hidden, and showing it is left to the caller.
     */
    private void ini() {
        layout.setVisibility(View.GONE);
        layout.setBackground(ThemeUtils.getBackgroundGradientDrawable(context));
        tvGroup = layout.findViewById(R.id.layout_draw_hanzi_quiz_tvGroup);
        mWebView = layout.findViewById(R.id.wv);
        // A transparent WebView lets the layout's gradient show behind the drawing page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for both the javascript: URLs sent to the page and the bridge
        // calls coming back from it.
        webSettings.setJavaScriptEnabled(true);
        // Three listeners, in constructor order: answer feedback for returnResult, a no-op for
        // returnResult2, and quiz completion; the page reaches them as window.Android.
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(context, new CustomActionListener() {
            @Override
            public void action(boolean b) {
                if (b) {
                    sound.playCorrectAnswerSound(context);
                } else {
                    sound.playWrongAnswerSound(context);
                    client.actionRecordAnError();
                }
            }
        }, new CustomActionListener() {
            @Override
            public void action(boolean b) {

            }
        }, new CustomActionListener() {
            @Override
            public void action(boolean b) {
                actionFinish();
            }
        }), "Android");
    }

    /**
     * Bridge callbacks may arrive off the main thread, so the finish call is posted to the UI
     * thread; context must be an Activity or the cast throws ClassCastException.
     */
    private void actionFinish() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                client.actionFinishQuiz(true);
            }
        });
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are escaped first so the ones added for quotes are not doubled again; for
        // example a\b'c becomes a\\b\'c.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void showQuiz(final String sequence, final String[] arrString, String[] weekWords, final String questionHint, Sentence question) {

        layout.findViewById(R.id.tvQuiz).setVisibility(View.INVISIBLE);
        // Only the first non-blank character of the sequence is drawn; splitting on "" yields
        // one-character strings, and blanks are then dropped.
        String[] characters = sequence.split("");
        characters = ArrayUtil.removeEmptyCharIncludingBlank(characters);
        final String correctString = characters[0];

        mWebView.loadUrl("file:///android_asset/test.html");

        // loadUrl is asynchronous, so the client set here is in place when the page finishes
        // loading; each call replaces the previous client.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page is cleared before change() so strokes from an earlier character do not
                // remain; the three colours are passed straight to change().
                mWebView.loadUrl("javascript:clear()");
                mWebView.loadUrl("javascript:change('" + escapeJs(correctString) + "'," +
                        "'#60646D'," +
                        "'#FEC606'," +
                        "'#FEC606')");
                // The one-second delay gives change() time to take effect before quiz mode starts
                // and the hint is shown in the theme colour.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mWebView.loadUrl("javascript:quiz()");

                        String color = ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite? "#ffffff" : "#1D2247";

                        mWebView.loadUrl("javascript:updateTheQuizRequestView('" + color + "')");

                        mWebView.loadUrl("javascript:showTheQuizRequest('"
                                + escapeJs(questionHint) + "'," +
                                "'" + color + "')");
                    }
                }, 1000);
            }
        });
    }

    /**
     * Bridge object exposed to the page; it translates integer result codes into
     * CustomActionListener calls.
     */
    public static class MyJavaScriptInterface {
        private final CustomActionListener answerListener;
        private final CustomActionListener secondAnswerListener;
        private final CustomActionListener client;
        Context mContext;

        public MyJavaScriptInterface(Context c,
                                     CustomActionListener answerListener,
                                     CustomActionListener secondAnswerListener,
                                     CustomActionListener client) {
            mContext = c;
            this.client = client;
            this.answerListener = answerListener;
            this.secondAnswerListener = secondAnswerListener;
        }

        @JavascriptInterface
        public void returnResult(int err) {
            // Codes: 1 is a correct stroke, 2 a wrong stroke, 3 a finished character; any other
            // value is ignored.
            switch (err) {
                case 1:
                    //"correct"
                    answerListener.action(true);

                    break;
                case 2:
                    //wrong
                    answerListener.action(false);

                    break;
                case 3:
                    // success
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            client.action(true);
                        }
                    }, 1000);
            }
        }

        /**
         * Same codes as returnResult but routed to the second listener; code 3 has no effect here.
         */
        @JavascriptInterface
        public void returnResult2(int err) {
            switch (err) {
                case 1:
                    //"correct"
                    secondAnswerListener.action(true);

                    break;
                case 2:
                    //wrong
                    secondAnswerListener.action(false);

                    break;
            }
        }

    }
}
