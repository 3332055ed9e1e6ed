package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnBooleanListener;
import com.talmeza.sentencemaster.sm.modals.CustomLearningPlanModel;

import java.util.ArrayList;

/**
 * The options of the play-list filter and of the quick-learning sheet. Their R.id values and titles
 * are what FragmentSentences.actionClickMenuItem and ActivityMain switch on. The grammar options
 * (be verbs, modals, prepositions, articles, adjectives) search English word lists, so only apps
 * that teach English offer them.
 */
public class MenuOptionItemHelper {

    private static final int NO_ID = 0;

    /**
     * Items of the play-list filter. Items without an R.id are told apart by title: "tag_"
     * names, grammar topics, targets, "Long time ago" and "Disable sentences".
     */
    public static ArrayList<ViewUtil.MenuItemHelperModal> createMenuData(Context context) {
        ArrayList<ViewUtil.MenuItemHelperModal> items = new ArrayList<>();
        add(items, GroupHelper.ITEM_ALL, R.drawable.ic_playlist_48_dg, R.id.item_all);
        add(items, "Groups", R.drawable.ic_collection_60_dk, R.id.item_group);
        add(items, GroupHelper.ITEM_BOOKMARK, R.drawable.ic_bookmark_48_gray, R.id.item_bookmark);
        add(items, GroupHelper.ITEM_REVIEW, R.drawable.ic_learning_48_dk, R.id.item_review);
        for (String tag : TagHelper.getTagsText(context)) {
            add(items, "tag_" + tag, R.drawable.ic_tags_48_gray_2, NO_ID);
        }
        if (MultiAppManager.defineAppIsLearningEnglishApp()) {
            add(items, "'Be' verbs", R.drawable.ic_practice_48_dg, R.id.item_tobe);
            add(items, "Modal verbs", R.drawable.ic_practice_48_dg, R.id.item_modal);
            add(items, "Prepositions", R.drawable.ic_practice_48_dg, R.id.item_prep);
            add(items, "Articles", R.drawable.ic_practice_48_dg, R.id.item_articles);
            add(items, "Adjectives", R.drawable.ic_practice_48_dg, R.id.item_adj);
        }
        for (String topic : GrammarInUseQuestionHelper.getTopics()) {
            add(items, topic, R.drawable.ic_practice_48_dg, NO_ID);
        }
        add(items, ProgressHelper.PREFIX_UNACHIEVED_TARGET, R.drawable.ic_diploma_gray, NO_ID);
        for (TargetHelper.TargetObject target : TargetHelper.getTargets(context)) {
            add(items, ProgressHelper.PREFIX_ACHIEVED_TARGET + target.getTargetFinishLabel(), R.drawable.ic_diploma, NO_ID);
        }
        add(items, GroupHelper.CONSTANT_LONG_TIME_AGO, R.drawable.ic_learning_48_dk, NO_ID);
        add(items, GroupHelper.CONSTANT_DISABLE_SENTENCE, R.drawable.ic_no_music_50, NO_ID);
        return items;
    }

    private static void add(ArrayList<ViewUtil.MenuItemHelperModal> items, String title, int iconID, int itemId) {
        items.add(new ViewUtil.MenuItemHelperModal(title, iconID, -1, 0, itemId, items.size()));
    }

    /**
     * Options of the quick-learning sheet. Tags, bookmarks and the review of listened or practised
     * sentences can be empty, so those three check for data before they act.
     */
    public static ArrayList<CustomLearningPlanModel> createQuickLearningActionModel(Context context) {
        ArrayList<CustomLearningPlanModel> models = new ArrayList<>();
        models.add(new CustomLearningPlanModel(R.id.item_all, GroupHelper.ITEM_ALL, R.drawable.ic_playlist_48_dg));
        models.add(new CustomLearningPlanModel(R.id.item_group, "Groups", R.drawable.ic_collection_60_dk));
        models.add(new CustomLearningPlanModel(NO_ID, GroupHelper.ITEM_TAG, R.drawable.ic_tags_48_gray_2) {
            @Override
            public void checkActive(Context context, CustomReturnBooleanListener listener) {
                TagHelper.checkIfBookmarkedListHasItem(context, listener);
            }
        });
        models.add(new CustomLearningPlanModel(R.id.item_bookmark, GroupHelper.ITEM_BOOKMARK, R.drawable.ic_bookmark_48_gray) {
            @Override
            public void checkActive(Context context, CustomReturnBooleanListener listener) {
                listener.actionReturnBoo(!BookmarkHelper.getBookmarkedSentenceInForeground(context, null).isEmpty());
            }
        });
        models.add(new CustomLearningPlanModel(R.id.item_review, GroupHelper.ITEM_REVIEW, R.drawable.ic_learning_48_dk) {
            @Override
            public void checkActive(Context context, CustomReturnBooleanListener listener) {
                listener.actionReturnBoo(!ContentHelper.getListenedOrPractisedSentenceInForeground(context).isEmpty());
            }
        });
        if (MultiAppManager.defineAppIsLearningEnglishApp()) {
            models.add(new CustomLearningPlanModel(R.id.item_tobe, "'Be' verbs", R.drawable.ic_practice_48_dg));
            models.add(new CustomLearningPlanModel(R.id.item_modal, "Modal verbs", R.drawable.ic_practice_48_dg));
            models.add(new CustomLearningPlanModel(R.id.item_prep, "Prepositions", R.drawable.ic_practice_48_dg));
            models.add(new CustomLearningPlanModel(R.id.item_articles, "Articles", R.drawable.ic_practice_48_dg));
            models.add(new CustomLearningPlanModel(R.id.item_adj, "Adjectives", R.drawable.ic_practice_48_dg));
        }
        return models;
    }
}
