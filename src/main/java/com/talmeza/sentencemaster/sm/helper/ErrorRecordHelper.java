/*
 * Keeps a history of quiz answer records as one Gson JSON list in the default SharedPreferences
 * under KEY_ANSWERS_RECORD. Callers read it back filtered by quiz kind and then by correctness.
 * Adding a record reads every stored entry, sorts them newest first, trims them to the limit,
 * skips the new record if it matches the newest stored one, and writes the whole list back. A
 * stored value that fails to parse is overwritten with an empty list the next time the history is
 * read.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.AnswerRecordModal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ErrorRecordHelper {
    /**
     * Preference key for the whole record list; getList reads it directly and every write goes
     * through setList with this key.
     */
    private static final String KEY_ANSWERS_RECORD = "pref key errors";

    /**
     * Size cap for the stored list, not final and visible to the package. At or above the cap,
     * only the newest limit - 1 entries are kept before appending, so 100 stored entries become 99
     * plus the new one.
     */
    static int limit = 100;

    public static void recordAnAnswer(Context context, AnswerRecordModal answerRecordEntity) {
        actionAddNewAnswerRecordModal(context, answerRecordEntity, null);
    }

    public static ArrayList<AnswerRecordModal> getAnswerRecordModals(Context context, String quizKind) {
        ArrayList<AnswerRecordModal> models = new ArrayList<>();
        List<AnswerRecordModal> answerRecordEntities = null;
        // A JSON string that Gson cannot parse throws here; the stored list is then reset to empty
        // and this call returns an empty result.
        try {
            answerRecordEntities = getList(context);
        } catch (Exception e) {
            setList(context, KEY_ANSWERS_RECORD, new ArrayList<AnswerRecordModal>());
        }

        if (answerRecordEntities != null) {
            if (quizKind == null) {
                //No quiz kind given: keep every record
                for (AnswerRecordModal answerRecordEntity : answerRecordEntities) {
                    if (answerRecordEntity != null) {
                        models.add(answerRecordEntity);
                    }
                }
            } else {
                for (AnswerRecordModal answerRecordEntity : answerRecordEntities) {
                    // Comparing with quizKind.equals means records whose quizKind is null never
                    // match a non-null filter.
                    if (answerRecordEntity != null && quizKind.equals(answerRecordEntity.quizKind)) {
                        models.add(answerRecordEntity);
                    }
                }
            }
        }

        return models;
    }


    /**
     * Applies the quiz kind filter first (null keeps all kinds), then keeps only records whose
     * aBooleanToDefineACorrectAnswer equals the correct argument.
     */
    public static ArrayList<AnswerRecordModal> getAnswerRecordModalsByCorrectState(Context context, String quizKind, boolean correct) {
        ArrayList<AnswerRecordModal> allAnswerRecordModals = getAnswerRecordModals(context, quizKind);
        ArrayList<AnswerRecordModal> answerRecordModalsToRelearn = new ArrayList<>();

        for (AnswerRecordModal answerRecordModal : allAnswerRecordModals) {
            if (answerRecordModal != null && correct == answerRecordModal.aBooleanToDefineACorrectAnswer) {
                answerRecordModalsToRelearn.add(answerRecordModal);
            }
        }

        return answerRecordModalsToRelearn;
    }

    public static void actionAddNewAnswerRecordModal(Context context, AnswerRecordModal answerRecordEntity, CustomActionListener customActionListener) {
        if (answerRecordEntity == null) {
            return;
        }

        // Loads records of every quiz kind, already stripped of null entries, so trimming and
        // saving act on the full history.
        ArrayList<AnswerRecordModal> answerRecordModals = getAnswerRecordModals(context, null);

        // Orders newest date first; any positive return, including 11, places o2 before o1.
        Collections.sort(answerRecordModals, new Comparator<AnswerRecordModal>() {
            @Override
            public int compare(AnswerRecordModal o1, AnswerRecordModal o2) {
                if (o1.getDate().after(o2.getDate())) {
                    return -1;
                } else if (o1.getDate().before(o2.getDate())) {
                    return 11;
                } else {
                    return 0;
                }
            }
        });

        ArrayList<AnswerRecordModal> recentModals = new ArrayList<>();
        // After the sort, indexes 0 to limit - 2 are the newest entries, so the oldest ones are
        // dropped.
        if (answerRecordModals.size() >= limit) {
            LogUtils.log("ErrorReport", "Reached errors record limit");
            for (int i = 1; i <= limit - 1; i++) {
                recentModals.add(answerRecordModals.get(i -1));
            }
        } else {
            recentModals.addAll(answerRecordModals);
        }

        if (!recentModals.isEmpty()) {
            // The duplicate check only looks at the newest stored record, so a match with any
            // older record is still appended.
            boolean hasSameModal = compareTwoModals(answerRecordEntity, recentModals.get(0));
            if (!hasSameModal) {
                // The new record goes to the end; the next add re-sorts by date before trimming.
                recentModals.add(answerRecordEntity);
            }
        } else {
            recentModals.add(answerRecordEntity);
        }

        // The list is written back even when the new record was skipped as a duplicate, and the
        // listener is told after apply() has been queued.
        setList(context, KEY_ANSWERS_RECORD, recentModals);
        if (customActionListener != null) {
            customActionListener.action(false);
        }
    }

    /**
     * Two records count as the same when both quizRequest and correctSentenceOrPhrase are equal. A
     * null quizRequest or correctSentenceOrPhrase on the first argument throws
     * NullPointerException.
     */
    private static boolean compareTwoModals(AnswerRecordModal answerRecordEntity, AnswerRecordModal answerRecordEntity2) {
        return answerRecordEntity.quizRequest.equals(answerRecordEntity2.quizRequest) && answerRecordEntity.correctSentenceOrPhrase.equals(answerRecordEntity2.correctSentenceOrPhrase);
    }

    /**
     * Serializes any list to JSON and stores it under the given key.
     */
    public static <T> void setList(Context context, String key, List<T> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        set(context, key, json);
    }

    /**
     * Returns null when nothing has been stored yet. Malformed JSON throws from fromJson, and
     * getAnswerRecordModals handles that case.
     */
    public static List<AnswerRecordModal> getList(Context context) {
        List<AnswerRecordModal> answerRecordModals = null;
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_ANSWERS_RECORD, null);
        if (json != null) {
            Gson gson = new Gson();
            answerRecordModals = gson.fromJson(json, new TypeToken<List<AnswerRecordModal>>() {
            }.getType());
        }

        return answerRecordModals;
    }

    public static void set(Context context, String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public static void deleteAll(Context context, CustomActionListener customActionListener) {
        // Clears by storing an empty JSON list rather than removing the key, so later reads parse
        // an empty list.
        setList(context, KEY_ANSWERS_RECORD, new ArrayList<AnswerRecordModal>());
        if (customActionListener != null) {
            customActionListener.action(false);
        }
    }
}
