/*
 * Binds a list of ProgressHelper.ProgressModal entries to rows that show a time text, a practice
 * line and an optional listening line, with row colors that alternate. The adapter keeps the
 * caller's list reference as is, so changes to that list appear only after the caller notifies the
 * adapter.
 */
package com.talmeza.sentencemaster.sm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;

import java.util.ArrayList;

public class CustomProgressAdapter extends RecyclerView.Adapter<CustomProgressAdapter.OwnerViewHolder> {
    private final ArrayList<ProgressHelper.ProgressModal> sentences;
    private Context context;


    public CustomProgressAdapter(Context c, ArrayList<ProgressHelper.ProgressModal> sentences) {
        this.context = c;
        this.sentences = sentences;
    }

    @Override
    public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(context).inflate(R.layout.custom_list_item_2, parent, false);


        return new OwnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OwnerViewHolder viewHolder, int position) {

        // Reads the item at getAdapterPosition() rather than at the position parameter. The same
        // value decides the row color below.
        final ProgressHelper.ProgressModal progressModal = sentences.get(viewHolder.getAdapterPosition());

        // ====== TIME =======
        String timeStr = progressModal.getTimeText();
        ((TextView) viewHolder.layout.findViewById(R.id.tv)).setText(timeStr);

        // ====== texts to do =======
        String[] texts = progressModal.getProgressText(context);
        // getProgressText must return at least two entries, and the first two are joined with a
        // space. For example, {"3", "sentences"} gives "3 sentences".
        String textPractice = texts[0] + " " + texts[1];
        ((TextView) viewHolder.layout.findViewById(R.id.tvPractice)).setText(textPractice);

        // Without a third entry the listening text is set to empty, so a recycled row does not
        // keep the text from an earlier item.
        String textListening = "";
        if (texts.length > 2) {
            textListening = texts[2];
        }
        ((TextView) viewHolder.layout.findViewById(R.id.tvListening)).setText(textListening);

        View line = viewHolder.layout.findViewById(R.id.view);
        // Even rows are White and odd rows White50: row 0 is White, row 1 is White50, row 2 is
        // White again.
        if (viewHolder.getAdapterPosition() % 2 == 0) {
            line.setBackgroundColor(context.getResources().getColor(R.color.White));
        } else {
            line.setBackgroundColor(context.getResources().getColor(R.color.White50));
        }
    }


    @Override
    public int getItemCount() {
        return sentences.size();
    }

    static class OwnerViewHolder extends RecyclerView.ViewHolder {
        private final View layout;
        private View linearLayout;
        private ImageView imageView;

        OwnerViewHolder(View v) {
            super(v);
            layout = v;
        }
    }
}
