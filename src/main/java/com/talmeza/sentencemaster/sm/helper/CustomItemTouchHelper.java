/*
 * Configures swipe handling for a RecyclerView. The swipe case passed in decides which directions
 * are allowed, and dragging never reorders items. Each completed swipe is forwarded to an
 * ItemTouchListener with the item's adapter position and direction.
 */
package com.talmeza.sentencemaster.sm.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.interfaces.ItemTouchListener;

public class CustomItemTouchHelper extends ItemTouchHelper.Callback {
    public static final int ONLY_LEFT = 1;
    private static final int ONLY_RIGHT = 2;
    private static final int LEFT_OR_RIGHT = 3;
    private final ItemTouchListener listener;
    private int swipeCase;

    public CustomItemTouchHelper(ItemTouchListener listener, int swipeCase) {
        // swipeCase: 1 = only left, 2 = only right, 3 = left or right
        this.listener = listener;
        this.swipeCase = swipeCase;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        // Any value other than 1 or 2 falls through to allowing both directions.
        switch (swipeCase) {
            case ONLY_LEFT:
                swipeFlags = ItemTouchHelper.LEFT;
                break;
            case ONLY_RIGHT:
                swipeFlags = ItemTouchHelper.RIGHT;
                break;
            case LEFT_OR_RIGHT:
            default:
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                break;
        }
        // Up and down drag flags are declared, but long-press drag is disabled and onMove returns
        // false, so this callback never reorders items.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Passes the direction constant from ItemTouchHelper through unchanged, together with the
        // adapter position of the swiped row.
        listener.swipe(viewHolder.getAdapterPosition(),i);
    }

    /**
     * Cycles through the three swipe cases: only left (1) goes to only right (2), only right goes
     * to left-or-right (3), and left-or-right goes back to only left. Any other input gives 3.
     */
    public static int getSituation(int swipeCase) {
        switch (swipeCase) {
            case 1: return 2;
            case 2: return 3;
            case 3: return 1;
        }
        return 3;
    }
}
