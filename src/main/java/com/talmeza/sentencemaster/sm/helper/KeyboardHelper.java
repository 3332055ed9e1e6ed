package com.talmeza.sentencemaster.sm.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

public class KeyboardHelper {

    /**
     * Watches the root view's layout and calls onOpen when the soft keyboard appears and onClose
     * when it goes away. The keyboard counts as open while it covers more than 15% of the screen.
     */
    public static void setOpenCloseListener(final View rootView, final CustomActionListener onOpen, final CustomActionListener onClose) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean isOpen;

            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                int screenHeight = rootView.getRootView().getHeight();
                boolean open = screenHeight - visibleFrame.bottom > screenHeight * 0.15;
                if (open == isOpen) {
                    return;
                }
                isOpen = open;
                CustomActionListener listener = open ? onOpen : onClose;
                if (listener != null) {
                    listener.action(open);
                }
            }
        });
    }
}
