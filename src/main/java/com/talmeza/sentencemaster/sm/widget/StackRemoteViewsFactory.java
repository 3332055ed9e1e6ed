/*
 * Builds the rows of a sentence list widget. onCreate and onDataSetChanged reload mWidgetItems,
 * taking sentences either from bookmarks or from the saved widget play group setting. getViewAt
 * turns one item into a row with up to four texts, visibility flags, a text colour and fill-in
 * intents for row and button taps. Data loading goes through StackWidgetService.get(), so the
 * service's onCreate must already have run. Subclasses change only the row layout and text colour,
 * by overriding getItemLayout and getTextColor.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

public class StackRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final String TAG = StackRemoteViewsFactory.class.getSimpleName();

    private Context mContext;
    /**
     * Rebuilt in place on each load, by clearing it and then appending. getCount and getViewAt
     * read it, so its size is the row count the widget sees.
     */
    private List<WidgetItem> mWidgetItems = new ArrayList<>();
    /**
     * Reloaded from PREF_KEY_SHOW_BOOKMARK on every data load. When true, the list comes from
     * bookmarks and the play group setting is ignored.
     */
    private boolean bookmarked;

    StackRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        // Saves the id of the widget this factory serves under WIDGET_ID. If the intent has no id,
        // INVALID_APPWIDGET_ID is saved. Each new factory overwrites the stored value.
        SharedPreferencesUtils.setInt(context, WidgetHelper.WIDGET_ID, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
        // The field is only assigned in actionSetUpWidgetData, so this logs its default false.
        Log.d(WidgetHelper.TAG, "StackRemoteViewsFactory bookmarked: " + bookmarked);
    }

    @Override
    public void onCreate() {
        actionSetUpWidgetData();
        // Blocks the calling thread for 3000 ms after the first load. An interrupt is only
        // printed, and onCreate then returns.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void actionSetUpWidgetData() {
        // Prepares content before any sentences are read. It uses the static service instance, not
        // mContext.
        new ContentHelper().prepareData(StackWidgetService.get(), true, null);

        // Read fresh on each load, so toggling the preference and notifying a data change switches
        // the row source.
        bookmarked = SharedPreferencesUtils.getBoolean(StackWidgetService.get(), WidgetHelper.PREF_KEY_SHOW_BOOKMARK, false);

        ArrayList<Sentence> tempSentences;
        if (bookmarked) {
            tempSentences = new ArrayList<>(BookmarkHelper.getBookmarkedSentenceInForeground(StackWidgetService.get(), null));
            mWidgetItems.clear();
            // Because the list was just cleared, add(i, ...) appends in order and keeps the source
            // order.
            for (int i = 0; i < tempSentences.size(); i++) {
                mWidgetItems.add(i, new WidgetItem(tempSentences.get(i)));
            }
        } else {
            tempSentences = new ArrayList<>();
            String playMode = WidgetHelper.getGroupToShowOnWidgetBasedOnSetting(StackWidgetService.get());
            // The setting has the form mode_argument. For example, "group_2" splits to
            // ["group","2"], "tag_Easy" to ["tag","Easy"] and "all" to ["all"]. The GROUP and TAGS
            // branches read index 1, so those values need a part after the underscore.
            String[] playModeCodes = playMode.split("_");
            String modePlaying = playModeCodes[0];
            switch (modePlaying) {
                case WidgetHelper.ALL:
                    // Loads the "All sentences" category, capped at
                    // LanguageHelper.sentenceLimit().
                    tempSentences = new ArrayList<>(ContentHelper.getSentences(mContext, "all, no filter", "All sentences", LanguageHelper.sentenceLimit()));
                    break;
                case WidgetHelper.AUTO:
                    // AUTO follows the category saved for the play list at load time, so the rows
                    // change when that saved category changes.
                    String category = PlayControlHelper.getSavedPlayListCategory(StackWidgetService.get());
                    tempSentences = new ArrayList<>(ContentHelper.getSentences(mContext, "all, no filter", category, LanguageHelper.sentenceLimit()));
                    break;
                case WidgetHelper.GROUP:
                    // Turns the stored group number back into the category name; for example
                    // "group_2" loads "##group 2".
                    String group = "##group " + playModeCodes[1];
                    tempSentences = new ArrayList<>(ContentHelper.getSentences(mContext, "all, no filter", group, LanguageHelper.sentenceLimit()));
                    break;
                case WidgetHelper.TAGS:
                    String tag = playModeCodes[1];
                    // For "tag_Easy", this loads the sentences tagged "Easy" through TagHelper
                    // instead of ContentHelper.
                    tempSentences = new ArrayList<>(TagHelper.getTagSentenceInForeground(StackWidgetService.get(), tag));
                    break;
                default:
                    // any other setting is a row of the group picker ("All sentences", "Bookmarked", ...)
                    tempSentences = new ArrayList<>(ContentHelper.getSentences(mContext, "all, no filter", playMode, LanguageHelper.sentenceLimit()));
                    break;
            }

            // The old items are cleared only after the new list is fully built.
            mWidgetItems.clear();
            for (int i = 0; i < tempSentences.size(); i++) {
                mWidgetItems.add(i, new WidgetItem(tempSentences.get(i)));
            }
        }
    }

    @Override
    public void onDestroy() {
        mWidgetItems.clear();
    }

    @Override
    public int getCount() {
        return mWidgetItems.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        // The layout comes from getItemLayout, so each subclass's rows use its own layout.
        RemoteViews remoteView = new RemoteViews(
                mContext.getPackageName(), getItemLayout());

        // A position past the end of the list returns an empty row of the item layout instead of
        // throwing.
        if (position >= mWidgetItems.size()) {
            return remoteView;
        }

        Sentence sentence = mWidgetItems.get(position).sentence;
        remoteView.setTextViewText(R.id.tv, sentence.sentenceContent);
        // A null second or third content gives empty text here, and the view is hidden further
        // down.
        remoteView.setTextViewText(R.id.tv2, (sentence.sentenceContent2 == null) ? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent2, ""));
        remoteView.setTextViewText(R.id.tv3, (sentence.sentenceContent3 == null) ? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent3, ""));
        // The definition is looked up by the sentence's tempSentenceIDForUse as a string. The same
        // lookup runs again below to decide whether tv4 is shown.
        remoteView.setTextViewText(R.id.tv4, DefinitionHelper.getCreatedDef(mContext, "" + sentence.tempSentenceIDForUse));

        remoteView.setViewVisibility(R.id.tv2, sentence.sentenceContent2 != null ? View.VISIBLE : View.GONE);
        remoteView.setViewVisibility(R.id.tv3, sentence.sentenceContent3 != null ? View.VISIBLE : View.GONE);
        remoteView.setViewVisibility(R.id.tv4, !DefinitionHelper.getCreatedDef(mContext, "" + sentence.tempSentenceIDForUse).isEmpty() ? View.VISIBLE : View.GONE);

        // All four texts take one colour from getTextColor, which subclasses override.
        remoteView.setTextColor(R.id.tv, getTextColor(mContext));
        remoteView.setTextColor(R.id.tv2, getTextColor(mContext));
        remoteView.setTextColor(R.id.tv3, getTextColor(mContext));
        remoteView.setTextColor(R.id.tv4, getTextColor(mContext));

        // Only SERIES_3_GK gets a random background image on each bind.
        if (MultiAppManager.defineSeriesCode(mContext) == MultiAppManager.SERIES_3_GK) {
            remoteView.setImageViewResource(R.id.widget_item_layout, DrawableUtils.getRandomDrawableForWidget());
        }

        int seriesCode = MultiAppManager.defineSeriesCode(mContext);
        // Only series 1 and 2 make the whole row clickable. The row intent carries "click button"
        // false, while the button intent below carries true, so the receiver can tell the two taps
        // apart by that extra and find the sentence by its id.
        if (seriesCode == MultiAppManager.SERIES_1_SM || seriesCode == MultiAppManager.SERIES_2_WIP) {
            Intent fillInIntent = new Intent();
            fillInIntent.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ROW_NUMBER, sentence.tempSentenceIDForUse);
            fillInIntent.putExtra("click button", false);
            remoteView.setOnClickFillInIntent(getItemViewId(), fillInIntent);
        }

        Intent fillInIntentButton = new Intent();
        fillInIntentButton.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ROW_NUMBER, sentence.tempSentenceIDForUse);
        fillInIntentButton.putExtra("click button", true);
        remoteView.setOnClickFillInIntent(R.id.widget_button, fillInIntentButton);

        // Whether the button shows depends on MultiAppManager, not on the row.
        remoteView.setViewVisibility(R.id.widget_button, MultiAppManager.getButtonPlayVisibility());

        // Pauses 500 ms on each row bind after logging the position.
        try {
            System.out.println("Loading view " + position);
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return remoteView;
    }

    /**
     * White text for the base factory; StackRemoteViewsFactory2 overrides it.
     */
    public int getTextColor(Context context) {
        return context.getResources().getColor(R.color.White);
    }

    @Override
    public void onDataSetChanged() {
        Log.d(TAG, "onDataSetChanged");
        // Runs when notifyAppWidgetViewDataChanged reaches this list, for example from
        // WidgetHelper.updateWidget, and reloads the same way as onCreate.
        actionSetUpWidgetData();
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the platform show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row inflates the one layout returned by getItemLayout, so there is a single view
        // type.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row position.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public int getItemLayout() {
        return R.layout.widget_item_transparent;
    }

    private int getItemViewId() {
        // The row container that receives the row-tap fill-in intent in series 1 and 2.
        return R.id.widget_item_ll;
    }
}
