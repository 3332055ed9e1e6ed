/*
 * Displays answer records from ErrorRecordHelper in two tabs: a numbered history of all answers
 * with the newest first, and a per-quiz error statistic whose rows open a detail view for one
 * quiz. getAnswerRecordDetail builds the styled text for both the history and the detail.
 * analyzeError groups the records into ReportModal rows, and showDetailOfSelected combines a
 * coloured correctness rate with that quiz's errors and correct answers. The mode field records
 * which view is on screen, so onBackPress can step from a quiz's detail back to the statistic or
 * else finish the activity. A menu entry deletes the records and redraws the history text.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ErrorRecordHelper;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;
import com.talmeza.sentencemaster.sm.modals.ReportModal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentErrorReport extends Fragment implements View.OnClickListener{

    /**
     * These select the content that getAnswerRecordDetail builds. The mode field reuses ERROR_ONLY
     * and ERROR_CORRECT and also takes the plain value 3.
     */
    private static final int HISTORY = 0;
    private static final int ERROR_ONLY = 1;
    private static final int ERROR_CORRECT = 2;

    private View layout;
    /**
     * Holds ERROR_ONLY while the history tab is shown, ERROR_CORRECT on the statistic and 3 on a
     * single quiz's detail; onBackPress checks only for 3.
     */
    private int mode;

    public static FragmentErrorReport newInstance() {
        return new FragmentErrorReport();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_error_report, container, false);
        // The listeners look up views through the layout field, so it is assigned first, and the
        // history tab is what opens.
        iniListener();

        showErrorLog();
        return layout;
    }

    private void iniListener() {
        layout.findViewById(R.id.iconTop).setOnClickListener(this);
        layout.findViewById(R.id.tvTab2).setOnClickListener(this);
        layout.findViewById(R.id.tvTab1).setOnClickListener(this);
        layout.findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showMenu(view, getActivity(), null, R.menu.menu_error_report, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Once deletion reports back, the callback rewrites tvDetail with the
                        // history text regardless of isPassed and of which tab is showing.
                        if (menuItem.getItemId()==R.id.item_delete_errors) {
                            ErrorRecordHelper.deleteAll(getActivity(), new CustomActionListener() {
                                @Override
                                public void action(boolean isPassed) {
                                    ((TextView)layout.findViewById(R.id.tvDetail)).setText(getAnswerRecordDetail(getActivity(), null, HISTORY));
                                }
                            });
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * quizKind is null on the history and delete paths, and on the detail path it is the selected
     * ReportModal's quizKind; it is passed unchanged to each ErrorRecordHelper query. All three
     * lists are fetched whatever the mode. A section with no records adds no heading, so empty
     * lists produce empty text.
     */
    private SpannableStringBuilder getAnswerRecordDetail(Context activity, String quizKind, int mode) {

        //get all data
        ArrayList<AnswerRecordModal> answerRecordModals = ErrorRecordHelper.getAnswerRecordModals(activity, quizKind);
        ArrayList<AnswerRecordModal> errorsOnly = ErrorRecordHelper.getAnswerRecordModalsByCorrectState(activity, quizKind, false);
        ArrayList<AnswerRecordModal> correctAnswerOnly = ErrorRecordHelper.getAnswerRecordModalsByCorrectState(activity, quizKind, true);

        SpannableStringBuilder result = new SpannableStringBuilder();

        switch (mode) {
            case HISTORY:
                // Sorts newest first: a negative result when the first record's date is later, a
                // positive one when it is earlier, and zero for equal dates.
                Collections.sort(answerRecordModals, new Comparator<AnswerRecordModal>() {
                    @Override
                    public int compare(AnswerRecordModal answerRecordModal, AnswerRecordModal t1) {
                        if (answerRecordModal.getDate().after(t1.getDate()))
                            return -1;
                        else if (answerRecordModal.getDate().before(t1.getDate()))
                            return 11;
                        else return 0;
                    }
                });
                if (answerRecordModals.size() > 0) {
                    result.append("\n" + "*HISTORY: ");
                    int i=0;
                    for (AnswerRecordModal record : answerRecordModals) {
                        // The counter advances before the null check, so null entries leave gaps
                        // in the numbering: records a, null, b print as 1/ a and 3/ b.
                        i++;
                        if (record!=null) result.append("\n\n" + i + "/ ").append(record.getContent(activity));
                    }
                    // Eight newlines after the last entry pad the end of the text.
                    result.append("\n\n\n\n\n\n\n\n");
                }
                break;
            case ERROR_ONLY:
                if (errorsOnly.size() > 0) {
                    result.append("*ERRORS: ");
                    int i=0;
                    for (AnswerRecordModal record : errorsOnly) {
                        i++;
                        result.append("\n\n" + i + "/ ").append(record.getContent(activity));
                    }
                    result.append("\n\n\n\n\n\n\n\n");
                }
                break;
            case ERROR_CORRECT:
                if (errorsOnly.size() > 0) {
                    result.append("*ERRORS: ");
                    int i=0;
                    for (AnswerRecordModal record : errorsOnly) {
                        i++;
                        result.append("\n\n" + i + "/ ").append(record.getContent(activity));
                    }
                    // When correct answers follow, four newlines separate the two sections;
                    // otherwise the usual eight end the text.
                    if (correctAnswerOnly.isEmpty()) result.append("\n\n\n\n\n\n\n\n");
                    else result.append("\n\n\n\n");
                }
                if (correctAnswerOnly.size() > 0) {
                    result.append("*CORRECT ANSWERS: ");
                    int i=0;
                    for (AnswerRecordModal record : correctAnswerOnly) {
                        i++;
                        result.append("\n\n" + i + "/ ").append(record.getContent(activity));
                    }
                    result.append("\n\n\n\n\n\n\n\n");
                }
                break;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // The two tab labels switch views, and the top icon behaves like a back press.
        switch (view.getId()) {
            case R.id.iconTop:
                onBackPress();
                break;
            case R.id.tvTab1:
                showErrorLog();
                break;
            case R.id.tvTab2:
                analyzeError(getActivity());
                break;
        }
    }

    /**
     * Only the detail view (mode 3) steps back, to a freshly rebuilt statistic. From either tab,
     * back finishes the hosting activity.
     */
    public void onBackPress() {
        if (mode == 3) analyzeError(getActivity());
        else {
            getActivity().finish();
        }
    }

    //-----------------------------------------------------------------------------------------------------ERROR LOG
    private void showErrorLog() {
        // Set to ERROR_ONLY even though the text below is built in HISTORY mode; onBackPress only
        // compares mode with 3.
        mode = ERROR_ONLY;
        ((TextView) layout.findViewById(R.id.tvTop)).setText("History (recent answers)");
        layout.findViewById(R.id.tvTab1).setAlpha(1f);
        layout.findViewById(R.id.tvTab2).setAlpha(0.5f);
        ((TextView) layout.findViewById(R.id.tvDetail)).setVisibility(View.VISIBLE);
        ((LinearLayout) layout.findViewById(R.id.viewErrorAnalysis)).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.tvDetail)).setText(getAnswerRecordDetail(getActivity(), null, HISTORY));
    }

    //-----------------------------------------------------------------------------------------------------Error Analyzing
    private void analyzeError(final Context activity) {

        mode = ERROR_CORRECT;

        ((TextView) layout.findViewById(R.id.tvTop)).setText("Error rate statistic");
        layout.findViewById(R.id.tvTab2).setAlpha(1f);
        layout.findViewById(R.id.tvTab1).setAlpha(0.5f);
        ((LinearLayout) layout.findViewById(R.id.viewErrorAnalysis)).setVisibility(View.VISIBLE);
        ((TextView) layout.findViewById(R.id.tvDetail)).setVisibility(View.GONE);

        // Passes null as quizKind, as the history tab does.
        ArrayList<AnswerRecordModal> answerRecordModals = ErrorRecordHelper.getAnswerRecordModals(activity, null);

        ArrayList<ReportModal> result = new ArrayList<>();
        // Groups records by quizKind with a linear search over result. The first record of a kind
        // creates its ReportModal and later records add to it: answer counts every record, and
        // error counts those whose aBooleanToDefineACorrectAnswer is false. Three records of kind
        // A with one wrong give answer 3 and error 1. Null records and records with a null kind
        // are skipped.
        for (AnswerRecordModal s : answerRecordModals) {
            if (s!=null && s.quizKind!=null) {

                boolean found = false;
                ReportModal user = null;
                for (ReportModal u : result)
                    if (u.quizKind.equals(s.quizKind)) {
                        found = true;
                        user = u;
                    }
                if (found) {
                    user.answer += 1;
                    if (!s.aBooleanToDefineACorrectAnswer) user.error += 1;
                } else {
                    ReportModal newUser = new ReportModal(s.quizKind);
                    newUser.answer += 1;
                    if (!s.aBooleanToDefineACorrectAnswer) newUser.error += 1;
                    result.add(newUser);
                }
            }
        }
        // Sorted by errorRate() in descending order.
        Collections.sort(result, new Comparator<ReportModal>() {
                    @Override
                    public int compare(ReportModal lhs, ReportModal rhs) {
                        return lhs.errorRate() > rhs.errorRate() ? -1 : (lhs.errorRate() < rhs.errorRate() ) ? 1 : 0;
                    }
                });

        ((LinearLayout) layout.findViewById(R.id.viewErrorAnalysis)).removeAllViews();

        // The container's old rows were removed just above, so returning to this tab does not
        // stack duplicates. Each row shows printInfo and opens that quiz's detail when clicked.
        for (final ReportModal reportModal : result) {
            SpannableString spannableString = reportModal.printInfo(getActivity());
            View view = getLayoutInflater().inflate(R.layout.layout_specific_use_report, null);
            ((LinearLayout) layout.findViewById(R.id.viewErrorAnalysis)).addView(view);
            ((TextView) view.findViewById(R.id.tv1)).setText(spannableString);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    showDetailOfSelected(view2, reportModal);
                }
            });
        }

        layout.findViewById(R.id.tvDetail).setVisibility(View.GONE);
    }

    private void showDetailOfSelected(View v, ReportModal reportModal) {
        // Setting mode to 3 lets onBackPress return to the statistic instead of finishing the
        // activity.
        mode = 3;

        layout.findViewById(R.id.viewErrorAnalysis).setVisibility(View.GONE);
        layout.findViewById(R.id.tvDetail).setVisibility(View.VISIBLE);

        ((TextView) layout.findViewById(R.id.tvTop)).setText("Quiz:" + reportModal.quizKind);

        Context activity = getActivity();
        // The colours are read from resources on every call, and only the one picked below is
        // applied, to the rate text.
        ForegroundColorSpan blue = new ForegroundColorSpan(activity.getResources().getColor(R.color.blue));
        ForegroundColorSpan green = new ForegroundColorSpan(activity.getResources().getColor(R.color.green));
        ForegroundColorSpan orange_yellow = new ForegroundColorSpan(activity.getResources().getColor(R.color.orange_yellow));
        ForegroundColorSpan orange = new ForegroundColorSpan(activity.getResources().getColor(R.color.orange));
        ForegroundColorSpan red = new ForegroundColorSpan(activity.getResources().getColor(R.color.red));
        StyleSpan bold = new StyleSpan(Typeface.BOLD);

        // Thresholds on errorRate(): 80 or more is red, 50 is orange, 20 is orange_yellow, 10 is
        // green, and anything lower is blue. For example, an error rate of 35 gives orange_yellow.
        ForegroundColorSpan color = blue;
        int errorRate = reportModal.errorRate();
        if (errorRate >= 80) color = red;
        else
            if (errorRate >= 50) color = orange;
            else
                if (errorRate >= 20) color = orange_yellow;
                else
                    if (errorRate >= 10) color = green;
                    else color = blue;

        // A correctRate of 75 gives "Correctness rate: 75%". The whole line is enlarged 1.5 times,
        // and characters 18 to 21 get 2.5 times, bold and the colour chosen from errorRate.
        // indexOf locates the rate reliably because the label contains no digit or percent sign.
        String rateText = reportModal.correctRate()+"%";
        String text = "Correctness rate: " + rateText;
        SpannableString displayText = new SpannableString(text);
        displayText.setSpan(new RelativeSizeSpan(1.5f), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        displayText.setSpan(new RelativeSizeSpan(2.5f), text.indexOf(rateText), text.indexOf(rateText) + rateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        displayText.setSpan(bold, text.indexOf(rateText), text.indexOf(rateText) + rateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        displayText.setSpan(color, text.indexOf(rateText), text.indexOf(rateText) + rateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same quiz's errors, then its correct answers, follow the rate after three line
        // breaks.
        SpannableStringBuilder errorsData = getAnswerRecordDetail(getActivity(), reportModal.quizKind, ERROR_CORRECT);
        ((TextView) layout.findViewById(R.id.tvDetail)).setText(
                TextUtils.concat( new SpannableString("\n\n"), displayText, new SpannableString("\n\n\n"), errorsData)
        );
    }
}
