/*
 * Builds the FAQ pages and shows one of them in a page view. The list of pages is rebuilt on every
 * call: eight built-in entries first, then entries from the faq_tittles, faq_contents and
 * faq_images resource arrays. updateInfo fills the view with one entry, shows either the contact
 * button or the translate icon depending on the title, and wires the buttons. The next and
 * previous buttons call getFAQModal, which keeps the current 0-based page position in preferences
 * and wraps at both ends, then call updateInfo again on the same view.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.github.abdularis.civ.CircleImageView;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityHelpContent;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.FAQModel;
import com.talmeza.sentencemaster.sm.utils.FeedbackUtils;

import java.util.ArrayList;
import java.util.Collections;

public class FAQHelper {
    public static final int FAQ_XPExplain = 1;
    public static final int FAQ_RepeatOptionsExplain = 2;

    public static Intent createFAQIntent(Context context, int faqIndex) {
        return new Intent(context, ActivityHelpContent.class);
    }

    /**
     * Rebuilds the whole FAQ list, including its resource reads, just to count it.
     */
    public static int getTotalPage(Context context) {
        return getFAQModals(context).size();
    }

    /**
     * The view must contain every id used below. Each call re-binds all click listeners, replacing
     * the ones set by earlier calls.
     */
    public static void updateInfo(final Context context, final View view, int imageID, final String tittle, final String content, int index, final CustomActionListener customActionListener) {
        ((TextView) view.findViewById(R.id.tv)).setText(tittle);
        ((TextView) view.findViewById(R.id.tv2)).setText(content);

        // An imageID of 0 comes from getResourceId's default when a faq_images entry is not a
        // resource; in that case the image is hidden.
        if (imageID != 0) {
            ((CircleImageView) view.findViewById(R.id.circleImv)).setImageDrawable(context.getResources().getDrawable(imageID));
        } else {
            view.findViewById(R.id.circleImv).setVisibility(View.GONE);
        }

        // Only the entry whose title equals titleCanNotFind shows the contact button, and it hides
        // the translate icon.
        if (tittle.equals(context.getResources().getString(R.string.titleCanNotFind))) {
            view.findViewById(R.id.btnContact).setVisibility(View.VISIBLE);
            view.findViewById(R.id.icTranslate).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.btnContact).setVisibility(View.GONE);
            view.findViewById(R.id.icTranslate).setVisibility(View.VISIBLE);
        }

        if (tittle.equals(context.getResources().getString(R.string.titleRepeatOptions))) {
            view.findViewById(R.id.icMore).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.icMore).setVisibility(View.GONE);
        }

        view.findViewById(R.id.icTranslate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleTranslateUtils.actionSendLessonText(context, tittle + "\n" + content);
            }
        });
        view.findViewById(R.id.btnContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackUtils.send(context);
            }
        });
        view.findViewById(R.id.icMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        view.findViewById(R.id.iconClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customActionListener != null) {
                    customActionListener.action(false);
                }
            }
        });
        ((TextView) view.findViewById(R.id.tvIdexPage)).setText(index + "/" + getTotalPage(context));
        view.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Passing -1 makes getFAQModal start from the page position stored in preferences.
                FAQModel model = getFAQModal(context, -1, true);
                updateInfo(context, view, model.getImageID(), model.getTittle(), model.getContent(), model.index, customActionListener);
            }
        });
        view.findViewById(R.id.btnLast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                FAQModel model = getFAQModal(context, -1, false);
                updateInfo(context, view, model.getImageID(), model.getTittle(), model.getContent(), model.index, customActionListener);
            }
        });

    }

    /**
     * Pass index -1 to start from the stored position, which defaults to -1. Example with 12
     * entries: stored 11 and next gives 12, which wraps to 0; unset and next gives 0; unset and
     * previous gives -2, which wraps to 11. The eight built-in entries keep the list from being
     * empty.
     */
    public static FAQModel getFAQModal(Context context, int index, boolean next) {
        if (index == -1) {
            index = SharedPreferencesUtils.getInt(context, "pref key current faq index", -1);
        }
        if (next) index++;
        else index--;
        ArrayList<FAQModel> models = getFAQModals(context);
        if (index >= models.size()) {
            index = 0;
        }
        if (index < 0) {
            index = models.size() - 1;
        }

        // The stored value is a list position starting at 0, while FAQModel.index starts at 1.
        SharedPreferencesUtils.setInt(context, "pref key current faq index", index);

        return models.get(index);
    }

    public static ArrayList<FAQModel> getFAQModals(Context context) {
        int i = 0;
        ArrayList<FAQModel> models = new ArrayList<FAQModel>();

        String[] faq_tittles = context.getResources().getStringArray(R.array.faq_tittles);
        String[] faq_contents = context.getResources().getStringArray(R.array.faq_contents);
        // The TypedArray must be recycled after its resource ids are copied out, which is why they
        // are read into faq_icons first.
        TypedArray ta = context.getResources().obtainTypedArray(R.array.faq_images);
        int[] faq_icons = new int[ta.length()];
        for (i = 0; i < faq_icons.length; i++) {
            faq_icons[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();

        final String[] faq_tittles_default = {
                "Change theme color",
                "Bookmark",
                "Play/Pause",
                "Learning target",
                "Repeat setting",
                "Speed setting",
                "Increase text size",
                "Decrease text size"
        };

        final String[] faq_contents_default = {
                "You can easily change the app theme color for your need here",
                "You can tap this icon to bookmark the lesson",
                "Tap on this to play or pause the playlist",
                "You can set learning target in Setting",
                "You can tap this to change repeat setting.\nEx. #play continuously, #play once and stop,...",
                "You can change the reading speed",
                "You can increase text size with this icon",
                "You can decrease text size with this icon"
        };

        final int[] faq_icons_default = {
                R.drawable.faq_image_theme,
                R.drawable.faq_image_icon_bookmark,
                R.drawable.faq_image_play,
                R.drawable.faq_image_learning_target,
                R.drawable.faq_image_icon_repeat_icon_in_lesson,
                R.drawable.faq_image_icon_speed_2,
                R.drawable.faq_image_icon_increase_font,
                R.drawable.faq_image_icon_decrease_font
        };

        // Built-in entries take positions 0 to 7 and resource entries follow. Titles, contents and
        // icons are matched by position, so the three resource arrays must be the same length, or
        // contents.get and icons.get will throw.
        ArrayList<String> tittles = new ArrayList<String>();
        Collections.addAll(tittles, faq_tittles_default);
        Collections.addAll(tittles, faq_tittles);
        ArrayList<String> contents = new ArrayList<String>();
        Collections.addAll(contents, faq_contents_default);
        Collections.addAll(contents, faq_contents);
        ArrayList<Integer> icons = new ArrayList<Integer>();
        for (i = 0; i < faq_icons_default.length; i++) {
            icons.add(faq_icons_default[i]);
        }
        for (i = 0; i < faq_icons.length; i++) {
            icons.add(faq_icons[i]);
        }

        // index counts only the titles that are kept, so it matches the list position plus one
        // only while no null titles are skipped.
        int index = 0;
        for (int in = 0; in < tittles.size(); in++) {
            if (tittles.get(in) != null) {
                index++;
                models.add(
                        new FAQModel(
                                tittles.get(in)
                                , contents.get(in)
                                , icons.get(in)
                                , index
                        ));
            }

        }


        return models;
    }
}
