/*
 * Keeps a per-sentence difficulty tag in shared preferences and offers dialogs, lookups and
 * navigation over the tagged sentences. Each tag owns one preference entry, keyed by PREF_KEY_TAG
 * plus the tag name, holding a JSON list of sentence ID strings; an empty string stands for "no
 * list yet". Setting a tag first removes the sentence's ID from the list of its current tag, then
 * appends it to the new one, so list order is tagging order. Lookups, the background loaders and
 * the next/previous helpers all read those same lists, so they see every write the dialogs make.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnBooleanListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomSelectTagListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

public class TagHelper {
    /**
     * Prefix of every tag's preference key; the tag name is appended, giving keys such as "pref
     * key tag - Easy".
     */
    private static final String PREF_KEY_TAG = "pref key tag - ";
    public static final String TAG_EASY = "Easy";
    public static final String TAG_MEDIUM = "Medium";
    public static final String TAG_HARD = "Hard";
    public static final String TAG_HIDDEN = "Hidden";
    /**
     * Returned by getTagsOfSentence when a sentence is null or in none of the four lists; it is
     * not one of the lists the class itself builds.
     */
    public static final String TAG_EMPTY = "No tag";

    // region Select tag

    public static void showSelectTagDialog(final Context context, final CustomSelectTagListener listener) {
        // Only Easy, Medium and Hard are checked here, so sentences tagged Hidden alone still lead
        // to the toast.
        if (getAvailableTags(context).isEmpty()) {
            ToastUtil.toast(context, "There is no tag sentence", false);
            return;
        }

        // Each tag with no stored IDs is passed as null instead of its name; getAvailableTags is
        // re-run for each argument, reading the preferences again each time.
        DialogUtils.showCustomContextMenu(
                context,
                true,
                getAvailableTags(context).contains(TAG_EASY) ? TAG_EASY : null,
                getAvailableTags(context).contains(TAG_MEDIUM) ? TAG_MEDIUM : null,
                getAvailableTags(context).contains(TAG_HARD) ? TAG_HARD : null,
                null,
                null,
                -1,
                -1,
                -1,
                -1,
                -1,
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        listener.selectTag(TAG_EASY);
                    }
                },
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        listener.selectTag(TAG_MEDIUM);
                    }
                },
                new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        listener.selectTag(TAG_HARD);
                    }
                },
                null,
                null
        );
    }

    /**
     * Collects, in Easy, Medium, Hard order, the tags whose stored list parses to at least one ID;
     * Hidden is never considered.
     */
    private static ArrayList<String> getAvailableTags(Context context) {
        ArrayList<String> tags = new ArrayList<>();

        for (String tag : new String[]{TAG_EASY, TAG_MEDIUM, TAG_HARD}) {
            String jsonList = SharedPreferencesUtils.getString(context, PREF_KEY_TAG + tag, "");
            ArrayList<String> taggedIds = jsonList.equals("") ? new ArrayList<>() : JsonUtil.parseJsonStringToList(jsonList);

            if (!taggedIds.isEmpty()) {
                tags.add(tag);
            }

        }

        return tags;
    }

    /**
     * A null tag only clears the sentence's current tag, which is how a caller untags a sentence.
     */
    public static void actionSetTag(Context context, Sentence sentence, String tag) {
        if (sentence == null) {
            return;
        }

        // The removal must come first: addSentenceToTagList appends without checking, and
        // getTagsOfSentence reports just the first list found. When the current tag is TAG_EMPTY,
        // the "No tag" key is read, and nothing is written if it holds an empty string.
        removeSentenceFromTagList(context, getTagsOfSentence(context, sentence), sentence.tempSentenceIDForUse + "");

        if (tag != null) {
            addSentenceToTagList(context, tag, sentence.tempSentenceIDForUse + "");
        }
    }

    // endregion

    // region Set tag

    public static void showSelectTagDialog(final Activity activity, final Sentence sentence, final CustomActionListener listener) {
        final Drawable[] tagColorIcon = getTagDrawableIcons(activity);
        final String[] tagsText = getTagsText(activity);
        // Index of the current tag in {Easy, Medium, Hard}, used as the preselected row; Hidden
        // and TAG_EMPTY are not in that array and give -1.
        final int current = ArrayUtil.arrayAsList(tagsText).indexOf(TagHelper.getTagsOfSentence(activity, sentence));

        DialogUtils.showCustomListDialog(activity, "Select tags", tagsText, new String[]{"", "", ""}, null, tagColorIcon, null, current, new ListSelectListener2() {
            @Override
            public void action(DialogInterface dialog, String[] list, int itemSelectedAt) {
                removeSentenceFromTagList(activity, getTagsOfSentence(activity, sentence), sentence.tempSentenceIDForUse + "");
                // Uses the first string of the list the dialog hands back as the new tag name,
                // after clearing the old tag just as actionSetTag does.
                addSentenceToTagList(activity, list[0], sentence.tempSentenceIDForUse + "");

                if (listener != null) {
                    listener.action(false);
                }
            }
        }, "Clear tag", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The "Clear tag" button only removes the sentence from its current list, leaving
                // it under TAG_EMPTY.
                removeSentenceFromTagList(activity, getTagsOfSentence(activity, sentence), sentence.tempSentenceIDForUse + "");

                if (listener != null) {
                    listener.action(false);
                }
            }
        });
    }

    /**
     * The context is not used; the order must match getTagDrawableIcons, because both are indexed
     * together.
     */
    public static String[] getTagsText(Context context) {
        return new String[]{TAG_EASY, TAG_MEDIUM, TAG_HARD};
    }

    /**
     * Index 0 is yellow for Easy, 1 green for Medium, 2 red for Hard, matching getTagsText and
     * getTagIconID.
     */
    public static Drawable[] getTagDrawableIcons(Context context) {
        return new Drawable[]{
                context.getResources().getDrawable(R.drawable.ic_tag_60_yellow_light),
                context.getResources().getDrawable(R.drawable.ic_tag_60_green_light),
                context.getResources().getDrawable(R.drawable.ic_tag_60_red_light)
        };
    }

    /**
     * Checks the lists in Easy, Medium, Hard order and returns the icon of the first match; a
     * sentence that is only Hidden, or untagged, gets the gray icon.
     */
    public static Drawable getTagColorDrawableIcon(Context context, Sentence sentence) {
        if (containedSentence(context, TAG_EASY, sentence.tempSentenceIDForUse + "")) {
            return getTagDrawableIcons(context)[0];
        } else if (containedSentence(context, TAG_MEDIUM, sentence.tempSentenceIDForUse + "")) {
            return getTagDrawableIcons(context)[1];
        } else if (containedSentence(context, TAG_HARD, sentence.tempSentenceIDForUse + "")) {
            return getTagDrawableIcons(context)[2];
        } else {
            return context.getResources().getDrawable(R.drawable.ic_tag_60_l_gray);
        }
    }

    /**
     * Same lookup order as getTagColorDrawableIcon, but returns the tag's display text, or the
     * label "Add tag" when none of the three lists holds the sentence.
     */
    public static String getTag(Context context, Sentence sentence) {
        if (containedSentence(context, TAG_EASY, sentence.tempSentenceIDForUse + "")) {
            return getTagsText(context)[0];
        } else if (containedSentence(context, TAG_MEDIUM, sentence.tempSentenceIDForUse + "")) {
            return (getTagsText(context)[1]);
        } else if (containedSentence(context, TAG_HARD, sentence.tempSentenceIDForUse + "")) {
            return (getTagsText(context)[2]);
        } else {
            return "Add tag";
        }
    }

    /**
     * Unlike getTag, this also checks Hidden; the order Easy, Medium, Hard, Hidden decides the
     * result if an ID sits in more than one list.
     */
    public static String getTagsOfSentence(Context context, Sentence sentence) {
        if (sentence == null) {
            return TAG_EMPTY;
        }

        if (containedSentence(context, TAG_EASY, sentence.tempSentenceIDForUse + "")) {
            return TAG_EASY;
        } else if (containedSentence(context, TAG_MEDIUM, sentence.tempSentenceIDForUse + "")) {
            return TAG_MEDIUM;
        } else if (containedSentence(context, TAG_HARD, sentence.tempSentenceIDForUse + "")) {
            return TAG_HARD;
        } else if (containedSentence(context, TAG_HIDDEN, sentence.tempSentenceIDForUse + "")) {
            return TAG_HIDDEN;
        } else {
            return TAG_EMPTY;
        }
    }

    // endregion

    // region Modify tag

    public static int getTagIconID(Context context, String tag) {
        // Hidden and any other string fall through to 0, meaning no icon resource.
        switch (tag) {
            case TAG_EASY:
                return R.drawable.ic_tag_60_yellow_light;
            case TAG_MEDIUM:
                return R.drawable.ic_tag_60_green_light;
            case TAG_HARD:
                return R.drawable.ic_tag_60_red_light;
        }

        return 0;
    }

    /**
     * Reports whether the tag's stored list holds an ID equal to the given string; an empty
     * preference value means the list does not exist and gives false.
     */
    static boolean containedSentence(Context context, String tag, String idOfSentence) {
        String jsonList = SharedPreferencesUtils.getString(context, PREF_KEY_TAG + tag, "");
        ArrayList<String> taggedIds;

        if (jsonList.equals("")) {
            return false;
        } else {
            taggedIds = JsonUtil.parseJsonStringToList(jsonList);
        }

        for (String id : taggedIds) {
            if (id.equals(idOfSentence)) {
                return true;
            }
        }

        return false;
    }

    private static void removeSentenceFromTagList(Context context, String tag, String sentenceID) {
        String jsonList = SharedPreferencesUtils.getString(context, PREF_KEY_TAG + tag, "");
        ArrayList<String> taggedIds;

        if (jsonList.equals("")) {
            return;
        } else {
            taggedIds = JsonUtil.parseJsonStringToList(jsonList);
        }

        // Drops only the first matching entry, then rewrites the list even if nothing matched.
        for (int i = 0; i < taggedIds.size(); i++) {
            if (taggedIds.get(i).equals(sentenceID)) {
                taggedIds.remove(i);
                break;
            }
        }

        String json = JsonUtil.createJsonFromListString(taggedIds);
        SharedPreferencesUtils.setString(context, PREF_KEY_TAG + tag, json);
    }

    /**
     * Appends the ID at the end, creating the list on first use; the end position is what
     * getNextId and getFinalId later treat as last.
     */
    private static void addSentenceToTagList(Context context, String tag, String thisSentenceID) {
        String jsonList = SharedPreferencesUtils.getString(context, PREF_KEY_TAG + tag, "");
        ArrayList<String> taggedIds;

        if (jsonList.equals("")) {
            taggedIds = new ArrayList<>();
        } else {
            taggedIds = JsonUtil.parseJsonStringToList(jsonList);
        }

        taggedIds.add(thisSentenceID);
        String json = JsonUtil.createJsonFromListString(taggedIds);
        SharedPreferencesUtils.setString(context, PREF_KEY_TAG + tag, json);
    }

    // endregion

    // region Get tag sentences

    public static void getTagSentenceInBackground(final Context context, final String tag, final CustomListener customListener) {
        // Raw list filled on the worker thread and only handed to the listener in onPostExecute,
        // after doInBackground has finished.
        final List rs = new ArrayList<Sentence>();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                rs.addAll(TagHelper.getTagSentenceInForeground(context, tag));
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // onPostExecute runs on the UI thread, so the listener can touch views.
                customListener.takeAction(rs);
                super.onPostExecute(v);
            }
        }.execute();
    }

    /**
     * Filters the given sentences down to those with no tag; a Hidden sentence counts as tagged
     * and is left out.
     */
    public static void getNoTagSentenceInBackground(final Context context, final ArrayList<Sentence> sentences, final CustomListener customListener) {
        final List rs = new ArrayList<Sentence>();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                for(Sentence s: sentences) {
                    if(TagHelper.getTagsOfSentence(context, s).equals(TAG_EMPTY)) {
                        rs.add(s);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                customListener.takeAction(rs);
                super.onPostExecute(v);
            }
        }.execute();
    }

    public static List<Sentence> getTagSentenceInForeground(Context context, String tagWithNumber) {
        // Accepts either a bare tag or one with a leading part before "_": for "2_Easy", split
        // gives ["2", "Easy"] and the Easy list is read.
        String tag = tagWithNumber.contains("_") ? tagWithNumber.split("_")[1] : tagWithNumber;
        List<Sentence> sentences = new ArrayList<>();
        String string = SharedPreferencesUtils.getString(context, PREF_KEY_TAG + tag, "");
        ArrayList<String> taggedIds = string.equals("") ? new ArrayList<>() : JsonUtil.parseJsonStringToList(string);

        for (String StringID : taggedIds) {
            // IDs that ContentHelper.findSentence cannot resolve are skipped, so the result may be
            // shorter than the stored list but keeps its order.
            Sentence s = ContentHelper.findSentence(StringID);

            if (s != null) {
                sentences.add(s);
            }
        }

        return sentences;
    }

    /**
     * Returns "-1" when the tag has no IDs; otherwise the ID after the current one, wrapping at
     * the end.
     */
    public static String getNextId(Context context, String idOfThisSentence, String tagWithoutNumber) {
        String string = SharedPreferencesUtils.getString(context, PREF_KEY_TAG + tagWithoutNumber, "");
        ArrayList<String> taggedIds = string.equals("") ? new ArrayList<>() : JsonUtil.parseJsonStringToList(string);
        int index = -1;

        if (taggedIds.isEmpty()) {
            return "-1";
        }

        // Keeps the last matching index; if the ID is absent, index stays -1.
        for (int i = 0; i < taggedIds.size(); i++) {
            if (taggedIds.get(i).equals(idOfThisSentence)) {
                index = i;
            }
        }

        // With [a, b, c]: b gives c, c gives a by wrapping, and an absent ID (index -1) gives a as
        // well.
        return index < taggedIds.size() - 1 ? taggedIds.get(index + 1) : taggedIds.get(0);
    }

    /**
     * Mirror of getNextId, stepping backwards with wrap-around.
     */
    public static String getLastId(Context context, String idOfThisSentence, String tagWithoutNumber) {
        String string = SharedPreferencesUtils.getString(context, PREF_KEY_TAG + tagWithoutNumber, "");
        ArrayList<String> taggedIds = string.equals("") ? new ArrayList<>() : JsonUtil.parseJsonStringToList(string);
        int index = -1;

        if (taggedIds.isEmpty()) {
            return "-1";
        }

        for (int i = 0; i < taggedIds.size(); i++) {
            if (taggedIds.get(i).equals(idOfThisSentence)) {
                index = i;
            }
        }

        // With [a, b, c]: b gives a; a (index 0) and an absent ID (index -1) both give c, the last
        // entry.
        return index > 0 ? taggedIds.get(index - 1) : taggedIds.get(taggedIds.size() - 1);
    }

    public static boolean isTheLast(Context context, String idOfThisSentence, String tagWithoutNumber) {
        // For an empty list getFinalId yields "-1", so only an ID of "-1" would match.
        return getFinalId(context, tagWithoutNumber).equals(idOfThisSentence);
    }

    /**
     * Last entry is the most recently appended ID, since addSentenceToTagList always appends at
     * the end.
     */
    private static String getFinalId(Context context, String tagWithoutNumber) {
        String string = SharedPreferencesUtils.getString(context, PREF_KEY_TAG + tagWithoutNumber, "");
        ArrayList<String> taggedIds = string.equals("") ? new ArrayList<>() : JsonUtil.parseJsonStringToList(string);

        if (taggedIds.isEmpty()) {
            return "-1";
        }

        return taggedIds.get(taggedIds.size() - 1);
    }

    /**
     * Returns "-1" for an empty or missing list, the same marker the other navigation helpers use.
     */
    public static String getFirstId(Context context, String tagWithoutNumber) {
        String string = SharedPreferencesUtils.getString(context, PREF_KEY_TAG + tagWithoutNumber, "");
        ArrayList<String> taggedIds = string.equals("") ? new ArrayList<>() : JsonUtil.parseJsonStringToList(string);

        if (taggedIds.isEmpty()) {
            return "-1";
        }

        return taggedIds.get(0);
    }

    // endregion

    // region Other

    public static void checkIfBookmarkedListHasItem(Context context, CustomReturnBooleanListener listener) {
        // Passes true when Easy, Medium or Hard holds at least one ID; Hidden entries alone give
        // false.
        listener.actionReturnBoo(!getAvailableTags(context).isEmpty());
    }

    // endregion
}
