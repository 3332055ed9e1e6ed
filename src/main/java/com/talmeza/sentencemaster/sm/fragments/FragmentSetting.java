/*
 * Builds the settings screen: it picks a layout by the app series, shows or hides sections for
 * that series, and binds each control to a stored preference by reading the saved value into the
 * control and writing it back when the user changes it. Dialogs collect choices such as count-down
 * time, theme, native language, reading speed, snippet style, text comparing method and target
 * labels. The learning-target section is rebuilt from the stored target list whenever targets or
 * progress criteria change. Every lookup and listener goes through the single inflated root view,
 * and a theme change ends the host activity with RESULT_OK.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.appizona.yehiahd.fastsave.FastSave;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityMasterAction;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries4Helper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.QuestionKindHelper;
import com.talmeza.sentencemaster.sm.helper.SentenceTranslationHelper;
import com.talmeza.sentencemaster.sm.helper.SettingHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TargetHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.helper.TranslationHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener2;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener3;
import com.talmeza.sentencemaster.sm.interfaces.CustomNumberPickerListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.views.CustomView10WordsRow;

import java.util.ArrayList;
import java.util.List;

public class FragmentSetting extends Fragment implements View.OnClickListener {


    /**
     * Root view inflated in onCreateView; every findViewById and every listener below reads
     * through it, so it must be set before iniViewAndListener runs.
     */
    private View layout;
    /**
     * Created near the end of iniViewAndListener, just before iniLearningTarget, because
     * actionUpdateTargetView uses it to fill each target row.
     */
    private TargetHelper targetHelper;
    private int count=0;



    /**
     * Takes no arguments; the fragment reads all of its state from preferences once its view
     * exists.
     */
    public static Fragment newInstance() {
        return new FragmentSetting();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the default settings layout, then inflates again by series code; only series 4 gets
     * the drop-style layout, and any series code not matched by the switch keeps the first,
     * default inflation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.activity_setting, container, false);
        // The same series code is read again in iniViewAndListener, so the layout chosen here and
        // the sections shown there always agree.
        int seriesCode = MultiAppManager.defineSeriesCode(getActivity());
        switch (seriesCode) {
            case MultiAppManager.SERIES_1_SM:
                layout = inflater.inflate(R.layout.activity_setting, container, false);
                break;
            case MultiAppManager.SERIES_2_WIP:
                layout = inflater.inflate(R.layout.activity_setting, container, false);
                break;
            case MultiAppManager.SERIES_3_GK:
                layout = inflater.inflate(R.layout.activity_setting, container, false);
                break;
            case MultiAppManager.SERIES_4_DP:
                layout = inflater.inflate(R.layout.activity_setting_drop_style, container, false);
                break;
        }
        return layout;
    }

    /**
     * Wiring waits until the view exists, because iniViewAndListener depends on the layout field
     * set in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iniViewAndListener();
    }

    /**
     * Sets section visibility per series, loads every switch from its stored key, attaches
     * write-back listeners and click handlers, then builds the learning-target section. Lookups
     * guarded by a null check cover views that one of the two layouts may lack.
     */
    private void iniViewAndListener() {
        int seriesCode = MultiAppManager.defineSeriesCode(getActivity());
        switch (seriesCode) {
            case MultiAppManager.SERIES_1_SM:
                layout.findViewById(R.id.view_0).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.view_2).setVisibility(View.GONE);
                break;
            case MultiAppManager.SERIES_2_WIP:
                layout.findViewById(R.id.view_0).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.view_2).setVisibility(View.GONE);
                break;
            // Series 3 swaps the first two sections for the third and also hides the theme row.
            case MultiAppManager.SERIES_3_GK:
                layout.findViewById(R.id.view_0).setVisibility(View.GONE);
                layout.findViewById(R.id.view_1).setVisibility(View.GONE);
                layout.findViewById(R.id.view_2).setVisibility(View.VISIBLE);

                layout.findViewById(R.id.viewSwitchTheme).setVisibility(View.GONE);
                break;
            // Series 4 keeps only the second section and also hides the theme and count-down rows.
            case MultiAppManager.SERIES_4_DP:
                layout.findViewById(R.id.view_0).setVisibility(View.GONE);
                layout.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.view_2).setVisibility(View.GONE);
                layout.findViewById(R.id.viewSwitchTheme).setVisibility(View.GONE);
                layout.findViewById(R.id.view_countDown).setVisibility(View.GONE);
                break;
        }

        LinearLayout viewContainer = layout.findViewById(R.id.settingPractice);
        List<SettingObject> settingObjects = new ArrayList<>();

        // Each switch below starts from its stored value with the default given in the call, for
        // example the button sound is on and the count-down is off when nothing has been saved
        // yet.
        boolean sortDataByLength = SharedPreferencesUtils.getBoolean(getActivity(), "sort data by length",false);
        ((SwitchCompat)layout.findViewById(R.id.switch_sort)).setChecked(sortDataByLength);
        ((SwitchCompat) layout.findViewById(R.id.switch_theme_music)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "pref key music theme", false));
        ((SwitchCompat) layout.findViewById(R.id.switch_button_sound)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "pref key button sound", true));

        ((SwitchCompat) layout.findViewById(R.id.switch_read_sentence_1)).setChecked(SettingHelper.getAppSetting(getActivity(), "pref key quiz play sentence audio", true));
        ((SwitchCompat) layout.findViewById(R.id.switch_read_sentence_2)).setChecked(SettingHelper.getAppSetting(getActivity(), "pref key quiz play sentence audio in result screen", true));

        ((SwitchCompat) layout.findViewById(R.id.switch_compliment_sound)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "pref key finished sound", true));
        if (layout.findViewById(R.id.switch_other_sound) != null)
            ((SwitchCompat) layout.findViewById(R.id.switch_other_sound)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "pref key other sound", true));

        ((SwitchCompat) layout.findViewById(R.id.switch_readSentenceAuto)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "pref key auto play audio", true));

        ((SwitchCompat) layout.findViewById(R.id.switch_button_count)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "pref key count down", false));

        ((SwitchCompat) layout.findViewById(R.id.switch_button_learning_goal)).setChecked(ProgressHelper.isSetListeningTarget(getActivity()));
        ((SwitchCompat) layout.findViewById(R.id.switch_flip_sound)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "pref key flip sound", true));
        ((SwitchCompat) layout.findViewById(R.id.switch_readWhenFlip)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "pref key read when flip", true));
        if (layout.findViewById(R.id.switch_star_background) != null)
            ((SwitchCompat) layout.findViewById(R.id.switch_star_background)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "pref key star background", false));

        // The time row follows the count-down preference, so it starts hidden when no count-down
        // has been saved; the count-down switch listener keeps it in step afterwards.
        layout.findViewById(R.id.item_time).setVisibility(SharedPreferencesUtils.getBoolean(getActivity(), "pref key count down", false) ? View.VISIBLE : View.GONE);

        ((SwitchCompat) layout.findViewById(R.id.switch_theme_music)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setBoolean(getActivity(), "pref key music theme", b);
            }
        });

        ((SwitchCompat) layout.findViewById(R.id.switch_button_sound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setBoolean(getActivity(), "pref key button sound", b);
            }
        });

        ((SwitchCompat) layout.findViewById(R.id.switch_read_sentence_1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SettingHelper.setAppSetting(getActivity(), "pref key quiz play sentence audio", b);
            }
        });

        ((SwitchCompat) layout.findViewById(R.id.switch_read_sentence_2)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SettingHelper.setAppSetting(getActivity(), "pref key quiz play sentence audio in result screen", b);
            }
        });

        ((SwitchCompat) layout.findViewById(R.id.switch_compliment_sound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setBoolean(getActivity(), "pref key finished sound", b);
            }
        });

        if (layout.findViewById(R.id.switch_other_sound) != null)
            ((SwitchCompat) layout.findViewById(R.id.switch_other_sound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SharedPreferencesUtils.setBoolean(getActivity(), "pref key other sound", b);
                }
            });

        ((SwitchCompat) layout.findViewById(R.id.switch_readSentenceAuto)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setBoolean(getActivity(), "pref key auto play audio", b);
            }
        });


        ((SwitchCompat) layout.findViewById(R.id.switch_button_count)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The preference is written first and the time row is then shown or hidden to
                // match, so the screen and the stored value change together.
                SharedPreferencesUtils.setBoolean(getActivity(), "pref key count down", b);
                layout.findViewById(R.id.item_time).setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        ((SwitchCompat) layout.findViewById(R.id.switch_flip_sound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setBoolean(getActivity(), "pref key flip sound", b);
            }
        });


        ((SwitchCompat) layout.findViewById(R.id.switch_readWhenFlip)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setBoolean(getActivity(), "pref key read when flip", b);
            }
        });

        ((SwitchCompat)layout.findViewById(R.id.switch_sort)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The toast tells the user that the new sort order only applies after the app
                // restarts.
                SettingHelper.setAppSetting(getActivity(), "sort data by length", b);
                ToastUtil.toast(getActivity(),"Let's restart app to apply this change",false);
            }
        });

        if (layout.findViewById(R.id.switch_star_background) != null)
            ((SwitchCompat) layout.findViewById(R.id.switch_star_background)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SharedPreferencesUtils.setBoolean(getActivity(), "pref key star background", b);
                }
            });

        // The target text line starts visible only when a listening target is already set.
        layout.findViewById(R.id.tvLearningTarget).setVisibility(ProgressHelper.isSetListeningTarget(getActivity()) ? View.VISIBLE : View.GONE);

        ((SwitchCompat) layout.findViewById(R.id.switch_button_learning_goal)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // Turning the goal on saves the flag and opens a number picker straight away;
                // turning it off only saves the flag and hides the text line.
                SharedPreferencesUtils.setBoolean(getActivity(), "pref key listening targets", b);
                layout.findViewById(R.id.tvLearningTarget).setVisibility(b ? View.VISIBLE : View.GONE);
                if (b) {
                    DialogUtils.showNumberPickerDialog(getActivity(), new CustomNumberPickerListener() {
                        @Override
                        public void takeAction(int number) {
                            // Any number below 1 is refused with a toast and nothing is stored, so
                            // the text line keeps its earlier value; a pick of 5 stores 5 and
                            // shows "Listening a sentence 5 times".
                            if (number < 1) {
                                ToastUtil.toast("Target should be at least 1", false, getActivity());
                                return;
                            }
                            SharedPreferencesUtils.setInt(getActivity(), "pref key listening target number", number);
                            ((TextView) layout.findViewById(R.id.tvLearningTarget)).setText("Listening a sentence " + number + " times");
                        }
                    });
                }
            }
        });
        ((TextView) layout.findViewById(R.id.tvTime)).setText(SharedPreferencesUtils.getString(getActivity(), "pref key count down time", "1 minute"));
        layout.findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showMessageDialog(getActivity(), "Reset learning progress", "All learning progress will be reset.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
            }
        });

        layout.findViewById(R.id.btnChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three time choices are stored as their display strings, and those same
                // strings fill tvTime when the screen opens, so stored value and label are one
                // value.
                DialogUtils.showCustomListDialog(getActivity(), true, "Select time", new String[]{
                        "1 minute", "30 seconds", "10 seconds"
                }, 0, false, new ListSelectListener() {
                    @Override
                    public void action(DialogInterface dialogInterface, String item, int posSelected) {
                        // The chosen item text, for example "30 seconds", is saved and shown at
                        // once, so no restart is needed.
                        SharedPreferencesUtils.setString(getActivity(), "pref key count down time", item);
                        ((TextView) layout.findViewById(R.id.tvTime)).setText(item);
                    }
                }, null);
            }
        });

        layout.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // The developer option row shows only while dev mode is on; showDevModeOption can reveal
        // it later.
        layout.findViewById(R.id.viewDevModeOption).setVisibility(DevModeHelper.isOnDevMode(getActivity())?View.VISIBLE:View.GONE);
        // Themes are stored 1-based but the drawable array is 0-based, so a saved theme 3 shows
        // drawables[2]; with nothing saved, theme 1 shows the first drawable.
        layout.findViewById(R.id.imvTheme).setBackground(ThemeUtils.getThemes(getActivity()).drawables[SharedPreferencesUtils.getInt(getActivity(),"pref key theme",1)-1]);
        layout.findViewById(R.id.imvTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionChangeTheme();
            }
        });
        // The theme preview and the theme row both open the same picker.
        layout.findViewById(R.id.viewSwitchTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionChangeTheme();
            }
        });
        layout.findViewById(R.id.viewDevModeOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityMasterAction.class));
            }
        });

        // The version label is filled only in layouts that contain it.
        if(layout.findViewById(R.id.tvVersion)!=null){
            ((TextView)layout.findViewById(R.id.tvVersion)).setText("VERSION 6.3.5");
        }
        // Rate
        if (layout.findViewById(R.id.tvLoveUsRate) != null)
            layout.findViewById(R.id.tvLoveUsRate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The store app link is tried first; when no app can handle it,
                    // ActivityNotFoundException switches to the web page for the same listing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talmeza.sentencemaster.german_sentence_master2")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talmeza.sentencemaster.german_sentence_master2")));
                    }
                }
            });

        if (layout.findViewById(R.id.tvLoveUsShare) != null)
            layout.findViewById(R.id.tvLoveUsShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Builds a plain-text send intent whose subject is the app name and whose
                        // body carries the store link, and lets the user choose the target app.
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        String shareBodyText = "\nLet me recommend you this application\n\n";
                        shareBodyText = shareBodyText + "https://play.google.com/store/apps/details?id=" + "com.talmeza.sentencemaster.german_sentence_master2" + "\n\n";
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                    } catch (Exception e) {
                    }
                }
            });

        // Go Premium
        if (layout.findViewById(R.id.tvGoPremium) != null)
            layout.findViewById(R.id.tvGoPremium).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ActivityPremium.class));
                }
            });

        // Reset
        if (layout.findViewById(R.id.view_reset) != null)
            layout.findViewById(R.id.view_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reset runs only when takeAction reports premium; a refusal or a
                    // rejection leaves the data untouched.
                    PremiumHelper.askForUpgrade(true, getActivity(), false, new PremiumHelper.PremiumHelperListener() {
                        @Override
                        public void takeAction(boolean premiumPurchased) {
                            if (premiumPurchased) actionResetPracticeData();
                        }

                        @Override
                        public void actionReject() {

                        }
                    });
                }
            });
        // Draws a three-word sample row with the current snippet drawable and text color, as a
        // preview for the snippet style option.
        if (layout.findViewById(R.id.wordRow) != null) {
            ((CustomView10WordsRow) layout.findViewById(R.id.wordRow)).initData(new String[]{"I", "love", "you"}, 5, ThemeUtils.getSnippetTextDrawable(getActivity()), ThemeUtils.getSnippetTextColor(getActivity()), 0, false, null);
        }
        /* Snippet style */
        if (layout.findViewById(R.id.viewSwitchTextSnippet) != null) {
            // The stored style is an index into this array: 0 gives "Theme-color" and 1 gives
            // "Random-color".
            String arr[] = new String[]{"Theme-color", "Random-color"};
            (((TextView) layout.findViewById(R.id.viewSwitchTextSnippet_tvVal))).setText(arr[SharedPreferencesUtils.getInt(getActivity(), "pref key snippet style", 0)]);
            layout.findViewById(R.id.viewSwitchTextSnippet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog opens on the stored index, and a pick saves the new index,
                    // updates the label and redraws the sample row so the preview matches at once.
                    DialogUtils.showCustomListDialog(getActivity(), true, "Select style", arr, SharedPreferencesUtils.getInt(getActivity(), "pref key snippet style", 0), false, new ListSelectListener() {
                        @Override
                        public void action(DialogInterface dialogInterface, String item, int posSelected) {
                            SharedPreferencesUtils.setInt(getActivity(), "pref key snippet style", posSelected);
                            (((TextView) layout.findViewById(R.id.viewSwitchTextSnippet_tvVal))).setText(item);
                            ((CustomView10WordsRow) layout.findViewById(R.id.wordRow)).initData(new String[]{"I", "love", "you"}, 5, ThemeUtils.getSnippetTextDrawable(getActivity()), ThemeUtils.getSnippetTextColor(getActivity()), 0, false, null);

                        }
                    }, null);
                }
            });
        }

        // Shows the saved native language and lets the user change it through the language dialog.
        if (layout.findViewById(R.id.tvLanguage) != null) {
            (((TextView) layout.findViewById(R.id.tvLanguage))).setText(TranslationHelper.getNativeLanguageSetting(getActivity()));
            layout.findViewById(R.id.tvLanguage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TranslationHelper.showSelectLanguageDialog(getActivity(), new CustomActionListener() {
                        @Override
                        public void action(boolean isSave) {
                            (((TextView) layout.findViewById(R.id.tvLanguage))).setText(TranslationHelper.getNativeLanguageSetting(getActivity()));
                            // After a language change the saved question kind is checked again,
                            // since some kinds depend on the native language.
                            QuestionKindHelper.revalidateSavedQuestionKind(getActivity());
                            // When the new language has no native sentence translation and the
                            // saved kind is one of the two translation kinds, the kind falls back
                            // to rearranging words, because those kinds cannot run without a
                            // translation.
                            if (!SentenceTranslationHelper.checkIfSupportSentenceNativeTranslation(getActivity()) && (QuestionKindHelper.getSavedQuestionKind(getActivity()).equals("Select the correct sentence's translation") || QuestionKindHelper.getSavedQuestionKind(getActivity()).equals("Select the correct sentence's translation (2)"))) {
                                QuestionKindHelper.setSavedQuestionKind(getActivity(),"Rearrange words to make a correct sentence/phrase");
                            }
                        }
                    });
                }
            });
        }

        /* Speed */
        if (layout.findViewById(R.id.tvSpeed) != null) {
            (((TextView) layout.findViewById(R.id.tvSpeed))).setText("Reading speed: " + PlaySpeedUtils.getPlaySpeed(getActivity()));
            // After a speed change the label is read again from PlaySpeedUtils rather than from
            // the dialog, so it shows the stored speed.
            layout.findViewById(R.id.btnChangeSpeed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlaySpeedUtils.actionChangePlaySpeed(getActivity(), new CustomActionListener() {
                        @Override
                        public void action(boolean isSave) {
                            (((TextView) layout.findViewById(R.id.tvSpeed))).setText("Reading speed: " + PlaySpeedUtils.getPlaySpeed(getActivity()));
                        }
                    });
                }
            });
        }

        // Opens the custom notes manager inside the shared container activity, which is told which
        // fragment to host by its simple class name in the extra.
        if (layout.findViewById(R.id.viewCustomNotesManager) != null) {
            layout.findViewById(R.id.viewCustomNotesManager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent fragmentContainerIntent = new Intent(getActivity(), ActivityFragmentContainer.class);
                    fragmentContainerIntent.putExtra("intent extra fragment name", FragmentCustomNotesManager.class.getSimpleName());
                    startActivity(fragmentContainerIntent);
                }
            });
        }

        // Alpha testing
        if (layout.findViewById(R.id.tvAlphaTesting) != null)
            layout.findViewById(R.id.tvAlphaTesting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A password dialog guards the hidden compare-method option; its listener runs
                    // after the dialog accepts.
                    DialogUtils.enterPasswordToContinue(getActivity(), "PASSWORD_PLACEHOLDER", "Enter password", new CustomActionListener() {
                        @Override
                        public void action(boolean isSave) {
                            // Shows the row at once and saves the flag, so the option is still
                            // visible the next time the screen opens.
                            layout.findViewById(R.id.viewCompareMethod).setVisibility(View.VISIBLE);
                            SettingHelper.setAppSetting(getActivity(),"pref show option compare text",true);
                        }
                    });
                }
            });
        // Compare text method
        if (layout.findViewById(R.id.viewCompareMethod) != null) {
            // The compare-method row stays hidden until the flag set by the password step is true.
            layout.findViewById(R.id.viewCompareMethod).setVisibility(SettingHelper.getAppSetting(getActivity(), "pref show option compare text", false) ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.viewCompareMethod).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen position, 0 to 2, is stored as an int, so the order of this array
                    // fixes what each stored number means.
                    String[] methods = new String[]{"Gary's method", "levenshteinDistance", "diceCoefficient"};
                    DialogUtils.showCustomListDialog(getActivity(), true, "Select method", methods, SettingHelper.getAppIntSetting(getActivity(), "pref key text comparing method", 0), false, new ListSelectListener() {
                        @Override
                        public void action(DialogInterface dialogInterface, String item, int posSelected) {
                            SettingHelper.setAppIntSetting(getActivity(), "pref key text comparing method", posSelected);
                        }
                    }, null);
                }
            });
        }
        // Target
        targetHelper = new TargetHelper();
        // Must run after targetHelper is created, because building the target list inside it uses
        // that helper.
        iniLearningTarget();
    }

    /**
     * Makes the developer option row visible whatever the stored dev-mode state is; it relies on
     * layout being set, so it works only after onCreateView.
     */
    public void showDevModeOption(){
        layout.findViewById(R.id.viewDevModeOption).setVisibility(View.VISIBLE);
    }

    /**
     * Wires the goal switch, the two progress criteria, the add-target action, the first-status
     * label and the pinyin option, and fills the target list when the goal is already on.
     */
    private void iniLearningTarget() {
        // Goal
        boolean learningTargetOn = SettingHelper.getAppSetting(getActivity(), "pref key set goal", false);
        ((SwitchCompat) layout.findViewById(R.id.switch_learn_target)).setChecked(learningTargetOn);
        ((TextView) layout.findViewById(R.id.tvTargetLabel1)).setText(TargetHelper.getStartingLabel(getActivity()));
        // The same five views follow the goal switch both here at start-up and in its listener, so
        // they always appear or disappear together.
        layout.findViewById(R.id.vInclude1).setVisibility(learningTargetOn ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.vInclude2).setVisibility(learningTargetOn ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.vTargetLabel1).setVisibility(learningTargetOn ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.ll_targetViewContainer).setVisibility(learningTargetOn ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.tvAddTarget).setVisibility(learningTargetOn ? View.VISIBLE : View.GONE);
        // The list is built only when the goal is on; otherwise the container stays empty until
        // the switch is turned on.
        if (learningTargetOn) {
            actionUpdateTargetView();
        }
        ((SwitchCompat) layout.findViewById(R.id.switch_learn_target)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag is saved before the views change, so a rebuild reads the new state.
                SettingHelper.setAppSetting(getActivity(), "pref key set goal", b);
                layout.findViewById(R.id.vInclude1).setVisibility(b ? View.VISIBLE : View.GONE);
                layout.findViewById(R.id.vInclude2).setVisibility(b ? View.VISIBLE : View.GONE);
                layout.findViewById(R.id.vTargetLabel1).setVisibility(b ? View.VISIBLE : View.GONE);
                layout.findViewById(R.id.ll_targetViewContainer).setVisibility(b ? View.VISIBLE : View.GONE);
                layout.findViewById(R.id.tvAddTarget).setVisibility(b ? View.VISIBLE : View.GONE);
                if (b) {
                    // With no stored targets the user gets a hint toast, but the list is still
                    // rebuilt, which leaves the container empty and hides the label row.
                    if (TargetHelper.getTargets(getActivity()).isEmpty()) {
                        ToastUtil.toast(getActivity(), "Please add at least one target", false);
                    }
                    actionUpdateTargetView();
                }
            }
        });

        // Practice
        ((SwitchCompat) layout.findViewById(R.id.switch_includeListening)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "include listening into calculating progress", true));
        ((SwitchCompat) layout.findViewById(R.id.switch_includePractise)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), "include practise into calculating progress", true));
        ((SwitchCompat) layout.findViewById(R.id.switch_includeListening)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setBoolean(getActivity(), "include listening into calculating progress", b);
                // At least one criterion must stay on. When listening is turned off while practise
                // is already off, the practise switch is checked again; that fires its own
                // listener, which saves true and rebuilds the list, and then this listener shows
                // the toast and rebuilds once more.
                if (b == false && SharedPreferencesUtils.getBoolean(getActivity(), "include practise into calculating progress", true) == false) {
                    ((SwitchCompat) layout.findViewById(R.id.switch_includePractise)).setChecked(true);
                    ToastUtil.toast(getActivity(), "Must include at least one criteria", false);
                }
                actionUpdateTargetView();
            }
        });

        ((SwitchCompat) layout.findViewById(R.id.switch_includePractise)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.setBoolean(getActivity(), "include practise into calculating progress", b);
                // Mirror of the listening rule: turning practise off while listening is off checks
                // listening again, and its listener then saves the value and rebuilds the list.
                if (b == false && SharedPreferencesUtils.getBoolean(getActivity(), "include listening into calculating progress", true) == false) {
                    ((SwitchCompat) layout.findViewById(R.id.switch_includeListening)).setChecked(true);
                    ToastUtil.toast(getActivity(), "Must include at least one criteria", false);
                }
                actionUpdateTargetView();
            }
        });


        // A new target is added through the helper's modal, and the list is rebuilt from storage
        // when the modal reports back.
        layout.findViewById(R.id.tvAddTarget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TargetHelper.actionAddNewTargetModal(getActivity(), new CustomActionListener() {
                    @Override
                    public void action(boolean isSave) {
                        actionUpdateTargetView();
                    }
                });
            }
        });


        // Lets the user rename the first status label shown above the target list.
        layout.findViewById(R.id.btnChangeTargetLabel1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showEditTextDialog(-1, getActivity(), "Select a label", "", "", "Ex. 'New','Level 1'...", "Ok", new CustomListener3() {
                    @Override
                    public void takeAction(String str1, String str2) {
                        // A blank or whitespace-only label is refused, so the stored label is
                        // never blank; note that the text is saved untrimmed.
                        if (str2.trim().isEmpty()) {
                            ToastUtil.toast(getActivity(), "Label should not be empty", false);
                            return;
                        }
                        ((TextView) layout.findViewById(R.id.tvTargetLabel1)).setText(str2);
                        // Saved under the same key that TargetHelper.getStartingLabel is expected
                        // to read when the screen opens again.
                        SharedPreferencesUtils.setString(getActivity(), "status 1", str2);
                    }
                }, null, null, null, null, false, -1, null, null, false, -1, null, null, false, -1, null, null, null);
            }
        });

        // Pinyin option, only for the Chinese learning app
        if (MultiAppManager.checkAppIsLearningChineseApp(getActivity())) {
            // The pinyin row shows only in the Chinese learning app, where it is read from and
            // written to its own setting; in other apps it stays hidden and is not wired.
            layout.findViewById(R.id.viewShowPinyin).setVisibility(View.VISIBLE);
            ((SwitchCompat) layout.findViewById(R.id.switch_hidePinyin)).setChecked(SettingHelper.getAppSetting(getActivity(), "show pinyin", true));
            ((SwitchCompat) layout.findViewById(R.id.switch_hidePinyin)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SettingHelper.setAppSetting(getActivity(), "show pinyin", b);
                }
            });

        } else {
            layout.findViewById(R.id.viewShowPinyin).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the target rows from storage: it clears the container, loads the list, re-numbers
     * it, shows the label row only when the list is not empty, and inflates one row per target.
     * Every row shares the same loaded list, so an edit or delete from any row saves the whole
     * list.
     */
    private void actionUpdateTargetView() {
        LinearLayout viewContainer = layout.findViewById(R.id.ll_targetViewContainer);
        // Old rows are removed first so that repeated calls never stack duplicate rows.
        viewContainer.removeAllViews();
        // Reloaded on each call, so changes saved by other dialogs show up here.
        final ArrayList<TargetHelper.TargetObject> data = TargetHelper.getTargets(getActivity());
        // Re-index targets by their position in the list
        for(int i=0;i<data.size();i++){
            // Ids follow the current list order, so after a delete the remaining targets are
            // numbered 0, 1, 2 with no gaps.
            data.get(i).idStartWith0=i;
        }
        if (!data.isEmpty()) {
            layout.findViewById(R.id.vTargetLabel1).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.vTargetLabel1).setVisibility(View.GONE);
        }
        for (int i = 0; i < data.size(); i++) {
            final TargetHelper.TargetObject targetObject = data.get(i);
            // Each row is inflated without a parent and takes its layout params when added to the
            // container.
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.view_new_target_item, null);
            // The helper fills the row; its save callback persists the whole shared list and its
            // return callback asks whether to delete that target.
            targetHelper.actionUpdateTargetViewItem(getActivity(), targetObject, false, view, new CustomActionListener() {
                @Override
                public void action(boolean isSave) {
                    // Writes the whole list, not just this row, under the targets key, so edits
                    // made in other rows are saved too.
                    FastSave.getInstance().saveObjectsList("key targets", data);
                }
            }, new TargetHelper.TargetReturnListener() {
                @Override
                public void actionReturn(final TargetHelper.TargetObject target) {
                    DialogUtils.showMessageDialog(getActivity(), "", "Do you want to delete target?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After a confirmed delete the target is removed from the shared list,
                            // the list is saved, and the view is rebuilt from storage so rows and
                            // ids match what was saved.
                            data.remove(target);
                            FastSave.getInstance().saveObjectsList("key targets", data);
                            actionUpdateTargetView();
                            dialog.cancel();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                }
            });
            viewContainer.addView(view);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Delegates the reset to GroupProgressSeries4Helper and then confirms with a toast; it is only
     * reached from the reset row once premium is reported.
     */
    private void actionResetPracticeData() {
        GroupProgressSeries4Helper.reset(getActivity());
        ToastUtil.toast("Reset!", true, getActivity());
    }

    /**
     * Opens the theme list with names, subtitles and previews, preselects the saved theme and
     * applies a new pick. The picker's position is 0-based and themes are stored 1-based, so
     * position 2 is saved as theme 3.
     */
    private void actionChangeTheme() {
        String[] names = ThemeUtils.getThemes(getActivity()).names;
        String[] sbNames = ThemeUtils.getThemes(getActivity()).sbNames;
        Drawable[] drawables = ThemeUtils.getThemes(getActivity()).drawables;
        // With no saved theme the default of 1 gives a preselected index of 0.
        int savedTheme = SharedPreferencesUtils.getInt(getActivity(), "pref key theme", 1);
        int selectedIndex = savedTheme-1;
        DialogUtils.showCustomListDialog(getActivity(), "Select theme", names, sbNames, null, drawables, null,selectedIndex , new ListSelectListener2() {
            @Override
            public void action(DialogInterface dialogInterface, String[] item, int posSelected) {
                // Themes beyond the first two require premium
                if(posSelected>1){
                    // When the premium helper calls takeAction, the theme is saved, the status bar
                    // is recoloured and the host activity is finished with RESULT_OK; actionReject
                    // finishes the activity without changing the theme.
                    PremiumHelper.askForUpgrade(false,getActivity(),true,new PremiumHelper.PremiumHelperListener() {
                        @Override
                        public void takeAction(boolean premiumPurchased) {
                            ThemeUtils.setTheme(getActivity(), posSelected + 1);
                            ThemeUtils.setStatusBarColor(getActivity(),layout.findViewById(R.id.layout_app_bar),layout.findViewById(R.id.view_playController),0);
                            // RESULT_OK tells the caller that the theme changed, and finishing the
                            // activity makes it leave this screen drawn in the old theme.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }

                        @Override
                        public void actionReject() {
                            getActivity().finish();
                        }
                    });

                }else {
                    // The first two themes are applied straight away, with the same save, recolour
                    // and finish steps as the premium path.
                    ThemeUtils.setTheme(getActivity(), posSelected + 1);
                    ThemeUtils.setStatusBarColor(getActivity(),layout.findViewById(R.id.layout_app_bar),layout.findViewById(R.id.view_playController),0);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }, "", null);
            }




    /**
     * Holds one settings row: a title, whether the row has a switch and its checked state, a click
     * listener and a switch listener.
     */
    private static class SettingObject {
        public String tittle;
        boolean hasSwitcher = false;
        boolean isChecked = false;
        CustomListener2 customListener;
        CompoundButton.OnCheckedChangeListener onCheckChangedListener;

        SettingObject(String tittle, boolean hasSwitcher, boolean isChecked, CustomListener2 customListener, CompoundButton.OnCheckedChangeListener onCheckChangedListener) {
            this.tittle = tittle;
            this.customListener = customListener;
            this.hasSwitcher = hasSwitcher;
            this.isChecked = isChecked;
            this.onCheckChangedListener = onCheckChangedListener;
        }
    }

}
