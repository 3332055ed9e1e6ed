/*
 * Shows a list of sentence entries loaded in the background, lets the user narrow it by first
 * letter, by bookmarks or by typed text, and opens a detail panel for a tapped entry. After
 * `onCreateView` inflates the layout, `iniList` starts the load, and only its callback fills
 * `allSentences`, builds the letter strip and search box, and creates the adapter, so the
 * listeners depend on that callback having run. The fragment and `CustomSimpleAdapter` share one
 * list object, `adapterData`, which is the adapter's `sentences`. Filters rewrite its contents in
 * place and then notify the adapter. The adapter keeps its own snapshot, which text search filters
 * from. Two panels, the list and the definition view, are swapped by toggling their visibility.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.BookmarkWordsHelper;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.FontUtil;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.MultiDevicesHelper;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.ProgressBarUtil;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single fragment that holds both the list panel and the definition panel; `onBackPress` moves
 * from the definition back to the list.
 */
public class FragmentCommonListWordsPVIdioms extends Fragment{
    /**
     * Argument keys: a true boolean under `INTENT_EXTRA_PAGE` makes the load callback open the
     * definition of the sentence whose int id is stored under `INTENT_EXTRA_SENTENCE_ID`.
     */
    public static final String INTENT_EXTRA_PAGE = "intent extra page";
    public static final String INTENT_EXTRA_SENTENCE_ID = "intent extra sentence id";
    public static final String INTENT_EXTRA_APP_TITTLE = "intent extra app tittle";

    /**
     * Active first-letter filter. The click handlers keep at most one lowercase letter in it, and
     * an empty list means no letter filter.
     */
    private ArrayList<String> filter = new ArrayList<>();
    /**
     * Scratch buffer reused and cleared on each `actionFilterList` call.
     */
    private ArrayList<Sentence> filteredList = new ArrayList<>();
    private View layout;
    /**
     * The full loaded set. It stays null until the background load callback runs, and it is the
     * source every filter restores from.
     */
    private Sentence[] allSentences;
    /**
     * The same instance the adapter holds as `sentences`, so `clear`/`addAll` here change what the
     * list shows once the adapter is notified.
     */
    private ArrayList<Sentence> adapterData;
    private CustomSimpleAdapter customAdapter;
    /**
     * True while the list shows only bookmarked entries; letter clicks and typing force it back to
     * false.
     */
    private boolean showBookmarked;
    /**
     * The letter-strip views, kept so every handler can reset their colours; rebuilt by
     * `iniHScrollView`.
     */
    private ArrayList<TextView> tvs;
    private RecyclerView recyclerView;
    public static final String APP_NAME1 = "Common English Phrasal Verbs";
    public static final String APP_NAME2 = "Common American Idioms";

    // newInstance constructor for creating fragment with arguments
    public static FragmentCommonListWordsPVIdioms newInstance(Bundle args) {
        FragmentCommonListWordsPVIdioms fragmentFirst = new FragmentCommonListWordsPVIdioms();
        // `iniList` reads these arguments without a null check, so the fragment must be created
        // with a non-null bundle.
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_common_list_for_words_idioms, container, false);

        // `iniView` must run first because it sets the recycler's layout manager and hides both
        // panels; they stay hidden until the load callback reveals the list.
        iniView();
        iniListener();
        iniList();
        return layout;
    }

    private void iniListener() {
        layout.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the definition panel to the list, matching the first branch of
                // `onBackPress`.
                layout.findViewById(R.id.layout_words_definition).setVisibility(View.INVISIBLE);
                layout.findViewById(R.id.layout_common_list_for_words).setVisibility(View.VISIBLE);
            }
        });

        layout.findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering bookmark mode fetches the bookmarked entries asynchronously, matched
                // against a map built from `allSentences`, and shows a loading indicator until the
                // callback.
                if (!showBookmarked) {
                    ProgressBarUtil.show(getActivity(), layout.findViewById(R.id.pb_loading_dot));
                    BookmarkWordsHelper.getBookmarkedSentenceInBackground(BookmarkWordsHelper.getBookmarkKeyForWordsSeries(), ArrayUtil.transferToMap(allSentences), getActivity(), new CustomListener() {
                        @Override
                        public void takeAction(List<Sentence> sentences) {
                            ProgressBarUtil.hide(layout.findViewById(R.id.pb_loading_dot));
                            // `false` leaves the adapter snapshot untouched, so text typed later
                            // still searches the snapshot from the last reset, not only the
                            // bookmarked entries.
                            adapterData.clear();
                            adapterData.addAll(sentences);
                            updateEmptyView(adapterData);
                            customAdapter.actionNotifyDataSetChanged(false);
                        }
                    });
                } else {
                    // Leaving bookmark mode restores the full set, and `true` resets the adapter's
                    // search snapshot to it.
                    adapterData.clear();
                    adapterData.addAll(Arrays.asList(allSentences));
                    updateEmptyView(adapterData);
                    customAdapter.actionNotifyDataSetChanged(true);
                }
                // The flag flips at once, before the async callback, so the icon shows the new
                // mode while loading.
                showBookmarked = !showBookmarked;
                layout.findViewById(R.id.btnFilterImv).setBackgroundResource(showBookmarked ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);
                // Bookmark mode replaces letter filtering, so every letter is un-highlighted and
                // the letter filter is emptied.
                for (TextView tv : tvs) {
                    tv.setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
                }
                filter.clear();
            }
        });
    }

    private void updateEmptyView(ArrayList<Sentence> dataToCountEmpty) {
        // For example, an empty bookmark result shows `viewEmpty`; any entries hide it with
        // `GONE`, so it takes no space.
        layout.findViewById(R.id.viewEmpty).setVisibility(dataToCountEmpty.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void iniView() {
        // Both panels start hidden so nothing shows before the data arrives.
        layout.findViewById(R.id.layout_words_definition).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.layout_common_list_for_words).setVisibility(View.INVISIBLE);

        recyclerView = layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**************** INI LIST ***************/
    public void iniList() {
        ProgressBarUtil.hide(layout.findViewById(R.id.pb_loading_dot));
        // Loads every sentence off the UI thread. The callback does the rest of the setup, in
        // order, because the strip, the search hint and the filters all need `allSentences`.
        ContentHelper.getSentencesInBackground(getActivity(), "all, no filter", "All sentences", new CustomListener() {
            @Override
            public void takeAction(List<Sentence> mDefaultSentences) {
                // Keeps an array copy as the unfiltered master set used by every reset.
                allSentences = ArrayUtil.sentencesListAsArray(new ArrayList<Sentence>(mDefaultSentences));
                layout.findViewById(R.id.layout_common_list_for_words).setVisibility(View.VISIBLE);
                // The search hint reads `allSentences.length`, and `actionUpdateList` creates
                // `customAdapter`, which the letter and bookmark handlers use when clicked.
                iniHScrollView();
                iniSearchView();
                actionUpdateList(mDefaultSentences);
                ProgressBarUtil.hide(layout.findViewById(R.id.pb_loading_dot));

                // `Bundle.getBoolean` returns false when the key is absent, so by default the list
                // panel stays in front.
                if (getArguments().getBoolean(INTENT_EXTRA_PAGE)) {
                    // `getInt` yields 0 if the id is absent; the id is looked up as a string.
                    Sentence selectedSentence = ContentHelper.findSentence(String.valueOf(getArguments().getInt(INTENT_EXTRA_SENTENCE_ID)));
                    actionShowWordDefinition(selectedSentence);
                }
            }
        }, null);
    }

    private void actionUpdateList(List<Sentence> mDefaultSentences) {
        // A fresh copy becomes the shared list, and the adapter's constructor takes its own
        // snapshot of it for searching.
        adapterData = new ArrayList<>(mDefaultSentences);
        updateEmptyView(adapterData);
        customAdapter = new CustomSimpleAdapter(getActivity(), adapterData, true, new CustomSimpleAdapter.Client() {
            @Override
            public void actionClickListItem(Context context, Sentence sentence) {
                actionShowWordDefinition(sentence);
            }
        });
        recyclerView.setAdapter(customAdapter);
    }

    private void iniSearchView() {
        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setTypeface(FontUtil.brandonReg(getActivity()));
        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("Search in " + allSentences.length + " " + MultiAppManager.getUnitName());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit resets the letter highlight colours and leaves bookmark mode, so the
                // icon is reset to the unbookmarked image.
                for (TextView tv : tvs) {
                    tv.setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
                }
                showBookmarked = false;
                layout.findViewById(R.id.btnFilterImv).setBackgroundResource(showBookmarked ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);
                // The null check covers edits made before the adapter exists; filtering works on
                // the adapter snapshot, and the callback is ignored.
                if (customAdapter != null) {
                    customAdapter.filter(s.toString(), new CustomActionListener() {
                        @Override
                        public void action(boolean success) {
                        }
                    });
                }
            }
        };
        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).addTextChangedListener(textWatcher);
    }

    private void actionShowWordDefinition(final Sentence sentence) {
        String definition;
        // Puts the first parenthesised part on its own line. For example, "take off (leave) (go)"
        // splits into "take off ", "leave) " and "go)", giving "take off \n(leave) ", so later
        // parts are dropped. "run(" splits into one part, because trailing empty strings are
        // removed, so the text is kept whole.
        if (sentence.sentenceContent.contains("(")) {
            String[] definitionParts = sentence.sentenceContent.split("\\(");
            definition = definitionParts.length > 1 ? definitionParts[0] + "\n(" + definitionParts[1] : sentence.sentenceContent;
        } else {
            definition = sentence.sentenceContent;
        }
        ((TextView) layout.findViewById(R.id.tv1)).setText(definition);
        ((TextView) layout.findViewById(R.id.tv2)).setText(sentence.sentenceContent2);
        ((TextView) layout.findViewById(R.id.tv3)).setText(sentence.sentenceContent3);
        ((TextView) layout.findViewById(R.id.tv3)).setText(sentence.sentenceContent3);
        // Only a null example hides the example section; an empty string still shows it.
        layout.findViewById(R.id.view_example).setVisibility(sentence.sentenceContent3 == null ? View.GONE : View.VISIBLE);

        // The icon reflects whether this entry's id is stored under the words-series bookmark key.
        layout.findViewById(R.id.imvBookmark).setBackgroundResource(BookmarkWordsHelper.containedSentence(BookmarkWordsHelper.getBookmarkKeyForWordsSeries(), getActivity(), sentence.tempSentenceIDForUse + "") ?
                R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
        layout.findViewById(R.id.btnBookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation_vibrate4 = AnimationUtils.loadAnimation(getActivity(), R.anim.vibrate4);
                layout.findViewById(R.id.imvBookmark).startAnimation(animation_vibrate4);

                String key = BookmarkWordsHelper.getBookmarkKeyForWordsSeries();
                // `switchBookmarkASentence` toggles the stored state and returns the new one,
                // which picks the icon.
                boolean bookmarked = BookmarkWordsHelper.switchBookmarkASentence(key, getActivity(), sentence.sentenceContent, sentence.tempSentenceIDForUse + "");

                layout.findViewById(R.id.imvBookmark).setBackgroundResource(bookmarked ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
                // Rebinds the list behind the panel so row bookmark icons match; `false` keeps the
                // search snapshot.
                customAdapter.actionNotifyDataSetChanged(false);
            }
        });

        layout.findViewById(R.id.btnRead).setVisibility(MultiAppManager.getButtonPlayVisibility());
        layout.findViewById(R.id.btnRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation_vibrate4 = AnimationUtils.loadAnimation(getActivity(), R.anim.vibrate4);
                layout.findViewById(R.id.imvPlayItem).startAnimation(animation_vibrate4);
                customAdapter.actionNotifyDataSetChanged(false);

                // Reads the entry aloud at the speed `PlaySpeedUtils.getPlaySpeedDecreasing` gives
                // for it.
                ReadSentenceHelper.readSentence(getActivity(), sentence, PlaySpeedUtils.getPlaySpeedDecreasing(sentence), null, true, false);
            }
        });

        // Swaps to the definition panel; the back button and `onBackPress` swap back.
        layout.findViewById(R.id.layout_words_definition).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.layout_common_list_for_words).setVisibility(View.INVISIBLE);
    }

    /**
     * Builds one tappable letter per distinct lowercase first character, in order of first
     * appearance. For example, "Back up", "bring" and "Call on" give "b" and "c". Blank entries
     * are skipped, but the first character is taken from the untrimmed text, so a leading space
     * yields a " " entry.
     */
    private void iniHScrollView() {
        ArrayList<String> FLs = new ArrayList<>();
        for (Sentence sentence : allSentences) {
            Log.d("abcasda",sentence.sentenceContent);
            String content = sentence.sentenceContent;
            if(!content.trim().isEmpty()){
                String firstLetter = content.substring(0, 1).toLowerCase();
                if (!FLs.contains(firstLetter)) {
                    FLs.add(firstLetter);
                }
            }else {
                Log.d("agsasg",sentence.sentenceContent);
            }

        }

        LinearLayout ll = layout.findViewById(R.id.ll);
        // Strip views are cleared and `tvs` rebuilt, so a second run does not add duplicates.
        tvs = new ArrayList<>();
        ll.removeAllViews();

        for (String s : FLs) {
            final TextView tv = new TextView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            tv.setLayoutParams(layoutParams);
            tv.setText(s);

            tv.setBackgroundColor(Color.parseColor("#ececec"));
            tv.setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTypeface(FontUtil.brandonReg(getActivity()));
            // Padding comes from integer dp resources converted to pixels for the device.
            tv.setPadding(MultiDevicesHelper.dpToPx(getActivity(), getResources().getInteger(R.integer.frPVIDM_paddingLR_in_dp)),
                    MultiDevicesHelper.dpToPx(getActivity(), getResources().getInteger(R.integer.frPVIDM_paddingTB_in_dp)),
                    MultiDevicesHelper.dpToPx(getActivity(), getResources().getInteger(R.integer.frPVIDM_paddingLR_in_dp)),
                    MultiDevicesHelper.dpToPx(getActivity(), getResources().getInteger(R.integer.frPVIDM_paddingTB_in_dp)));

            ll.addView(tv);
            tvs.add(tv);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String textInTextView = tv.getText().toString();
                    for (TextView textView : tvs) {
                        textView.setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
                    }
                    // Single-select toggle. With "b" active, tapping "b" clears the filter and
                    // shows everything; tapping "c" replaces it with "c"; with nothing active, the
                    // tapped letter becomes the filter and is highlighted in the theme chart
                    // colour.
                    if (!filter.isEmpty()) {
                        if (filter.contains(textInTextView)) {
                            filter.clear();
                            ((TextView) v).setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
                        } else {
                            filter.clear();
                            filter.add(textInTextView);
                            ((TextView) v).setTextColor(getResources().getColor(ThemeUtils.getColorForChart(getActivity())));
                        }
                    } else {
                        filter.add(textInTextView);
                        ((TextView) v).setTextColor(getResources().getColor(ThemeUtils.getColorForChart(getActivity())));
                    }
                    // Applies the letter filter first, then drops bookmark mode, because the
                    // letter filter always works from the full set.
                    actionFilterList();
                    showBookmarked = false;
                    layout.findViewById(R.id.btnFilterImv).setBackgroundResource(showBookmarked ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);
                }

            });
        }
    }

    /**
     * Rebuilds the shared list from `allSentences`, keeping entries whose lowercase first
     * character is in `filter`. Empty entries are skipped so `substring(0, 1)` cannot fail. Both
     * branches notify with `false`, so the search snapshot is unchanged, and the empty view is not
     * updated here.
     */
    private void actionFilterList() {
        filteredList.clear();
        if (!filter.isEmpty()) {
            for (Sentence sentence : allSentences) {
                if (!sentence.sentenceContent.isEmpty() && filter.contains(sentence.sentenceContent.substring(0, 1).toLowerCase())) {
                    filteredList.add(sentence);
                }
            }
            adapterData.clear();
            adapterData.addAll(filteredList);
            customAdapter.actionNotifyDataSetChanged(false);
        } else {
            adapterData.clear();
            adapterData.addAll(Arrays.asList(allSentences));
            customAdapter.actionNotifyDataSetChanged(false);
        }
    }

    /**
     * Called by the host: from the definition panel it returns to the list; otherwise it finishes
     * the activity.
     */
    public void onBackPress() {
        if (layout.findViewById(R.id.layout_words_definition).getVisibility() == View.VISIBLE) {
            layout.findViewById(R.id.layout_words_definition).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.layout_common_list_for_words).setVisibility(View.VISIBLE);
        } else {
            getActivity().finish();
        }
    }

    /**
     * List adapter over the caller's list. `sentences` is the live list it displays, and
     * `sentencesCopy` is the snapshot that text search restores from and filters.
     */
    private static class CustomSimpleAdapter extends RecyclerView.Adapter<CustomSimpleAdapter.OwnerViewHolder> {
        private String textToHighLight;
        private final Context context;
        private ArrayList<Sentence> sentences;
        private final ArrayList<Sentence> sentencesCopy;
        private final Client client;

        CustomSimpleAdapter(Context context, ArrayList<Sentence> sentences, boolean isShowTranslation, Client client) {
            this.context = context;
            // keep a copy to be used for searching purpose
            this.sentences = sentences;
            // Snapshot taken at construction; only `actionNotifyDataSetChanged(true)` refreshes
            // it.
            this.sentencesCopy = new ArrayList<>(this.sentences);
            this.client = client;
        }

        @NonNull
        @Override
        public OwnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View viewItem = LayoutInflater.from(context).inflate(R.layout.custom_list_item_6, parent, false);
            return new OwnerViewHolder(viewItem);
        }

        @Override
        public void onBindViewHolder(@NonNull final OwnerViewHolder holder, int position) {
            // Row text is lower-cased, with the current search text made bold by `TextUtil`.
            final Sentence sentence = this.sentences.get(holder.getAdapterPosition());
            ((TextView) holder.view.findViewById(R.id.tv)).setText(TextUtil.makeSectionOfTextBold(sentence.sentenceContent.toLowerCase(), this.textToHighLight).toString());

            // The row icon shows the stored bookmark state of this entry's id.
            holder.llBookmark.findViewById(R.id.imvIconBookmarkItem).setBackgroundResource(BookmarkWordsHelper.containedSentence(BookmarkWordsHelper.getBookmarkKeyForWordsSeries(), context, sentence.tempSentenceIDForUse + "") ?
                    R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
            holder.llBookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animation_vibrate4 = AnimationUtils.loadAnimation(context, R.anim.vibrate4);
                    holder.llBookmark.startAnimation(animation_vibrate4);

                    String key = BookmarkWordsHelper.getBookmarkKeyForWordsSeries();
                    // Toggles the bookmark and updates only this row's icon, with no full rebind.
                    boolean bookmarked = BookmarkWordsHelper.switchBookmarkASentence(key, context, sentence.sentenceContent, sentence.tempSentenceIDForUse + "");

                    holder.llBookmark.findViewById(R.id.imvIconBookmarkItem).setBackgroundResource(bookmarked ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
                }
            });

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap is forwarded to the client, which opens the definition panel.
                    client.actionClickListItem(context, sentence);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.sentences.size();
        }

        class OwnerViewHolder extends RecyclerView.ViewHolder {
            private final View view;
            private View llPlay, llBookmark;

            OwnerViewHolder(View itemView) {
                super(itemView);
                // `view` is the child with id `itemView`, not the root, and it is the row's click
                // target.
                this.view = itemView.findViewById(R.id.itemView);
                this.llBookmark = itemView.findViewById(R.id.iconBookmarkItem);
                // The bookmark button's background comes from the current theme.
                llBookmark.setBackgroundDrawable(ThemeUtils.getButtonPronunciation(context));
            }
        }

        private void setTextToHighLight(String textToHighLight) {
            this.textToHighLight = textToHighLight;
        }

        /**
         * With `isRESET` true, the snapshot becomes a copy of what is shown now, so later searches
         * run over that set.
         */
        void actionNotifyDataSetChanged(boolean isRESET) {
            if (isRESET) {
                sentencesCopy.clear();
                sentencesCopy.addAll(sentences);
            }
            notifyDataSetChanged();
        }

        public interface Client {
            void actionClickListItem(Context context, Sentence sentence);
        }

        /**
         * Rebuilds the displayed list from the snapshot in three modes. Empty text restores
         * everything. Text starting with "#" keeps entries `GroupHelper.contain` accepts, and the
         * listener fires only if some match. Other text does a case-insensitive substring match on
         * the content or the `LanguageHelper` filter text; for example, "UP" matches "give up".
         * The live list is the fragment's `adapterData`, so this also changes the fragment's view
         * of the data.
         */
        public void filter(final String text, CustomActionListener customActionListener) {
            // Update text to highlight
            setTextToHighLight(text);

            // Filter sentences as entered text
            sentences.clear();
            if (text.isEmpty()) {
                // The listener is called with `false` here and in the "#" branch; the plain-text
                // branch never calls it.
                sentences.addAll(this.sentencesCopy);
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
            } else if (text.startsWith("#")) {
                for (Sentence sentence : sentencesCopy) {
                    if (GroupHelper.contain(sentence, text)) {
                        sentences.add(sentence);
                    }
                }
                if (!sentences.isEmpty() && customActionListener != null) {
                    customActionListener.action(false);
                }
            } else {
                String lCaseText = text.toLowerCase();
                for (Sentence sentence : this.sentencesCopy) {
                    if (sentence.sentenceContent.toLowerCase().contains(lCaseText) || LanguageHelper.getSentenceToFilter(context, sentence).toLowerCase().contains(lCaseText)) {
                        sentences.add(sentence);
                    }
                }
            }

            // update result to the list view
            notifyDataSetChanged();
        }
    }
}
