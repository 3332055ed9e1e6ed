/*
 * Keeps the user's list of progress targets, each a listening count and a practice count with a
 * label and a colour. The list is stored through FastSave under KEY_TARGETS and getTargets reloads
 * it in full on every read. Static methods read the list, append to it, look a target up and test
 * whether a sentence meets a target. The instance method actionUpdateTargetViewItem binds one
 * target to an editor row and edits the object in place. The min and max helpers keep each value
 * between its stored neighbours, so values rise with position. Callers hear of every change
 * through CustomActionListener.action(false), and saving edits is left to them.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener3;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

import petrov.kristiyan.colorpicker.ColorPicker;

public class TargetHelper {
    /**
     * FastSave key for the whole target list, which is stored as one object list, so each save
     * replaces all of it.
     */
    public static final String KEY_TARGETS = "key targets";


    /**
     * Returns a new mutable list that is never null. If the read throws, the stored list is
     * overwritten with an empty one and an apology dialog is shown, so this call and every later
     * one see zero targets.
     */
    public static ArrayList<TargetObject> getTargets(Context context) {
        ArrayList<TargetObject> rs = new ArrayList<>();
        List<TargetObject> data = null;
        try {
            data = FastSave.getInstance().getObjectsList(KEY_TARGETS, TargetObject.class);
        } catch (Exception e) {
            FastSave.getInstance().saveObjectsList(KEY_TARGETS, new ArrayList<TargetObject>());
            DialogUtils.showMessageDialog(context, "Oop!", "There is error in creating target process. We're so sorry!",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }
        // data stays null after a failed read, so it is copied only when present.
        if (data != null) {
            rs.addAll(data);
        }
        return rs;
    }

    public static void actionAddNewTargetModal(Context context, @Nullable CustomActionListener customActionListener) {
        // The list is loaded before the dialog opens and the new target is appended to this
        // snapshot, so targets saved elsewhere while the dialog is open are lost when it returns.
        ArrayList<TargetObject> rs = getTargets(context);
        DialogUtils.showDialogAddNewTarget(context, new TargetHelper.TargetReturnListener() {
            @Override
            public void actionReturn(TargetObject object) {
                rs.add(object);
                // Saves the whole list back under KEY_TARGETS, replacing what was stored.
                FastSave.getInstance().saveObjectsList(KEY_TARGETS, rs);
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
            }
        });
    }


    /**
     * Hands back a single target: a newly created one from the add dialog, or the one whose delete
     * button was pressed.
     */
    public interface TargetReturnListener {
        void actionReturn(TargetObject pin);
    }

    /**
     * Target record saved inside the FastSave list; editor callbacks write its public fields
     * directly. idStartWith0 is the target's position, and the bound helpers use it as an index
     * into the stored list.
     */
    public static class TargetObject {
        public int idStartWith0;
        public boolean listeningTargetEnable;
        public boolean practiseTargetEnable;
        public int listeningTargetVal;
        public int practiseTargetVal;
        public String targetFinishLabel;
        public String colorUnFinish;
        public String colorFinish;
        /**
         * Colour chosen in the editor, kept apart from the two colour strings derived from
         * position.
         */
        private int colorInt;

        /**
         * Both colour getters recompute from idStartWith0 on each call, so a value assigned
         * straight to a colour field is replaced.
         */
        public String getColorUnFinish() {
            setColors();
            return colorUnFinish;
        }

        public String getColorFinish() {
            setColors();
            return colorFinish;
        }

        /**
         * Picks the colour strings by position from fixed three-entry tables; an id of 3 or more
         * falls back to entry 0, so id 4 gets the same colours as id 0.
         */
        public void setColors() {
            String colorsUnfinished[] = new String[]{"37C6FF00", "A8f1c40f", "A82db3f1"};
            String colorsFinished[] = new String[]{"A8C6FF00", "f1c40f", "2db3f1"};
            if (idStartWith0 < colorsUnfinished.length) {
                this.colorUnFinish = colorsUnfinished[idStartWith0];
            } else {
                this.colorUnFinish = colorsUnfinished[0];
            }
            if (idStartWith0 < colorsFinished.length) {
                this.colorFinish = colorsFinished[idStartWith0];
            } else {
                this.colorFinish = colorsFinished[0];
            }
        }


        /**
         * Stores the label with each space replaced by five dashes, so 'Level 1' becomes
         * 'Level-----1'; null or whitespace-only input stores 'No-----label'.
         */
        public void setTargetFinishLabel(String targetFinishLabel) {
            this.targetFinishLabel = targetFinishLabel != null && !targetFinishLabel.trim().isEmpty()
                    ? targetFinishLabel.replaceAll(" ", "-----") : "No-----label";
        }

        /**
         * Turns each five-dash run back into a space, so 'Level-----1' gives 'Level 1', and passes
         * the result through TextUtil.uppercaseFirstLetterAndLowerTheRest; a null label is
         * replaced by 'No label' first.
         */
        public String getTargetFinishLabel() {
            return TextUtil.uppercaseFirstLetterAndLowerTheRest(targetFinishLabel != null
                    ? targetFinishLabel.replaceAll("-----", " ") : "No label");
        }

        public void setColorInt(int colorInt) {
            this.colorInt = colorInt;
        }

        public int getColorInt() {
            return colorInt;
        }
    }

    /**
     * Returns the first stored target whose decoded label equals content, with both trimmed and
     * case ignored, or null if none does. content must not be null, since trim is called on it.
     */
    public static TargetObject getTargetByLabel(Context context, String content) {
        ArrayList<TargetObject> targets = getTargets(context);
        for (TargetObject target : targets) {
            if (target.getTargetFinishLabel().trim().equalsIgnoreCase(content.trim())) {
                return target;
            }
        }
        return null;
    }

    /**
     * Reads the 'status 1' preference, which defaults to 'New'. A stored blank value is
     * overwritten with 'New' and 'New' is returned, so callers never get an empty label.
     */
    public static String getStartingLabel(Context context) {
        String rs = "New";
        String res = SharedPreferencesUtils.getString(context, "status 1", "New");
        if (res.trim().isEmpty()) {
            SharedPreferencesUtils.setString(context, "status 1", "New");
        } else {
            rs = res;
        }
        return rs;
    }

    /**
     * True when the sentence's tracked counts reach the target values; a null target is never met.
     * Each criterion is checked only while its 'include ... into calculating progress' preference
     * is on (default on), and the target's own enable flags are not read here. Example: a
     * listening target of 3 with 2 tracked listenings gives false, unless listening is excluded.
     */
    public static boolean checkSentence(Context context, Sentence sentence, TargetObject targetObject) {
        if (targetObject == null) return false;
        boolean listeningTargetOK = true;
        boolean practiseTargetOK = true;
        if (SharedPreferencesUtils.getBoolean(context, "include listening into calculating progress", true)) {
            // Tracking type 1 is compared with the listening target, and type 2 below with the
            // practice target.
            if (ProgressHelper.getTrackingCountOfSentence(context, sentence, 1) < targetObject.listeningTargetVal) {
                listeningTargetOK = false;
            }
        }
        if (SharedPreferencesUtils.getBoolean(context, "include practise into calculating progress", true)) {
            if (ProgressHelper.getTrackingCountOfSentence(context, sentence, 2) < targetObject.practiseTargetVal) {
                practiseTargetOK = false;
            }
        }
        return listeningTargetOK && practiseTargetOK;
    }

    /**
     * Binds one target to an editor row and wires its controls. Each edit changes targetObject in
     * place and calls customActionListener.action(false), but nothing here saves the list. The
     * switches are set before their listeners are attached, so binding the row opens no value
     * dialogs.
     */
    public void actionUpdateTargetViewItem(Context context, TargetObject targetObject, boolean isNewTarget, View layout, @Nullable CustomActionListener customActionListener, TargetReturnListener targetReturnListener) {
        ((TextView) layout.findViewById(R.id.tvTargetLabelNew)).setText("Target label " + (targetObject.idStartWith0 + 1));
        ((TextView) layout.findViewById(R.id.tvTargetFinishedLabel)).setText(targetObject.getTargetFinishLabel());
        ((SwitchCompat) layout.findViewById(R.id.switch_targetListen)).setChecked(targetObject.listeningTargetEnable);
        ((SwitchCompat) layout.findViewById(R.id.switch_targetPractise)).setChecked(targetObject.practiseTargetEnable);
        // A new target starts at the lowest values its bounds allow, one above the previous stored
        // target. These values are written into the object as well as shown.
        if (isNewTarget) {
            int minListening = getMinListening(context, targetObject);
            int minPractising = getMinPractising(context, targetObject);
            targetObject.listeningTargetVal = minListening;
            targetObject.practiseTargetVal = minPractising;
            ((TextView) layout.findViewById(R.id.tvListenTarget)).setText("Listening " + minListening + " times");
            ((TextView) layout.findViewById(R.id.tvPractiseTarget)).setText("Practise " + minPractising + " times");
        } else {
            ((TextView) layout.findViewById(R.id.tvListenTarget)).setText("Listen " + targetObject.listeningTargetVal + " times");
            ((TextView) layout.findViewById(R.id.tvPractiseTarget)).setText("Practise " + targetObject.practiseTargetVal + " times");
        }
        ((SwitchCompat) layout.findViewById(R.id.switch_targetListen)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is updated even when both criteria end up off; the toast only warns and
                // the switch is not turned back.
                targetObject.listeningTargetEnable = isChecked;
                if (isChecked == false && targetObject.practiseTargetEnable == false) {
                    ToastUtil.toast(context, "Must include at least one criteria", false);
                }
                // Turning a criterion on at once asks for its value, bounded by the neighbouring
                // targets.
                if (isChecked) {
                    actionSetValue1(context, targetObject, layout, customActionListener);
                }
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
            }
        });
        ((SwitchCompat) layout.findViewById(R.id.switch_targetPractise)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                targetObject.practiseTargetEnable = isChecked;
                if (isChecked == false && targetObject.listeningTargetEnable == false) {
                    ToastUtil.toast(context, "Must include at least one criteria", false);
                }
                if (isChecked) {
                    actionSetValue2(context, targetObject, layout, customActionListener);
                }
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
            }
        });
        // A value row is hidden when its criterion is excluded from progress, using the same
        // preferences that checkSentence reads.
        layout.findViewById(R.id.vTargetListen).setVisibility(SharedPreferencesUtils.getBoolean(context
                , "include listening into calculating progress", true) ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.vTargetListen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSetValue1(context, targetObject, layout, customActionListener);
            }
        });
        layout.findViewById(R.id.vTargetPractise).setVisibility(SharedPreferencesUtils.getBoolean(context
                , "include practise into calculating progress", true) ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.vTargetPractise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSetValue2(context, targetObject, layout, customActionListener);
            }
        });
        layout.findViewById(R.id.vTargetLabel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entered text (content) is used. It goes through setTargetFinishLabel,
                // so a blank entry is shown as the default label.
                DialogUtils.showEditTextDialog(-1, context, "Select a label", "", "", "Ex. 'New','Level 1'...",
                        "Ok", new CustomListener3() {
                            @Override
                            public void takeAction(String val1, String content) {
                                targetObject.setTargetFinishLabel(content);
                                ((TextView) layout.findViewById(R.id.tvTargetFinishedLabel)).setText(targetObject.getTargetFinishLabel());
                                if (customActionListener != null) {
                                    customActionListener.action(false);
                                }
                            }
                        }, null, null, null, null, false, -1, null, null, false
                        , -1, null, null, false, -1, null, null, null);
            }
        });
        layout.findViewById(R.id.btnDeleteTarget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is left to the listener; this row removes the target from neither
                // storage nor the layout.
                targetReturnListener.actionReturn(targetObject);
            }
        });
        if (isNewTarget) {
            // The default colour is chosen by how many targets are already stored, so the n-th new
            // target gets colour n, cycling through the colour table.
            int color = getASuggestedColorForNewTarget(context);
            targetObject.setColorInt(color);
            layout.findViewById(R.id.imvSetColor).setBackgroundColor(color);
        } else {
            layout.findViewById(R.id.imvSetColor).setBackgroundColor(targetObject.getColorInt());
        }
        layout.findViewById(R.id.imvSetColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is cast to Activity, so a row bound with any other Context throws
                // ClassCastException on this click. Cancelling the picker leaves the colour
                // unchanged.
                DialogUtils.showColor2((Activity) context, new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onChooseColor(int position, int color) {
                        layout.findViewById(R.id.imvSetColor).setBackgroundColor(color);
                        targetObject.setColorInt(color);
                        if (customActionListener != null) {
                            customActionListener.action(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the stored target count as the index: with 3 targets saved, a new one gets target_4,
     * and with 15 saved it wraps to target_1.
     */
    private static int getASuggestedColorForNewTarget(Context context) {
        ArrayList<TargetObject> targets = getTargets(context);
        return getColorsForTarget(context, targets.size());
    }

    /**
     * Maps an index to one of 15 colour resources. Indexes past the last colour wrap around.
     */
    private static int getColorsForTarget(Context context, int targetIndex) {
        int[] colorList = new int[]{
                R.color.target_1,
                R.color.target_2,
                R.color.target_3,
                R.color.target_4,
                R.color.target_5,
                R.color.target_6,
                R.color.target_7,
                R.color.target_8,
                R.color.target_9,
                R.color.target_10,
                R.color.target_11,
                R.color.target_12,
                R.color.target_13,
                R.color.target_14,
                R.color.target_15,
        };
        // Example: index 16 gives 16 % 15 = 1, the second entry, target_2.
        return context.getResources().getColor(colorList[targetIndex % colorList.length]);
    }

    /**
     * Opens a number picker limited to the range between the previous and next targets' listening
     * values. The chosen value is written into the object and into the row text.
     */
    private void actionSetValue1(Context context, TargetObject targetObject, View layout, @Nullable CustomActionListener customActionListener) {
        int minListening = getMinListening(context, targetObject);
        int maxListening = getMaxListening(context, targetObject);
        DialogUtils.showCustomSelectNumberDialog(context, "Listening target", minListening, maxListening, new CustomListener1() {
            @Override
            public void takeAction(int val) {
                targetObject.listeningTargetVal = val;
                ((TextView) layout.findViewById(R.id.tvListenTarget)).setText("Listening " + val + " times");
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
            }
        }, 10, null);
    }

    /**
     * Practice counterpart of actionSetValue1, using the practice bounds and fields.
     */
    private void actionSetValue2(Context context, TargetObject targetObject, View layout, @Nullable CustomActionListener customActionListener) {
        int minPractising = getMinPractising(context, targetObject);
        int maxPractising = getMaxPractising(context, targetObject);
        DialogUtils.showCustomSelectNumberDialog(context, "Practising target", minPractising, maxPractising, new CustomListener1() {
            @Override
            public void takeAction(int val) {
                targetObject.practiseTargetVal = val;
                ((TextView) layout.findViewById(R.id.tvPractiseTarget)).setText("Practise " + val + " times");
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
            }
        }, 10, null);
    }

    /**
     * The upper bound is one below the next stored target's listening value, floored at 0; the
     * last target, or one not yet in the list, gets 1000. Example: a next target at 5 gives 4.
     * This relies on list index matching idStartWith0.
     */
    private int getMaxListening(Context context, TargetObject curTarget) {
        int rs = 1000;
        ArrayList<TargetObject> vals = getTargets(context);
        int id = curTarget.idStartWith0;
        if (id < (vals.size() - 1)) {
            rs = vals.get(id + 1).listeningTargetVal;
            if (rs > 0) {
                rs = rs - 1;
            } else {
                rs = 0;
            }
        }
        return rs;
    }

    /**
     * The lower bound is one above the previous stored target's listening value, and 0 for the
     * first target. Example: a previous target at 5 gives 6. The list must hold an entry at
     * idStartWith0 - 1, or get throws IndexOutOfBoundsException.
     */
    private int getMinListening(Context context, TargetObject curTarget) {
        int rs = 0;
        ArrayList<TargetObject> vals = getTargets(context);
        int id = curTarget.idStartWith0;
        if (id > 0) {
            rs = vals.get(id - 1).listeningTargetVal;
            rs = rs + 1;
        }
        return rs;
    }

    /**
     * Practice counterpart of getMaxListening, with the same 1000 default and the same floor at 0.
     */
    private int getMaxPractising(Context context, TargetObject curTarget) {
        int rs = 1000;
        ArrayList<TargetObject> vals = getTargets(context);
        int id = curTarget.idStartWith0;
        if (id < (vals.size() - 1)) {
            rs = vals.get(id + 1).practiseTargetVal;
            if (rs > 0) {
                rs = rs - 1;
            } else {
                rs = 0;
            }
        }
        return rs;
    }

    /**
     * Practice counterpart of getMinListening, with the same need for an entry at the previous
     * index.
     */
    private int getMinPractising(Context context, TargetObject curTarget) {
        int rs = 0;
        ArrayList<TargetObject> vals = getTargets(context);
        int id = curTarget.idStartWith0;
        if (id > 0) {
            rs = vals.get(id - 1).practiseTargetVal;
            rs = rs + 1;
        }
        return rs;
    }

}
