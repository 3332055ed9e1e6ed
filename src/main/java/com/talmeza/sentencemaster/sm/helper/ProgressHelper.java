/*
 * Tracks a learner's listening and practice activity in shared preferences and turns it into
 * progress bars and chart rows. Recording goes through addTotal, which keeps global and per-day
 * counters plus a JSON list of seen days, and through updateSentenceTrackingCount, which keeps
 * per-sentence counters and a last-seen time. Every key is a string prefix followed by a day
 * string or a sentence ID. getProgress measures a sentence's counts against the targets from
 * TargetHelper to get a percent, a count of targets passed and colors; the setValue methods and
 * the background bucketing task then draw these. getProgressData and getProgressDataAsTreeMap
 * rebuild per-day history by parsing the underscore-separated day strings that addTotal writes.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.animation.ProgressBarAnimation;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnValueListener2;
import com.talmeza.sentencemaster.sm.modals.ProgressResultModel;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeMap;

public class ProgressHelper {
    public final static String PREFIX_ACHIEVED_TARGET = "Archived target: ";
    public final static String PREFIX_UNACHIEVED_TARGET = "Unarchived target";
    public static final String PREF_KEY_STATUS1 = "status 1";
    public final static String PREF_KEY_PRACTISING_TARGET_NUMBER = "pref key practising target number";
    public final static String PREF_KEY_LISTENING_TARGET_NUMBER = "pref key listening target number";
    public static final String PREF_KEY_LISTENING_TARGET = "pref key listening targets";
    private static final int PRACTICE_AND_LISTENING = 3;
    public static final String PREF_KEY_CHART = "pref key chart";

    /**
     * Mode codes shared by the counter methods; every switch on a mode recognises these, and
     * PRACTICE_AND_LISTENING is only read by getProgressDataAsTreeMap.
     */
    public final static int LISTEN = 1;
    public final static int PRACTICE = 2;
    private static final String PREF_KEY_TOTAL_PRACTICE = "pref key total answer";
    private static final String PREF_KEY_TOTAL_LISTENING = "pref key total listening";
    private static final String PREF_KEY_TOTAL_PRACTICE_CORRECT = "pref key total answer correct";
    private static final String PREF_KEY_TOTAL_PRACTICE_INCORRECT = "pref key total answer incorrect";
    private static final String PREF_KEY_PROGRESS_DATE_CORRECT = "pkd_r";
    private static final String PREF_KEY_PROGRESS_DATE_INCORRECT = "pkd_w";
    /**
     * Same text as the listening total key, so a listening day counter's key is the total key with
     * the day suffix appended.
     */
    private static final String PREF_KEY_PROGRESS_DATE_LISTENING = PREF_KEY_TOTAL_LISTENING;
    /**
     * Holds a JSON array of day strings, one for each day on which addTotal ran.
     */
    private static final String PREF_KEY_DATE_LIST = "pref key date list";
    /**
     * The per-sentence prefixes here and below are completed by appending tempSentenceIDForUse.
     */
    private static final String PREF_KEY_SENTENCE_PRACTICE_COUNT = "pref key sentence practice count_";
    private static final String PREF_KEY_SENTENCE_LISTENING_COUNT = "pref key sentence listening count_";
    private static final String PREF_KEY_IS_CHECKED_BY_USER = "pref key is checked by user ";
    private static final String RECENT_TIMESTAMP_ = "recent time_";

    /**
     * Returns the two color resource IDs as they are, not resolved color values; the context is
     * not read.
     */
    private static int[] getColor(Context context) {
        int colorGreenStatus = R.color.progressColorGreenStatus;
        int colorBk = R.color.progressColorBk;
        return new int [] {colorGreenStatus, colorBk};
    }

    /**
     * Sets the colors and maximum of the first bar and hides the second or third bar when its
     * value is -1. Only the first bar receives a value, animated from 0 when setAnim is true.
     */
    public static void setValueGenericProgressBar(Context context,
                                                  View roundedCornerProgressBar, View roundedCornerProgressBar2, View roundedCornerProgressBar3, int mainVal, int subVal1, int subVal2, int mainColor, int subColor1, int subColor2, int colorBk, boolean setAnim) {

        RoundCornerProgressBar mainProgressBar = (RoundCornerProgressBar) roundedCornerProgressBar;
        mainProgressBar.setProgressColor(mainColor);
        mainProgressBar.setProgressBackgroundColor(colorBk);
        mainProgressBar.setMax(100);

        if (subVal1 == -1) {
            roundedCornerProgressBar2.setVisibility(View.INVISIBLE);
        } else {
            mainProgressBar.setProgressColor(subColor1);
            mainProgressBar.setProgressBackgroundColor(colorBk);
            mainProgressBar.setMax(100);
        }
        if (subVal2 == -1) {
            roundedCornerProgressBar3.setVisibility(View.INVISIBLE);
        } else {
            mainProgressBar.setProgressColor(subColor2);
            mainProgressBar.setProgressBackgroundColor(colorBk);
            mainProgressBar.setMax(100);
        }

        if (setAnim) {
            ProgressBarAnimation anim = new ProgressBarAnimation(mainProgressBar, 0, mainVal, 1000);
            // If the animation cannot start, the value is set directly so the bar still shows it.
            try {
                roundedCornerProgressBar.startAnimation(anim);
            } catch (Exception e) {
                mainProgressBar.setProgress(mainVal);
                 }

        } else {
            mainProgressBar.setProgress(mainVal);

        }



    }




    /**
     * Draws one sentence's progress from getProgress on the first bar and hides the other two
     * bars. The bar's maximum is 100, so the percent maps straight onto it.
     */
    public static void setValue(Context context,
                                View roundedCornerProgressBar, View roundedCornerProgressBar2, View roundedCornerProgressBar3, Sentence sentence, boolean setAnim) {
        ProgressResultModel progressResultModel = getProgress(context, sentence);
        RoundCornerProgressBar mainProgressBar = (RoundCornerProgressBar) roundedCornerProgressBar;
        int mainVal = progressResultModel.percent;
        mainProgressBar.setProgressColor(progressResultModel.colorProgressInt);
        mainProgressBar.setProgressBackgroundColor(progressResultModel.colorBackgroundInt);
        mainProgressBar.setMax(100);
        roundedCornerProgressBar2.setVisibility(View.INVISIBLE);
        roundedCornerProgressBar3.setVisibility(View.INVISIBLE);

        if (setAnim) {
            ProgressBarAnimation anim = new ProgressBarAnimation(mainProgressBar, 0, progressResultModel.percent , 1000);
            try {
                roundedCornerProgressBar.startAnimation(anim);
            } catch (Exception e) {
                mainProgressBar.setProgress(progressResultModel.percent );
                 }

        } else {
            mainProgressBar.setProgress(progressResultModel.percent );

        }



    }

    /**
     * Variant used for the statistics rows: it takes a ready float value, colors and label text
     * instead of a sentence. The text is set before the bar, whether or not the bar animates.
     */
    public static void setValue(Context activity, View roundedCornerProgressBar, TextView txtView, float mainVal, int progressColor, int backgroundColor, String text, boolean setAnim) {
        txtView.setText(text);
        RoundCornerProgressBar mainProgressBar = (RoundCornerProgressBar) roundedCornerProgressBar;
        mainProgressBar.setProgressColor(progressColor);
        mainProgressBar.setProgressBackgroundColor(backgroundColor);
        mainProgressBar.setMax(100);

        if (setAnim) {
            ProgressBarAnimation anim = new ProgressBarAnimation(mainProgressBar, 0, mainVal , 1000);
            try {
                roundedCornerProgressBar.startAnimation(anim);
            } catch (Exception e) {
                mainProgressBar.setProgress(mainVal );
                 }

        } else {
            mainProgressBar.setProgress(mainVal );

        }



    }




    /**
     * Draws a group of sentences on one bar. The bar value is the sum of the member percents, not
     * their mean, against a maximum of 100; members at 40, 50 and 60 give 150.
     */
    public static void setValueOfGroup(Context context,
                                       View roundedCornerProgressBar, View roundedCornerProgressBar2, View roundedCornerProgressBar3, ArrayList<Sentence> sentenceArrayList, boolean setAnim) {
        
        ArrayList<ProgressResultModel> progressResultModels = new ArrayList<>();
        ProgressResultModel  progressResultModelOfHighestID = null;
        
        for(Sentence sentence : sentenceArrayList){
            ProgressResultModel progressResultModel = getProgress(context, sentence);
            progressResultModels.add(progressResultModel);
            
            // The comparison uses <=, so when IDs tie the later sentence in the list supplies the
            // colors.
            if(progressResultModelOfHighestID == null || progressResultModelOfHighestID.id <= progressResultModel.id ){
                progressResultModelOfHighestID = progressResultModel;
            }
        }
        
        int totalPercent = 0;
        for(ProgressResultModel progressResultModel : progressResultModels){
            totalPercent += progressResultModel.percent;
        }

        // With an empty list no colors are set, but the bar is still given totalPercent, which is
        // 0.
        if(progressResultModelOfHighestID != null) {
            RoundCornerProgressBar mainProgressBar = (RoundCornerProgressBar) roundedCornerProgressBar;
            mainProgressBar.setProgressColor(progressResultModelOfHighestID.colorProgressInt);
            mainProgressBar.setProgressBackgroundColor(progressResultModelOfHighestID.colorBackgroundInt);
            mainProgressBar.setMax(100);
        }

        roundedCornerProgressBar2.setVisibility(View.INVISIBLE);
        roundedCornerProgressBar3.setVisibility(View.INVISIBLE);

        if (setAnim) {
            RoundCornerProgressBar mainProgressBar = (RoundCornerProgressBar) roundedCornerProgressBar;
            ProgressBarAnimation anim = new ProgressBarAnimation(mainProgressBar, 0, totalPercent , 1000);
            try {
                roundedCornerProgressBar.startAnimation(anim);

            } catch (Exception e) {
                mainProgressBar.setProgress(totalPercent );
                 }

        } else {
            RoundCornerProgressBar mainProgressBar = (RoundCornerProgressBar) roundedCornerProgressBar;
            mainProgressBar.setProgress(totalPercent );
        }

    }


    /**
     * One chart bucket: the sentences that passed the same number of targets. id is the bucket
     * index, and add appends to the list given to the constructor.
     */
    public static class ChartModal {
        private final int id;
        private final ArrayList<Sentence> data;

        public ChartModal(int id, ArrayList<Sentence> data) {
            this.id = id;
            this.data = data;
        }

        public void add(Sentence sentence) {
            this.data.add(sentence);
        }
    } 
    
    /**
     * Runs BucketByTargetTask and, once it has grouped every sentence by how many targets it
     * passed, fills the layout's container with one row per bucket. AsyncTask.execute has to be
     * called from the UI thread.
     */
    public static void setTotalChartValue(Activity activity, View layout) {
        BucketByTargetTask bucketByTargetTask = new BucketByTargetTask(activity, new CustomReturnValueListener2() {
            @Override
            public void returnValue(ArrayList<ChartModal> chartModals) {

                layout.findViewById(R.id.pb_loading).setVisibility(View.GONE);

                // Bucket 0 holds sentences that passed no target, so bucket i (i ≥ 1) is labelled
                // and colored with targets.get(i-1) from this list.
                ArrayList<TargetHelper.TargetObject> targets = TargetHelper.getTargets(activity);


                int currentVal = 100;
                LinearLayout progressContainer = layout.findViewById(R.id.progressCcntainer);
                // Clears rows from any earlier call so that rows do not pile up.
                progressContainer.removeAllViews();
                for(int i = 0 ; i < chartModals.size() ; i++){
                    float val = chartModals.get(i).data.size();
                    // Share of all loaded sentences in this bucket: 30 of 200 sentences gives 100
                    // * 30 / 200 = 15.0.
                    float valProgress = 100 * val / ContentHelper.sentences.length;

                    // In this developer mode the shares are replaced by a falling sequence: the
                    // first value is 100 minus randInt(15, 20), and each later bucket is lower
                    // again. The sentence count is then derived back from that share.
                    if(DevModeHelper.isOnOtherMode(activity, "fake progress val")) {
                        currentVal -=  RandUtils.randInt(15, 20);
                        valProgress = currentVal;
                        val = ContentHelper.sentences.length * valProgress/100.0f;
                    }


                    // Inflated without a parent; addView below attaches it to the container.
                    View view1 = activity.getLayoutInflater().inflate(R.layout.view_progress_view_use_in_statistic, null);

                     if(i == 0){
                        setValue(activity,
                                view1.findViewById(R.id.roundedCornerProgressBar),
                                (TextView)view1.findViewById(R.id.tvStatus),
                                 valProgress,
                                 Color.parseColor("#27FFFFFF"),
                                activity.getResources().getColor(R.color.transparent_light1),
                                TargetHelper.getStartingLabel(activity) + ": " + (int)val + " sentences (" + FormatHelper.formatOneDecimal(valProgress) + "%)",
                                false
                        );
                    }
                    else {
                        setValue(activity,
                                view1.findViewById(R.id.roundedCornerProgressBar),
                                (TextView)view1.findViewById(R.id.tvStatus),
                                valProgress,
                                targets.get(i-1).getColorInt(),
                                activity.getResources().getColor(R.color.transparent_light1),
                                targets.get(i-1).getTargetFinishLabel() + ": " + (int)val + " sentences (" + FormatHelper.formatOneDecimal(valProgress) + "%)", false);
                    }

                    // Copied into an effectively final local so that the anonymous listener can
                    // capture the index.
                    int finalI = i;
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ArrayList<Sentence> values = chartModals.get(finalI).data;
                            String [] data = new String[values.size()];
                            for(int j = 0 ; j < values.size() ; j++){
                                data[j] = values.get(j).sentenceContent;
                            }

                          }
                    });

                    progressContainer.addView(view1);

                }
            }
        });

       bucketByTargetTask.execute();
        
        
    }

    /**
     * Builds one empty bucket for each possible number of targets passed, then fills the buckets
     * off the UI thread and passes them to the listener on the UI thread. The context is held
     * through a WeakReference.
     */
    private static class BucketByTargetTask extends AsyncTask<Void, Void, Void> {

        private CustomReturnValueListener2 listener ;
        private WeakReference<Context> context;
        private ArrayList<ChartModal> chartModals;

        public BucketByTargetTask(Context context, CustomReturnValueListener2 listener1) {
            this.context = new WeakReference<>(context);
            this.listener = listener1 ;

            // Only the size of this sorted list is used below, to fix the bucket count.
            ArrayList<TargetHelper.TargetObject> targets = TargetHelper.getTargets(context);
            // Sorts by idStartWith0 in descending order.
            Collections.sort(targets, new Comparator<TargetHelper.TargetObject>() {
                @Override
                public int compare(TargetHelper.TargetObject o1, TargetHelper.TargetObject o2) {
                    if (o1.idStartWith0 > o2.idStartWith0)
                        return -1;
                    else if (o1.idStartWith0 < o2.idStartWith0) return 1;
                    else return 0;
                }
            });


            chartModals = new ArrayList<>();

            // Uses <= so that n targets give n+1 buckets, indexed 0 to n, one for each count
            // getProgress can return.
            for (int i = 0; i <= targets.size(); i++) {
                chartModals.add(new ChartModal(i, new ArrayList<Sentence>()));
            }

         }

        @Override
        protected Void doInBackground(Void... voids) {

            // Loads all sentences into ContentHelper.sentences, which the loop below and the
            // percent calculation in setTotalChartValue both read.
            ContentHelper.getSentences(context.get(), "all, no filter", "##group 2", null);

            for(Sentence sentence : ContentHelper.sentences){
                ProgressResultModel progressResultModel = getProgress(context.get(), sentence);
                Integer id = progressResultModel.completeTargetCount;
                // completeTargetCount is used directly as the bucket index; it is never above the
                // number of targets.
                chartModals.get(id).add(sentence);

            }



            return null;

        }

        /**
         * Runs on the UI thread, so the listener can change views.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.returnValue(chartModals);

        }
    }

    /**
     * Reads the running total for LISTEN or PRACTICE, with 0 if nothing has been stored yet.
     */
    public static int getTotal(Context context, int modeType  ) {
        String targetKey = "";
        switch (modeType) {
            case LISTEN:
                targetKey = PREF_KEY_TOTAL_LISTENING;
                break;
            case PRACTICE:
                targetKey = PREF_KEY_TOTAL_PRACTICE;

        }
        return SharedPreferencesUtils.getInt(context, targetKey, 0);
    }


    /**
     * Rebuilds one ProgressModal for each stored day. It reads the correct and incorrect practice
     * counters (mode 2) and the listening counter (mode 1) for that day, then orders the list
     * newest first by parsed date.
     */
    public static ArrayList<ProgressModal> getProgressData(Context context) {
        ArrayList<ProgressModal> result = new ArrayList<>();
        // A missing list is read as "" and parsed by JsonUtil before the loop runs.
        ArrayList<String> dateList = new ArrayList(JsonUtil.parseJsonStringToList(SharedPreferencesUtils.getString(context, PREF_KEY_DATE_LIST, "")));
        for (int i = 0; i < dateList.size(); i++) {
            result.add(new ProgressModal(dateList.get(i), getProgressOfDate(context, dateList.get(i), 2, true)
                    , getProgressOfDate(context, dateList.get(i), 2, false)
                    , getProgressOfDate(context, dateList.get(i), 1, false)
            ));
        }

        Collections.sort(result, new Comparator<ProgressModal>() {
            @Override
            public int compare(ProgressModal lhs, ProgressModal rhs) {
                return lhs.getDate().after(rhs.getDate()) ? -1 : (lhs.getDate().before(rhs.getDate()) ) ? 1 : 0;
            }
        });

        return result;

    }


    /**
     * Produces random data for the given number of consecutive days, ending on the calendar's
     * current day. The passed Calendar is changed in place. It is first moved back by days, and
     * each pass then moves it forward one day before building a day string in the same format that
     * addTotal writes.
     */
    public static ArrayList<ProgressModal> getSampleProgressData(int days, Calendar calendar) {
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - days) ;

        ArrayList<ProgressModal> result = new ArrayList<>();
        while (result.size()<days){

            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            String date = "_" + calendar.get(Calendar.DATE)
                    + "_" + calendar.get(Calendar.MONTH)
                    + "_" + calendar.get(Calendar.YEAR);

            result.add(new ProgressModal(date, RandUtils.randInt(0, 10), RandUtils.randInt(0, 10), RandUtils.randInt(0, 100)));
        }
        return result;

    }



    /**
     * Builds the key as the mode's prefix followed by the day string; practice is split into
     * correct and incorrect counters.
     */
    private static int getProgressOfDate(Context context, String date, int modeType, boolean isCorrect) {
        String targetKey = "";
        switch (modeType) {
            case LISTEN:
                targetKey = PREF_KEY_PROGRESS_DATE_LISTENING;
                break;
            case PRACTICE:
                targetKey = isCorrect ? PREF_KEY_PROGRESS_DATE_CORRECT : PREF_KEY_PROGRESS_DATE_INCORRECT;

        }
        return SharedPreferencesUtils.getInt(context, targetKey + date, 0);
    }

    /**
     * Read-modify-write increment of one integer preference; it is not atomic between calls.
     */
    private static void setProgressOfDate(Context context, String targetKey1) {
        int val = SharedPreferencesUtils.getInt(context, targetKey1, 0);
        SharedPreferencesUtils.setInt(context, targetKey1, val + 1);
    }





    /**
     * Records one activity event. It adds 1 to the mode's total, to the correct or incorrect
     * practice total for PRACTICE, and to the mode's counter for this day. The day is then added
     * to the day list. Time fields are cleared on the passed Calendar, which changes the caller's
     * object.
     */
    public static void addTotal(Context context, boolean isCorrect, Calendar calendar, int modeType) {
        String targetKey1 = "";
        String targetKey2 = "";
        String targetKey3 = "";

        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR, 0);

        String date = "";
        // Day strings are "_D_M_Y" with the zero-based Calendar.MONTH, which is the form that
        // ProgressModal.getDate splits on "_".
        date += "_" + calendar.get(Calendar.DATE)
                + "_" + calendar.get(Calendar.MONTH)
                + "_" + calendar.get(Calendar.YEAR);

        switch (modeType) {
            case LISTEN:
                targetKey1 = PREF_KEY_TOTAL_LISTENING;
                targetKey3 = PREF_KEY_PROGRESS_DATE_LISTENING + date;
                break;
            case PRACTICE:
                targetKey1 = PREF_KEY_TOTAL_PRACTICE;
                targetKey2 = isCorrect ? PREF_KEY_TOTAL_PRACTICE_CORRECT : PREF_KEY_TOTAL_PRACTICE_INCORRECT;
                targetKey3 = (isCorrect ? PREF_KEY_PROGRESS_DATE_CORRECT : PREF_KEY_PROGRESS_DATE_INCORRECT) + date;

        }

        // Other mode types only record the date
        if (modeType == LISTEN || modeType == PRACTICE) {
            int val1 = getTotal(context, modeType);
            SharedPreferencesUtils.setInt(context, targetKey1, val1 + 1);

            if (modeType == PRACTICE) {
                int val2 = SharedPreferencesUtils.getInt(context, targetKey2, 0);
                SharedPreferencesUtils.setInt(context, targetKey2, val2 + 1);

            }

            setProgressOfDate(context, targetKey3);
        }

        // Going through a HashSet keeps each day only once, but the stored order is lost;
        // getProgressData sorts after reading.
        HashSet<String> listDate = new HashSet<>(JsonUtil.parseJsonStringToList(SharedPreferencesUtils.getString(context, PREF_KEY_DATE_LIST, "")));
        listDate.add(date);
        ArrayList<String> listDate2 = new ArrayList<String>(listDate);

        SharedPreferencesUtils.setString(context, PREF_KEY_DATE_LIST, JsonUtil.createJsonFromListString(listDate2));
    }

    /**
     * Adds 1 to a sentence's listening or practice counter and stores the current time as the
     * sentence's most recent activity. Any other mode uses the listening key, because that is the
     * starting value of key.
     */
    static void updateSentenceTrackingCount(Context context, Sentence sentence, int modeType) {
        String key = PREF_KEY_SENTENCE_LISTENING_COUNT;
        switch (modeType) {
            case LISTEN:
                key = PREF_KEY_SENTENCE_LISTENING_COUNT;
                break;
            case PRACTICE:
                key = PREF_KEY_SENTENCE_PRACTICE_COUNT;
                break;
        }
        key += sentence.tempSentenceIDForUse;
        int val = SharedPreferencesUtils.getInt(context, key, 0);
        val++;
        SharedPreferencesUtils.setInt(context, key, val);

        // getDateTime reads this timestamp back under the same key.
        SharedPreferencesUtils.setLong (context, Calendar.getInstance().getTimeInMillis(), RECENT_TIMESTAMP_ + sentence.tempSentenceIDForUse);


    }

    /**
     * Returns per-day values keyed by Date. A TreeMap orders its keys by date in ascending order,
     * whatever order the source list had. PRACTICE uses only correct answers, and
     * PRACTICE_AND_LISTENING adds correct answers and listening.
     */
    public static TreeMap<Date, Integer> getProgressDataAsTreeMap(Context context, int startIndex, int modeType, boolean useFakeData) {
        TreeMap<Date, Integer> result = new TreeMap<>();


        ArrayList<ProgressModal> progressModals;

        // Fake data is 10 random days from getSampleProgressData, listed oldest first.
        if (!useFakeData)
            progressModals = getProgressData(context);
        else progressModals = ProgressHelper.getSampleProgressData(10, Calendar.getInstance());

        // Takes the newest startIndex entries (the list is sorted newest first); any value outside
        // 1..size-1 takes them all.
        if (startIndex <= 0 || startIndex >= progressModals.size()) {
            startIndex = progressModals.size();
        }

        for (int j = 0; j < startIndex; j++) {
            ProgressModal progressModal = progressModals.get(j);


            int val = 0;
            switch (modeType) {
                case LISTEN:
                    val = progressModal.listening;
                    break;
                case PRACTICE:
                    val = progressModal.correct;
                    break;
                case PRACTICE_AND_LISTENING:
                    val = progressModal.correct + progressModal.listening;
                    break;

            }

            result.put(progressModal.getDate(), val);
        }

        return result;
    }

    /**
     * Reads a sentence's counter under the same keys that updateSentenceTrackingCount writes; it
     * is 0 if the sentence was never tracked.
     */
    public static int getTrackingCountOfSentence(Context context, Sentence sentence, int modeType) {
        String key = PREF_KEY_SENTENCE_LISTENING_COUNT;
        switch (modeType) {
            case LISTEN:
                key = PREF_KEY_SENTENCE_LISTENING_COUNT;
                break;
            case PRACTICE:
                key = PREF_KEY_SENTENCE_PRACTICE_COUNT;
                break;
        }
        key += sentence.tempSentenceIDForUse;
        return SharedPreferencesUtils.getInt(context, key, 0);
    }

    /**
     * Defaults to 1, so a single listen meets the target until a value is stored.
     */
    public static int getListeningTarget(Context context) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_LISTENING_TARGET_NUMBER, 1);
    }



    public static void setPracticeTarget(Context context, int val) {
        SharedPreferencesUtils.setInt(context, PREF_KEY_PRACTISING_TARGET_NUMBER, val);
    }


    public static boolean isSetListeningTarget(Context context) {
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_LISTENING_TARGET, false);
    }



    /**
     * A sentence can be checked by hand (isCheckedByUser) or by listening: isChecked is true when
     * its listening count is at least the listening target and the listening-target flag is set.
     */
    public static boolean isCheckedByUser(Context context, Sentence sentence) {
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_IS_CHECKED_BY_USER + sentence.tempSentenceIDForUse, false);
    }



    public static boolean isChecked(Context context, Sentence sentence) {
        return isCheckedByUser(context, sentence) ||
                (getTrackingCountOfSentence(context, sentence, ProgressHelper.LISTEN) >= getListeningTarget(context) && isSetListeningTarget(context));
    }

    /**
     * Toggles the manual flag. An unset flag reads as false, so the first call sets it to true.
     */
    public static void switchUserCheckASentence(Context context, Sentence sentence) {
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_IS_CHECKED_BY_USER + sentence.tempSentenceIDForUse, !SharedPreferencesUtils.getBoolean(context, PREF_KEY_IS_CHECKED_BY_USER + sentence.tempSentenceIDForUse, false));

    }

    /**
     * Every target the sentence passes overwrites the label, so the last passing target in list
     * order wins. The starting label stays when no target passes.
     */
    public static String getStatusText(Context context, Sentence sentence) {
        String status = TargetHelper.getStartingLabel(context);
        for (TargetHelper.TargetObject target : TargetHelper.getTargets(context)) {
            if (TargetHelper.checkSentence(context, sentence, target)) {
                status = target.getTargetFinishLabel();
            }
        }
        return status;
    }

    /**
     * A target's label is used only if every sentence in the group passes it. An empty group
     * matches every target, because a count of 0 equals a size of 0.
     */
    public static String getStatusTextOfGroup(Context context, ArrayList<Sentence> sentenceArrayList) {
        String status = TargetHelper.getStartingLabel(context);
        for (TargetHelper.TargetObject target : TargetHelper.getTargets(context)) {
            int completeCount = 0;
            for (Sentence sentence : sentenceArrayList) {
                if (TargetHelper.checkSentence(context, sentence, target)) {
                    completeCount++;
                }
            }
            if (completeCount == sentenceArrayList.size()) {
                status = target.getTargetFinishLabel();
            }
        }
        return status;
    }

    /**
     * A stored timestamp of 0 means no activity was recorded, and null is returned.
     */
    public static DateTimeFormatUtils.CachDayModal getDateTime(Context context, Sentence sentence) {
        long timestamp = SharedPreferencesUtils.getLong(context, RECENT_TIMESTAMP_ + sentence.tempSentenceIDForUse, 0L);
        if (timestamp == 0L) {
            return null;
        }
        Date date = new Date();
        date.setTime(timestamp);
        return DateTimeFormatUtils.getAgoTimeString(date);
    }

    /**
     * Measures one sentence against the targets. Its result carries how many targets it passes and
     * fails, a percent toward the first target it does not yet pass, and the colors of that target
     * and of the target passed just before it.
     */
    static ProgressResultModel getProgress(Context context, Sentence sentence) {



        ArrayList<TargetHelper.TargetObject> targets = TargetHelper.getTargets(context);


        ProgressResultModel result = new ProgressResultModel();

        int listeningCount = ProgressHelper.getTrackingCountOfSentence(context, sentence, ProgressHelper.LISTEN);
        int practiceCount = ProgressHelper.getTrackingCountOfSentence(context, sentence, ProgressHelper.PRACTICE);



        {
            // Counts every target the sentence passes, not only a leading run. With targets.size()
            // equal to n the count is always in 0..n, which matches the n+1 buckets built in
            // BucketByTargetTask.
            int completeTargetCount = 0;
            int inCompleteTargetCount = 0;
            for (TargetHelper.TargetObject target : targets) {
                if ((!TargetHelper.checkSentence(context, sentence, target))
                ) inCompleteTargetCount++;
                else completeTargetCount++;
            }


            result.completeTargetCount = completeTargetCount;

            result.inCompleteTargetCount = inCompleteTargetCount;
        }


        // After this loop currentCompleteTarget is the first target the sentence fails, or null if
        // it passes every target. lastTarget is the target just before it, or null if the first
        // target fails.
        TargetHelper.TargetObject currentCompleteTarget = null;
        TargetHelper.TargetObject lastTarget = null ;
        for (TargetHelper.TargetObject target : targets) {
            if (! TargetHelper.checkSentence(context, sentence, target)
            ) {
                currentCompleteTarget = target;
                break;
            }
            lastTarget = target;
         }


        int sum = 0;

        {
            int percent1 = 0;
            int percent2 = 0;


            if (currentCompleteTarget != null) {

                // Integer division: 3 listens against a target of 5 gives 60, and 1 practice
                // against a target of 4 gives 25. A target value of 0 leaves that part at 0.
                if (currentCompleteTarget.listeningTargetVal != 0)
                    percent1 = listeningCount * 100 / currentCompleteTarget.listeningTargetVal;
                if (currentCompleteTarget.practiseTargetVal != 0)
                    percent2 = practiceCount * 100 / currentCompleteTarget.practiseTargetVal;



            }
            // With both settings on, the two parts are averaged: (60 + 25) / 2 = 42. With
            // listening off only practice counts, even if practice is also off; otherwise only
            // listening counts. When every target is passed, both parts stay 0.
            if (SettingHelper.getAppSetting(context, "include listening into calculating progress", true) && SettingHelper.getAppSetting(context, "include practise into calculating progress", true)){
                sum = (percent1 + percent2) / 2;
            }else if(!SettingHelper.getAppSetting(context, "include listening into calculating progress", true)) sum = percent2;
            else sum = percent1;


         }






        result.percent = sum;


        // The progress color comes from the target being worked toward, and the background comes
        // from the last target passed, or a fixed color if none has been passed. id is set only
        // when a target has been passed.
        if (currentCompleteTarget != null) {

            result.colorProgressInt = currentCompleteTarget.getColorInt();
            result.color1 = "#" + currentCompleteTarget.getColorUnFinish();
            result.color1b = "#" + currentCompleteTarget.getColorFinish();


            if(lastTarget != null) {
                result.colorBackgroundInt = lastTarget.getColorInt();
                result.color2 = "#" + lastTarget.colorFinish;
                result.id = lastTarget.idStartWith0;

            }
            else {
                result.colorBackgroundInt = Color.parseColor("#27FFFFFF");
                result.color2 = "#" + "27FFFFFF";

            }


        } else {
            // All targets passed: both bar colors come from the last target.
            if (lastTarget != null) {


                result.colorProgressInt = lastTarget.getColorInt();
                result.colorBackgroundInt = lastTarget.getColorInt();
                result.color1 = "#" + lastTarget.getColorUnFinish();
                result.color1b = "#" + lastTarget.getColorFinish();
                result.color2 = "#" + lastTarget.colorFinish;

                result.id = lastTarget.idStartWith0;



               } else {
                result.colorProgressInt = Color.parseColor("#5B2DB3F1");
                result.colorBackgroundInt = Color.parseColor("#27FFFFFF");
                result.color1 = "#5B2DB3F1";
                result.color1b = "#2db3f1";

                result.color2 = "#27FFFFFF";



            }
        }



        return result;

    }


    /**
     * One day's counts together with its "_D_M_Y" day string; the date is parsed again each time
     * it is needed.
     */
    public static class ProgressModal {
        private final String date;
        private final int correct;
        private final int incorrect;
        private final int listening;

        ProgressModal(String date, int correct, int incorrect, int listening) {
            this.date = date;
            this.correct = correct;
            this.incorrect = incorrect;
            this.listening = listening;
        }

        public String getTimeText() {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this.getDate());
            return DateTimeFormatUtils.formatDate(calendar);

        }

        /**
         * Returns one label line per count for the first series and omits listening for the
         * second; any other series code returns null.
         */
        public String []  getProgressText(Context context) {
            switch (MultiAppManager.defineSeriesCode(context) ) {
                case MultiAppManager.SERIES_1_SM:
                    return new String []{
                            "Correct: " + correct,
                            "  Mistake: " + incorrect,
                            "Listening: " + listening,
                    };
                case MultiAppManager.SERIES_2_WIP:
                    return new String []{
                            "Correct: " + correct,
                            "  Mistake: " + incorrect,
                    };
            }
            return null;
        }

        /**
         * Splitting "_D_M_Y" on "_" gives an empty first part, so the day, zero-based month and
         * year are at indexes 1, 2 and 3. The time fields are cleared so that two entries for the
         * same day compare as equal.
         */
        public Date getDate() {
            String[] parts = date.split("_");

            Calendar calendar = Calendar.getInstance();

            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR, 0);


            calendar.set(Calendar.DATE, Integer.parseInt(parts[1]));
            calendar.set(Calendar.MONTH, Integer.parseInt(parts[2]));
            calendar.set(Calendar.YEAR, Integer.parseInt(parts[3]));
            return calendar.getTime();
        }

        public int getIncorrect() {
            return incorrect;
        }

        public int getCorrect() {
            return correct;
        }

        public int getListening() {
            return listening;
        }
    }

}
