/*
 * Builds and shows the app's pop-up dialogs, pickers and in-layout overlays, and turns the user's
 * taps into calls on listeners that the caller passes in. Each public static method inflates or
 * builds a view, wires its click handlers, and then shows it. Results reach callers only through
 * those listeners, never through return values. Two nested list adapters hold the current row
 * selection, and the list dialogs read that selection when Ok is pressed. The quiz-kind setting
 * view keeps its choice in two static fields: the background loader and row taps write them, and
 * its Ok handler reads them, so two such views open at once would share one value. The flashcard
 * dialog writes each setting to storage as soon as its box or radio changes.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.collection.ArraySet;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener2;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener3;
import com.talmeza.sentencemaster.sm.interfaces.CustomListenerReturnArrayListString;
import com.talmeza.sentencemaster.sm.interfaces.CustomNumberPickerListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnBooleanListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnStringListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListenerMultiItem;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import petrov.kristiyan.colorpicker.ColorPicker;

public class DialogUtils {

    /**
     * Show progress dialog
     */
    public static void showProgressDialog(Context context) {
        // A horizontal bar scaled from 0 to 100. Turning indeterminate mode off makes it draw a
        // filled fraction rather than a looping animation. Because setCancelable is true, the back
        // key closes it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    /**
     * Show a Sorry dialog
     */
    public static void showSorryDialog(Context context) {
        // The OK handler calls cancel() rather than dismiss(). Either way the dialog closes;
        // cancel() also counts as a cancel event for the platform.
        new AlertDialog.Builder(context)
                .setTitle("We're so sorry")
                .setMessage("We're so sorry for this inconvenience.\n" +
                        "We find that your device does not support Android's text-to-speech feature.\n" +
                        "It cause the pronunciation feature can not work properly, and we're so sorry about that.\n" +
                        "It's not your fault, it's just our limited ability so we will try to find solution in future.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Show simple message dialog that only contain "OK" and "Cancel" button
     */
    public static void showMessageDialog(Context context, String tittle, String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // The dialog is not cancelable, so the back key and taps outside do nothing and only a
        // button can close it. A button is added only when its listener is non-null. With both
        // listeners null, no button exists and the dialog stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        if (tittle != null) {
            builder.setTitle(tittle);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (okListener != null) {
            builder.setPositiveButton(android.R.string.ok, okListener);
        }
        if (cancelListener != null) {
            builder.setNegativeButton(android.R.string.cancel, cancelListener);
        }
        builder.create().show();
    }

    /**
     * Unlike the other overloads, this one leaves the builder's default cancelable setting, so the
     * back key closes the dialog without calling either listener. An icon of 0 means no icon. Each
     * button uses the caller's label and is added only when its listener is non-null; the label
     * itself is not checked.
     */
    public static void showMessageDialog(Context context, String tittle, String msg, int icon, String okText, String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (tittle != null) {
            builder.setTitle(tittle);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (icon != 0) {
            builder.setIcon(icon);
        }
        if (okListener != null) {
            builder.setPositiveButton(okText, okListener);
        }
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        builder.create().show();
    }

    /**
     * Uses the Holo light theme. Here -1, not 0, is the value that skips the icon. The dialog is
     * not cancelable, so at least one non-null listener is needed for a button that closes it.
     */
    public static void showMessageDialogHoloLightTheme(Context context, int icon, String tittle, String msg, String okText, String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setCancelable(false);
        if (icon != -1) {
            builder.setIcon(icon);
        }
        if (tittle != null) {
            builder.setTitle(tittle);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (okListener != null) {
            builder.setPositiveButton(okText, okListener);
        }
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        builder.create().show();
    }

    /**
     * Like the two-button overload above, but with caller-chosen labels. It stays non-cancelable,
     * so passing both listeners as null leaves no way to close the dialog.
     */
    public static void showMessageDialog(Context context, String tittle, String msg, String okText, String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        if (tittle != null) {
            builder.setTitle(tittle);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (okListener != null) {
            builder.setPositiveButton(okText, okListener);
        }
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        builder.create().show();
    }

    /**
     * Title and message go to the builder without null checks, and the OK button is always added.
     * A null listener gives a button that only closes the dialog. Since the dialog is not
     * cancelable, OK is the only way out.
     */
    public static void showMessageDialog(Context context, String tittle, String msg, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setTitle(tittle)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }

    /**
     * Extends the plain row adapter so that group rows, whose label contains "##group", also show
     * a progress indicator. It takes a list of preselected positions, so the list can open with
     * several rows checked.
     */
    private static class SimpleListAdapterWithProgressBar extends SimpleListAdapter {

        SimpleListAdapterWithProgressBar(Activity mContext, ArrayList<String> adapterData, ArrayList<Integer> selectedPos, boolean isMultipleChoice) {
            super(mContext, adapterData, selectedPos, isMultipleChoice);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            // Reads the parent's private field directly. Java allows this because both adapters
            // are nested inside DialogUtils.
            Context context = super.mContext;

            // After the "##group" marker is removed and the label is trimmed, the rest must be an
            // integer, which is used as the group number. For example, "7##group" becomes "7" and
            // then 7, and the helper's result, say 40, is shown as "40%". A label whose rest is
            // not numeric throws NumberFormatException while the row is being drawn.
            if (adapterData.get(position).contains("##group")) {
                v.findViewById(R.id.view_status).setVisibility(View.VISIBLE);
                v.findViewById(R.id.imvStatus).setVisibility(View.VISIBLE);
                // The rounded background depends on the theme's gradientOrWhite flag: the
                // transparent shape for gradient or white themes, the dark variant otherwise.
                v.findViewById(R.id.view_status).setBackground(context.getResources().getDrawable(ThemeUtils.getCurrentThemeColorModel(context).gradientOrWhite ? R.drawable.round_button_big_rad_transparent : R.drawable.round_button_big_rad_transparent_dark2));
                int progress = GroupProgressSeries12Helper.getProgressValue(context, Integer.parseInt(adapterData.get(position).replaceAll("##group", "").trim()));
                ProgressHelper.setValue(context, v.findViewById(R.id.progress_1d), v.findViewById(R.id.tvStatus), progress, context.getResources().getColor(R.color.color_for_progress_bar), context.getResources().getColor(R.color.background_for_progress_bar), progress + "%", false);
            } else {
                // A recycled row that last showed a group would keep its status views visible, so
                // they are hidden explicitly for non-group rows.
                v.findViewById(R.id.view_status).setVisibility(View.GONE);
                v.findViewById(R.id.imvStatus).setVisibility(View.GONE);
            }
            return v;
        }

    }

    /**
     * Adapter for lists of text rows with radio markers. Single mode keeps one position in element
     * 0 of selectedPos, where -1 means none. Multiple mode keeps the set of checked positions in
     * selectedPosMulti. Taps update these through setSelection or setSelections, and the dialogs'
     * Ok handlers read them back through the getters.
     */
    private static class SimpleListAdapter extends ArrayAdapter<String> {
        ArrayList<String> adapterData;
        List<RadioButton> radioButtons = new ArrayList<>();
        List<TextView> textViews = new ArrayList<>();
        List<View> views = new ArrayList<>();
        private Activity mContext;
        /**
         * In single mode only element 0 is read or written. It holds the chosen row, or -1 when no
         * row is chosen.
         */
        private ArrayList<Integer> selectedPos;
        /**
         * Rows checked in multiple mode. setSelections replaces this list with a new one instead
         * of editing it in place.
         */
        private ArrayList<Integer> selectedPosMulti;
        private boolean multi;

        /**
         * Wraps the one default position into both lists. With -1, single mode shows nothing
         * checked. In multiple mode the -1 stays in the list but never equals a row index, so no
         * row is painted as checked.
         */
        SimpleListAdapter(Activity mContext, ArrayList<String> adapterData, int selectedPos, boolean isMultipleChoice) {
            super(mContext, 0, adapterData);
            this.adapterData = adapterData;
            this.selectedPos = new ArrayList<>();
            this.selectedPos.add(selectedPos);
            this.selectedPosMulti = new ArrayList<>();
            this.selectedPosMulti.add(selectedPos);
            this.mContext = mContext;
            this.multi = isMultipleChoice;
        }

        /**
         * Keeps the caller's list itself as selectedPos, so setSelection later writes the tapped
         * row into index 0 of the caller's list. The multi list is a separate copy. In single mode
         * the list needs at least one element, because element 0 is read.
         */
        SimpleListAdapter(Activity mContext, ArrayList<String> adapterData, ArrayList<Integer> selectedPos, boolean isMultipleChoice) {
            super(mContext, 0, adapterData);
            this.adapterData = adapterData;
            this.selectedPos = selectedPos;
            this.selectedPosMulti = new ArrayList<>();
            this.selectedPosMulti.addAll(selectedPos);
            this.mContext = mContext;
            this.multi = isMultipleChoice;
        }

        @Override
        public int getCount() {
            return adapterData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when the ListView offers no recycled one to reuse.
            if (convertView == null) {
                convertView = mContext.getLayoutInflater().inflate(R.layout.custom_list_item_3, null);
            }

            final LinearLayout bgLayout = convertView.findViewById(R.id.custom_listview_item_03_ll);
            final TextView textView = convertView.findViewById(R.id.custom_listview_item_03_tv);
            final RadioButton rbRadioButton = convertView.findViewById(R.id.custom_listview_item_03_radiobutton);
            rbRadioButton.setChecked(false);
            views.add(convertView);
            radioButtons.add(rbRadioButton);
            textViews.add(textView);

            textView.setText(adapterData.get(position));

            // The reset to white and unchecked is needed because a recycled row can still carry
            // the previous row's gray fill and checked radio.
            bgLayout.setBackgroundColor(Color.WHITE);
            rbRadioButton.setChecked(false);

            // Multiple mode tests membership; single mode compares with element 0. For example,
            // with selectedPosMulti [1, 3], rows 1 and 3 are checked and gray. In single mode with
            // element 0 equal to 2, only row 2 is.
            if (multi) {
                if (selectedPosMulti.contains(position)) {
                    rbRadioButton.setChecked(true);
                    bgLayout.setBackgroundColor(mContext.getResources().getColor(R.color.lightGrayLight));
                }
            } else {
                if (selectedPos.get(0) != -1 && position == selectedPos.get(0)) {
                    rbRadioButton.setChecked(true);
                    bgLayout.setBackgroundColor(mContext.getResources().getColor(R.color.lightGrayLight));
                }
            }
            return convertView;
        }

        /**
         * Replaces the single choice and refreshes the list so that getView repaints every row.
         * The earlier choice loses its marker on the next draw.
         */
        void setSelection(int selection) {
            selectedPos.set(0, selection);
            notifyDataSetChanged();
        }

        /**
         * ArraySet keeps its entries ordered by hash code, and an Integer's hash code is its
         * value. The copied list therefore holds the positions in ascending order: {4, 1} becomes
         * [1, 4].
         */
        public void setSelections(ArraySet<Integer> selection) {
            selectedPosMulti = new ArrayList<>(selection);
            notifyDataSetChanged();
        }

        int getSelection() {
            return selectedPos.get(0);
        }

        /**
         * Returns the adapter's own list, not a copy, so a caller that edits it changes what the
         * rows show on the next refresh.
         */
        ArrayList<Integer> getSelections() {
            return selectedPosMulti;
        }

        /**
         * Null signals that nothing is chosen. The single-mode Ok handlers use this to skip
         * calling their listener.
         */
        String getSelectionResult() {
            if (selectedPos.get(0) == -1) {
                return null;
            }
            return adapterData.get(selectedPos.get(0));
        }

        /**
         * Maps each checked position to its label, in the stored order. With data [a, b, c, d, e]
         * and positions [1, 4], the result is [b, e].
         */
        public ArrayList<String> getSelectionResults() {
            ArrayList<String> selectedItems = new ArrayList<>();
            for (int i = 0; i < selectedPosMulti.size(); i++) {
                selectedItems.add(adapterData.get(selectedPosMulti.get(i)));
            }
            return selectedItems;
        }
    }

    /**
     * Shows a Holo light list that works in single or multiple mode. Single mode reports one label
     * and its position to listener; multiple mode reports labels and positions to listener2. The
     * row at defaultPos starts selected, and -1 means none.
     */
    public static void showCustomListDialog(Activity context, boolean isCancelAble, String tittle, final String[] list, final int defaultPos, boolean isMultipleChoice, final ListSelectListener listener, final ListSelectListenerMultiItem listener2) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        LayoutInflater inflater = context.getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.custom_list_dialog, null);
        final ListView listView = alertDialogView.findViewById(R.id.custom_dialog_2_listview);
        final TextView textView = alertDialogView.findViewById(R.id.custom_dialog_2_textview_tittle);
        textView.setText(tittle);

        ArrayList<String> stringList = new ArrayList<>();
        // The array is copied into an ArrayList for the adapter. The same list is kept as
        // finalAdapterData so the click handler can turn checked positions back into labels.
        Collections.addAll(stringList, list);
        final ArrayList<String> finalAdapterData = stringList;
        final SimpleListAdapter simpleListAdapter = new SimpleListAdapter(context, stringList, defaultPos, isMultipleChoice);

        if (isMultipleChoice) {
            // Choice mode must be set before setItemChecked, because ListView ignores
            // setItemChecked while no choice mode is set.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // In multi mode the ListView tracks its own checked rows, separately from the adapter.
            // The row in defaultPos starts checked there, as in the adapter.
            if (defaultPos != -1) listView.setItemChecked(defaultPos, true);
        }

        listView.setAdapter(simpleListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In multiple mode the ListView toggles the tapped row before this handler runs.
                // The checked positions read here therefore already include the tap's new state.
                if (isMultipleChoice) {
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    ArraySet<Integer> selectedItems = new ArraySet<>();

                    // Extract the selected items using SparseBooleanArray
                    ArrayList<String> selected = new ArrayList<>();
                    // A SparseBooleanArray can still hold entries for rows that were unchecked,
                    // stored as false, so only true values count.
                    for (int j = 0; j < checked.size(); j++) {
                        // See if the current item is checked
                        if (checked.valueAt(j)) {
                            // If it is checked then add it to the ArraySet
                            selectedItems.add(checked.keyAt(j));
                            selected.add(finalAdapterData.get(checked.keyAt(j)));
                        }
                    }

                    // Labels in this fixed list cannot be combined with other rows. If any checked
                    // row is one of them, the selection is reduced to the tapped row. For example,
                    // with "Bookmarked" checked, tapping a group row leaves only that group.
                    // Tapping "All sentences" while groups are checked leaves only "All
                    // sentences".
                    boolean shouldClearChecked = false;
                    ArrayList<String> blockList = new ArrayList<>();
                    blockList.add("Bookmarked");
                    blockList.add("All sentences");
                    blockList.add("tag_Easy");
                    blockList.add("tag_Medium");
                    blockList.add("tag_Hard");
                    blockList.add("Review learned sentences");

                    for (String item : blockList) {
                        if (selected.contains(item)) {
                            shouldClearChecked = true;
                            break;
                        }
                    }
                    // After clearing, row i is checked again even if the tap had just unchecked
                    // it. With a listed label still checked, tapping a checked row therefore keeps
                    // that row and drops the rest.
                    if (shouldClearChecked) {
                        listView.clearChoices();
                        listView.setItemChecked(i, true);
                        selectedItems.clear();
                        selectedItems.add(i);
                    }

                    // The Ok handler reads the adapter's copy of the selection. The ListView's own
                    // checked state only feeds the next tap.
                    simpleListAdapter.setSelections(selectedItems);
                } else {
                    // Single mode does not use the ListView's choice state; the tapped row is
                    // stored only in the adapter.
                    simpleListAdapter.setSelection(i);
                }
            }
        });

        // Ok reads the selection from the adapter. In single mode listener runs only when a row is
        // chosen and receives its label and index. In multiple mode listener2 gets the labels
        // together with their positions.
        alertDialogBuilder.setView(alertDialogView)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isMultipleChoice) {
                            if (listener2 != null) {
                                if (simpleListAdapter.getSelectionResults() != null) {
                                    listener2.action(dialogInterface, simpleListAdapter.getSelectionResults(), simpleListAdapter.getSelections());
                                }
                            }
                        } else {
                            if (listener != null) {
                                if (simpleListAdapter.getSelectionResult() != null) {
                                    listener.action(dialogInterface, simpleListAdapter.getSelectionResult(), simpleListAdapter.getSelection());
                                }
                            }
                        }
                    }
                });
        // isCancelAble controls whether the back key or a tap outside closes the dialog. Closing
        // it that way calls neither listener.
        alertDialogBuilder.setCancelable(isCancelAble);
        alertDialogBuilder.create().show();
    }

    /**
     * Shows a Holo light list where each row has a title, an optional sub content line and an
     * optional icon, with the radio marker always shown. Ok reports the chosen row as a title and
     * subtitle pair plus its position.
     */
    public static void showCustomListDialog(Activity context, String tittle, final String[] titles, final String[] content, final int[] iconBackgroundResID, Drawable[] iconBackgroundDrawables, int[] iconTintColors, final int defaultPos, final ListSelectListener2 listener2, String cancelText, final DialogInterface.OnClickListener listener2_cancel) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

        LayoutInflater inflater = context.getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.custom_dialog_2, null);

        ListView listView = alertDialogView.findViewById(R.id.custom_dialog_2_listview);
        TextView textView = alertDialogView.findViewById(R.id.custom_dialog_2_textview_tittle);
        textView.setText(tittle);

        // The null client and null right icons mean the rows have no right-side button.
        final SimpleListAdapterWithSubContent simpleListAdapter = new SimpleListAdapterWithSubContent(context, titles, content, iconBackgroundResID, iconBackgroundDrawables, iconTintColors, defaultPos, true, null, null);

        listView.setAdapter(simpleListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                simpleListAdapter.setSelection(i);
            }
        });
        alertDialogBuilder.setView(alertDialogView);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int selection = simpleListAdapter.getSelection();
                // A selection of -1 means the user tapped nothing and no default was given. In
                // that case Ok only closes the dialog.
                if (selection == -1) return;
                String[] selectionResult = simpleListAdapter.getSelectionResult();
                if (selectionResult == null) return;
                if (listener2 != null) {
                    listener2.action(dialogInterface, selectionResult, selection);
                }
            }
        });

        // The negative button is added only when cancelText is non-null. listener2_cancel may be
        // null, and then the button only closes the dialog.
        if (cancelText != null) {
            alertDialogBuilder.setNegativeButton(cancelText, listener2_cancel);
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Number picker dialog where -1 for min or max selects the defaults 1 and 50. For example, min
     * -1 and max -1 give 1 to 50, while min 3 and max 10 give 3 to 10. defaultVal should lie
     * inside the range.
     */
    public static void showCustomSelectNumberDialog(Context context, String title, int min, int max, final CustomListener1 listener, int defaultVal, NumberPicker.OnValueChangeListener valueChangeListener) {
        RelativeLayout rl = new RelativeLayout(context);
        final NumberPicker aNumberPicker = new NumberPicker(context);
        aNumberPicker.setMaxValue(max == -1 ? 50 : max);
        aNumberPicker.setMinValue(min == -1 ? 1 : min);
        aNumberPicker.setValue(defaultVal);
        // With wrapping off, scrolling stops at the ends instead of cycling from max back to min.
        aNumberPicker.setWrapSelectorWheel(false);
        // The optional change listener fires on each scroll step, before Ok is pressed.
        if (valueChangeListener != null) {
            aNumberPicker.setOnValueChangedListener(valueChangeListener);
        }
        // The container gets fixed 50 by 50 pixel layout params, and the picker is centered
        // horizontally inside it at its natural size.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(50, 50);
        RelativeLayout.LayoutParams numPickerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numPickerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setLayoutParams(containerParams);
        rl.addView(aNumberPicker, numPickerParams);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title == null ? "Select the number" : title);
        alertDialog.setView(rl);
        // The dialog is not cancelable, so Ok is the only button and the only way to close it.
        // With a null listener, Ok just closes.
        alertDialog.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Clearing focus makes the picker take any number typed into its text field, so
                // getValue returns that number instead of the last scrolled one.
                aNumberPicker.clearFocus();
                int val = aNumberPicker.getValue();
                if (listener != null) {
                    listener.takeAction(val);
                }
            }
        });
        alertDialog.create().show();
    }

    /**
     * Show a dialog with a NumberPicker
     */
    public static void showNumberPickerDialog(Context context, final CustomNumberPickerListener listener) {
        // Fixed range of 1 to 50. Ok passes the value to the listener, which must be non-null.
        // Cancel closes the dialog without calling it.
        RelativeLayout rl = new RelativeLayout(context);

        final NumberPicker aNumberPicker = new NumberPicker(context);
        aNumberPicker.setMaxValue(50);
        aNumberPicker.setMinValue(1);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(50, 50);
        RelativeLayout.LayoutParams numPickerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numPickerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        rl.setLayoutParams(containerParams);
        rl.addView(aNumberPicker, numPickerParams);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Select the number");
        alertDialog.setView(rl);
        alertDialog.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                int val = aNumberPicker.getValue();
                listener.takeAction(val);
            }
        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Up to three buttons, each added when its label is non-null, whatever its listener. A label
     * with a null listener gives a button that only closes the dialog. An icon of 0 means no icon,
     * and the dialog is not cancelable.
     */
    public static void showMessageDialogWithImage(Context context, int icon, String title, String msg, String okText, String cancelText, String naturalText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener naturalListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        if (title != null) {
            builder.setTitle(title);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (icon != 0) {
            builder.setIcon(icon);
        }
        if (okText != null) {
            builder.setPositiveButton(okText, okListener);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        if (naturalText != null) {
            builder.setNeutralButton(naturalText, naturalListener);
        }
        builder.create().show();
    }

    /**
     * Text entry dialog with a title, a message, a prefilled or hinted field, a Save button inside
     * the layout and up to three bottom buttons. The title, message, textEdit and toSaveText must
     * be non-null, because trim, length or isEmpty is called on each.
     */
    public static void showEditTextDialog(int iconID, Context context, String tittle, final String message, final String textEdit, String toSaveText, String actionStringOption, final CustomListener3 listener1, String actionStringOption2, final CustomListener3 listener2, String actionStringOption3, final CustomListener3 listener3, boolean showOption1, final int drawableID1, final int[] listColor1, final CustomListener2 customListener_op1, boolean showOption2, final int drawableID2, final int[] listColor2, final CustomListener2 customListener_op2, boolean showOption3, final int drawableID3, final int[] listColor3, final CustomListener2 customListener_op3, final CustomListener3 listener) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.layout_dialog_edittext, null);
        // The header bar of the inflated layout takes the current theme's gradient as its
        // background.
        promptsView.findViewById(R.id.dialogBar).setBackgroundDrawable(ThemeUtils.getGradientDrawable(context));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        TextView tvTittle = promptsView.findViewById(R.id.tvTittle);
        tvTittle.setText(tittle.trim());
        TextView tvMessage = promptsView.findViewById(R.id.tvMessage);
        tvMessage.setText(message.trim());
        final EditText editText = promptsView.findViewById(R.id.editText);
        editText.setMinLines(3);
        editText.setTextColor(Color.BLACK);
        editText.setHintTextColor(context.getResources().getColor(R.color.textColor_hintEditText));
        // The span covers the whole hint, so the hint is drawn at 90 percent of the field's text
        // size.
        SpannableString ss2 = new SpannableString(toSaveText);
        ss2.setSpan(new RelativeSizeSpan(0.9f), 0, toSaveText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Save is a view inside the layout, not a dialog button. Pressing it passes the typed text
        // and "" to the listener but leaves the dialog open.
        promptsView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.takeAction(editText.getText().toString(), "");
                }
            }
        });

        alertDialogBuilder.setView(promptsView);
        // An empty textEdit shows the scaled hint. Otherwise the field starts filled with
        // textEdit, for example when existing text is being edited.
        if (textEdit.isEmpty()) {
            editText.setHint(ss2);
        } else {
            editText.setText(textEdit);
        }

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setIcon(iconID);
        // Each bottom button is added only when its label is non-null. Its handler cancels the
        // dialog and then passes the original textEdit and the field's current text, so the caller
        // can compare old and new.
        if (actionStringOption != null) {
            alertDialogBuilder.setPositiveButton(actionStringOption,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            if (listener1 != null) {
                                listener1.takeAction(textEdit, editText.getText().toString());
                            }
                        }
                    });
        }
        if (actionStringOption2 != null) {
            alertDialogBuilder
                    .setNegativeButton(actionStringOption2,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    if (listener2 != null) {
                                        listener2.takeAction(textEdit, editText.getText().toString());
                                    }
                                }
                            });
        }

        if (actionStringOption3 != null) {
            alertDialogBuilder
                    .setNeutralButton(actionStringOption3,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    if (listener3 != null) {
                                        listener3.takeAction(textEdit, editText.getText().toString());
                                    }
                                }
                            });
        }
        // Builder.show creates and shows the dialog in one step.
        alertDialogBuilder.show();
    }

    /**
     * Ok passes "" and then the typed text to listener3, which must be non-null, as must the
     * title. The Cancel handler is empty, but the dialog still closes, since a dialog button press
     * closes it after its handler runs.
     */
    public static void showSimpleEditTextDialog(Context context, String tittle, String toSaveText, final CustomListener3 listener3) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.layout_dialog_edittext, null);
        promptsView.findViewById(R.id.dialogBar).setBackgroundDrawable(ThemeUtils.getGradientDrawable(context));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        TextView tvTittle = promptsView.findViewById(R.id.tvTittle);
        tvTittle.setText(tittle.trim());

        final EditText editText = promptsView.findViewById(R.id.editText);
        // A plain hint at normal size, unlike the scaled hint in showEditTextDialog.
        editText.setHint(toSaveText);
        editText.setMinLines(3);
        editText.setTextColor(Color.BLACK);
        editText.setHintTextColor(context.getResources().getColor(R.color.textColor_hintEditText));

        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        listener3.takeAction("", editText.getText().toString());
                    }
                });
        alertDialogBuilder
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
        alertDialogBuilder.show();
    }

    /**
     * Shows the target editor view in a dialog to create a new target. The delete button is hidden
     * because the target has not been stored yet.
     */
    public static void showDialogAddNewTarget(final Context context, final TargetHelper.TargetReturnListener targetReturnListener) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.view_new_target_item, null);
        promptsView.findViewById(R.id.btnDeleteTarget).setVisibility(View.GONE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        final TargetHelper.TargetObject targetObject = new TargetHelper.TargetObject();
        // The new target's index equals the number of saved targets, counting from 0. With three
        // targets saved, the new one gets 3.
        targetObject.idStartWith0 = TargetHelper.getTargets(context).size();
        targetObject.setColors();
        // The helper fills the view and binds its edits to targetObject. Both listeners it
        // receives are empty, so edits stay in targetObject and reach the caller only through Ok.
        TargetHelper helper = new TargetHelper();
        CustomActionListener customActionListener = new CustomActionListener() {
            @Override
            public void action(boolean refresh) {

            }
        };
        TargetHelper.TargetReturnListener targetReturnListener1 = new TargetHelper.TargetReturnListener() {
            @Override
            public void actionReturn(TargetHelper.TargetObject target) {
            }
        };
        helper.actionUpdateTargetViewItem(context, targetObject, true, promptsView, customActionListener, targetReturnListener1);


        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Ok hands the target to the caller only when its label is non-empty. A
                        // missing or empty label gives a toast instead.
                        if (targetObject.getTargetFinishLabel() == null || targetObject.getTargetFinishLabel().isEmpty()) {
                            ToastUtil.toast(context, "Please type a label", false);
                        } else {
                            dialog.cancel();
                            targetReturnListener.actionReturn(targetObject);
                        }
                    }
                });
        alertDialogBuilder
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        alertDialogBuilder.show();
    }

    /**
     * Context menu with five fixed slots. A slot is shown only when its text is non-null, and its
     * icon only when the icon is not -1. The listener of every shown slot must be non-null. The
     * flashcard dialog, for instance, passes three texts and two nulls to get three rows.
     */
    public static void showCustomContextMenu(final Context context, boolean cancelAble, String text1, String text2, String text3, String text4, String text5, int icon1, int icon2, int icon3, int icon4, final int icon5, final CustomContextMenuListener customListener1, final CustomContextMenuListener customListener2, final CustomContextMenuListener customListener3, final CustomContextMenuListener customListener4, final CustomContextMenuListener customListener5) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        alertDialogBuilder.setCancelable(cancelAble);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.custom_dialog_n_option_2s, null);

        // All rows start hidden, so unused slots stay out of the menu and only the rows whose text
        // is non-null are shown again.
        promptsView.findViewById(R.id.ll_option1).setVisibility(View.GONE);
        promptsView.findViewById(R.id.ll_option2).setVisibility(View.GONE);
        promptsView.findViewById(R.id.ll_option3).setVisibility(View.GONE);
        promptsView.findViewById(R.id.ll_option4).setVisibility(View.GONE);
        promptsView.findViewById(R.id.ll_option5).setVisibility(View.GONE);

        if (text1 != null) {
            promptsView.findViewById(R.id.ll_option1).setVisibility(View.VISIBLE);
        }
        if (text2 != null) {
            promptsView.findViewById(R.id.ll_option2).setVisibility(View.VISIBLE);
        }
        if (text3 != null) {
            promptsView.findViewById(R.id.ll_option3).setVisibility(View.VISIBLE);
        }
        if (text4 != null) {
            promptsView.findViewById(R.id.ll_option4).setVisibility(View.VISIBLE);
        }
        if (text5 != null) {
            promptsView.findViewById(R.id.ll_option5).setVisibility(View.VISIBLE);
        }

        ((TextView) promptsView.findViewById(R.id.tv1)).setText(text1);
        ((TextView) promptsView.findViewById(R.id.tv2)).setText(text2);
        ((TextView) promptsView.findViewById(R.id.tv3)).setText(text3);
        ((TextView) promptsView.findViewById(R.id.tv4)).setText(text4);
        ((TextView) promptsView.findViewById(R.id.tv5)).setText(text5);

        ImageView imageView1 = promptsView.findViewById(R.id.imv1);
        ImageView imageView2 = promptsView.findViewById(R.id.imv2);
        ImageView imageView3 = promptsView.findViewById(R.id.imv3);
        ImageView imageView4 = promptsView.findViewById(R.id.imv4);
        ImageView imageView5 = promptsView.findViewById(R.id.imv5);

        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
        imageView5.setVisibility(View.GONE);

        // Any value other than -1 is used as a drawable resource ID for the icon's background.
        if (icon1 != -1) {
            imageView1.setBackgroundResource(icon1);
            imageView1.setVisibility(View.VISIBLE);
        }
        if (icon2 != -1) {
            imageView2.setBackgroundResource(icon2);
            imageView2.setVisibility(View.VISIBLE);
        }
        if (icon3 != -1) {
            imageView3.setBackgroundResource(icon3);
            imageView3.setVisibility(View.VISIBLE);
        }
        if (icon4 != -1) {
            imageView4.setBackgroundResource(icon4);
            imageView4.setVisibility(View.VISIBLE);
        }
        if (icon5 != -1) {
            imageView5.setBackgroundResource(icon5);
            imageView5.setVisibility(View.VISIBLE);
        }

        alertDialogBuilder.setView(promptsView).setView(promptsView);

        // The dialog is created before the row handlers are wired, so each handler can capture it
        // and close it.
        final AlertDialog alertDialog = alertDialogBuilder.create();

        if (text1 != null) {
            promptsView.findViewById(R.id.ll_option1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's action runs before the menu closes. Any dialog the action opens
                    // is therefore shown while this one is still being cancelled.
                    customListener1.onClick();
                    alertDialog.cancel();
                }
            });
        }
        if (text2 != null) {
            promptsView.findViewById(R.id.ll_option2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener2.onClick();
                    alertDialog.cancel();
                }
            });
        }
        if (text3 != null) {
            promptsView.findViewById(R.id.ll_option3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener3.onClick();
                    alertDialog.cancel();
                }
            });
        }
        if (text4 != null) {
            promptsView.findViewById(R.id.ll_option4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener4.onClick();
                    alertDialog.cancel();
                }
            });
        }
        if (text5 != null) {
            promptsView.findViewById(R.id.ll_option5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener5.onClick();
                    alertDialog.cancel();
                }
            });
        }
        alertDialog.show();
    }

    /**
     * Extends the context menu with a default-selection marker per row, an optional toggle icon
     * per row and a dismiss listener. Slot visibility, icons and row taps follow the same rules as
     * showCustomContextMenu.
     */
    public static void showCustomContextMenuExtend(final Context context, boolean cancelAble, int selectDefault, String text1, String text2, String text3, String text4, String text5, int icon1, int icon2, int icon3, int icon4, final int icon5, final CustomContextMenuListener customListener1, final CustomContextMenuListener customListener2, final CustomContextMenuListener customListener3, final CustomContextMenuListener customListener4, final CustomContextMenuListener customListener5, final ContextMenuHelper option1, final ContextMenuHelper option2, final ContextMenuHelper option3, final ContextMenuHelper option4, final ContextMenuHelper option5, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        alertDialogBuilder.setCancelable(cancelAble);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.custom_dialog_n_option_3s, null);

        promptsView.findViewById(R.id.ll_option1).setVisibility(View.GONE);
        promptsView.findViewById(R.id.ll_option2).setVisibility(View.GONE);
        promptsView.findViewById(R.id.ll_option3).setVisibility(View.GONE);
        promptsView.findViewById(R.id.ll_option4).setVisibility(View.GONE);
        promptsView.findViewById(R.id.ll_option5).setVisibility(View.GONE);

        if (text1 != null) {
            promptsView.findViewById(R.id.ll_option1).setVisibility(View.VISIBLE);
        }
        if (text2 != null) {
            promptsView.findViewById(R.id.ll_option2).setVisibility(View.VISIBLE);
        }
        if (text3 != null) {
            promptsView.findViewById(R.id.ll_option3).setVisibility(View.VISIBLE);
        }
        if (text4 != null) {
            promptsView.findViewById(R.id.ll_option4).setVisibility(View.VISIBLE);
        }
        if (text5 != null) {
            promptsView.findViewById(R.id.ll_option5).setVisibility(View.VISIBLE);
        }

        ((TextView) promptsView.findViewById(R.id.tv1)).setText(text1);
        ((TextView) promptsView.findViewById(R.id.tv2)).setText(text2);
        ((TextView) promptsView.findViewById(R.id.tv3)).setText(text3);
        ((TextView) promptsView.findViewById(R.id.tv4)).setText(text4);
        ((TextView) promptsView.findViewById(R.id.tv5)).setText(text5);

        ImageView imageView1 = promptsView.findViewById(R.id.imv1);
        ImageView imageView2 = promptsView.findViewById(R.id.imv2);
        ImageView imageView3 = promptsView.findViewById(R.id.imv3);
        ImageView imageView4 = promptsView.findViewById(R.id.imv4);
        ImageView imageView5 = promptsView.findViewById(R.id.imv5);
        // Secondary toggle icons, one per row. They start hidden and are shown only for rows whose
        // ContextMenuHelper is non-null.
        final ImageView imvOption1c = promptsView.findViewById(R.id.imv1c);
        final ImageView imvOption2c = promptsView.findViewById(R.id.imv2c);
        final ImageView imvOption3c = promptsView.findViewById(R.id.imv3c);
        final ImageView imvOption4c = promptsView.findViewById(R.id.imv4c);
        final ImageView imvOption5c = promptsView.findViewById(R.id.imv5c);

        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
        imageView5.setVisibility(View.GONE);
        imvOption1c.setVisibility(View.GONE);
        imvOption2c.setVisibility(View.GONE);
        imvOption3c.setVisibility(View.GONE);
        imvOption4c.setVisibility(View.GONE);
        imvOption5c.setVisibility(View.GONE);

        if (icon1 != -1) {
            imageView1.setBackgroundResource(icon1);
            imageView1.setVisibility(View.VISIBLE);
        }
        if (icon2 != -1) {
            imageView2.setBackgroundResource(icon2);
            imageView2.setVisibility(View.VISIBLE);
        }
        if (icon3 != -1) {
            imageView3.setBackgroundResource(icon3);
            imageView3.setVisibility(View.VISIBLE);
        }
        if (icon4 != -1) {
            imageView4.setBackgroundResource(icon4);
            imageView4.setVisibility(View.VISIBLE);
        }
        if (icon5 != -1) {
            imageView5.setBackgroundResource(icon5);
            imageView5.setVisibility(View.VISIBLE);
        }

        // The toggle icon starts as imvRes. Each tap calls the helper's listener, whose boolean
        // result picks imvResArr[0] for true or imvResArr[1] for false, so that array needs two
        // entries. Toggle taps leave the menu open, unlike row taps.
        if (option1 != null) {
            imvOption1c.setImageResource(option1.imvRes);
            imvOption1c.setVisibility(View.VISIBLE);
            imvOption1c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isShow = option1.listener.takeAction();
                    imvOption1c.setImageResource(isShow ? option1.imvResArr[0] : option1.imvResArr[1]);
                }
            });
        }
        if (option2 != null) {
            imvOption2c.setImageResource(option2.imvRes);
            imvOption2c.setVisibility(View.VISIBLE);
            imvOption2c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isShow = option2.listener.takeAction();
                    imvOption2c.setImageResource(isShow ? option2.imvResArr[0] : option2.imvResArr[1]);
                }
            });
        }
        if (option3 != null) {
            imvOption3c.setImageResource(option3.imvRes);
            imvOption3c.setVisibility(View.VISIBLE);
            imvOption3c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isShow = option3.listener.takeAction();
                    imvOption3c.setImageResource(isShow ? option3.imvResArr[0] : option3.imvResArr[1]);
                }
            });
        }
        if (option4 != null) {
            imvOption4c.setImageResource(option4.imvRes);
            imvOption4c.setVisibility(View.VISIBLE);
            imvOption4c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isShow = option4.listener.takeAction();
                    imvOption4c.setImageResource(isShow ? option4.imvResArr[0] : option4.imvResArr[1]);
                }
            });
        }
        if (option5 != null) {
            imvOption5c.setImageResource(option5.imvRes);
            imvOption5c.setVisibility(View.VISIBLE);
            imvOption5c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isShow = option5.listener.takeAction();
                    imvOption5c.setImageResource(isShow ? option5.imvResArr[0] : option5.imvResArr[1]);
                }
            });
        }

        if (icon2 != -1) {
            imageView2.setBackgroundResource(icon2);
            imageView2.setVisibility(View.VISIBLE);
        }
        if (icon3 != -1) {
            imageView3.setBackgroundResource(icon3);
            imageView3.setVisibility(View.VISIBLE);
        }
        if (icon4 != -1) {
            imageView4.setBackgroundResource(icon4);
            imageView4.setVisibility(View.VISIBLE);
        }
        if (icon5 != -1) {
            imageView5.setBackgroundResource(icon5);
            imageView5.setVisibility(View.VISIBLE);
        }

        // selectDefault from 0 to 4 marks that row. The other markers become INVISIBLE, so they
        // keep their space and the rows stay aligned. With -1 all markers are GONE. Any other
        // value throws ArrayIndexOutOfBoundsException.
        View view1 = promptsView.findViewById(R.id.imv1b);
        View view2 = promptsView.findViewById(R.id.imv2b);
        View view3 = promptsView.findViewById(R.id.imv3b);
        View view4 = promptsView.findViewById(R.id.imv4b);
        View view5 = promptsView.findViewById(R.id.imv5b);
        View[] viewArr = new View[]{view1, view2, view3, view4, view5};
        if (selectDefault != -1) {
            for (View v : viewArr) {
                v.setVisibility(View.INVISIBLE);
            }
            viewArr[selectDefault].setVisibility(View.VISIBLE);
        } else {
            for (View v : viewArr) {
                v.setVisibility(View.GONE);
            }
        }

        alertDialogBuilder.setView(promptsView).setView(promptsView);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        // The dismiss listener runs however the menu closes: after a row tap, since cancel also
        // dismisses, or on the back key when the menu is cancelable.
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }

        if (text1 != null) {
            promptsView.findViewById(R.id.ll_option1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener1.onClick();
                    alertDialog.cancel();
                }
            });
        }
        if (text2 != null) {
            promptsView.findViewById(R.id.ll_option2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener2.onClick();
                    alertDialog.cancel();
                }
            });
        }
        if (text3 != null) {
            promptsView.findViewById(R.id.ll_option3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener3.onClick();
                    alertDialog.cancel();
                }
            });
        }
        if (text4 != null) {
            promptsView.findViewById(R.id.ll_option4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener4.onClick();
                    alertDialog.cancel();
                }
            });
        }
        if (text5 != null) {
            promptsView.findViewById(R.id.ll_option5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener5.onClick();
                    alertDialog.cancel();
                }
            });
        }
        alertDialog.show();
    }

    /**
     * Shows a dialog drawn inside an existing layout, with animations, instead of a window. If the
     * overlay is already visible the call returns at once, so a second call neither rebinds the
     * texts nor restarts the animations.
     */
    public static void showSpecialCustomViewDialog(Context context, final View mainView, String tittle, String msg, View.OnClickListener onClickListener) {
        if (mainView.getVisibility() == View.VISIBLE) {
            return;
        }
        final AnimationUtils animationUtils = new AnimationUtils(context);
        ((TextView)mainView.findViewById(R.id.custom_dialog_tv1)).setText(tittle);
        ((TextView)mainView.findViewById(R.id.custom_dialog_tv2)).setText(msg);
        mainView.findViewById(R.id.custom_dialog_tv3).setBackground(DrawableUtils.createGradientDrawable(context, 0, Color.WHITE, ThemeUtils.getCurrentThemeColorModel(context).gradientColors, null, MultiDevicesHelper.dpToPx(context, 50), 0, 0));
        mainView.findViewById(R.id.custom_dialog_view_2).setBackgroundColor(context.getResources().getColor(ThemeUtils.getCurrentThemeColorModel(context).chartColor));
        // The action button animates both panels out. When the background's fade ends it hides the
        // whole overlay and then calls onClickListener with the button's view, so that listener
        // must be non-null.
        mainView.findViewById(R.id.custom_dialog_tv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animationUtils.animation(false, mainView.findViewById(R.id.custom_dialog_view_dialog), R.anim.drop_style_abc_shrink_fade_out_from_bottom, 0, 0, null);
                animationUtils.animation(false, mainView.findViewById(R.id.custom_dialog_view_bk), R.anim.drop_style_abc_fade_out, 0, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        mainView.setVisibility(View.GONE);
                        onClickListener.onClick(view);
                    }
                });
            }
        });
        // The background and the close icon share this handler. It runs the same exit animation
        // but never calls the caller's listener.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animationUtils.animation(false, mainView.findViewById(R.id.custom_dialog_view_dialog), R.anim.drop_style_abc_shrink_fade_out_from_bottom, 0, 0, null);
                animationUtils.animation(false, mainView.findViewById(R.id.custom_dialog_view_bk), R.anim.drop_style_abc_fade_out, 0, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        mainView.setVisibility(View.GONE);
                    }
                });
            }
        };
        mainView.findViewById(R.id.custom_dialog_view_bk).setOnClickListener(clickListener);
        mainView.findViewById(R.id.custom_dialog_iconClose).setOnClickListener(clickListener);

        // The container is shown first and each child is made invisible, so every piece appears
        // only when its own animation starts instead of flashing fully drawn.
        mainView.setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.custom_dialog_view_bk).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.custom_dialog_view_dialog).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.custom_dialog_iconClose).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.custom_dialog_image).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.custom_dialog_tv1).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.custom_dialog_view_2).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.custom_dialog_tv2).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.custom_dialog_tv3).setVisibility(View.INVISIBLE);

        // The fourth argument rises by 10 for each view from top to bottom (0, 10 and so on up to
        // 60), so the pieces come in one after another.
        animationUtils.animation(true, mainView.findViewById(R.id.custom_dialog_view_bk), R.anim.drop_style_abc_fade_in, 0, 0, null);
        animationUtils.animation(true, mainView.findViewById(R.id.custom_dialog_view_dialog), R.anim.drop_style_abc_slide_in_bottom, 0, 0, null);
        animationUtils.animation(true, mainView.findViewById(R.id.custom_dialog_iconClose), R.anim.drop_style_abc_slide_in_bottom, 10, 0, null);
        animationUtils.animation(true, mainView.findViewById(R.id.custom_dialog_image), R.anim.drop_style_abc_slide_in_bottom, 20, 0, null);
        animationUtils.animation(true, mainView.findViewById(R.id.custom_dialog_tv1), R.anim.drop_style_abc_slide_in_bottom, 30, 0, null);
        animationUtils.animation(true, mainView.findViewById(R.id.custom_dialog_view_2), R.anim.drop_style_abc_slide_in_bottom, 40, 0, null);
        animationUtils.animation(true, mainView.findViewById(R.id.custom_dialog_tv2), R.anim.drop_style_abc_slide_in_bottom, 50, 0, null);
        animationUtils.animation(true, mainView.findViewById(R.id.custom_dialog_tv3), R.anim.drop_style_abc_slide_in_bottom, 60, 0, null);
    }

    /**
     * Creates a simple list that let user select between many options
     */
    public static class SimpleListAdapterWithSubContent extends BaseAdapter {
        /**
         * Each getView call appends the row it fills, so these lists grow as the list scrolls and
         * rows are redrawn.
         */
        List<View> views = new ArrayList<>();
        List<RadioButton> radioButtons = new ArrayList<>();
        List<TextView> textViews = new ArrayList<>();
        private final String[] tittle;
        private final String[] subTittle;
        private final int[] leftIconsDrawableIDs;
        private final Drawable[] leftIconsDrawables;
        private final int[] leftIconTintColors;
        private final int[] rightIconIDs;
        private Context context;
        /**
         * The chosen row, or -1 for none. It is used only when the radio column is shown.
         */
        private int selection;
        private final boolean showRadioBtn;
        private final AdapterClient client;

        /**
         * The arrays are kept as given. Per-row arrays that are not null are indexed by position
         * in getView, so they must be at least as long as tittle. getItem is the only place that
         * checks the subtitle length.
         */
        SimpleListAdapterWithSubContent(Context context, String[] tittle, String[] subTittle, int[] leftIconsDrawableIDs, Drawable[] leftIconsDrawables, int[] leftIconTintColors, int currentPos, boolean showRadioBtn, SimpleListAdapterWithSubContent.AdapterClient client, int[] rightIconIDs) {
            this.context = context;
            this.tittle = tittle;
            this.subTittle = subTittle;
            this.leftIconsDrawableIDs = leftIconsDrawableIDs;
            this.leftIconsDrawables = leftIconsDrawables;
            this.selection = currentPos;
            this.client = client;
            this.rightIconIDs = rightIconIDs;
            this.showRadioBtn = showRadioBtn;
            this.leftIconTintColors = leftIconTintColors;
        }

        @Override
        public int getCount() {
            return tittle.length;
        }

        @Override
        public String[] getItem(int position) {
            // Returns a title and subtitle pair. The subtitle is "" when there is no subtitle
            // array or it is shorter than the title array.
            return new String[]{tittle[position], subTittle != null && subTittle.length > position ? subTittle[position] : ""};
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.custom_listview_item_2, parent, false);
            }
            LinearLayout custom_list_item_2_layout = convertView.findViewById(R.id.custom_list_item_2_layout);
            TextView tvTittle = convertView.findViewById(R.id.tvTittle);
            TextView dropdown_list_item_2_tv_subContent = convertView.findViewById(R.id.tvSubTittle);
            RadioButton dropdown_list_item_2_radioButton = convertView.findViewById(R.id.custom_listviewitem_radiobutton);
            ImageView imvIcon = convertView.findViewById(R.id.imvIcon);
            dropdown_list_item_2_radioButton.setChecked(false);
            views.add(convertView);
            radioButtons.add(dropdown_list_item_2_radioButton);
            textViews.add(tvTittle);

            tvTittle.setText(tittle[position]);
            // The subtitle line is shown only when the array exists and this row's text is
            // non-empty.
            if (subTittle != null && !subTittle[position].isEmpty()) {
                dropdown_list_item_2_tv_subContent.setText(subTittle[position]);
            } else {
                dropdown_list_item_2_tv_subContent.setVisibility(View.GONE);
            }
            // Resource IDs are applied first and drawables second, so when both arrays are given
            // the drawable wins. With ID -1 and a drawable, the drawable is shown. With ID -1 and
            // no drawable array, the icon is hidden.
            if (leftIconsDrawables != null || leftIconsDrawableIDs != null) {
                if (leftIconsDrawableIDs != null) {
                    if (leftIconsDrawableIDs[position] != -1) {
                        imvIcon.setBackgroundResource(leftIconsDrawableIDs[position]);
                        imvIcon.setVisibility(View.VISIBLE);
                    } else {
                        imvIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                imvIcon.setVisibility(View.GONE);
            }
            if (leftIconsDrawables != null || leftIconsDrawableIDs != null) {
                if (leftIconsDrawables != null) {
                    imvIcon.setBackground(leftIconsDrawables[position]);
                    imvIcon.setVisibility(View.VISIBLE);
                }
            } else {
                imvIcon.setVisibility(View.GONE);
            }

            // The tint is multiplied onto the icon's pixels; a tint of -1 leaves that row's icon
            // as it is. Errors from setting the filter are printed and do not stop the row from
            // being drawn.
            if (leftIconTintColors != null) {
                if (leftIconTintColors[position] != -1) {
                    try {
                        imvIcon.setColorFilter(leftIconTintColors[position], PorterDuff.Mode.MULTIPLY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            custom_list_item_2_layout.setBackgroundColor(Color.WHITE);
            // The selection is painted only when the radio column is shown. With it off, no row
            // turns gray or checked.
            if (showRadioBtn) {
                dropdown_list_item_2_radioButton.setVisibility(View.VISIBLE);

                dropdown_list_item_2_radioButton.setChecked(false);
                if (selection != -1 && position == selection) {
                    dropdown_list_item_2_radioButton.setChecked(true);
                    custom_list_item_2_layout.setBackgroundColor(convertView.getResources().getColor(R.color.lightGrayLight));
                }
            } else {
                dropdown_list_item_2_radioButton.setVisibility(View.GONE);
            }

            // Only rightIconIDs[0] is read, so every row shows the same right icon, and -1 hides
            // it. A tap reports the row's position to the client; with a null client the tap does
            // nothing.
            if (rightIconIDs != null) {
                convertView.findViewById(R.id.custom_list_item_2_iconRight1).setVisibility(rightIconIDs[0] != -1 ? View.VISIBLE : View.GONE);
                convertView.findViewById(R.id.custom_list_item_2_iconRight1Imv).setBackgroundResource(rightIconIDs[0]);
                convertView.findViewById(R.id.custom_list_item_2_iconRight1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (client != null) {
                            client.actionClickRightIcon1(position);
                        }
                    }
                });
            } else {
                convertView.findViewById(R.id.custom_list_item_2_iconRight1).setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Stores the tapped row and redraws the list so that only that row is checked and gray.
         */
        void setSelection(int selection) {
            this.selection = selection;
            notifyDataSetChanged();
        }

        int getSelection() {
            return selection;
        }

        /**
         * Indexes tittle directly, so it must not be called while selection is -1. Both dialog
         * callers check this first.
         */
        String[] getSelectionResult() {
            return new String[]{tittle[selection], subTittle != null && subTittle.length > selection ? subTittle[selection] : ""};
        }

        /**
         * Receives taps on the right icon together with the position of the row it belongs to.
         */
        public interface AdapterClient {
            void actionClickRightIcon1(int position);
        }
    }


    /**
     * A general list dialog in the default theme, with an optional note line, an optional
     * checkbox, optional radio markers and optional right icons. Ok reports the chosen row's title
     * and subtitle pair and its position through listener2.
     */
    public static void showCustomGenericListDialog(Activity context, String tittle, final String[] titles, final String[] content, final int[] iconBackgroundResID, final Drawable[] iconBackgroundDrawables, final int defaultPos, final ListSelectListener2 listener2, final boolean showRadioBtn, final SimpleListAdapterWithSubContent.AdapterClient adapterClient, final int[] rightIconIDs, final String note, final boolean showCB, final String cbText, final boolean isSavedCb, final CompoundButton.OnCheckedChangeListener listener3, String cancelText, final CustomActionListener listener2_cancel) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = context.getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.custom_generic_list_dialog, null);

        ListView listView = alertDialogView.findViewById(R.id.custom_generic_list_dialog_listView);
        TextView textView = alertDialogView.findViewById(R.id.custom_generic_list_dialog_tvTitle);
        textView.setText(tittle);

        final SimpleListAdapterWithSubContent simpleListAdapter = new SimpleListAdapterWithSubContent(context, titles, content, iconBackgroundResID, iconBackgroundDrawables, null, defaultPos, showRadioBtn, adapterClient, rightIconIDs);

        listView.setAdapter(simpleListAdapter);

        // Row taps are wired only when listener2 is non-null. Without it, the list shows only the
        // preselected default and taps do not change it.
        if (listener2 != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    simpleListAdapter.setSelection(i);
                }
            });
        }

        // The note is hidden when null, and its text is then set to "" so no stale text remains.
        alertDialogView.findViewById(R.id.custom_generic_list_dialog_tvNote).setVisibility(note == null ? View.GONE : View.VISIBLE);
        ((TextView) alertDialogView.findViewById(R.id.custom_generic_list_dialog_tvNote)).setText(note == null ? "" : note);

        // The box is shown or hidden by showCB. Its state is set before its listener is attached,
        // so the initial isSavedCb does not fire listener3.
        alertDialogView.findViewById(R.id.custom_generic_list_dialog_cb).setVisibility(showCB ? View.VISIBLE : View.GONE);
        ((CheckBox) alertDialogView.findViewById(R.id.custom_generic_list_dialog_cb)).setText(cbText);
        ((CheckBox) alertDialogView.findViewById(R.id.custom_generic_list_dialog_cb)).setChecked(isSavedCb);
        ((CheckBox) alertDialogView.findViewById(R.id.custom_generic_list_dialog_cb)).setOnCheckedChangeListener(listener3);

        alertDialogBuilder.setView(alertDialogView);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Ok calls back only when there is a listener and a chosen row.
                if (listener2 != null && simpleListAdapter.getSelection() != -1) {
                    listener2.action(dialogInterface, simpleListAdapter.getSelectionResult(), simpleListAdapter.getSelection());
                }
            }
        });

        // The cancel button closes the dialog and then calls listener2_cancel.action(false). That
        // listener must be non-null whenever cancelText is given.
        if (cancelText != null) {
            alertDialogBuilder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            listener2_cancel.action(false);
                        }
                    });
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Dialog with two fixed buttons, an optional third button and up to four switches, shown over
     * the theme gradient. A null context makes the call do nothing.
     */
    public static void showPauseLearningDialog(Context context, String title, View.OnClickListener listener, View.OnClickListener listener2, String option3Text, View.OnClickListener listener3, String switchText1, String switchText2, String switchText3, String switchText4, final CompoundButton.OnCheckedChangeListener listener_sw1, final CompoundButton.OnCheckedChangeListener listener_sw2, final CompoundButton.OnCheckedChangeListener listener_sw3, final CompoundButton.OnCheckedChangeListener listener_sw4, boolean isCheck1, boolean isCheck2, boolean isCheck3, boolean isCheck4) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertDialogView = inflater.inflate(R.layout.custom_design_pause_learnning_process_dialog, null);
        alertDialogView.findViewById(R.id.layout).setBackground(ThemeUtils.getGradientDrawable(context));
        ((TextView) alertDialogView.findViewById(R.id.tvTitle)).setText(title);
        // The title view is hidden when title is null.
        alertDialogView.findViewById(R.id.tvTitle).setVisibility(title != null ? View.VISIBLE : View.GONE);

        ((TextView) alertDialogView.findViewById(R.id.tvExtraButton)).setText(option3Text);
        // The extra button's container is shown only when option3Text is non-null; its text is set
        // either way.
        alertDialogView.findViewById(R.id.viewTvExtraButton).setVisibility(option3Text != null ? View.VISIBLE : View.GONE);

        // Each switch row is shown only when its text is non-null, yet every switch still gets a
        // state and a listener. The state is set before the listener is attached, so the isCheck
        // values do not fire the caller's listeners.
        alertDialogView.findViewById(R.id.vSwitcher1).setVisibility((switchText1 != null) ? View.VISIBLE : View.GONE);
        alertDialogView.findViewById(R.id.vSwitcher2).setVisibility((switchText2 != null) ? View.VISIBLE : View.GONE);
        alertDialogView.findViewById(R.id.vSwitcher3).setVisibility((switchText3 != null) ? View.VISIBLE : View.GONE);
        alertDialogView.findViewById(R.id.vSwitcher4).setVisibility((switchText4 != null) ? View.VISIBLE : View.GONE);

        ((TextView) alertDialogView.findViewById(R.id.tvSwitch1)).setText(switchText1);
        ((TextView) alertDialogView.findViewById(R.id.tvSwitch2)).setText(switchText2);
        ((TextView) alertDialogView.findViewById(R.id.tvSwitch3)).setText(switchText3);
        ((TextView) alertDialogView.findViewById(R.id.tvSwitch4)).setText(switchText4);

        ((Switch) alertDialogView.findViewById(R.id.switcher1)).setChecked(isCheck1);
        ((Switch) alertDialogView.findViewById(R.id.switcher1)).setOnCheckedChangeListener(listener_sw1);

        ((Switch) alertDialogView.findViewById(R.id.switcher2)).setChecked(isCheck2);
        ((Switch) alertDialogView.findViewById(R.id.switcher2)).setOnCheckedChangeListener(listener_sw2);

        ((Switch) alertDialogView.findViewById(R.id.switcher3)).setChecked(isCheck3);
        ((Switch) alertDialogView.findViewById(R.id.switcher3)).setOnCheckedChangeListener(listener_sw3);

        ((Switch) alertDialogView.findViewById(R.id.switcher4)).setChecked(isCheck4);
        ((Switch) alertDialogView.findViewById(R.id.switcher4)).setOnCheckedChangeListener(listener_sw4);

        // The dialog is built after the view, and created rather than shown, so the button
        // handlers below can capture it.
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(alertDialogView).create();

        // Each button closes the dialog first and then calls its listener. Null listeners are
        // allowed.
        alertDialogView.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                if (listener != null) listener.onClick(view);
            }
        });

        alertDialogView.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                if (listener2 != null) listener2.onClick(view);
            }
        });

        alertDialogView.findViewById(R.id.viewTvExtraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                if (listener3 != null) listener3.onClick(view);
            }
        });

        alertDialog.show();
    }

    /**
     * The picker is shown before the listener is attached. A color choice still reaches the
     * listener, because it can only happen after a later user tap.
     */
    public static void showColor(Activity context, ColorPicker.OnChooseColorListener listener) {
        ColorPicker colorPicker = new ColorPicker(context);
        colorPicker.show();
        colorPicker.setOnChooseColorListener(listener);
    }

    /**
     * The builder calls set the listener, keep the default buttons, and lay colors in five columns
     * before showing.
     */
    public static void showColor2(Activity context, ColorPicker.OnChooseColorListener listener) {
        new ColorPicker(context)
                .setOnChooseColorListener(listener)
                .disableDefaultButtons(false)
                .setColumns(5)
                .show();
    }

    /**
     * Adds a question-kind setting panel directly into root instead of opening a window. The panel
     * shows the saved group and a list of kinds loaded in the background. Its Ok removes the panel
     * and reports the chosen kind and position from the shared static fields, with a null dialog.
     */
    public static void showQuestionKindSettingDialog(final Activity context, final ViewGroup root, final CustomReturnStringListener customActionListener, final ListSelectListener2 listSelectListener2) {
        final View alertDialogView = context.getLayoutInflater().inflate(R.layout.layout_custom_question_kind_setting_dialog, null);
        ((TextView) alertDialogView.findViewById(R.id.tvGroup)).setText(PlayControlHelper.getSavedPlayListForQuiz(context));

        // Tapping the group row opens the group dialog in multiple mode, with the currently saved
        // groups already checked.
        alertDialogView.findViewById(R.id.viewGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Integer> disableIndexes = defineDefaultPos(context);

                DialogUtils.showSelectGroupDialog(context, true, "Select group", GroupHelper.getGroupNames(context), disableIndexes, true, new ListSelectListener() {
                    @Override
                    public void action(DialogInterface dialog, String item, int position) {
                        // The chosen group is saved, the label and the caller are updated, and the
                        // kinds are reloaded. If that group yields no kinds, the saved group falls
                        // back to "All sentences" and one more reload runs with a null callback,
                        // so the fallback cannot repeat.
                        PlayControlHelper.setSavedPlayListForQuiz(context, item);
                        ((TextView) alertDialogView.findViewById(R.id.tvGroup)).setText(PlayControlHelper.getSavedPlayListForQuiz(context));
                        customActionListener.returnResult(PlayControlHelper.getSavedPlayListForQuiz(context));

                        updateQuizKindList(context, alertDialogView, new CustomReturnBooleanListener() {
                            @Override
                            public void actionReturnBoo(boolean isNotEmpty) {
                                if (!isNotEmpty) {
                                    ToastUtil.toast(context, "Empty list", false);
                                    PlayControlHelper.setSavedPlayListForQuiz(context, "All sentences");
                                    updateQuizKindList(context, alertDialogView, null);

                                    ((TextView) alertDialogView.findViewById(R.id.tvGroup)).setText(PlayControlHelper.getSavedPlayListForQuiz(context));
                                    customActionListener.returnResult(PlayControlHelper.getSavedPlayListForQuiz(context));
                                }
                            }
                        });
                    }
                }, new ListSelectListenerMultiItem() {
                    @Override
                    public void action(DialogInterface dialog, ArrayList<String> items, ArrayList<Integer> positions) {

                        // Several groups are joined into one saved value by GroupHelper. The rest
                        // follows the same save, notify, reload and fallback steps as the single
                        // choice.
                        PlayControlHelper.setSavedPlayListForQuiz(context, GroupHelper.createAMultipleGroupString(items));
                        ((TextView) alertDialogView.findViewById(R.id.tvGroup)).setText(PlayControlHelper.getSavedPlayListForQuiz(context));

                        customActionListener.returnResult(PlayControlHelper.getSavedPlayListForQuiz(context));

                        updateQuizKindList(context, alertDialogView, new CustomReturnBooleanListener() {
                            @Override
                            public void actionReturnBoo(boolean isNotEmpty) {
                                if (!isNotEmpty) {
                                    ToastUtil.toast(context, "Empty list", false);
                                    PlayControlHelper.setSavedPlayListForQuiz(context, "All sentences");
                                    updateQuizKindList(context, alertDialogView, null);

                                    ((TextView) alertDialogView.findViewById(R.id.tvGroup)).setText(PlayControlHelper.getSavedPlayListForQuiz(context));
                                    customActionListener.returnResult(PlayControlHelper.getSavedPlayListForQuiz(context));
                                }
                            }
                        });
                    }
                });
            }

        });

        // The first load when the panel opens ignores emptiness, so no fallback runs at that
        // point.
        updateQuizKindList(context, alertDialogView, new CustomReturnBooleanListener() {
            @Override
            public void actionReturnBoo(boolean isNotEmpty) {
            }
        });
        alertDialogView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is removed first, then the shared choice is sent as a one-element
                // array together with its position.
                root.removeView(alertDialogView);
                listSelectListener2.action(null, new String[]{quizKindSelected}, quizKindSelectedPos);
            }
        });
        root.addView(alertDialogView);
    }

    /**
     * Shared by every panel this class creates. updateQuizKindList and row taps write it, and the
     * panel's Ok reads it. Until a load finishes it holds whatever the last load or tap left, or 0
     * and null at first.
     */
    static int quizKindSelectedPos;
    private static String quizKindSelected;

    /**
     * Finds where the saved groups sit in the full group list. For example, a saved "2##group,
     * 5##group" becomes "2, 5" and then ["2", "5"]. With names ["All sentences", "2##group",
     * "3##group", "5##group"], the stripped names match at 1 and 3, so the result is [1, 3]. A
     * saved "All sentences" matches index 0.
     */
    private static ArrayList<Integer> defineDefaultPos(Context context) {
        String currentGroup = PlayControlHelper.getSavedPlayListForQuiz(context);
        ArrayList<String> currentGroups = new ArrayList<>();
        String[] groupNames = currentGroup.replaceAll("##group", "").split(",");
        for (String groupName : groupNames) {
            currentGroups.add(groupName.trim());
        }

        ArrayList<String> groups = ArrayUtil.arrayAsList(GroupHelper.getGroupNames(context));

        ArrayList<Integer> disableIndexes = new ArrayList<>();

        int i = -1;
        for (String group : groups) {
            i++;
            if (currentGroups.contains(group.replaceAll("##group", "").trim()))
                disableIndexes.add(i);
        }
        return disableIndexes;
    }

    /**
     * Starts the spinner and fetches the kinds for the saved group in the background. The list is
     * filled in the callback.
     */
    private static void updateQuizKindList(final Activity context, final View alertDialogView, final CustomReturnBooleanListener customReturnBooleanListener) {
        alertDialogView.findViewById(R.id.rotateLoading).setVisibility(View.VISIBLE);
        ((RotateLoading) alertDialogView.findViewById(R.id.rotateLoading)).start();

        QuestionKindHelper.getQuestionKindsInBackground(context, null, new CustomListenerReturnArrayListString() {
            @Override
            public void returnResult(String[] questionKinds) {
                alertDialogView.findViewById(R.id.rotateLoading).setVisibility(View.INVISIBLE);
                // With no kinds, the callback reports false and returns, leaving the previous list
                // and adapter in place.
                if (questionKinds.length == 0) {
                    if (customReturnBooleanListener != null) {
                        customReturnBooleanListener.actionReturnBoo(false);
                    }
                    return;
                } else {
                    if (customReturnBooleanListener != null) {
                        customReturnBooleanListener.actionReturnBoo(true);
                    }
                }

                ((RotateLoading) alertDialogView.findViewById(R.id.rotateLoading)).stop();
                String[] subTitles = new String[questionKinds.length];
                Arrays.fill(subTitles, "");
                int[] icons = QuestionKindHelper.getQuestionKindsIcons(context, questionKinds);
                Arrays.fill(icons, R.drawable.ic_tasks_128);

                // The first kind is the default. The loop keeps the last kind equal to the saved
                // one. With ["A", "B", "C"] and a saved "B", the position is 1; with a saved "Z",
                // it stays 0. The saved kind must be non-null, since equals is called on it.
                String currentQuestionKind = QuestionKindHelper.getSavedQuestionKind(context);
                quizKindSelected = questionKinds[0];
                quizKindSelectedPos = 0;

                int j = 0;
                for (int i = 0; i < questionKinds.length; i++) {
                    if (currentQuestionKind.equals(questionKinds[i])) {
                        quizKindSelected = questionKinds[i];
                        quizKindSelectedPos = i;
                        j = i;
                    }
                }

                final ListView listView = alertDialogView.findViewById(R.id.listView);

                ArrayList<String> questionKindList2 = new ArrayList<>();
                Collections.addAll(questionKindList2, questionKinds);
                // A single-mode adapter with row j preselected, so the list opens showing the kind
                // that the shared fields already hold.
                final SimpleListAdapter simpleListAdapter = new SimpleListAdapter(context, questionKindList2, j, false);
                listView.setAdapter(simpleListAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        simpleListAdapter.setSelection(i);

                        // Every tap updates the shared result, so it always matches the chosen row.
                        quizKindSelected = simpleListAdapter.getSelectionResult();
                        quizKindSelectedPos = simpleListAdapter.getSelection();
                    }
                });
            }
        });
    }

    /**
     * Same list dialog as showCustomListDialog, but it accepts several default positions and uses
     * the adapter that shows progress on group rows.
     */
    public static void showSelectGroupDialog(Activity context, boolean isCancelAble, String tittle, final String[] list, ArrayList<Integer> defaultPos, boolean isMultipleChoice, final ListSelectListener listener, final ListSelectListenerMultiItem listener2) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        LayoutInflater inflater = context.getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.custom_list_dialog, null);
        final ListView listView = alertDialogView.findViewById(R.id.custom_dialog_2_listview);
        final TextView textView = alertDialogView.findViewById(R.id.custom_dialog_2_textview_tittle);
        textView.setText(tittle);

        ArrayList<String> stringList = new ArrayList<>();
        Collections.addAll(stringList, list);
        final ArrayList<String> finalAdapterData = stringList;
        // The adapter keeps defaultPos itself as its single-mode list. In single mode, taps
        // overwrite element 0 of the caller's list, and that list must not be empty.
        final SimpleListAdapterWithProgressBar simpleListAdapter = new SimpleListAdapterWithProgressBar(context, stringList, defaultPos, isMultipleChoice);

        listView.setAdapter(simpleListAdapter);

        if (isMultipleChoice) {
            // Choice mode is set first so that setItemChecked takes effect. With defaults [1, 3],
            // tapping row 4 gives checked rows {1, 3, 4}.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // The rows in defaultPos start checked in the ListView's own state, as in the adapter.
            for (int pos : defaultPos) {
                listView.setItemChecked(pos, true);
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isMultipleChoice) {
                    // Rebuilt from the ListView on each tap. It already reflects the toggle that
                    // this tap caused.
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    ArraySet<Integer> selectedItems = new ArraySet<>();

                    // Extract the selected items using SparseBooleanArray
                    ArrayList<String> selected = new ArrayList<>();
                    for (int j = 0; j < checked.size(); j++) {
                        // See if the current item is checked
                        if (checked.valueAt(j)) {
                            // If it is checked then add it to the ArraySet
                            selectedItems.add(checked.keyAt(j));
                            selected.add(finalAdapterData.get(checked.keyAt(j)));
                        }
                    }

                    // If any checked label is one of these fixed entries, only the tapped row
                    // stays checked in both the ListView and the adapter.
                    boolean shouldClearChecked = false;
                    ArrayList<String> blockList = new ArrayList<>();
                    blockList.add("Bookmarked");
                    blockList.add("All sentences");
                    blockList.add("tag_Easy");
                    blockList.add("tag_Medium");
                    blockList.add("tag_Hard");
                    blockList.add("Review learned sentences");

                    for (String item : blockList) {
                        if (selected.contains(item)) {
                            shouldClearChecked = true;
                            break;
                        }
                    }
                    if (shouldClearChecked) {
                        listView.clearChoices();
                        listView.setItemChecked(i, true);
                        selectedItems.clear();
                        selectedItems.add(i);
                    }

                    simpleListAdapter.setSelections(selectedItems);
                } else {
                    // In single mode the tap is stored in the adapter only.
                    simpleListAdapter.setSelection(i);
                }
            }
        });

        // Ok reports labels and positions in multiple mode, or one label and index in single mode
        // once a row is chosen.
        alertDialogBuilder.setView(alertDialogView)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isMultipleChoice) {
                            if (listener2 != null) {
                                if (simpleListAdapter.getSelectionResults() != null) {
                                    listener2.action(dialogInterface, simpleListAdapter.getSelectionResults(), simpleListAdapter.getSelections());
                                }
                            }
                        } else {
                            if (listener != null) {
                                if (simpleListAdapter.getSelectionResult() != null) {
                                    listener.action(dialogInterface, simpleListAdapter.getSelectionResult(), simpleListAdapter.getSelection());
                                }
                            }
                        }
                    }
                });
        alertDialogBuilder.setCancelable(isCancelAble);
        alertDialogBuilder.create().show();
    }

    /**
     * Asks for a password in the simple text dialog and compares the trimmed input with ref
     * exactly, case included, so " abc " matches "abc". A match calls action(true); anything else
     * shows a toast. Cancel calls nothing.
     */
    public static void enterPasswordToContinue(final Context context, String ref, String hint, final CustomActionListener customActionListener) {
        DialogUtils.showSimpleEditTextDialog(context, "Enter password to access this feature", hint, new CustomListener3() {
            @Override
            public void takeAction(String text, String text2) {
                if (text2.trim().equals(ref)) {
                    if (customActionListener != null) {
                        customActionListener.action(true);
                    }
                } else {
                    ToastUtil.toast(context, "Wrong password", false);
                }
            }
        });
    }

    /**
     * Flashcard settings dialog. Every box and radio writes its value to storage when it changes,
     * and Ok only closes the dialog and notifies the caller.
     */
    public static void showFlashcardsSettingDialog(final Activity context, final CustomActionListener customActionListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        LayoutInflater inflater = context.getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.custom_flashcard_setting_dialog, null);

        // The radios are set from storage before their listeners are attached, so opening the
        // dialog writes nothing.
        boolean isShowFrontCF = FlashCardHelper.getDefaultFace(context);
        ((RadioButton) alertDialogView.findViewById(R.id.cbF)).setChecked(isShowFrontCF);
        ((RadioButton) alertDialogView.findViewById(R.id.cbB)).setChecked(!isShowFrontCF);

        ((CheckBox) alertDialogView.findViewById(R.id.cb_autoFlip)).setChecked(FlashCardHelper.isAuto(context));
        ((CheckBox) alertDialogView.findViewById(R.id.cb_cardColor)).setChecked(SharedPreferencesUtils.getBoolean(context, "pref key show colors", false));
        ((CheckBox) alertDialogView.findViewById(R.id.cb_playAudio)).setChecked(FlashCardHelper.playAudioWhenFlip(context));
        ((TextView) alertDialogView.findViewById(R.id.tvDuration)).setText("Time: " + FlashCardHelper.getDuration(context) + " seconds");

        ((RadioButton) alertDialogView.findViewById(R.id.cbF)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Both radios write the same key. The front radio stores its own state and the back
            // radio stores the inverse, so the key is true exactly when the front face is chosen,
            // whichever radio fires.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean fontFace) {
                SharedPreferencesUtils.setBoolean(context, "pref key default face", fontFace);
            }
        });
        ((RadioButton) alertDialogView.findViewById(R.id.cbB)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean backFace) {
                SharedPreferencesUtils.setBoolean(context, "pref key default face", !backFace);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.cb_cardColor)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isShowColors) {
                SharedPreferencesUtils.setBoolean(context, "pref key show colors", isShowColors);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.cb_autoFlip)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isAutoFlip) {
                FlashCardHelper.setAuto(context, isAutoFlip);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.cb_playAudio)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isPlayAudioWhenFlip) {
                FlashCardHelper.setPlayAudioWhenFlip(context, isPlayAudioWhenFlip);
            }
        });

        // Opens a three-row menu of fixed durations. Each row stores its number and then redraws
        // the label from storage: picking "10 seconds" stores 10 and shows "Time: 10 seconds".
        alertDialogView.findViewById(R.id.tvChangeDuration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showCustomContextMenu(
                        context,
                        true,
                        "5 seconds", "10 seconds", "15 seconds", null, null,
                        -1, -1, -1, -1, -1,
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                FlashCardHelper.setDuration(context, 5);
                                ((TextView) alertDialogView.findViewById(R.id.tvDuration)).setText("Time: " + FlashCardHelper.getDuration(context) + " seconds");
                            }
                        },
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                FlashCardHelper.setDuration(context, 10);
                                ((TextView) alertDialogView.findViewById(R.id.tvDuration)).setText("Time: " + FlashCardHelper.getDuration(context) + " seconds");
                            }
                        },
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                FlashCardHelper.setDuration(context, 15);
                                ((TextView) alertDialogView.findViewById(R.id.tvDuration)).setText("Time: " + FlashCardHelper.getDuration(context) + " seconds");
                            }
                        },
                        null,
                        null);
            }
        });

        // The listeners are attached before the update sets the boxes. Each setChecked that
        // changes a box's state fires its listener, which stores the value that was just read.
        setCheckBoxListener(alertDialogView, context);
        updateFlashcardSettingDialog(context, alertDialogView);
        alertDialogBuilder.setView(alertDialogView);
        alertDialogBuilder.setCancelable(true);

        // The dialog is created rather than shown so the Ok view's handler can capture and close
        // it.
        final AlertDialog alertDialog = alertDialogBuilder.create();

        // Ok is a view inside the layout. It closes the dialog and then calls the caller's action
        // with false.
        alertDialogView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * The front-side boxes pass true and the back-side boxes pass false as the first argument.
     * Each change is stored at once.
     */
    private static void setCheckBoxListener(View alertDialogView, Context context) {
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb1_mainContent)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowMainLearningContent(true, context, b);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb2_pronunciationOrPinyin)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowPronunciationOrPinyin(true, context, b);
            }
        });

        ((CheckBox) alertDialogView.findViewById(R.id.front_cb3_translation)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowTranslation(true, context, b);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb4_customNote)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowCustomDef(true, context, b);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb5_dictionary)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowDictionary(true, context, b);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb1_mainContent)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowMainLearningContent(false, context, b);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb2_pronunciationOrPinyin)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowPronunciationOrPinyin(false, context, b);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb3_translation)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowTranslation(false, context, b);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb4_customNote)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowCustomDef(false, context, b);
            }
        });
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb5_dictionary)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FlashCardHelper.setShowDictionary(false, context, b);
            }
        });
    }

    /**
     * Sets the labels, checked states and visibility of the ten face boxes. The pinyin rows appear
     * only when the app has a pronunciation script, and the dictionary rows only when it has
     * built-in word meanings.
     */
    private static void updateFlashcardSettingDialog(Activity context, View alertDialogView) {
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb1_mainContent)).setText(MultiAppManager.getMainContentName1(context));
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb2_pronunciationOrPinyin)).setText("Pinyin" + " sentence");
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb3_translation)).setText("Translation");
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb4_customNote)).setText("Custom note");
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb5_dictionary)).setText("Word's meaning");

        ((CheckBox) alertDialogView.findViewById(R.id.back_cb1_mainContent)).setText(MultiAppManager.getMainContentName1(context));
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb2_pronunciationOrPinyin)).setText("Pinyin" + " sentence");
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb3_translation)).setText("Translation");
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb4_customNote)).setText("Custom note");
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb5_dictionary)).setText("Word's meaning");

        ((CheckBox) alertDialogView.findViewById(R.id.front_cb1_mainContent)).setChecked(FlashCardHelper.showMainLearningContent(true, context));
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb2_pronunciationOrPinyin)).setChecked(FlashCardHelper.showPronunciationOrPinyin(true, context));
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb3_translation)).setChecked(FlashCardHelper.showTranslation(true, context));
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb4_customNote)).setChecked(FlashCardHelper.showCustomDef(true, context));
        ((CheckBox) alertDialogView.findViewById(R.id.front_cb5_dictionary)).setChecked(FlashCardHelper.showDictionary(true, context));

        ((CheckBox) alertDialogView.findViewById(R.id.back_cb1_mainContent)).setChecked(FlashCardHelper.showMainLearningContent(false, context));
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb2_pronunciationOrPinyin)).setChecked(FlashCardHelper.showPronunciationOrPinyin(false, context));
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb3_translation)).setChecked(FlashCardHelper.showTranslation(false, context));
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb4_customNote)).setChecked(FlashCardHelper.showCustomDef(false, context));
        ((CheckBox) alertDialogView.findViewById(R.id.back_cb5_dictionary)).setChecked(FlashCardHelper.showDictionary(false, context));

        // Visibility is set explicitly for every row, including the always-shown ones, so the
        // result does not depend on the layout's defaults.
        alertDialogView.findViewById(R.id.front_cb1_mainContent).setVisibility(View.VISIBLE);
        alertDialogView.findViewById(R.id.front_cb2_pronunciationOrPinyin).setVisibility(MultiAppManager.checkAppHavePronunciationScript(context) ? View.VISIBLE : View.GONE);
        alertDialogView.findViewById(R.id.front_cb3_translation).setVisibility(View.VISIBLE);
        alertDialogView.findViewById(R.id.front_cb4_customNote).setVisibility(View.VISIBLE);
        alertDialogView.findViewById(R.id.front_cb5_dictionary).setVisibility(MultiAppManager.checkAppHaveWordBuiltInMeaning(context) ? View.VISIBLE : View.GONE);

        alertDialogView.findViewById(R.id.back_cb1_mainContent).setVisibility(View.VISIBLE);
        alertDialogView.findViewById(R.id.back_cb2_pronunciationOrPinyin).setVisibility(MultiAppManager.checkAppHavePronunciationScript(context) ? View.VISIBLE : View.GONE);
        alertDialogView.findViewById(R.id.back_cb3_translation).setVisibility(View.VISIBLE);
        alertDialogView.findViewById(R.id.back_cb4_customNote).setVisibility(View.VISIBLE);
        alertDialogView.findViewById(R.id.back_cb5_dictionary).setVisibility(MultiAppManager.checkAppHaveWordBuiltInMeaning(context) ? View.VISIBLE : View.GONE);
    }
}
