/*
 * View helpers for popup menus, visibility, bar heights, and a panel that can be dragged down to
 * dismiss. The drag panel shares static state across calls. iniTouchDragView hides it,
 * openTouchDragView animates it in and records its resting top margin, and setupTouchToDragView
 * lets it follow the finger downward while the background fades. A release far enough down calls
 * the close listener; otherwise the panel springs back. closeTouchDragView animates it out and
 * restores the resting margin. Because the state is static, only one such panel can be tracked at
 * a time.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.PopupMenu;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener2;

import java.util.ArrayList;

public class ViewUtil {
    public static class MenuItemHelperModal{
        public String title;
        public int iconTintColor;
        public int groupID;
        public int itemId;
        public int order;
        public final int iconID;

        public MenuItemHelperModal(String title,
                                   int iconID,
                                   int iconTintColor,
                                   int groupID,
                                   int itemId,
                                   int order) {
            this.title = title;
            this.groupID = groupID;
            this.itemId = itemId;
            this.order = order;
            this.iconID = iconID;
            this.iconTintColor = iconTintColor;
        }
    }

    /**
     * The panel's resting top margin. It stays 0 until an open animation has finished. It is the
     * upper limit for dragging, the base for the dismiss threshold, the spring-back target, and
     * the value restored on close.
     */
    private static int originalTopMargin;

    public static void showMenu(View view,
                                Context context,
                                ArrayList<MenuItemHelperModal> menuItemHelperModals,
                                int menuResource,
                                PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popupMenu =
                new PopupMenu(context, view);
        // The menu resource is inflated first, and any helper items are appended after it.
        popupMenu.getMenuInflater().inflate(menuResource
                , popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(listener);

        if(menuItemHelperModals!=null){
            for(MenuItemHelperModal menuItemHelperModal: menuItemHelperModals){
                // Only groupID, itemId, order and title are passed to Menu.add here.
                popupMenu.getMenu().add(
                        menuItemHelperModal.groupID,
                        menuItemHelperModal.itemId,
                        menuItemHelperModal.order,
                        menuItemHelperModal.title);
            }
        }
        popupMenu.show();
    }

    public static void invisibleView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void setFullScreen(Activity context) {
        // remove title
        context.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    /**
     * Distance between the finger's raw Y and the panel's top margin at touch-down. It lets the
     * panel move with the finger instead of jumping to it.
     */
    private static int _yDelta;

    public static void setupTouchToDragView(View bg,
                                            final View viewToDrag,
                                            View viewToInvalidate,
                                            final CustomActionListener customActionListenerOnClose){
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customActionListenerOnClose!=null)
                    customActionListenerOnClose.action(false);

            }
        });

        viewToDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The cast assumes the panel sits in a FrameLayout. Any other parent's layout
                // params would throw ClassCastException.
                final FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)
                        viewToDrag.getLayoutParams();
                int X = (int) event.getRawX();
                int Y = (int) event.getRawY();
                Log.d("onTouch", "Y: " + Y);
                // ACTION_MASK strips the pointer index, so secondary-finger events match the
                // POINTER cases and are ignored.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout.LayoutParams lParams1 = (FrameLayout.LayoutParams) view.getLayoutParams();
                        _yDelta = Y - lParams1.topMargin;
                        break;

                    case MotionEvent.ACTION_UP:
                        // A release more than 1000 px below the resting margin counts as a
                        // dismiss. customActionListenerOnClose is null-checked here, as in the
                        // click handler.
                        if(lParams.topMargin> originalTopMargin+1000) {
                            if(customActionListenerOnClose!=null)
                                customActionListenerOnClose.action(false);
                        }
                        else {
                            Animation animation = new Animation() {
                                @Override
                                protected void applyTransformation(float interpolatedTime,
                                                                   Transformation t) {
                                    FrameLayout.LayoutParams lParams =
                                            (FrameLayout.LayoutParams) viewToDrag.getLayoutParams();
                                    int deltaTopMargin = lParams.topMargin;
                                    // Each frame moves the margin part of the way back to rest.
                                    // For example, with a margin of 400, a rest of 100 and
                                    // interpolatedTime 0.5, the margin becomes 400 + (-300 × 0.5)
                                    // = 250. The compound assignment truncates the result to int.
                                    lParams.topMargin += (originalTopMargin -deltaTopMargin) * interpolatedTime;
                                    viewToDrag.setLayoutParams(lParams);
                                }
                            };

                            animation.setDuration(500);
                            viewToDrag.startAnimation(animation);
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The margin follows the finger, keeping the offset recorded at
                        // touch-down.
                        lParams.topMargin = Y - _yDelta;
                        Log.d("onTouch", "topMargin: " + lParams.topMargin);

                        // Positions above the resting margin are not applied, so the panel cannot
                        // be dragged upward. This early return also skips the invalidate below.
                        if(lParams.topMargin< originalTopMargin) return true;

                        view.setLayoutParams(lParams);

                        // Background alpha shrinks as the panel moves down. For example, a rest of
                        // 100 and a margin of 200 give 0.5, and at rest it is 1.
                        float alpha = originalTopMargin / (float) lParams.topMargin;
                        Log.d("onTouch", "alpha: " + alpha);
                        bg.setAlpha(alpha);
                        break;
                }
                // Redraws the given view after each handled event so the margin change shows.
                viewToInvalidate.invalidate();
                return true;
            }
        });
    }

    public static void openTouchDragView(Context context,
                                         final View bg,
                                         final View panel,
                                         final CustomActionListener customActionListener
    ){

        // The background and panel animations start together. Only the panel's end callback
        // records state.
        new AnimationUtils(context).animation(true,
                bg,
                R.anim.fade_in_normal,
                0,
                500,
                null);

        new AnimationUtils(context).animationWithStart(true,
                panel,
                R.anim.slide_in_from_bottom_fade_in,
                0,
                0,
                new CustomAnimationListener2() {


                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) panel.getLayoutParams();
                        // The margin is read only after the slide-in ends, so it reflects the
                        // panel's laid-out resting position rather than a mid-animation value.
                        originalTopMargin = lParams.topMargin;

                        if(customActionListener!=null)
                            customActionListener.action(false);
                    }
                });

    }

    public static void closeTouchDragView(Context context,
                                          final View bg,
                                          final View panel,
                                          final View viewToInvalidate1,
                                          final CustomActionListener customActionListener){
        new AnimationUtils(context).animation(false,
                bg,
                R.anim.fade_out_normal,
                0,
                600,
                null);


        new AnimationUtils(context).animation(false,
                panel,
                R.anim.slide_out_to_bottom_crazy_fade_out,
                0,
                400,
                new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) panel.getLayoutParams();
                        // A drag may have left the panel lower, so the resting margin is restored
                        // once it is hidden, and the next open starts from rest.
                        lParams.topMargin = originalTopMargin;
                        panel.setLayoutParams(lParams);
                        viewToInvalidate1.invalidate();

                        if(customActionListener!=null)
                            customActionListener.action(false);
                    }
                });
    }

    public static void iniTouchDragView(final View bg, final View panel) {
        panel.setVisibility(View.INVISIBLE);
        bg.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up the framework's "status_bar_height" dimension by name. It returns 0 if that
     * resource is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


     public static int getAppBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // The theme's actionBarSize is converted using the system display metrics. If the theme
        // does not define the attribute, the result is 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    Resources.getSystem().getDisplayMetrics()
            );
        return actionBarHeight;
    }


}
