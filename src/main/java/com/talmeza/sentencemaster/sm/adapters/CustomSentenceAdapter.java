/*
 * Shows a list of Sentence rows in a RecyclerView and forwards taps, long presses and search
 * results to a Client callback. The app series code from MultiAppManager decides which row layout
 * is used and which parts of a row are shown. Two lists are kept: `sentences`, the caller's own
 * list that is displayed and mutated in place, and `sentencesCopy`, a snapshot that filter()
 * rebuilds `sentences` from, either at once for empty or '#'-prefixed text or through a background
 * SearchTask for other text. Highlight, playing, multi-select and filter state are set by callers
 * and only read when rows are bound, so most setters need a later notify call to show.
 */
package com.talmeza.sentencemaster.sm.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.DateTimeFormatUtils;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.FontSizeUtil;
import com.talmeza.sentencemaster.sm.helper.GoogleTranslateUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries12Helper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.SentenceTranslationHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.TargetHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.interfaces.BackgroundTaskListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener4;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnSentenceListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.views.CustomLessonTrackingView;
import com.talmeza.sentencemaster.sm.views.CustomViewSpecialEffectWordsRow;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public class CustomSentenceAdapter extends RecyclerView.Adapter<CustomSentenceAdapter.OwnerViewHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy; filter() and removeItems() clear and refill it, so the
     * caller sees every change, and getItemCount() reads it.
     */
    private ArrayList<Sentence> sentences;
    /**
     * Full set of rows that filtering draws from; taken once in the constructor and changed
     * afterwards only by actionNotifyDataSetChanged(true) and removeItems().
     */
    private ArrayList<Sentence> sentencesCopy;
    /**
     * Adapter position drawn with the highlight colour; starts at -1 so no bound row matches it.
     */
    private int highlightPos = -1;
    /**
     * Read only for the highlighted row: true shows the animated equalizer in place of the play
     * button.
     */
    private boolean isPlaying;
    private boolean shuffle;
    private boolean multiMode;
    /**
     * Holds sentence ids (tempSentenceIDForUse), not adapter positions, so a selection survives
     * filtering and reordering.
     */
    private HashSet<Integer> selectedPos = new HashSet<>();
    /**
     * True while a text search is applied or after showGroupPracticeView(false); while true the
     * group practice row is hidden.
     */
    private boolean filterMode;
    /**
     * Latest search task, kept so that a newer filter call can cancel it.
     */
    private SearchTask backgroundTaskSearch;
    /**
     * Last filter text; every row highlights it in its texts when bound.
     */
    private String textToHighLight;
    private final Client client;
    /**
     * Listener of the running text search, kept so that the search can be ended through it when a
     * later filter replaces it; cancelSearchBackgroundThread() clears it.
     */
    private BackgroundTaskListener backgroundTaskListener;
    /**
     * When true the bookmark button is made INVISIBLE, so it keeps its space in the row but cannot
     * be seen.
     */
    private boolean aBooleanToDefineShowingHiddenSentences;

    public CustomSentenceAdapter(Context context, ArrayList<Sentence> sentences, boolean shuffle, Client client) {
        this.context = context;
        this.sentences = sentences;
        // Snapshot of the starting rows, so clearing a filter can restore all of them even though
        // `sentences` is emptied while filtering.
        this.sentencesCopy = new ArrayList<>(sentences);
        this.shuffle = shuffle;
        this.client = client;
    }

    private void setTextToHighLight(String text) {
        this.textToHighLight = text;
    }

    @NonNull
    @Override
    public OwnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // There is a single view type, so viewType is ignored; SERIES_4_DP gets the drop layout
        // and every other series gets custom_list_item_1.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        boolean aBoolean1 = MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP;
        view = aBoolean1 ? inflater.inflate(R.layout.custom_list_item_1, parent, false) :
                inflater.inflate(R.layout.custom_list_item_1_drop, parent, false);

        return new OwnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomSentenceAdapter.OwnerViewHolder holder, int position) {

        // Gradient themes use one equalizer view and other themes the black one.
        final EqualizerView equalizerView = holder.view.findViewById(ThemeUtils.isGradient(context) ? R.id.equalizer_view : R.id.equalizer_view_black);

        // The position is read from the holder, and the next row is looked up to tell whether this
        // row ends its group.
        final Sentence sentence = sentences.get(holder.getAdapterPosition());
        Sentence nextSentence = null;
        try {
            // On the last row this index equals the list size and get() throws, which is
            // swallowed, so nextSentence stays null and the last row never shows a practice row;
            // for example with 5 rows, position 4 asks for index 5.
            nextSentence = sentences.get(holder.getAdapterPosition() + 1);
        } catch (Exception ignored) {
        }

        holder.llPlay.setBackground(ThemeUtils.getButtonPlayInPlayList(context));

        // The false size is for the main sentence text, the true size for the secondary texts.
        float textSize = FontSizeUtil.getTextSizeSentenceListItemInSP(context, false);
        float textSize2 = FontSizeUtil.getTextSizeSentenceListItemInSP(context, true);

        ((TextView) holder.view.findViewById(R.id.tv)).setTextSize(textSize);
        (((TextView) holder.view.findViewById(R.id.tv2))).setTextSize(textSize2);
        (((TextView) holder.view.findViewById(R.id.tv3))).setTextSize(textSize2);
        (((TextView) holder.view.findViewById(R.id.tv4))).setTextSize(textSize2);
        (((TextView) holder.view.findViewById(R.id.tv6))).setTextSize(textSize2);

        // One text colour from the theme is applied to every text view of the row.
        int color = ThemeUtils.getTextColorSentenceList(context);

        ((TextView) holder.view.findViewById(R.id.tv)).setTextColor(color);
        (((TextView) holder.view.findViewById(R.id.tv2))).setTextColor(color);
        (((TextView) holder.view.findViewById(R.id.tv3))).setTextColor(color);
        (((TextView) holder.view.findViewById(R.id.tv4))).setTextColor(color);
        (((TextView) holder.view.findViewById(R.id.tv6))).setTextColor(color);
        ((TextView) holder.view.findViewById(R.id.tv5)).setTextColor(color);
        (((TextView) holder.view.findViewById(R.id.tv7))).setTextColor(color);
        (((TextView) holder.view.findViewById(R.id.tvTime))).setTextColor(color);

        // Only some layouts have the animated words row, so it is set up only when the view
        // exists.
        if (holder.view.findViewById(R.id.customWordsRow) != null) {
            CustomViewSpecialEffectWordsRow customWordsRow = holder.view.findViewById(R.id.customWordsRow);
            // The sentence is split into words; tapping one opens a context menu whose two actions
            // send either the whole sentence or just that word to GoogleTranslateUtils.
            String[] list = LanguageHelper.splitStringToArrayForSpecialUse(context, sentence.sentenceContent(context));
            customWordsRow.initData(16, list,
                    false, 3, true, 0, false, new CustomListener4() {
                        @Override
                        public void takeAction(String word) {
                            DialogUtils.showCustomContextMenu(context, true, sentence.sentenceContent(context), word, null, null, null,
                                    R.drawable.icon_star, R.drawable.icon_star, -1, -1, -1, new CustomContextMenuListener() {
                                        @Override
                                        public void onClick() {
                                            GoogleTranslateUtils.actionSendLessonText(context, sentence.sentenceContent(context));
                                        }
                                    },
                                    new CustomContextMenuListener() {
                                        @Override
                                        public void onClick() {
                                            GoogleTranslateUtils.actionSendLessonText(context, word);
                                        }
                                    }, null, null, null);
                        }
                    });
        }

        // The play button shakes, reads the sentence aloud at the decreasing speed for this
        // sentence, then animates the word row.
        if (holder.view.findViewById(R.id.btnPlay) != null)
            holder.view.findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animVibrate = AnimationUtils.loadAnimation(context, R.anim.vibrate4);
                    holder.view.findViewById(R.id.btnPlay).startAnimation(animVibrate);
                    ReadSentenceHelper.readSentence(context, sentence, PlaySpeedUtils.getPlaySpeedDecreasing(sentence), null, true, false);
                    ((CustomViewSpecialEffectWordsRow) holder.view.findViewById(R.id.customWordsRow)).animateWords();
                }
            });

        // Highlight and equalizer state are set only outside SERIES_4_DP, where the main text view
        // is also hidden.
        boolean aBoolean = MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP;
        if (aBoolean) {
            // Every branch sets background, play button and equalizer explicitly because holders
            // are recycled; without the reset a row scrolled in could keep another row's highlight
            // or running equalizer.
            if (holder.getAdapterPosition() == highlightPos) {

                holder.view.setBackgroundColor(context.getResources().getColor(ThemeUtils.getPlayListHighlightColor(context)));
                if (isPlaying) {
                    // INVISIBLE rather than GONE keeps the play button's space, so the row does
                    // not shift while the equalizer plays.
                    holder.llPlay.setVisibility(View.INVISIBLE);
                    equalizerView.animateBars();
                    equalizerView.setVisibility(View.VISIBLE);
                } else {
                    holder.llPlay.setVisibility(View.VISIBLE);
                    equalizerView.stopBars();
                    equalizerView.setVisibility(View.GONE);
                }
            } else {
                holder.llPlay.setVisibility(View.VISIBLE);
                holder.view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                equalizerView.stopBars();
                equalizerView.setVisibility(View.GONE);
            }
            holder.view.findViewById(R.id.tv).setVisibility(View.VISIBLE);
        } else {
            holder.view.findViewById(R.id.tv).setVisibility(View.GONE);
        }



        // Lesson tracking, goal status, last time and the group practice row exist only for
        // SERIES_1_SM.
        if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_1_SM) {
            boolean showSeries12 = false;
            // The sentence's own group number (ids 0 to 9 give 1), so a filtered list or one with
            // hidden sentences still names the right group.
            int regNum = GroupHelper.getGroupPos(sentence);

            ((CustomLessonTrackingView) holder.view.findViewById(R.id.view_tracking_unit)).initData2(context, sentence);

            // Goal progress is shown only when the goal setting is on and at least one target
            // exists.
            boolean goalsOn = SettingHelper.getAppSetting(context, "pref key set goal", false);
            if (goalsOn && !TargetHelper.getTargets(context).isEmpty()){
                holder.view.findViewById(R.id.view_status).setVisibility(View.VISIBLE);
                holder.view.findViewById(R.id.view_status).setBackground(context.getResources().getDrawable(ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite ? R.drawable.round_button_big_rad_transparent : R.drawable.round_button_big_rad_transparent_dark2));
                ((TextView) holder.view.findViewById(R.id.tvStatus)).setText(ProgressHelper.getStatusText(context, sentence));
                ProgressHelper.setValue(context, holder.view.findViewById(R.id.progress_1d), holder.view.findViewById(R.id.progress_2d), holder.view.findViewById(R.id.progress_3d), sentence, true);
            } else {
                holder.view.findViewById(R.id.view_status).setVisibility(View.GONE);
            }

            // With no stored date the time text is emptied and hidden.
            DateTimeFormatUtils.CachDayModal cachDayModal = ProgressHelper.getDateTime(context, sentence);
            ((TextView) holder.view.findViewById(R.id.tvTime)).setText(cachDayModal != null ? cachDayModal.textToShow : "");
            holder.view.findViewById(R.id.tvTime).setVisibility(cachDayModal != null ? View.VISIBLE : View.GONE);

            // The practice row is shown after the last sentence of a group
            if (nextSentence != null && !GroupHelper.getGroupName(sentence).equals(GroupHelper.getGroupName(nextSentence))) {
                showSeries12 = true;
            }
            // The practice row needs all three: not selecting, not filtering, and this row ends
            // its group; for example rows in groups A, A, B show it only under the second A row.
            if (multiMode || filterMode || !showSeries12) {
                holder.view.findViewById(R.id.view_practice).setVisibility(View.GONE);
            } else {
                holder.view.findViewById(R.id.view_practice).setVisibility(View.VISIBLE);
                ((TextView) holder.view.findViewById(R.id.tvPractise)).setText("Practise " + GroupHelper.getGroupName(sentence));
                ((CustomLessonTrackingView) holder.view.findViewById(R.id.view_tracking)).initData(GroupProgressSeries12Helper.getProgressLevel(context, regNum));

                // The click reports the group number and this row's sentence to the client.
                holder.view.findViewById(R.id.tvPractise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        client.actionClickPractiseButton(context, regNum, sentence);
                    }
                });
            }
        }

        // The third text is hidden when checkIsChineseAppAndDontShowPinyin holds; otherwise it
        // shows only if sentenceContent3 is set.
        if (SettingHelper.checkIsChineseAppAndDontShowPinyin(context)) {
            holder.view.findViewById(R.id.tv3).setVisibility(View.GONE);
        } else {
            holder.view.findViewById(R.id.tv3).setVisibility(sentence.sentenceContent3 != null ? View.VISIBLE : View.GONE);
        }
        // The definition text is shown only when a created definition exists for this sentence id.
        holder.view.findViewById(R.id.tv4).setVisibility(!DefinitionHelper.getCreatedDef(context, sentence.tempSentenceIDForUse + "").isEmpty() ? View.VISIBLE : View.GONE);

        holder.view.findViewById(R.id.imvNote).setVisibility(sentence.checkSentenceHasCustomLongNoted(context) ? View.VISIBLE : View.GONE);


        // Any tag text other than the literal "Add tag" shows the tag icon with that tag's colour.
        if (!TagHelper.getTag(context, sentence).equals("Add tag")) {
            holder.view.findViewById(R.id.imvTag).setVisibility(View.VISIBLE);
            holder.view.findViewById(R.id.imvTag).setBackground(TagHelper.getTagColorDrawableIcon(context, sentence));
        } else {
            holder.view.findViewById(R.id.imvTag).setVisibility(View.GONE);
        }


        // A ready-made highlighted text stored on the sentence takes priority over highlighting
        // the filter text.
        if (sentence.textHasWordHighlightedToShowOnList == null) {
            ((TextView) holder.view.findViewById(R.id.tv))
                    .setText(TextUtil.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent(context), textToHighLight));
        } else {
            ((TextView) holder.view.findViewById(R.id.tv)).setText(sentence.textHasWordHighlightedToShowOnList, TextView.BufferType.SPANNABLE);
        }


        // strB may be null, which the checks allow; the visibility set here is set again below
        // depending on translation support.
        SpannableStringBuilder strB = TextUtil.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent2, textToHighLight);
        holder.view.findViewById(R.id.tv2).setVisibility(strB != null && !strB.toString().isEmpty() ? View.VISIBLE : View.GONE);
        ((TextView) holder.view.findViewById(R.id.tv2)).setText(strB);


        ((TextView) holder.view.findViewById(R.id.tv3)).setText(sentence.sentenceContent3 == null ? "" : TextUtil.makeSectionOfTextBoldAndHighlight(context, sentence.sentenceContent3, textToHighLight));

        ((TextView) holder.view.findViewById(R.id.tv4)).setText(DefinitionHelper.getCreatedDef(context, sentence.tempSentenceIDForUse + ""));

        // Learning-word info and the phrase translation are joined, the translation in brackets on
        // a new line; for info "run" and translation "correr" the row shows "run\n(correr)", and
        // with both empty the view is hidden.
        String text = SentenceTranslationHelper.getPhraseTranslation(context, sentence.subDataInGeneral);
        String s = (sentence.subDataInGeneral.learningWordInfoToShowInPlayList != null ? sentence.subDataInGeneral.learningWordInfoToShowInPlayList : "") + (text.isEmpty() ? "" : "\n" + "(" + text + ")");
        holder.view.findViewById(R.id.tv6).setVisibility(s.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) holder.view.findViewById(R.id.tv6)).setText(TextUtil.makeSectionOfTextLarger(s, text, 0.8f));


        // With native sentence translation, tv7 shows the translation with its first letter
        // uppercased; a non-blank translation hides tv2, and a blank one leaves tv2 following the
        // same rule as without support.
        if (SentenceTranslationHelper.checkIfSupportSentenceNativeTranslation(context)) {
            holder.view.findViewById(R.id.tv7).setVisibility(View.VISIBLE);

            SpannableStringBuilder strB2 = TextUtil.makeSectionOfTextBoldAndHighlight(context, TextUtil.uppercaseFirstLetterAndIgnoreTheRest(SentenceTranslationHelper.getSentenceTranslation(context, sentence.sentenceContent, null)), textToHighLight);

            ((TextView) holder.view.findViewById(R.id.tv7)).setText(strB2);
            if (!strB2.toString().trim().isEmpty()) {
                holder.view.findViewById(R.id.tv2).setVisibility(View.GONE);
            } else {
                holder.view.findViewById(R.id.tv2).setVisibility(strB != null && !strB.toString().isEmpty() ? View.VISIBLE : View.GONE);
            }

        } else {
            holder.view.findViewById(R.id.tv7).setVisibility(View.GONE);
            holder.view.findViewById(R.id.tv2).setVisibility(strB != null && !strB.toString().isEmpty() ? View.VISIBLE : View.GONE);
        }


        // Every series shows the group name; SERIES_4_DP appends "  #bookmarked" for bookmarked
        // sentences.
        if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP) {
            ((TextView) holder.view.findViewById(R.id.tv5)).setText(GroupHelper.getGroupName(sentence));
        } else {
            ((TextView) holder.view.findViewById(R.id.tv5)).setText(GroupHelper.getGroupName(sentence)
                    + (BookmarkHelper.containedSentence(context, sentence.tempSentenceIDForUse + "") ? "  #bookmarked" : ""));
        }


        // The bookmark icon is fully opaque when bookmarked and faded to 0.1 alpha otherwise.
        holder.llBookmark.findViewById(R.id.imvIconBookmarkItem).setAlpha
                (BookmarkHelper.containedSentence(context, "" + sentence.tempSentenceIDForUse) ? 1 : 0.1f);
        holder.llBookmark.setVisibility(aBooleanToDefineShowingHiddenSentences ? View.INVISIBLE : View.VISIBLE);

        // In multi-select mode this background is set after the highlight step, so selection
        // colour overrides the playing highlight.
        if (multiMode) {
            holder.view.findViewById(R.id.radioButton).setVisibility(View.VISIBLE);

            if (isSelected(sentence.tempSentenceIDForUse)) {
                ((RadioButton) holder.view.findViewById(R.id.radioButton)).setChecked(true);
                holder.view.setBackgroundColor(context.getResources().getColor(ThemeUtils.getPlayListHighlightColor(context)));
            } else {
                ((RadioButton) holder.view.findViewById(R.id.radioButton)).setChecked(false);
                holder.view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        } else {
            holder.view.findViewById(R.id.radioButton).setVisibility(View.GONE);
        }

        // The play button always reports a normal item click, even in multi-select mode.
        holder.llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                client.actionClickListItem(sentence);
            }
        });

        // The toggle returns the new bookmark state, which updates only this icon without
        // rebinding the list.
        holder.llBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animVibrate = AnimationUtils.loadAnimation(context, R.anim.vibrate4);
                holder.llBookmark.startAnimation(animVibrate);
                boolean isContained = BookmarkHelper.switchBookmarkASentence(context, sentence.sentenceContent(context), "" + sentence.tempSentenceIDForUse);

                holder.llBookmark.findViewById(R.id.imvIconBookmarkItem).setAlpha
                        (isContained ? 1 : 0.1f);

            }
        });


        // Outside multi-select a tap opens the item; inside it toggles the sentence id through the
        // client.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!multiMode) {
                    client.actionClickListItem(sentence);
                } else {
                    client.actionMultiSelect(sentence.tempSentenceIDForUse);
                }
            }
        });
        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (!multiMode) {
                    client.actionLongClickListItem(context, holder.getAdapterPosition(), sentence);
                } else {
                    client.actionMultiSelect(sentence.tempSentenceIDForUse);
                }
                // Returning true consumes the long press, so the click handler does not also run.
                return true;
            }
        });

        // The position is read when tapped, not when bound, so it follows moves made since
        // binding.
        holder.view.findViewById(R.id.imvNote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                client.actionClickNote(client, holder.getAdapterPosition(), sentence);
            }
        });

        ((ImageView) holder.view.findViewById(R.id.imvIconExpand)).setColorFilter(ContextCompat.getColor(context, ThemeUtils.getColorTintSentenceList(context)), android.graphics.PorterDuff.Mode.MULTIPLY);
        holder.view.findViewById(R.id.imvIconExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                client.actionClickExpand(client, holder.getAdapterPosition(), sentence);
            }
        });


    }

    /**
     * Looks up by sentence id, matching what setSelected stores.
     */
    private boolean isSelected(int id) {
        return selectedPos.contains(id);
    }

    /**
     * -2 clears the selection, -1 selects every id in the currently shown rows (so under a filter
     * only the visible rows), and any other id toggles; calling setSelected(7) twice adds then
     * removes 7. Each call rebinds all rows.
     */
    public void setSelected(int id) {
        if (id == -2) {
            selectedPos.clear();
            notifyDataSetChanged();
            return;
        } else if (id == -1) {
            selectedPos.clear();
            for (Sentence s : sentences) {
                selectedPos.add(s.tempSentenceIDForUse);
            }
            notifyDataSetChanged();
            return;
        }
        if (selectedPos.contains(id)) {
            selectedPos.remove(id);
        } else {
            selectedPos.add(id);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts displayed rows, which under a filter are fewer than in the snapshot.
        return sentences.size();
    }

    /**
     * Callbacks for every row action and search result; the adapter only reports them and leaves
     * handling to the implementer.
     */
    public interface Client {

        void actionClickListItem(Sentence sentenceItem);

        void actionLongClickListItem(final Context context, final int pos, final Sentence sentenceItem);

        /**
         * Receives the rows now shown after each filter; for a text search it receives the search
         * result list itself.
         */
        void actionUpdateSearchResult(ArrayList<Sentence> sentences);

        void actionMultiSelect(int sentenceItemID);

        void actionClickNote(Client client, int pos, Sentence sentenceItem);

        void actionClickExpand(Client client, int pos, Sentence sentenceItem);

        /**
         * reg is the group number taken from GroupHelper.getGroupPos for the row's sentence.
         */
        void actionClickPractiseButton(Context context, int reg, Sentence sentenceItem);
    }


    /**
     * Holds the inner R.id.itemView rather than the root view; the row's other views are looked up
     * through it on every bind.
     */
    static class OwnerViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private View llPlay;
        private View llBookmark;

        OwnerViewHolder(View itemView) {
            super(itemView);

            this.view = itemView.findViewById(R.id.itemView);
            llPlay = itemView.findViewById(R.id.iconPlayItem);
            llBookmark = itemView.findViewById(R.id.iconBookmarkItem);
        }
    }

    /**
     * With true the snapshot is rebuilt from the displayed rows, for example after the caller adds
     * sentences to its list; calling it while a filter is applied makes the filtered rows the new
     * full set.
     */
    public void actionNotifyDataSetChanged(boolean updateCopy) {
        if (updateCopy) {
            sentencesCopy.clear();
            sentencesCopy.addAll(sentences);
        }

        notifyDataSetChanged();

    }


    /**
     * Each call first empties the displayed list and stores the text for highlighting, then takes
     * one of three paths: empty text restores all rows, text starting with '#' keeps matching
     * groups at once, and other text runs SearchTask.
     */
    public void filter(String textFilter, BackgroundTaskListener listener1, CustomActionListener customActionListener) {
        setTextToHighLight(textFilter);
        sentences.clear();
        if (textFilter.isEmpty()) {

            // A still-running search is cancelled and both listeners are ended here, since a
            // cancelled AsyncTask does not run onPostExecute to end them itself.
            cancelSearchBackgroundThread();

            if (listener1 != null) {
                listener1.onPostExecute();
            }
            if (backgroundTaskListener != null) {
                backgroundTaskListener.onPostExecute();
            }

            filterMode = false;
            sentences.addAll(sentencesCopy);
            if (customActionListener != null) {
                customActionListener.action(false);
            }
            client.actionUpdateSearchResult(sentences);
            notifyDataSetChanged();
        } else {

            // Group filtering runs on the calling thread and leaves filterMode unchanged, so
            // practice rows can still show.
            if (textFilter.startsWith("#")) {
                cancelSearchBackgroundThread();
                if (listener1 != null) {
                    listener1.onPostExecute();
                }
                if (backgroundTaskListener != null) {
                    backgroundTaskListener.onPostExecute();
                }

                for (Sentence s : sentencesCopy) {
                    if (GroupHelper.contain(s, textFilter)) {
                        sentences.add(s);
                    }
                }
                // customActionListener is told only when at least one group matched.
                if (!sentences.isEmpty()) {
                    if (customActionListener != null) {
                        customActionListener.action(false);
                    }
                }

                client.actionUpdateSearchResult(sentences);
                notifyDataSetChanged();
            } else {

                // The list is already empty, so this notify shows no rows until the search result
                // arrives.
                filterMode = true;
                cancelSearchBackgroundThread();
                notifyDataSetChanged();

                // Stored so the next filter call can end this search's progress listener if it
                // cancels the task.
                this.backgroundTaskListener = listener1;

                // The text is trimmed before searching and the task reads sentencesCopy directly;
                // listener1 must be non-null on this path because the task calls it without a
                // check.
                backgroundTaskSearch = new SearchTask(new WeakReference<Context>(context), textFilter.trim(), sentencesCopy, listener1, new CustomReturnSentenceListener() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> sentencesFiltered) {

                        // Runs on the main thread from onPostExecute and appends to the list that
                        // was emptied when the search started.
                        sentences.addAll(sentencesFiltered);
                        notifyDataSetChanged();
                        client.actionUpdateSearchResult(sentencesFiltered);
                        // The task has finished here, so this mainly drops the stored listener;
                        // cancelling a finished task has no effect.
                        cancelSearchBackgroundThread();
                    }
                });
                backgroundTaskSearch.execute();
            }
        }
    }

    /**
     * cancel(true) also interrupts the worker; a cancelled task skips onPostExecute, so its
     * results are never added.
     */
    private void cancelSearchBackgroundThread() {

        if (backgroundTaskSearch != null) {
            backgroundTaskSearch.cancel(true);
            backgroundTaskListener = null;
        }
    }

    /**
     * Static, so it holds no hidden adapter reference; the context is reached through a
     * WeakReference and may already be gone when the search runs.
     */
    private static class SearchTask extends AsyncTask<Void, Void, Void> {

        private String text;
        private ArrayList<Sentence> sentencesCopy, sentences;
        private WeakReference<Context> weakReference;
        private final CustomReturnSentenceListener listener;
        private final BackgroundTaskListener backgroundTaskListener;

        public SearchTask(WeakReference<Context> weakReference, String text, ArrayList<Sentence> sentencesCopy, BackgroundTaskListener backgroundTaskListener,
                               final CustomReturnSentenceListener listener) {
            this.weakReference = weakReference;
            this.text = text;
            this.sentencesCopy = sentencesCopy;
            this.listener = listener;
            this.sentences = new ArrayList<>();
            this.backgroundTaskListener = backgroundTaskListener;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the search, letting the caller show progress.
            backgroundTaskListener.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Lowercased once here, so every comparison below receives lowercase text.
            text = text.toLowerCase();

            // Matches keep the snapshot's order; sentences is this task's own new list.
            for (Sentence s : sentencesCopy) {
                if (actionSearch(weakReference.get(), s, text)) {
                    sentences.add(s);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hands back results and then ends the progress listener, both on the main thread.
            listener.returnSentences(sentences);
            backgroundTaskListener.onPostExecute();
        }
    }


    /**
     * Checks the sentence text and then the other contents, learning-word info and second-language
     * text, returning on the first match; "cat" matches "The Cat sat" at the first check. Any
     * exception, such as from a missing context or null subData, counts as no match.
     */
    private static boolean actionSearch(Context context, Sentence s, String text) {
        try {
            if (s.sentenceContent(context) != null && s.sentenceContent(context).toLowerCase().contains(text)) {
                return true;
            }
            if (s.sentenceContent(context) != null && TextUtil.checkContainIgnoreCase(s.sentenceContent(context), text)) {
                return true;
            }
            if (TextUtil.checkContainIgnoreCase(s.sentenceContent2, text)) {
                return true;
            }
            if (TextUtil.checkContainIgnoreCase(s.sentenceContent3, text)) {
                return true;
            }
            if (TextUtil.checkContainIgnoreCase(s.sentenceContent4, text)) {
                return true;
            }
            if (TextUtil.checkContainIgnoreCase(s.subDataInGeneral.learningWordInfoToShowInPlayList, text)) {
                return true;
            }
            if (TextUtil.checkContainIgnoreCase(s.getSentenceWhichIsTheSecondLanguage(context), text)) {
                return true;
            }

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Does not rebind; the caller must notify for the highlight to move.
     */
    public void setHighlightPosition(int pos) {
        this.highlightPos = pos;
    }

    /**
     * Does not rebind; the caller must notify so the equalizer changes.
     */
    public void setIsPlaying(boolean aBoolean) {
        this.isPlaying = aBoolean;
    }

    /**
     * A new set replaces the selection, so a set returned earlier by getSelected() keeps the old
     * ids.
     */
    public void switchMultiSelectMode(boolean mode) {
        this.multiMode = mode;
        this.selectedPos = new HashSet<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so later selection changes show in it.
     */
    public HashSet<Integer> getSelected() {
        return selectedPos;
    }

    /**
     * Inverts into filterMode and does not rebind.
     */
    public void showGroupPracticeView(boolean b) {
        this.filterMode = !b;
    }

    /**
     * Removes the given ids from both the displayed list and the snapshot, so a later cleared
     * filter does not bring them back; no notify is sent, so the caller must refresh.
     */
    public void removeItems(Context context, HashSet<Integer> selectedSentences) {
        ArrayList<Sentence> sentences1 = new ArrayList<>();
        for (Sentence s : sentences) {
            if (!selectedSentences.contains(s.tempSentenceIDForUse)) {
                sentences1.add(s);
            }
        }
        sentences.clear();
        sentences.addAll(sentences1);


        ArrayList<Sentence> sentences2 = new ArrayList<>();
        for (Sentence s2 : sentencesCopy) {
            if (!selectedSentences.contains(s2.tempSentenceIDForUse)) {
                sentences2.add(s2);
            }
        }
        sentencesCopy.clear();
        sentencesCopy.addAll(sentences2);


    }

    /**
     * Does not rebind; it takes effect as rows are next bound.
     */
    public void setBooleanToDefineShowingHiddenSentences(boolean booleanToDefineShowingHiddenSentences) {
        this.aBooleanToDefineShowingHiddenSentences = booleanToDefineShowingHiddenSentences;
    }
}
