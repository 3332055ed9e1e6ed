/*
 * Sorts sentences into numbered groups of ten by tempSentenceIDForUse and builds the names used to
 * list, select and match those groups. A group is named "##group N" with N starting at 1. Several
 * groups are written as one prefix followed by numbers joined with commas, as
 * createAMultipleGroupString produces. The same strings are parsed back by
 * analyzeAndDecideSentenceIsBelongToAGroupWithGroupName and getGroupSentenceID, so the format must
 * stay in step across them. Names without "group" are treated as grammar topics for the two
 * British English languages.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListenerMultiItem;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;

public class GroupHelper {

    public static final String ITEM_ALL = "All sentences";
    public static final String ITEM_TAG = "Tag sentences";
    public static final String AGO_1_YESTERDAY = "#yesterday";
    public static final String AGO_1_WEEK = "#1 week ago";
    public static final String AGO_2_WEEK = "#2 weeks ago";
    public static final String AGO_1_MONTH = "#1 month ago";
    public static final String AGO_3_MONTH = "#3 months ago";
    public static final String AGO_6_MONTH = "#6 months ago";
    public static final String CONSTANT_DISABLE_SENTENCE = "Disable sentences";
    public static final String ITEM_BOOKMARK = "Bookmarked";
    public static final String ITEM_LEARNED = "Learned";
    public static final String ITEM_REVIEW = "Review learned sentences";
    public static final String PREFIX_GROUP = "##group";
    public static final String INSTANT_GROUP = "#selected sentences";
    public static final String CONSTANT_LONG_TIME_AGO = "Long time ago";

    /**
     * Group size: each group covers ten consecutive ids.
     */
    private final static int NUMBER_IN_GROUP = 10;

    /**
     * A comma list is matched on group numbers alone: "##group 1,3" is split into "1" and "3", and
     * each is compared with the sentence's own number. Parts are not trimmed one by one, so a
     * space after a comma prevents a match. Any other name containing "group" must equal the full
     * "##group N" name. For names without "group", only the two grammar languages compare the
     * topic; every other language gives false.
     */
    public static boolean analyzeAndDecideSentenceIsBelongToAGroupWithGroupName(Sentence sentence, String groupName) {
        if (groupName.contains("group")) {
            if (groupName.contains(",")) {
                String[] groups = groupName.replaceAll("##group", "").trim().split(",");
                for (String g : groups) {
                    if (getGroupNameNumberOnly(sentence).equals(g))
                        return true;
                }
            } else {
                if (getGroupName(sentence).equals(groupName)) {
                    return true;
                }
            }
        } else {
            switch (MultiAppManager.getLanguage()) {
                case "British English Phrases, Sentences & Grammar":
                case "British English Phrases, Sentences & Grammar 2": {
                    if (sentence.subDataForGrammarInUsePackage.topic.equals(groupName.replace("Grammar quiz: ", "").trim())) {
                        return true;
                    }
                }
                break;
            }
        }

        return false;
    }

    /**
     * ["##group 1", "##group 3"] gives "##group 1,3". A single entry is returned as it is, and an
     * empty list gives the prefix and a space alone.
     */
    public static String createAMultipleGroupString(ArrayList<String> group_split) {
        if (group_split.size() == 1) return group_split.get(0);
        String multipleGroups = "";
        for (String newGroupToAdd : group_split) {
            String newGroupToAddNumberOnly = newGroupToAdd.replaceAll(PREFIX_GROUP, "").trim();
            if (multipleGroups.isEmpty()) {
                multipleGroups = newGroupToAddNumberOnly;
            } else {
                multipleGroups = multipleGroups + "," + newGroupToAddNumberOnly;
            }
        }
        return PREFIX_GROUP + " " + multipleGroups;
    }

    /**
     * A name without a comma comes back unchanged. With a comma, every "##group" is removed and
     * one prefix is put in front of the joined parts, so repeated prefixes inside the list
     * disappear.
     */
    public static String getBriefGroupsToDisplayInController(String group) {
        if (group.contains(",")) {
            String[] split = group.replaceAll(PREFIX_GROUP, "").split(",");
            String append = "";
            for (String s : split) {
                if (append.isEmpty())
                    append = s.replaceAll(PREFIX_GROUP, "");
                else
                    append = append + "," + s.replaceAll(PREFIX_GROUP, "");
            }

            group = PREFIX_GROUP + " " + append;
        }
        return group;
    }

    /**
     * One entry is returned as it is; several are combined and then shortened by the String
     * overload.
     */
    public static String getBriefGroupsToDisplayInController(ArrayList<String> groups) {
        if (groups.size() == 1)
            return groups.get(0);
        else {
            String group = createAMultipleGroupString(groups);
            return getBriefGroupsToDisplayInController(group);

        }
    }

    public static ArrayList<Sentence> getGroupSentences(final Context context, String groupName) {

        ArrayList<Sentence> groupSentences = ContentHelper
                .getSentences(context, "all, no filter",
                        groupName, null);

        return groupSentences;
    }

    public static boolean contain(Sentence sub, String groupName) {
        return analyzeAndDecideSentenceIsBelongToAGroupWithGroupName(sub, groupName);
    }

    /**
     * Ids 0 to 9 map to "##group 1", so id 23 gives 23 / 10 = 2 and "##group 3".
     * getGroupNameNumberOnly and getGroupPos use the same division and must stay in step with it.
     */
    public static String getGroupName(Sentence sub) {
        int position = sub.tempSentenceIDForUse
                / NUMBER_IN_GROUP;
        return PREFIX_GROUP + " " + (position + 1);
    }

    private static String getGroupNameNumberOnly(Sentence sub) {
        int position = sub.tempSentenceIDForUse
                / NUMBER_IN_GROUP;
        return "" + (position + 1);
    }

    public static int getGroupPos(Sentence sub) {
        int position = sub.tempSentenceIDForUse
                / NUMBER_IN_GROUP;
        return position + 1;
    }

    /**
     * Builds the full menu in a fixed order. It holds all sentences, then bookmarks if any exist,
     * then one "tag_" entry per tag, then review, then one entry per group.
     */
    public static String[] getGroupNames(Context context) {
        ArrayList<String> groupNames = new ArrayList<String>();

        groupNames.add(ITEM_ALL);

        ArrayList<Sentence> bookmarks = BookmarkHelper.getBookmarkedSentenceInForeground(context, null);
        if (!bookmarks.isEmpty()) {
            groupNames.add(ITEM_BOOKMARK);
        }

        String[] tags = TagHelper.getTagsText(context);
        for (String tag : tags) {
            groupNames.add("tag" + "_" + tag);
        }

        groupNames.add(ITEM_REVIEW);

        // Rounding up keeps the final partial group: 25 sentences list groups 1 to 3, so ids
        // 20 to 24 fall in group 3.
        int groupQuantity = (ContentHelper.getAllSentencesNumber() + NUMBER_IN_GROUP - 1) /
                NUMBER_IN_GROUP;
        for (int i = 0; i < groupQuantity; i++) {
            int order = i + 1;
            groupNames.add(PREFIX_GROUP + " " + order);
        }

        return ArrayUtil.listAsArray(groupNames);
    }

    /**
     * Any id other than the bookmark and review items falls back to all sentences.
     */
    public static String getGroupNameBaseOnAnSpecialId(int id) {
        String item;
        switch (id) {
            case R.id.item_bookmark:
                item = ITEM_BOOKMARK;
                break;
            case R.id.item_review:
                item = ITEM_REVIEW;
                break;
            default:
                item = ITEM_ALL;
                break;
        }
        return item;
    }

    /**
     * Only the review entry gets a shorter label; every other name is returned unchanged.
     */
    public static String getGroupOptionName(String groupName) {
        String newOption;
        switch (groupName) {
            case ITEM_REVIEW:
                newOption = "Review";
                break;
            default:
                return groupName;
        }

        return newOption;
    }

    public static String[] getGroupNames_OnlyGroup(Context context) {
        ArrayList<String> groupNames = new ArrayList<String>();

        int groupQuantity = (ContentHelper.getAllSentencesNumber() + NUMBER_IN_GROUP - 1) /
                NUMBER_IN_GROUP;
        for (int i = 0; i < groupQuantity; i++) {
            int order = i + 1;
            groupNames.add(PREFIX_GROUP + " " + order);
        }

        return ArrayUtil.listAsArray(groupNames);
    }

    /**
     * No separator is added, so the caller's tag must end with the space the group format needs,
     * as "##group " does.
     */
    public static String[] getGroupNamesWithOutAll(String tag) {
        ArrayList<String> groupNames = new ArrayList<String>();

        int groupQuantity = (ContentHelper.getAllSentencesNumber() + NUMBER_IN_GROUP - 1) /
                NUMBER_IN_GROUP;
        for (int i = 0; i < groupQuantity; i++) {
            int order = i + 1;
            groupNames.add(tag + order);
        }

        return ArrayUtil.listAsArray(groupNames);
    }

    public static void actionUpdateListBySelectingAGroup(Activity activity, boolean autoExpand,
                                                         ListSelectListener listener,
                                                         ListSelectListenerMultiItem listenerForMulti) {

        String newGroupPrefix = "##group ";

        ArrayList<String> group_split = ArrayUtil.arrayAsList(getGroupNamesWithOutAll(newGroupPrefix));

        String[] groupOptionInString = new String[group_split.size()];
        for (int i = 0; i < group_split.size(); i++) {
            groupOptionInString[i] = group_split.get(i);
        }

        String title = "Select group";

        final boolean fromCategory = true;
        ArrayList<Integer> startPagerPos = new ArrayList<>();
        startPagerPos.add(0);

        // The dialog gets the "##group N" names from getGroupNames_OnlyGroup and a start position
        // of 0.
        DialogUtils.showSelectGroupDialog(activity, fromCategory, title, getGroupNames_OnlyGroup(activity), startPagerPos, autoExpand, listener, listenerForMulti);

    }

    /**
     * Returns ids for the named groups. For all sentences the ids run from 0 to the sentence count
     * minus one. Any other name must hold one or more comma-separated group numbers with the
     * prefix, or Integer.parseInt throws.
     */
    public static ArrayList<Integer> getGroupSentenceID(Context context, String group) {
        ArrayList<Integer> ids = new ArrayList<>();

        if(group.equals(ITEM_ALL)){
            for(int i=0;i<ContentHelper.getAllSentencesNumber();i++){
                ids.add(i);//without filter
            }
            return ids;
        }

        ArrayList<Integer> positions = new ArrayList<>();

        if (group.contains(",")) {//check if multiple group
            String[] groups = group.split(",");
            for (String sg : groups) {
                int groupPos = Integer.parseInt(sg.replaceAll(PREFIX_GROUP, "").trim()) - 1;//first group holds ids [0,1,2,...,9]
                positions.add(groupPos);
            }
        } else {
            int groupPos = Integer.parseInt(group.replaceAll(PREFIX_GROUP, "").trim()) - 1;
            positions.add(groupPos);
        }

        // Each group adds exactly ten ids whatever the total sentence count, so "##group 1,3"
        // gives 0 to 9 and 20 to 29.
        for (int groupPos : positions) {
            int start = groupPos * NUMBER_IN_GROUP;
            int end = (groupPos + 1) * NUMBER_IN_GROUP;
            for (int i = start; i < end; i++)
                ids.add(i);
        }

        return ids;
    }


}
