/*
 * Shows one sentence as a page of a pager, in one of two layouts chosen by the style argument:
 * style 1 is a single detail view, and style 2 is a two-sided flash card with face1 and face2
 * views. onCreate reads the style. onCreateView then inflates the outer frame, adds the layout for
 * that style, loads the sentence by the id in the arguments, and runs iniInfoView, iniListener and
 * updateBuildInWordMeaningView in that order. The fields layout, sentence, style, defaultFace,
 * customDef and customDefLong are shared by every method and listener. customDef and customDefLong
 * hold the saved notes that the editor watchers and save buttons compare against, and they are
 * refreshed each time updateSentenceInfo or updateSentenceInfoFace2 runs. The public methods
 * actionFlip, playSentenceAudio, hideInfoForFlashCard and updateTheme all act on layout, so they
 * may only be called after onCreateView has run.
 */
package com.talmeza.sentencemaster.sm.fragments;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.abdularis.civ.CircleImageView;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivitySentenceViewpager;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DateTimeFormatUtils;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.FlashCardHelper;
import com.talmeza.sentencemaster.sm.helper.GoogleTranslateUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.SentenceTranslationHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.Sound;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.helper.TranslationHelper;
import com.talmeza.sentencemaster.sm.helper.WordDefinitionHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener12_returnStringArr;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener4;
import com.talmeza.sentencemaster.sm.modals.Sentence;

/**
 * Implements OnClickListener so that one onClick can serve the add-note button and both
 * word-definition views, while every other control gets its own anonymous listener in iniListener.
 */
public class FragmentSentencePagerItem extends Fragment implements OnClickListener {

    /**
     * Argument key for the layout style. onCreate reads it with getInt, so if the key is missing
     * the value is 0, and the switch in onCreateView then throws IllegalStateException; only 1 and
     * 2 are accepted.
     */
    public static final String INTENT_EXTRA_KEY_STYLE = "intent extra key style";
    /**
     * Set in onCreateView from the "extra list view item" argument; all fill-in code and listeners
     * dereference it, so it must be set before iniInfoView runs.
     */
    private Sentence sentence;
    /**
     * Root view returned by onCreateView; every lookup and every public method goes through it.
     */
    private View layout;
    /**
     * Plays a click sound on each save button press.
     */
    private Sound sound;
    /**
     * Shared animator used by the read icons; other listeners create their own AnimationUtils on
     * each click.
     */
    private AnimationUtils animationObj;
    private static final String PREF_KEY_HIDDEN = "pref key hidden mode";

    /**
     * Empty constructor so the framework can recreate the fragment; all input arrives through the
     * arguments bundle set in newInstance.
     */
    public FragmentSentencePagerItem() {
    }

    /**
     * The bundle is expected to carry the style key, the "extra list view item" sentence index,
     * and optionally the "intent extra open from app" flag, all read later through getArguments.
     */
    public static Fragment newInstance(Bundle extra) {
        FragmentSentencePagerItem fragment = new FragmentSentencePagerItem();
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set through newInstance, because getArguments is dereferenced
        // here without a check.
        style = getArguments().getInt(INTENT_EXTRA_KEY_STYLE);
        sound = new Sound(getActivity(), 3);
        animationObj = new AnimationUtils(getActivity());
    }

    /**
     * Holds 1 only until onCreate overwrites it with the argument value; onCreateView, the fill-in
     * methods and the listeners all branch on it.
     */
    private int style = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The outer layout only supplies a FrameLayout container; the style-specific detail layout
        // is inflated and added into it below.
        layout = inflater.inflate(R.layout.fragment_sentence_pager_item, container, false);
        {
            int layoutRes;
            // Read before iniInfoView, which uses it in style 2 to decide which card face starts
            // visible: true shows face1, false shows face2.
            this.defaultFace = (FlashCardHelper.getDefaultFace(getActivity()));
            switch (style) {
                case 1:
                    layoutRes = R.layout.layout_sentence_detail_style1;
                    break;
                case 2:
                    layoutRes = R.layout.layout_sentence_detail_style2;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + style);
            }
            // Inflated with attachToRoot set to false and then added by hand, because the parent
            // is the inner container rather than the container passed in.
            View addLayout = inflater.inflate(layoutRes, container, false);
            ((FrameLayout) layout.findViewById(R.id.layout_sentence_detail_container)).addView(addLayout);

        }
        // The index is turned into a string id, so index 12 looks up sentence "12"; a missing key
        // gives index 0 and so id "0".
        if (getArguments() != null) {
            int index = getArguments().getInt("extra list view item", 0);
            String id = "" + index;
            sentence = ContentHelper.getSentenceBySentenceId(id);
        }
        // iniInfoView fills the note editors before iniListener attaches their TextWatchers, so
        // the initial text does not trigger the save-button colour change; word definitions load
        // last, over the "..." placeholder that updateSentenceInfo puts in tvWords.
        iniInfoView(layout);
        iniListener(layout);
        updateBuildInWordMeaningView();

        // Style 2 hides the extra note, instant practice and search controls on both faces, then
        // refills face1, which ends by applying the flash card visibility filters.
        switch (style) {
            case 1:
                break;
            case 2:
                layout.findViewById(R.id.view_tvGeneralExtraNote).setVisibility(GONE);
                layout.findViewById(R.id.face2_view_tvGeneralExtraNote).setVisibility(GONE);
                layout.findViewById(R.id.tvInstantPractice).setVisibility(GONE);
                layout.findViewById(R.id.face2_tvInstantPractice).setVisibility(GONE);
                layout.findViewById(R.id.tvSearch).setVisibility(GONE);
                layout.findViewById(R.id.face2_tvSearch).setVisibility(GONE);
                updateSentenceInfo();
                break;
        }
        return layout;
    }

    /**
     * Syncs the auto-play checkbox with the stored setting, which defaults to true; setChecked
     * fires the change listener from iniListener, which writes the same value back.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((CheckBox) layout.findViewById(R.id.checkboxPlayAuto)).setChecked(SettingHelper.getAppSetting(getActivity(), "pref key auto play audio", true));

    }


    @Override
    public void onClick(View v) {
        // Dispatch for the views that registered this fragment as listener; a click on either
        // word-definition view reloads the definitions.
        int id = v.getId();
        switch (id) {
            case R.id.tvAddCustomDef:
                actionAddCustomDef();
                break;
            case R.id.tvWords:
            case R.id.face2_tvWords:
                updateBuildInWordMeaningView();
                break;
        }
    }

    /**
     * Fills tvWords and face2_tvWords with definitions of the sentence's words, but only when
     * MultiAppManager reports built-in word meanings; otherwise both reference sections are
     * hidden. Non-English native languages use TranslationHelper, and English uses definitions
     * loaded from XML by WordDefinitionHelper. Results arrive in callbacks, so the views show
     * "..." until they come back.
     */
    private void updateBuildInWordMeaningView() {
        boolean haveWordBuiltInMeaning = MultiAppManager.checkAppHaveWordBuiltInMeaning(getActivity());
        if (haveWordBuiltInMeaning) {
            // Style 1 shows the reference section on its single view, while style 2 hides the
            // face1 copy and shows the face2 one when that view exists.
            if (style == 1) {
                layout.findViewById(R.id.view_tvReference).setVisibility(VISIBLE);
            }
            if (style == 2) {
                layout.findViewById(R.id.view_tvReference).setVisibility(GONE);
                if(layout.findViewById(R.id.face2_view_tvReference)!=null){
                    layout.findViewById(R.id.face2_view_tvReference).setVisibility(VISIBLE);
                }


            }
            // The comparison ignores case, so "English" and "ENGLISH" both take the XML definition
            // path below.
            String nativeLanguageSetting = TranslationHelper.getNativeLanguageSetting(getActivity());
            if (!nativeLanguageSetting.equalsIgnoreCase("english")) {
                // Three arguments are passed: the first callback does nothing, the second fetches
                // and shows the word definitions, and the third is null.
                TranslationHelper.prepareWordTranslationDataInBackground(getActivity(), new CustomActionListener() {
                    @Override
                    public void action(boolean success) {

                    }
                }, new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        TranslationHelper.getWordsDef(getActivity(), sentence, new CustomListener4() {
                            @Override
                            public void takeAction(String ss) {
                                // An empty result is shown as "No definition" on both faces, so
                                // the views never stay blank once a reply arrives.
                                layout.findViewById(R.id.tvWords).setVisibility(VISIBLE);

                                ((TextView) layout.findViewById(R.id.tvWords)).setText("" + (ss.isEmpty() ? "No definition" : ss));
                                if(layout.findViewById(R.id.face2_tvWords)!=null){
                                    layout.findViewById(R.id.face2_tvWords).setVisibility(VISIBLE);
                                    ((TextView) layout.findViewById(R.id.face2_tvWords)).setText("" + (!ss.isEmpty() ? ss : "No definition"));
                                }
                            }
                        });
                    }
                }, null);
            } else {
                WordDefinitionHelper.loadWordDefinitionDataFromXML(getActivity(), new CustomActionListener1() {
                    @Override
                    public void takeAction(int nothing) {
                        // The two CustomListener1 callbacks are no-ops; only the string-array
                        // callback updates the views.
                        WordDefinitionHelper.getDefinition2(getActivity(), sentence.getWords(), new CustomListener1() {
                                    @Override
                                    public void takeAction(int nothing) {

                                    }
                                }, new CustomListener1() {
                                    @Override
                                    public void takeAction(int nothing) {

                                    }
                                }, new CustomListener12_returnStringArr() {

                                    @Override
                                    public void takeAction(String[] ss) {
                                        layout.findViewById(R.id.tvWords).setVisibility(VISIBLE);
                                        // Joins the definitions with a blank line between entries,
                                        // so ["a: x", "b: y"] becomes "a: x\n\nb: y"; because an
                                        // empty accumulator means "nothing yet", an empty first
                                        // entry is replaced by the next one without a separator,
                                        // so ["", "b"] gives "b".
                                        String temp = "";
                                        for (String s : ss) {
                                            if (temp.equals("")) {
                                                temp = s;
                                            } else {
                                                temp += "\n\n" + s;
                                            }
                                        }

                                        layout.findViewById(R.id.tvWords).setVisibility(VISIBLE);
                                        ((TextView) layout.findViewById(R.id.tvWords)).setText("" + (temp.isEmpty() ? "No definition" : temp));
                                        if(layout.findViewById(R.id.face2_tvWords)!=null){
                                            layout.findViewById(R.id.face2_tvWords).setVisibility(VISIBLE);
                                            ((TextView) layout.findViewById(R.id.face2_tvWords)).setText("" + (!temp.isEmpty() ? temp : "No definition"));
                                        }
                                    }
                                }
                        );


                    }
                });
            }

        } else {
            // Without built-in meanings, the reference section is hidden on both faces, and face2
            // is checked for null because only some layouts contain it.
            layout.findViewById(R.id.view_tvReference).setVisibility(GONE);
            if(layout.findViewById(R.id.face2_view_tvReference)!=null){
                layout.findViewById(R.id.face2_view_tvReference).setVisibility(GONE);
            }
        }
    }

    /**
     * Opens the custom note editor on face1, and on face2 as well in style 2; tvAddCustomDef
     * routes here through onClick.
     */
    public void actionAddCustomDef() {
        layout.findViewById(R.id.viewNotes).setVisibility(VISIBLE);
        if (style == 2) {
            layout.findViewById(R.id.face2_viewNotes).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wires every control. Views that exist only in some layouts, such as the face2_ ones and
     * tvAddCustomDef, are reached either behind a style 2 check or behind a null check. The face1
     * and face2 copies of each action call the same helpers with the same sentence id, so both
     * faces act on the same stored data.
     */
    private void iniListener(final View layout) {


        layout.findViewById(R.id.tvWords).setOnClickListener(this);
        if (layout.findViewById(R.id.face2_tvWords) != null) {
            layout.findViewById(R.id.face2_tvWords).setOnClickListener(this);
        }
        // Plays a vibrate animation, then reads the sentence aloud at the play speed currently
        // set.
        layout.findViewById(R.id.iconRead).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animationObj.animateVibrate(layout.findViewById(R.id.iconRead));
                ReadSentenceHelper.readSentence(getActivity(), sentence, PlaySpeedUtils.getPlaySpeedAsString(getActivity()), null, true, false);
            }
        });
        if (style == 2) {
            layout.findViewById(R.id.face2_iconRead).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationObj.animateVibrate(layout.findViewById(R.id.face2_iconRead));
                    ReadSentenceHelper.readSentence(getActivity(), sentence, PlaySpeedUtils.getPlaySpeedAsString(getActivity()), null, true, false);
                }
            });

        }


        // Sends the translatable form of the sentence to GoogleTranslateUtils; iconTranslate1
        // below does the same without the animation.
        layout.findViewById(R.id.iconTranslate).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                AnimationUtils animationObj = new AnimationUtils(getActivity());
                animationObj.animateVibrate(layout.findViewById(R.id.iconTranslate));

                GoogleTranslateUtils.actionSendLessonText(getActivity(), sentence.getSentenceForTranslate());
            }
        });
        layout.findViewById(R.id.iconTranslate1).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                GoogleTranslateUtils.actionSendLessonText(getActivity(), sentence.getSentenceForTranslate());

            }
        });
        // Sends whatever the extra note view shows at click time.
        layout.findViewById(R.id.iconTranslate2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleTranslateUtils.actionSendLessonText(getActivity(), ((TextView) layout.findViewById(R.id.tvGeneralExtraNote)).getText().toString());

            }
        });
        // Sends the current text of tvWords, which is still "..." if the definitions have not
        // arrived yet.
        layout.findViewById(R.id.iconTranslate3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleTranslateUtils.actionSendLessonText(getActivity(), ((TextView) layout.findViewById(R.id.tvWords)).getText().toString());

            }
        });
        // switchBookmarkASentence toggles the bookmark and returns the new state, which picks the
        // red icon when bookmarked and the gray icon when not.
        layout.findViewById(R.id.iconBookmark).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils animationObj = new AnimationUtils(getActivity());
                animationObj.animateVibrate(layout.findViewById(R.id.iconBookmark));
                boolean containedSentence = BookmarkHelper.switchBookmarkASentence(getActivity(), sentence.sentenceContent(getActivity()), "" + sentence.tempSentenceIDForUse);
                layout.findViewById(R.id.iconBookmarkImv).setBackgroundResource((containedSentence ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray));
            }
        });

        // The faded bookmark icon signals state through alpha: 1 when bookmarked and 0.1 when not.
        // Both faces are updated, so they show the same state whichever one was tapped.
        layout.findViewById(R.id.iconBookmarkImv2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean containedSentence = BookmarkHelper.switchBookmarkASentence(getActivity(), sentence.sentenceContent(getActivity()), "" + sentence.tempSentenceIDForUse);
                layout.findViewById(R.id.iconBookmarkImv2).setAlpha(containedSentence ? 1 : 0.1f);
                if(layout.findViewById(R.id.face2_iconBookmarkImv2)!=null){
                    layout.findViewById(R.id.face2_iconBookmarkImv2).setAlpha(containedSentence ?1: 0.1f);
                }
            }
        });
        if(layout.findViewById(R.id.face2_iconBookmarkImv2)!=null){
            layout.findViewById(R.id.face2_iconBookmarkImv2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean containedSentence = BookmarkHelper.switchBookmarkASentence(getActivity(), sentence.sentenceContent(getActivity()), "" + sentence.tempSentenceIDForUse);
                    layout.findViewById(R.id.iconBookmarkImv2).setAlpha(containedSentence ? 1 : 0.1f);
                    layout.findViewById(R.id.face2_iconBookmarkImv2).setAlpha(containedSentence ?1: 0.1f);
                }
            });
        }

        // After a tag is chosen in the dialog, the callback redraws the tag colour icon and the
        // tag text from TagHelper.
        layout.findViewById(R.id.iconTag).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils animationObj = new AnimationUtils(getActivity());
                animationObj.animateVibrate(layout.findViewById(R.id.iconTag));
                TagHelper.showSelectTagDialog(getActivity(), sentence, new CustomActionListener() {
                    @Override
                    public void action(boolean success) {
                        layout.findViewById(R.id.iconTagImv).setBackground(TagHelper.getTagColorDrawableIcon(getActivity(), sentence));
                        ((TextView) layout.findViewById(R.id.tvTag)).setText(TagHelper.getTag(getActivity(), sentence));
                    }
                });

            }
        });
        // Acts only when the host is ActivityInstantPractice; under any other host the click does
        // nothing, and the search button below follows the same rule.
        layout.findViewById(R.id.tvInstantPractice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() instanceof ActivityInstantPractice) {
                    ((ActivityInstantPractice) getActivity()).actionStartInstantPractice();

                }
            }
        });
        layout.findViewById(R.id.tvSearch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() instanceof ActivityInstantPractice) {
                    ((ActivityInstantPractice) getActivity()).actionStartSearch();

                }
            }
        });

        // Null-checked because only some layouts contain this button; it shares the fragment's
        // onClick, which opens the note editor.
        if (layout.findViewById(R.id.tvAddCustomDef) != null) {
            layout.findViewById(R.id.tvAddCustomDef).setOnClickListener(this);
        }

        ((CheckBox) layout.findViewById(R.id.checkboxPlayAuto)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingHelper.setAppSetting(getActivity(), "pref key auto play audio", isChecked);
            }
        });
        ((EditText) layout.findViewById(R.id.editText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The save button turns dark when the trimmed text differs from the saved note,
            // ignoring case, and gray otherwise; with a saved note of "Hello", typing "hello "
            // trims to "hello", matches, and leaves the button gray.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!text.trim().equalsIgnoreCase(customDef)) {
                    ((TextView) layout.findViewById(R.id.btnSave)).setTextColor(getResources().getColor(R.color.dark));
                } else {
                    ((TextView) layout.findViewById(R.id.btnSave)).setTextColor(getResources().getColor(R.color.gray));
                }
            }
        });
        ((EditText) layout.findViewById(R.id.editText2)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Same rule as the short note watcher, applied to the long note against
                // customDefLong.
                if (!text.trim().equalsIgnoreCase(customDefLong)) {
                    ((TextView) layout.findViewById(R.id.btnSave2)).setTextColor(getResources().getColor(R.color.dark));
                } else {
                    ((TextView) layout.findViewById(R.id.btnSave2)).setTextColor(getResources().getColor(R.color.gray));
                }
            }
        });
        // Saves the short note under the sentence's tempSentenceIDForUse. This comparison ignores
        // case but does not trim, so "Hello " against a saved "Hello" counts as a change and is
        // stored, while the watcher above still shows gray.
        layout.findViewById(R.id.btnSave).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.play(getActivity());
                String custom = ((EditText) layout.findViewById(R.id.editText)).getText().toString();
                if (!custom.equalsIgnoreCase(customDef)) {
                    String definitionSharePrefId = "" + sentence.tempSentenceIDForUse;
                    DefinitionHelper.setCreatedDef(getActivity(), definitionSharePrefId, ((EditText) layout.findViewById(R.id.editText)).getText().toString());
                    ToastUtil.toast("Saved!", false, getActivity());
                    // updateSentenceInfo reloads customDef and customDefLong from storage, so the
                    // saved text becomes the new baseline for the watchers and appears in tv4.
                    updateSentenceInfo();
                } else {
                    ToastUtil.toast("Nothing changed!", false, getActivity());

                }

            }
        });
        // Same flow as the short note save, written through setCreatedDefLong and compared against
        // customDefLong.
        layout.findViewById(R.id.btnSave2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.play(getActivity());
                String custom = ((EditText) layout.findViewById(R.id.editText2)).getText().toString();
                if (!custom.equalsIgnoreCase(customDefLong)) {
                    String definitionSharePrefId = "" + sentence.tempSentenceIDForUse;
                    DefinitionHelper.setCreatedDefLong(getActivity(), definitionSharePrefId, ((EditText) layout.findViewById(R.id.editText2)).getText().toString());
                    ToastUtil.toast("Saved!", false, getActivity());
                    updateSentenceInfo();
                } else {
                    ToastUtil.toast("Nothing changed!", false, getActivity());

                }

            }
        });
        // The face2 editors compare against the same customDef and customDefLong baselines as
        // face1, because both faces edit the same stored notes.
        if (style == 2) {
            ((EditText) layout.findViewById(R.id.face2_editText)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    if (!text.trim().equalsIgnoreCase(customDef)) {
                        ((TextView) layout.findViewById(R.id.face2_btnSave)).setTextColor(getResources().getColor(R.color.dark));
                    } else {
                        ((TextView) layout.findViewById(R.id.face2_btnSave)).setTextColor(getResources().getColor(R.color.gray));
                    }
                }
            });
        }

        if (style == 2) {
            ((EditText) layout.findViewById(R.id.face2_editText2)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    if (!text.trim().equalsIgnoreCase(customDefLong)) {
                        ((TextView) layout.findViewById(R.id.face2_btnSave2)).setTextColor(getResources().getColor(R.color.dark));
                    } else {
                        ((TextView) layout.findViewById(R.id.face2_btnSave2)).setTextColor(getResources().getColor(R.color.gray));
                    }
                }
            });
        }

        // Writes under the same sentence key as the face1 save, so a note saved on either face is
        // the one both faces load.
        if (style == 2) {
            layout.findViewById(R.id.face2_btnSave).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sound.play(getActivity());
                    String custom = ((EditText) layout.findViewById(R.id.face2_editText)).getText().toString();

                    if (!custom.equalsIgnoreCase(customDef)) {
                        String definitionSharePrefId = "" + sentence.tempSentenceIDForUse;
                        DefinitionHelper.setCreatedDef(getActivity(), definitionSharePrefId, ((EditText) layout.findViewById(R.id.face2_editText)).getText().toString());
                        ToastUtil.toast("Saved!", false, getActivity());
                        updateSentenceInfo();
                    } else {
                        ToastUtil.toast("Nothing changed!", false, getActivity());

                    }

                }
            });
        }
        if (style == 2) {
            layout.findViewById(R.id.face2_btnSave2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sound.play(getActivity());
                    String custom = ((EditText) layout.findViewById(R.id.face2_editText2)).getText().toString();
                    if (!custom.equalsIgnoreCase(customDefLong)) {
                        String definitionSharePrefId = "" + sentence.tempSentenceIDForUse;
                        DefinitionHelper.setCreatedDefLong(getActivity(), definitionSharePrefId, ((EditText) layout.findViewById(R.id.face2_editText2)).getText().toString());
                        ToastUtil.toast("Saved!", false, getActivity());
                        updateSentenceInfo();
                    } else {
                        ToastUtil.toast("Nothing changed!", false, getActivity());

                    }
                }
            });
        }

    }

    /**
     * True shows face1 and false shows face2 in style 2; it is first read from FlashCardHelper in
     * onCreateView and then toggled by actionFlip.
     */
    private boolean defaultFace = false;

    /**
     * Fills both faces, the icon states, the tag and the note editors from stored data, and
     * decides whether the notes section or its add button is shown.
     */
    private void iniInfoView(View layout) {
        // When the page is opened from the app, the instant practice and search buttons are
        // hidden.
        boolean openFromApp = getArguments().getBoolean("intent extra open from app", false);

        layout.findViewById(R.id.tvInstantPractice).setVisibility(openFromApp ? GONE : VISIBLE);
        layout.findViewById(R.id.tvSearch).setVisibility(openFromApp ? GONE : VISIBLE);
        updateSentenceInfo();
        if (style == 2) {
            updateSentenceInfoFace2();
        }
        if (style == 2) {
            // INVISIBLE rather than GONE keeps the hidden face's space in the layout, so both
            // faces keep the same card size.
            layout.findViewById(R.id.face1).setVisibility(defaultFace ? View.VISIBLE : View.INVISIBLE);
            layout.findViewById(R.id.face2).setVisibility(defaultFace ? View.INVISIBLE : View.VISIBLE);
        }
        // One themed pronunciation drawable is used as the background of the play, translate and
        // bookmark icons.
        Drawable icons = ThemeUtils.getButtonPronunciation(getActivity());
        View iconPlay = layout.findViewById(R.id.iconPlay);
        iconPlay.setBackground(icons);
        layout.findViewById(R.id.iconTranslate).setBackground(icons);
        layout.findViewById(R.id.iconBookmark).setBackground(icons);
        // Bookmark state is looked up by the sentence id: red icon and alpha 1 when bookmarked,
        // gray icon and alpha 0.1 when not.
        layout.findViewById(R.id.iconBookmarkImv).setBackgroundResource(BookmarkHelper.containedSentence(getActivity(), "" + sentence.tempSentenceIDForUse) ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
        layout.findViewById(R.id.iconBookmarkImv2).setAlpha(BookmarkHelper.containedSentence(getActivity(), "" + sentence.tempSentenceIDForUse) ? 1 : 0.1f);
        if (layout.findViewById(R.id.face2_iconBookmarkImv2) != null) {
            layout.findViewById(R.id.face2_iconBookmarkImv2).setAlpha(BookmarkHelper.containedSentence(getActivity(), "" + sentence.tempSentenceIDForUse) ? 1 : 0.1f);
        }

        layout.findViewById(R.id.iconTagImv).setBackground(TagHelper.getTagColorDrawableIcon(getActivity(), sentence));
        ((TextView) layout.findViewById(R.id.tvTag)).setText(TagHelper.getTag(getActivity(), sentence));
        ((EditText) layout.findViewById(R.id.editText)).setText(DefinitionHelper.getCreatedDef(getActivity(), "" + sentence.tempSentenceIDForUse));
        ((EditText) layout.findViewById(R.id.editText2)).setText(DefinitionHelper.getCreatedDefLong(getActivity(), "" + sentence.tempSentenceIDForUse));
        if (style == 2) {
            ((EditText) layout.findViewById(R.id.face2_editText)).setText(DefinitionHelper.getCreatedDef(getActivity(), "" + sentence.tempSentenceIDForUse));
            ((EditText) layout.findViewById(R.id.face2_editText2)).setText(DefinitionHelper.getCreatedDefLong(getActivity(), "" + sentence.tempSentenceIDForUse));
        }
        // The notes section is shown if either note has non-blank text, and the add button only
        // when both are blank; the host must be ActivitySentenceViewpager whenever this view
        // exists, or the cast fails.
        if (layout.findViewById(R.id.viewNotes) != null) {
            int vi = (!((EditText) layout.findViewById(R.id.editText)).getText().toString().trim().isEmpty() || !((EditText) layout.findViewById(R.id.editText2)).getText().toString().trim().isEmpty()) ? VISIBLE : GONE;
            layout.findViewById(R.id.viewNotes).setVisibility(vi);
            ((TextView) layout.findViewById(R.id.tvAddCustomDef)).setVisibility(vi == VISIBLE ? GONE : VISIBLE);
            ((ActivitySentenceViewpager) getActivity()).updateCustomDefView(vi == VISIBLE);
        }
        // The same check for face2, using its own editors; in style 2, when both blocks run, the
        // activity receives the face2 result last.
        if (layout.findViewById(R.id.face2_viewNotes) != null) {
            boolean hasCustomDefinition = (!((EditText) layout.findViewById(R.id.face2_editText)).getText().toString().trim().isEmpty() || !((EditText) layout.findViewById(R.id.face2_editText2)).getText().toString().trim().isEmpty());
            int vi = hasCustomDefinition ? VISIBLE : GONE;
            layout.findViewById(R.id.face2_viewNotes).setVisibility(vi);
            ((TextView) layout.findViewById(R.id.face2_tvAddCustomDef)).setVisibility(vi == VISIBLE ? GONE : VISIBLE);
            ((ActivitySentenceViewpager) getActivity()).updateCustomDefView(hasCustomDefinition);
        }


    }

    /**
     * Only has an effect in style 2. It colours the two card faces, blue and yellow when "pref key
     * show colors" is on and white otherwise, then shows or hides each piece of content per face
     * through FlashCardHelper, passing true for face1 views and false for face2 views.
     */
    public void hideInfoForFlashCard() {
        if (style == 2) {
            boolean boolean1 = SharedPreferencesUtils.getBoolean(getActivity(), "pref key show colors", false);
            Drawable drawable = getResources().getDrawable(boolean1 ? R.drawable.round_button_big_rad_blue : R.drawable.round_button_big_rad_white);
            layout.findViewById(R.id.face1_bk).setBackground(drawable);
            Drawable drawable2 = getResources().getDrawable(boolean1 ? R.drawable.round_button_big_rad_yellow : R.drawable.round_button_big_rad_white);
            layout.findViewById(R.id.face2_bk).setBackground(drawable2);
            layout.findViewById(R.id.tv).setVisibility(FlashCardHelper.showMainLearningContent(true, getActivity()) ? VISIBLE : GONE);
            layout.findViewById(R.id.tv3).setVisibility(FlashCardHelper.showPronunciationOrPinyin(true, getActivity()) ? VISIBLE : GONE);
            layout.findViewById(R.id.tv2).setVisibility(FlashCardHelper.showTranslation(true, getActivity()) ? VISIBLE : GONE);
            // tv4 and viewNotes are touched only when a custom note exists, so an empty note stays
            // hidden as updateSentenceInfo left it.
            if (!((TextView) layout.findViewById(R.id.tv4)).getText().toString().isEmpty()) {
                layout.findViewById(R.id.tv4).setVisibility(FlashCardHelper.showCustomDef(true, getActivity()) ? VISIBLE : GONE);
                layout.findViewById(R.id.viewNotes).setVisibility(FlashCardHelper.showCustomDef(true, getActivity()) ? VISIBLE : GONE);
            }
            // tv6, the native translation, follows the same translation switch as tv2.
            layout.findViewById(R.id.tv6).setVisibility(FlashCardHelper.showTranslation(true, getActivity()) ? VISIBLE : GONE);
            boolean haveWordBuiltInMeaning = MultiAppManager.checkAppHaveWordBuiltInMeaning(getActivity());
            // The dictionary section is filtered only when the app has built-in word meanings;
            // otherwise updateBuildInWordMeaningView has already hidden it.
            if (haveWordBuiltInMeaning) {
                layout.findViewById(R.id.view_tvReference).setVisibility(FlashCardHelper.showDictionary(true, getActivity()) ? VISIBLE : GONE);
            }

            layout.findViewById(R.id.face2_tv).setVisibility(FlashCardHelper.showMainLearningContent(false, getActivity()) ? VISIBLE : GONE);
            // Face2 fields with empty text are skipped, so the filter can only hide them or keep
            // content visible, and never reveals a blank line.
            if (!((TextView) layout.findViewById(R.id.face2_tv2)).getText().toString().isEmpty()) {
                layout.findViewById(R.id.face2_tv2).setVisibility(FlashCardHelper.showTranslation(false, getActivity()) ? VISIBLE : GONE);
            }
            if (!((TextView) layout.findViewById(R.id.face2_tv3)).getText().toString().isEmpty()) {
                layout.findViewById(R.id.face2_tv3).setVisibility(FlashCardHelper.showPronunciationOrPinyin(false, getActivity()) ? VISIBLE : GONE);
            }
            if (!((TextView) layout.findViewById(R.id.face2_tv4)).getText().toString().isEmpty()) {
                layout.findViewById(R.id.face2_tv4).setVisibility(FlashCardHelper.showCustomDef(false, getActivity()) ? VISIBLE : GONE);
                layout.findViewById(R.id.face2_viewNotes).setVisibility(FlashCardHelper.showCustomDef(false, getActivity()) ? VISIBLE : GONE);
            }
            if (!((TextView) layout.findViewById(R.id.face2_tv6)).getText().toString().isEmpty()) {
                layout.findViewById(R.id.face2_tv6).setVisibility(FlashCardHelper.showTranslation(false, getActivity()) ? VISIBLE : GONE);
            }
            if (MultiAppManager.checkAppHaveWordBuiltInMeaning(getActivity())) {
                layout.findViewById(R.id.face2_view_tvReference).setVisibility(FlashCardHelper.showDictionary(false, getActivity()) ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Fills the face2_ views in the same way as updateSentenceInfo fills face1. It differs in
     * three ways: it leaves out the phrase translation, it hides the time view when the lookup
     * throws, and it has no separator lines.
     */
    private void updateSentenceInfoFace2() {

        // The third line, the pronunciation content, is shown only when sentenceContent3 exists.
        layout.findViewById(R.id.face2_tv3).setVisibility(sentence.sentenceContent3 == null ? GONE : VISIBLE);

        int visibility = DefinitionHelper.getCreatedDef(getActivity(), "" + sentence.tempSentenceIDForUse).isEmpty() ? GONE : VISIBLE;
        layout.findViewById(R.id.face2_tv4).setVisibility(visibility);
        ((TextView) layout.findViewById(R.id.face2_tv)).setText(TextUtil.makeSectionOfTextBold(sentence.sentenceContent(getActivity()), ""));
        CharSequence s2;
        // Without a second content line, the general learning word info is used, or an empty
        // string, which leaves the view hidden below.
        if (sentence.sentenceContent2 == null) {
            String subDataInGeneral = sentence.subDataInGeneral.learningWordInfoToShowInPlayList != null ? sentence.subDataInGeneral.learningWordInfoToShowInPlayList : "";
            s2 = new SpannableStringBuilder(subDataInGeneral);

        } else {
            s2 = TextUtil.makeSectionOfTextBold(sentence.sentenceContent2, "");
        }
        layout.findViewById(R.id.face2_tv2).setVisibility((s2 != null && s2.length() != 0) ? VISIBLE : GONE);
        ((TextView) layout.findViewById(R.id.face2_tv2)).setText(s2 == null ? "" : s2);
        ((TextView) layout.findViewById(R.id.face2_tv3)).setText(sentence.sentenceContent3 == null ? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent3, ""));
        // Refreshes the baselines that the note watchers and save buttons compare against.
        customDef = DefinitionHelper.getCreatedDef(getActivity(), "" + sentence.tempSentenceIDForUse);
        customDefLong = DefinitionHelper.getCreatedDefLong(getActivity(), "" + sentence.tempSentenceIDForUse);
        ((TextView) layout.findViewById(R.id.face2_tv4)).setText(customDef);
        ((TextView) layout.findViewById(R.id.face2_tv5)).setText(GroupHelper.getGroupName(sentence));
        ((TextView) layout.findViewById(R.id.face2_tvWords)).setText(("..."));
        // With a null time the text falls back to "a few seconds ago"; an exception sets the same
        // text but hides the view.
        try {
            DateTimeFormatUtils.CachDayModal time = ProgressHelper.getDateTime(getActivity(), sentence);
            if (time != null) {
                ((TextView) layout.findViewById(R.id.face2_tvTime)).setText(time.textToShow);
                layout.findViewById(R.id.face2_tvTime).setVisibility(VISIBLE);
            } else {
                ((TextView) layout.findViewById(R.id.face2_tvTime)).setText("a few seconds ago");

            }

        } catch (Exception e) {
            ((TextView) layout.findViewById(R.id.face2_tvTime)).setText("a few seconds ago");
            layout.findViewById(R.id.face2_tvTime).setVisibility(GONE);
        }

        // When the native sentence translation is supported, it takes the place of the second
        // line: tv6 shows it, and tv2 is cleared and hidden, so the two never show together.
        boolean show = SentenceTranslationHelper.checkIfSupportSentenceNativeTranslation(getActivity());
        if (show) {
            layout.findViewById(R.id.face2_tv6).setVisibility(VISIBLE);
            ((TextView) layout.findViewById(R.id.face2_tv6)).setText(SentenceTranslationHelper.getSentenceTranslation(getActivity(), sentence.sentenceContent, null));
            ((TextView) layout.findViewById(R.id.face2_tv2)).setVisibility(GONE);
            ((TextView) layout.findViewById(R.id.face2_tv2)).setText("");

        } else {
            layout.findViewById(R.id.face2_tv6).setVisibility(GONE);
            ((TextView) layout.findViewById(R.id.face2_tv6)).setText("");
        }

        // The image of the 4000-series data is used only when the general data has none, because a
        // general image overwrites it.
        String img = null;
        if (sentence.subDataFor4000Series != null && sentence.subDataFor4000Series.img != null) {
            img = sentence.subDataFor4000Series.img;
        }
        if (sentence.subDataInGeneral.img != null) {
            img = sentence.subDataInGeneral.img;
        }
        if (img != null) {
            // A null drawable from the expansion file hides the image instead of showing an empty
            // circle.
            Drawable draw = DrawableUtils.createMediaFromExpansionFile(getActivity(), img, true);
            if (draw == null) {
                ((CircleImageView) layout.findViewById(R.id.face2_imvSentence)).setVisibility(GONE);

            } else {
                ((CircleImageView) layout.findViewById(R.id.face2_imvSentence)).setImageDrawable(draw);
                ((CircleImageView) layout.findViewById(R.id.face2_imvSentence)).setVisibility(VISIBLE);

            }
        } else {
            ((CircleImageView) layout.findViewById(R.id.face2_imvSentence)).setVisibility(GONE);

        }

        // The extra note comes from the 4000-series word and its English explanation if both
        // exist, else from the HTML note, else it is hidden; the HTML is parsed in compact mode on
        // Android N and later.
        if (sentence.subDataFor4000Series != null && sentence.subDataFor4000Series.word != null && sentence.subDataFor4000Series.wordExplanationInEnglish != null) {
            layout.findViewById(R.id.face2_view_tvGeneralExtraNote).setVisibility(VISIBLE);
            ((TextView) layout.findViewById(R.id.face2_tvGeneralExtraNote)).setText((sentence.subDataFor4000Series.word + "\n" + sentence.subDataFor4000Series.wordExplanationInEnglish));
        } else if (sentence.subInfoWhichIsHtmlInGeneralShowAsANote != null) {
            layout.findViewById(R.id.face2_view_tvGeneralExtraNote).setVisibility(VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView) layout.findViewById(R.id.face2_tvGeneralExtraNote)).setText(Html.fromHtml(sentence.subInfoWhichIsHtmlInGeneralShowAsANote, Html.FROM_HTML_MODE_COMPACT));
            } else {
                ((TextView) layout.findViewById(R.id.face2_tvGeneralExtraNote)).setText(Html.fromHtml(sentence.subInfoWhichIsHtmlInGeneralShowAsANote));
            }

        } else {
            layout.findViewById(R.id.face2_view_tvGeneralExtraNote).setVisibility(GONE);
        }

        // In style 2 the extra note is hidden again and the flash card filters are applied after
        // the fill-in, so they override the visibility set above.
        switch (style) {
            case 1:
                break;
            case 2:
                layout.findViewById(R.id.face2_view_tvGeneralExtraNote).setVisibility(GONE);
                hideInfoForFlashCard();
                break;
        }
    }

    /**
     * Fills the face1 views from the sentence and from stored user data, and refreshes customDef
     * and customDefLong. Save handlers call it again so the display and the baselines follow each
     * save.
     */
    private void updateSentenceInfo() {

        layout.findViewById(R.id.tv3).setVisibility(sentence.sentenceContent3 == null ? GONE : VISIBLE);

        int visibility = DefinitionHelper.getCreatedDef(getActivity(), "" + sentence.tempSentenceIDForUse).isEmpty() ? GONE : VISIBLE;
        layout.findViewById(R.id.tv4).setVisibility(visibility);
        ((TextView) layout.findViewById(R.id.tv)).setText(TextUtil.makeSectionOfTextBold(sentence.sentenceContent(getActivity()), ""));
        // The phrase translation is appended only to the 4000-series note below, on its own line.
        String addForPhraseTranslation = "";
        addForPhraseTranslation = SentenceTranslationHelper.getPhraseTranslation(getActivity(), sentence.subDataInGeneral);

        CharSequence s2;
        if (sentence.sentenceContent2 == null) {
            String subDataInGeneral = sentence.subDataInGeneral.learningWordInfoToShowInPlayList != null ? sentence.subDataInGeneral.learningWordInfoToShowInPlayList : "";
            s2 = new SpannableStringBuilder(subDataInGeneral);

        } else {
            s2 = TextUtil.makeSectionOfTextBold(sentence.sentenceContent2, "");
        }
        layout.findViewById(R.id.tv2).setVisibility((s2 != null && s2.length() != 0) ? VISIBLE : GONE);
        ((TextView) layout.findViewById(R.id.tv2)).setText(s2 == null ? "" : s2);
        ((TextView) layout.findViewById(R.id.tv3)).setText(sentence.sentenceContent3 == null ? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent3, ""));
        customDef = DefinitionHelper.getCreatedDef(getActivity(), "" + sentence.tempSentenceIDForUse);
        customDefLong = DefinitionHelper.getCreatedDefLong(getActivity(), "" + sentence.tempSentenceIDForUse);
        ((TextView) layout.findViewById(R.id.tv4)).setText(customDef);
        ((TextView) layout.findViewById(R.id.tv5)).setText(GroupHelper.getGroupName(sentence));
        ((TextView) layout.findViewById(R.id.tvWords)).setText(("..."));
        try {
            DateTimeFormatUtils.CachDayModal time = ProgressHelper.getDateTime(getActivity(), sentence);
            ((TextView) layout.findViewById(R.id.tvTime)).setText(time != null ? time.textToShow : "");
            if (time == null) {
                ((TextView) layout.findViewById(R.id.tvTime)).setText("a few seconds ago");

            }

        } catch (Exception e) {
            ((TextView) layout.findViewById(R.id.tvTime)).setText("a few seconds ago");
        }

        boolean show = SentenceTranslationHelper.checkIfSupportSentenceNativeTranslation(getActivity());
        if (show) {
            layout.findViewById(R.id.tv6).setVisibility(VISIBLE);
            ((TextView) layout.findViewById(R.id.tv6)).setText(SentenceTranslationHelper.getSentenceTranslation(getActivity(), sentence.sentenceContent, null));
            ((TextView) layout.findViewById(R.id.tv2)).setVisibility(GONE);
            ((TextView) layout.findViewById(R.id.tv2)).setText("");

        } else {
            layout.findViewById(R.id.tv6).setVisibility(GONE);
            ((TextView) layout.findViewById(R.id.tv6)).setText("");
        }
        // The separator views v2, v3, v4 and v5b copy the visibility of tv2, tv3, tv4 and tv5.
        // They must run after those views are set, including the translation branch that may hide
        // tv2.
        if (layout.findViewById(R.id.v2) != null) {
            layout.findViewById(R.id.v2).setVisibility(layout.findViewById(R.id.tv2).getVisibility() == VISIBLE ? VISIBLE : GONE);
        }
        if (layout.findViewById(R.id.v2) != null) {
            layout.findViewById(R.id.v2).setVisibility(layout.findViewById(R.id.tv2).getVisibility() == VISIBLE ? VISIBLE : GONE);
        }
        if (layout.findViewById(R.id.v3) != null) {
            layout.findViewById(R.id.v3).setVisibility(layout.findViewById(R.id.tv3).getVisibility() == VISIBLE ? VISIBLE : GONE);
        }
        if (layout.findViewById(R.id.v4) != null) {
            layout.findViewById(R.id.v4).setVisibility(layout.findViewById(R.id.tv4).getVisibility() == VISIBLE ? VISIBLE : GONE);
        }
        if (layout.findViewById(R.id.v5b) != null) {
            layout.findViewById(R.id.v5b).setVisibility(layout.findViewById(R.id.tv5).getVisibility() == VISIBLE ? VISIBLE : GONE);
        }

        // The same image rule as face2: a general image takes precedence over the image of the
        // 4000-series data.
        String img = null;
        if (sentence.subDataFor4000Series != null && sentence.subDataFor4000Series.img != null) {
            img = sentence.subDataFor4000Series.img;
        }
        if (sentence.subDataInGeneral.img != null) {
            img = sentence.subDataInGeneral.img;
        }
        if (img != null) {
            Drawable draw = DrawableUtils.createMediaFromExpansionFile(getActivity(), img, true);
            if (draw == null) {
                ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(GONE);

            } else {
                ((CircleImageView) layout.findViewById(R.id.imvSentence)).setImageDrawable(draw);
                ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(VISIBLE);

            }
        } else {
            ((CircleImageView) layout.findViewById(R.id.imvSentence)).setVisibility(GONE);

        }

        // For example, word "w", explanation "e" and phrase translation "p" give "w\ne\np"; with
        // an empty phrase translation the text is just "w\ne".
        if (sentence.subDataFor4000Series != null && sentence.subDataFor4000Series.word != null && sentence.subDataFor4000Series.wordExplanationInEnglish != null) {
            layout.findViewById(R.id.view_tvGeneralExtraNote).setVisibility(VISIBLE);
            ((TextView) layout.findViewById(R.id.tvGeneralExtraNote)).setText((sentence.subDataFor4000Series.word + "\n" + sentence.subDataFor4000Series.wordExplanationInEnglish + (addForPhraseTranslation.isEmpty() ? "" : "\n"+addForPhraseTranslation)));
        } else if (sentence.subInfoWhichIsHtmlInGeneralShowAsANote != null) {
            layout.findViewById(R.id.view_tvGeneralExtraNote).setVisibility(VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView) layout.findViewById(R.id.tvGeneralExtraNote)).setText(Html.fromHtml(sentence.subInfoWhichIsHtmlInGeneralShowAsANote, Html.FROM_HTML_MODE_COMPACT));
            } else {
                ((TextView) layout.findViewById(R.id.tvGeneralExtraNote)).setText(Html.fromHtml(sentence.subInfoWhichIsHtmlInGeneralShowAsANote));
            }

        } else {
            layout.findViewById(R.id.view_tvGeneralExtraNote).setVisibility(GONE);
        }

        // hideInfoForFlashCard runs last so the flash card filters win over the visibility set
        // above.
        switch (style) {
            case 1:
                break;
            case 2:
                layout.findViewById(R.id.view_tvGeneralExtraNote).setVisibility(GONE);
                hideInfoForFlashCard();
                break;
        }
    }


    /**
     * The last loaded short and long notes. They stay empty until the first fill-in, and
     * afterwards they are the reference for the save-button colour and for the "Nothing changed!"
     * check.
     */
    private String customDef = "";
    private String customDefLong = "";

    /**
     * The faces are swapped inside the animation callback, so the visible face changes when
     * AnimationUtils reports back, not when this method returns.
     */
    public void actionFlip() {
        AnimationUtils.animationFlipCard(layout, getActivity(), new CustomActionListener() {
            @Override
            public void action(boolean success) {
                defaultFace = !defaultFace;
                layout.findViewById(R.id.face1).setVisibility(defaultFace ? View.VISIBLE : View.INVISIBLE);
                layout.findViewById(R.id.face2).setVisibility(defaultFace ? View.INVISIBLE : View.VISIBLE);
            }
        });

    }


    /**
     * Uses the same read-aloud call and play speed as the read icons, for callers outside this
     * fragment.
     */
    public void playSentenceAudio() {
        ReadSentenceHelper.readSentence(getActivity(), sentence, PlaySpeedUtils.getPlaySpeedAsString(getActivity()), null, true, false);
    }

    /**
     * Theme 0 gives a white background with dark text, theme 1 a dark background with white text,
     * and theme 2 a gradient with white text when ThemeUtils reports a gradient, else white with
     * dark text; any other stored value throws. Only the face1 text views are recoloured.
     */
    public void updateTheme() {
        int theme = SharedPreferencesUtils.getInt(getActivity(), "pref key flashcard theme ", 0);
        int colorMain;
        switch (theme) {
            case 0:
                layout.setBackgroundColor(getResources().getColor(R.color.white));
                colorMain = getResources().getColor(R.color.textColorDark);
                break;
            case 1:
                layout.setBackgroundColor(getResources().getColor(R.color.dark));
                colorMain = getResources().getColor(R.color.white);
                break;
            case 2:
                if (ThemeUtils.isGradient(getActivity())) {
                    layout.setBackground(ThemeUtils.getBackgroundGradientDrawable(getActivity()));

                } else {
                    layout.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // The text colour follows the same gradient check as the background, so the text
                // stays readable on either one.
                colorMain = getResources().getColor(ThemeUtils.isGradient(getActivity()) ? R.color.white : R.color.textColorDark);


                break;

            default:
                throw new IllegalStateException("Unexpected value: " + theme);
        }
        ((TextView) layout.findViewById(R.id.tv)).setTextColor(colorMain);
        ((TextView) layout.findViewById(R.id.tv2)).setTextColor(colorMain);
        ((TextView) layout.findViewById(R.id.tv3)).setTextColor(colorMain);
        ((TextView) layout.findViewById(R.id.tv4)).setTextColor(colorMain);
        ((TextView) layout.findViewById(R.id.tv5)).setTextColor(colorMain);
        ((TextView) layout.findViewById(R.id.tvWords)).setTextColor(colorMain);
    }
}
