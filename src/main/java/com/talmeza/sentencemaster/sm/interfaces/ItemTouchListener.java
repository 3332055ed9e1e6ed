/*
 * A move gets both positions; a swipe gets a direction and the position that was swiped.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called when a list item is moved or swiped.
 */
public interface ItemTouchListener {
    void onMove(int oldPosition, int newPosition);

    void swipe(int direction, int position);
}
