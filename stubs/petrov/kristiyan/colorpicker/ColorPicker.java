package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

/**
 * Small replacement written for this project (the colour picker library is not served): a dialog
 * with a grid of colour squares. With the default buttons a tap selects a colour and OK hands it
 * to the listener; without them a tap hands it over at once. Cancel calls onCancel().
 */
public class ColorPicker {

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    private static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
            0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000
    };

    private final Activity activity;
    private OnChooseColorListener listener;
    private boolean defaultButtons = true;
    private int columns = 5;
    private int selected = -1;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPicker disableDefaultButtons(boolean disable) {
        defaultButtons = !disable;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public void show() {
        final GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(grid)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                });
        if (defaultButtons) {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (selected == -1) {
                        cancel();
                    } else if (listener != null) {
                        listener.onChooseColor(selected, COLORS[selected]);
                    }
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel();
                }
            });
        }
        final AlertDialog dialog = builder.create();
        for (int i = 0; i < COLORS.length; i++) {
            final int position = i;
            View cell = new View(activity);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            cell.setLayoutParams(params);
            cell.setBackground(cellDrawable(COLORS[i], false));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!defaultButtons) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onChooseColor(position, COLORS[position]);
                        }
                        return;
                    }
                    if (selected != -1) {
                        grid.getChildAt(selected).setBackground(cellDrawable(COLORS[selected], false));
                    }
                    selected = position;
                    v.setBackground(cellDrawable(COLORS[position], true));
                }
            });
            grid.addView(cell);
        }
        dialog.show();
    }

    private void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private GradientDrawable cellDrawable(int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        if (selected) {
            drawable.setStroke((int) (4 * activity.getResources().getDisplayMetrics().density), Color.GRAY);
        }
        return drawable;
    }
}
