/*
 * Holds a quiz's error and answer counts and formats them as a styled summary, with percentages
 * computed by integer division. The correctness rate is enlarged, bolded and colored on a
 * five-band error-rate scale. errorRate and correctRate repeat the same arithmetic for callers
 * that need only the numbers.
 */
package com.talmeza.sentencemaster.sm.modals;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.talmeza.sentencemaster.sm.R;

public class ReportModal {
    public String quizKind;
    /**
     * Both counts must be set before any rate method runs, and answer must be non-zero, since
     * every rate divides by it.
     */
    public int error;
    public int answer;

    public ReportModal(String quizKind){
        this.quizKind = quizKind;
    }

    public SpannableString printInfo(Context context){

        StyleSpan BoldS = new StyleSpan(Typeface.BOLD);      // Span to make text bold
        RelativeSizeSpan BigRate = new RelativeSizeSpan(1.5f);
        ForegroundColorSpan bestcolor = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
        ForegroundColorSpan betercolor = new ForegroundColorSpan(context.getResources().getColor(R.color.green));
        ForegroundColorSpan goodcolor = new ForegroundColorSpan(context.getResources().getColor(R.color.orange_yellow));
        ForegroundColorSpan netralcolor = new ForegroundColorSpan(context.getResources().getColor(R.color.orange));
        ForegroundColorSpan badcolor = new ForegroundColorSpan(context.getResources().getColor(R.color.red));

        //quiz error rate and correction rate
        int errorRate = error * 100 / answer;
        // errorRate rounds down, so correctRate rounds up; e.g. 3 errors of 7 gives 300/7 = 42 and
        // 100 - 42 = 58.
        int correctRate = 100 - errorRate;

        String rate = correctRate + "%";
        String cor = "   Correctness rate: " + rate;
        // E.g. quizKind "Verbs" gives "Verbs:\n Error: 3/7   Correctness rate: 58%".
        String text = quizKind + ":\n" + " Error: "+error+"/"+answer + cor;
        // Span offsets below are found by searching text: the rate starts at cor's offset in text
        // plus rate's offset within cor.
        SpannableString spanString = new SpannableString(text);

        //color by error rate
        ForegroundColorSpan color;
        // Bands are checked from the highest error down, so each rate takes the first bound it
        // reaches: 42% lands in the 20 band (orange-yellow), and 9% gets blue.
        if (errorRate >= 80){
            color = badcolor;
        }
        else if (errorRate >= 50){
            color = netralcolor;
        }
        else if (errorRate >= 20){
            color = goodcolor;
        }
        else if (errorRate >= 10){
            color = betercolor;
        }
        else {
            color = bestcolor;
        }

        //make quiz name bold
        spanString.setSpan(BoldS, text.indexOf(quizKind), text.indexOf(quizKind) + quizKind.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        //make rate bigger
        spanString.setSpan(BigRate, text.indexOf(cor)+cor.indexOf(rate), text.indexOf(cor)+cor.indexOf(rate) + rate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make rate color
        spanString.setSpan(color, text.indexOf(cor)+cor.indexOf(rate), text.indexOf(cor)+cor.indexOf(rate) + rate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make rate bold
        spanString.setSpan(BoldS, text.indexOf(cor)+cor.indexOf(rate), text.indexOf(cor)+cor.indexOf(rate) + rate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    /**
     * Returns the error percentage, rounded down the same way as in printInfo.
     */
    public int errorRate(){
        return error * 100 / answer;
    }

    public int correctRate(){
        // Same rounding as printInfo: 3 errors of 7 gives 100 - 42 = 58.
        int corrate = error * 100 / answer;
        corrate = 100 - corrate;
        return corrate;
    }
}
