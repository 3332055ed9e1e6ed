/*
 * Shows sentences as flip cards in a grid, with search filtering, drag reordering and swipe
 * removal. The adapter displays and changes `sentences`, the caller's own list, and keeps
 * `sentencesCopy`, a snapshot taken at construction that filter rebuilds from. Tapping a card
 * moves its holder's language index to the next available content, plays a flip sound if enabled,
 * flips the card and reports the sentence and index to the Client. Moves and swipes change only
 * `sentences`, and actionNotifyDataSetChanged(true) copies them into the snapshot so that a later
 * filter does not bring removed items back.
 */
package com.talmeza.sentencemaster.sm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.FontSizeUtil;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.SeriesGKHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.Sound;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.Collections;

public class CustomSentenceAdapterGridViewStyle extends RecyclerView.Adapter<CustomSentenceAdapterGridViewStyle.OwnerViewHolder> {
    private int highlightPos;
    private int seriesGKTabNumber;
    private String textToHighLight;
    /**
     * This is the caller's list itself, so filter, onMove and swipe change what the caller holds
     * as well.
     */
    private ArrayList<Sentence> sentences;
    private ArrayList<Sentence> sentencesCopy;
    private Context context;
    private final Client client;
    private Sound sound;

    private void setTextToHighLight(String text) {
        textToHighLight = text;
    }


    public CustomSentenceAdapterGridViewStyle(int seriesGKTabNumber, ArrayList<Sentence> sentences, Context c, Client client) {
        this.seriesGKTabNumber = seriesGKTabNumber;
        this.sentences = sentences;
        // A shallow copy: the list is separate, but the Sentence objects are shared with
        // `sentences`.
        this.sentencesCopy = new ArrayList<>(this.sentences);
        this.context = c;
        this.client = client;
        this.sound = new Sound(context, 4, false);
    }


    @Override
    public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        int layout = R.layout.custom_grid_item;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);

        return new OwnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OwnerViewHolder viewHolder, int position) {

        final Sentence sentence = sentences.get(viewHolder.getAdapterPosition());
        // The index is reset to the saved preference on every bind, so a recycled holder does not
        // carry over another card's flip state.
        viewHolder.languageIndex = SharedPreferencesUtils.getInt(context, "pref key showed language", 1);

        // isExpanded is toggled by expand(), which rebinds the row so that this line applies the
        // change.
        viewHolder.view.findViewById(R.id.ll).setVisibility(viewHolder.isExpanded ? View.VISIBLE : View.GONE);

        // The first letter is uppercased and the current filter text is bolded. The font size is
        // computed from sentenceContent, not from the text actually shown.
        String sentenceContent = TextUtil.uppercaseFirstLetter(SeriesGKHelper.getSentence(context, sentence));
        ((TextView) viewHolder.view.findViewById(R.id.tv1))
                .setText(TextUtil.makeSectionOfTextBold(sentenceContent, textToHighLight));
        ((TextView) viewHolder.view.findViewById(R.id.tv1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                FontSizeUtil.getTextSizeGridItemSeriesGK(context, sentence.sentenceContent));

        // Each bind draws a random color pair, so a card's colors change whenever it is rebound,
        // for example after notifyDataSetChanged.
        Drawable gd = DrawableUtils.createGradientDrawable(context, 0, Color.WHITE,
                DrawableUtils.getRandomBackgroundFlatCoupleColor(),
                null, ThemeUtils.gerRadius(context, "medium"), 0, 0);

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
            viewHolder.view.findViewById(R.id.view_grid_item).setBackground(gd);
        else
            viewHolder.view.findViewById(R.id.view_grid_item).setBackgroundDrawable(gd);


        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A card with no second or third content does not flip; it vibrates and reports
                // its current index.
                if (sentence.sentenceContent2 == null && sentence.sentenceContent3 == null) {
                    new AnimationUtils(context).animateVibrate(v);
                    client.actionClickListItem(context, sentence, viewHolder.languageIndex);
                    return;
                }


                // Cycles 1 → 2 → 3 → 1, skipping 3 when sentenceContent3 is null. For example,
                // from 2 with no third content the index wraps back to 1. Index 2 is skipped
                // when sentenceContent2 is null.
                viewHolder.languageIndex = viewHolder.languageIndex + 1;
                if (viewHolder.languageIndex > 3) viewHolder.languageIndex = 1;

                // With only sentenceContent3 present, taps alternate between 1 and 3. From 1 the
                // index goes to 2 and is skipped to 3; from 3 it goes to 4, wraps to 1, and stays
                // there.
                if (viewHolder.languageIndex == 2 && sentence.sentenceContent2 == null) {
                    viewHolder.languageIndex = 3;
                }

                if (viewHolder.languageIndex == 3 && sentence.sentenceContent3 == null) {
                    viewHolder.languageIndex = 1;
                }

                String s = null;
                switch (viewHolder.languageIndex) {
                    case 1:
                        s = sentence.sentenceContent;
                        break;
                    case 2:
                        s = sentence.sentenceContent2;
                        break;
                    case 3:
                        s = sentence.sentenceContent3;
                        break;
                    default:
                        break;
                }
                if (SharedPreferencesUtils.getBoolean(context, "pref key flip sound", true)) {
                    sound.play(context);
                }
                // The card's text is replaced inside the flip callback, while the client is told
                // about the new index right away.
                String finalS = s;
                AnimationUtils.animationFlipCard(viewHolder.view, context, new CustomActionListener() {
                    @Override
                    public void action(boolean choose) {
                        ((TextView) viewHolder.view.findViewById(R.id.tv1))
                                .setText(TextUtil.uppercaseFirstLetter(finalS));

                    }
                });
                client.actionClickListItem(context, sentence, viewHolder.languageIndex);

            }
        });


    }


    @Override
    public int getItemCount() {
        return sentences.size();
    }

    /**
     * Rebuilds `sentences` from the snapshot. Empty text restores everything and calls the
     * listener. Text starting with "#" matches by group and calls the listener only if something
     * matched. Any other text is a case-insensitive substring match on the sentence or its filter
     * translation, and the listener is not called.
     */
    public void filter(String text, CustomActionListener listener) {

        setTextToHighLight(text);

        sentences.clear();
        if (text.isEmpty()) {
            sentences.addAll(sentencesCopy);
            if (listener != null) listener.action(false);
        } else {
            if (text.startsWith("#")) {
                //group
                for (Sentence i : sentencesCopy) {
                    if (GroupHelper.contain(i, text)) {
                        sentences.add(i);
                    }
                }
                if (!sentences.isEmpty() && listener != null) listener.action(false);
            } else {
                // Only the local copy is lowercased; the highlight already holds the text as the
                // user typed it.
                text = text.toLowerCase();
                for (Sentence i : sentencesCopy) {
                    // match either the sentence itself or its translation
                    if (i.sentenceContent.toLowerCase().contains(text) ||
                            LanguageHelper.getSentenceToFilter(context, i).toLowerCase().contains(text)) {
                        sentences.add(i);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setHighlightPosition(int pos) {
        this.highlightPos = pos;
    }

    public interface Client {
        void actionClickListItem(Context context, Sentence sentence, int path);
    }

    public Sentence getItem(int position) {
        return sentences.get(position);
    }

    /**
     * Passing true makes the current `sentences`, for example after a reorder or swipe, the new
     * baseline for filtering. Passing false only redraws.
     */
    public void actionNotifyDataSetChanged(boolean b) {
        if (b) {
            sentencesCopy.clear();
            sentencesCopy.addAll(sentences);
        }
        notifyDataSetChanged();
    }

    /**
     * Moves an item by swapping it with its neighbor one step at a time, so the other items keep
     * their order. For example, moving from 0 to 2 in [A,B,C] swaps (0,1) and then (1,2), giving
     * [B,C,A].
     */
    public void onMove(int fromPos, int toPos) {
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(sentences, i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(sentences, i, i - 1);
            }
        }

        notifyItemMoved(fromPos, toPos);
    }


    /**
     * Removes the item only from `sentences`; the snapshot keeps it until
     * actionNotifyDataSetChanged(true) is called.
     */
    public void swipe(int viewHolderAdapterPosition, int i) {
        sentences.remove(viewHolderAdapterPosition);

        notifyItemRemoved(viewHolderAdapterPosition);
    }

    /**
     * Maps tab number 1, 2 or 3 to a tag name; any other number gives null.
     */
    private String getTagToCompare() {
        switch (seriesGKTabNumber) {
            case 1:
                return "No tag";
            case 2:
                return "Easy";
            case 3:
                return "Medium";
            default:
                return null;
        }
    }

    /**
     * Returns the live list, not a copy, so changes to it bypass the adapter's notifications.
     */
    public ArrayList<Sentence> getData() {
        return sentences;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so an item's id changes when it is moved or filtered.
        return position;
    }


    /**
     * An inner class rather than a static one, so that it can read context and call
     * notifyItemChanged on the adapter.
     */
    class OwnerViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        public int languageIndex;
        private boolean isExpanded;

        OwnerViewHolder(View v) {
            super(v);
            this.view = v;
            // Each new holder starts from the saved language index. A recycled holder is reset
            // to it on bind.
            languageIndex = SharedPreferencesUtils.getInt(context, "pref key showed language", 1);
        }

        void clearAnimation() {
            view.clearAnimation();
        }

        /**
         * Toggles the expanded state and rebinds this position, so that onBindViewHolder shows or
         * hides the ll section.
         */
        public void expand(int position) {
            isExpanded = !isExpanded;
            notifyItemChanged(position);
        }
    }
}
