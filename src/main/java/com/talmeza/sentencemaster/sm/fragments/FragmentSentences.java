/*
 * Shows the app's sentence list and lets the user filter it by category, search it, select several
 * sentences for bulk tagging, bookmarking or hiding, and play sentences aloud. The series code
 * from MultiAppManager picks the layout: a linear list with CustomSentenceAdapter for the SM and
 * DP series, or a staggered grid with CustomSentenceAdapterGridViewStyle for GK. Sentences arrive
 * through background loaders in ContentHelper, TagHelper and BookmarkHelper. Each loader's
 * callback refills the single adapterData list in place and then notifies the adapter. The view
 * must exist before data loads, so onCreateView builds views, listeners and the playback receiver,
 * and onViewCreated starts loading. The receiver is only registered between onStart and onStop.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.adapters.CustomSentenceAdapter;
import com.talmeza.sentencemaster.sm.adapters.CustomSentenceAdapterGridViewStyle;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.ContextMenuHelper;
import com.talmeza.sentencemaster.sm.helper.CustomDrawableUtils;
import com.talmeza.sentencemaster.sm.helper.CustomItemTouchHelper;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.FontSizeUtil;
import com.talmeza.sentencemaster.sm.helper.GoogleTranslateUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.KeyboardHelper;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;
import com.talmeza.sentencemaster.sm.helper.MenuOptionItemHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.MultiDevicesHelper;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.PlaylistHelper;
import com.talmeza.sentencemaster.sm.helper.ProgressBarUtil;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.SeriesGKHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.SmartOptionHelperG2;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.BackgroundTaskListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener2;
import com.talmeza.sentencemaster.sm.interfaces.ItemTouchListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListenerMultiItem;
import com.talmeza.sentencemaster.sm.modals.CustomOptionForQuizModal;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;
import com.talmeza.sentencemaster.sm.views.GridRecyclerView;
import com.talmeza.sentencemaster.sm.widget.WidgetHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentSentences extends Fragment implements View.OnClickListener{
    private static final String TAG = FragmentSentences.class.getSimpleName();
    private static final String TAG_1 = "devtrace";

    /**
     * Argument keys written by newInstance and read back through getArguments() in iniView,
     * iniRecyclerViews, iniRecyclerViewDataSeriesGK, actionUpdateList and the data loaders. The
     * play-controller key is public, so other classes can build the same bundle.
     */
    private static final String EXTRA_SHOW_SEARCH_VIEW = "intent extra show search view";
    private static final String EXTRA_NUMBER_IN_TAB = "intent extra number in tab";
    public static final String EXTRA_SHOW_PLAY_CONTROL_VIEW = "intent extra show play controller";
    /**
     * Static, so it is shared by every instance of this fragment and readable from other classes
     * without a reference. It becomes true when "Select item" starts multi-select mode and false
     * again in exitMultiMode.
     */
    public static boolean multiMode = false;

    /**
     * Builds the fragment with its argument bundle. When the two flags are read back, a missing
     * key defaults to true. numberInTab picks the grid's swipe behaviour, the tag filter applied
     * in actionUpdateList, and the grid adapter's tab. Readers that handle missing arguments treat
     * them as tab 1.
     */
    public static FragmentSentences newInstance(boolean showPlayController, boolean showSearchView, int numberInTab){
        FragmentSentences fragment = new FragmentSentences();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOW_PLAY_CONTROL_VIEW, showPlayController);
        args.putBoolean(EXTRA_SHOW_SEARCH_VIEW, showSearchView);
        args.putInt(EXTRA_NUMBER_IN_TAB, numberInTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Root view inflated in onCreateView. Every view lookup goes through it, so no method here
     * that touches views may run before onCreateView.
     */
    private View layout;
    private AnimationUtils animationHelper;
    private PlayControlHelper playControlHelper;

    // series SM
    private CustomSentenceAdapter customAdapter;
    /**
     * The list object handed to the adapter when it is built in one of the iniRecyclerViewData
     * methods. After that it is only cleared and refilled, never reassigned, so the adapter keeps
     * seeing the same instance.
     */
    private ArrayList<Sentence> adapterData;

    // series GK
    private CustomSentenceAdapterGridViewStyle customAdapterGridStyle;

    private TextWatcher textWatcher;
    /**
     * Runs the periodic background colour animation. It is only started for the DP series, and it
     * is cancelled in onPause and before each restart.
     */
    private Timer timer;
    /**
     * Last gradient colours and orientation returned by the background animation. Each tick stores
     * them here so the next animation starts where the previous one ended. Both start as null.
     */
    private int[] currentColors;
    private GradientDrawable.Orientation currentOrient;
    /**
     * True only after the "all" menu item was chosen. The two scroll listeners read it when the
     * list end is reached.
     */
    private boolean showAllSentence = true;
    /**
     * True while the hidden-sentence list is shown. It changes the multi-select menu labels,
     * blocks bulk bookmarking, and makes the hide action put sentences back instead.
     * actionClickMenuItem resets it to false on every filter change.
     */
    private boolean aBooleanToDefineShowingHiddenSentences = false;

    /**
     * Order matters: iniView builds the recycler views' layout managers and the search box before
     * iniListener wires clicks, and the receiver object is created here so onStart can register
     * it. Adapters and data are created later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_sentence, container, false);
        iniView();
        iniListener();
        iniReceiver();
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data loading starts only after the view hierarchy is attached to the fragment, because
        // the loaders' callbacks update views inside layout.
        iniRecyclerViewsData();
    }

    BroadcastReceiver receiver;
    /**
     * Creates the receiver that follows playback state broadcasts. It sets the FAB to a pause or
     * play icon and marks the adapter as playing or not. It then highlights the row PlaylistHelper
     * picks from the current adapterData and scrolls to it.
     */
    private void iniReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive");
                // A broadcast without the play-state extra counts as not playing, so the FAB shows
                // the play icon.
                boolean isPlaying = intent.getBooleanExtra("intent extra play state", false);
                ((ImageView)layout.findViewById(R.id.fab)).setImageResource(isPlaying ? R.drawable.ic_pause_ios_50 : R.drawable.ic_play_ios_50);
                int changePositionToId = intent.getIntExtra("change lesson to id", 0);

                int scrollTo = PlaylistHelper.getPositionToScrollTo(getActivity(), adapterData);
                if (isPlaying) {
                    customAdapter.setIsPlaying(true);
                } else {
                    customAdapter.setIsPlaying(false);
                }
                // scrollToPosition brings the row into view. scrollToPositionWithOffset with
                // offset 0 then aligns it to the top of the list before the adapter redraws.
                customAdapter.setHighlightPosition(scrollTo);
                ((RecyclerView) layout.findViewById(R.id.recyclerView)).scrollToPosition(scrollTo);
                ((LinearLayoutManager)((RecyclerView) layout.findViewById(R.id.recyclerView)).getLayoutManager()).scrollToPositionWithOffset(scrollTo, 0);
                customAdapter.actionNotifyDataSetChanged(false);
            }
        };
    }

    /**
     * Registers with LocalBroadcastManager only while the fragment is started. Broadcasts sent
     * while it is stopped are therefore not delivered to this receiver. Every registration is
     * matched by the unregister in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Refreshes the home-screen widget and stops the background timer. The timer must stop here,
     * otherwise its task keeps posting colour animations to the activity while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        WidgetHelper.updateWidget(getActivity());
        destroyTimerAnimateBackground();
    }

    /**
     * Central click handler for the views iniListener registers with this fragment. It branches on
     * the clicked view's id.
     */
    public void onClick(final View view){
        switch (view.getId()) {
            case R.id.view_goPremium:
                startActivity(new Intent(getActivity(), ActivityPremium.class));
                break;
            case R.id.view_MultiSelectIconClose:
                exitMultiMode();
                break;
            case R.id.tvAction:
                // Argument 1 opens the bookmark-only menu; argument 0, used by tvMore, opens the
                // full bulk-action menu.
                actionOnWordsSelected(1);
                break;
            case R.id.iconChangeLanguage:
                // The callback runs after the shown language changes. It updates the label,
                // redraws the grid, and replays the grid's entry animation set in
                // iniRecyclerViews.
                SeriesGKHelper.switchShowedLanguageText(getActivity(), new CustomActionListener() {
                    @Override
                    public void action(boolean effected) {
                        ((TextView)layout.findViewById(R.id.tvChangeLanguage)).setText(SeriesGKHelper.getShowedLanguageText(getActivity()));
                        customAdapterGridStyle.actionNotifyDataSetChanged(false);
                        ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).scheduleLayoutAnimation();
                    }
                });
                break;
            case R.id.tvMore:
                actionOnWordsSelected(0);
                break;
            case R.id.iconDecreaseFont:
                // The plain icons change the grid's text size and the icons ending in 2 change the
                // sentence list's. Each click passes a step of -1 or +1 and redraws the matching
                // adapter.
                FontSizeUtil.changeTextSize(getActivity(), -1, new CustomActionListener() {
                    @Override
                    public void action(boolean effected) {
                        customAdapterGridStyle.actionNotifyDataSetChanged(false);
                    }
                });
                break;
            case R.id.iconDecreaseFont2:
                FontSizeUtil.actionChangeTextSizeSentenceList(getActivity(), -1, new CustomActionListener() {
                    @Override
                    public void action(boolean effected) {
                        customAdapter.actionNotifyDataSetChanged(false);
                    }
                });
                break;
            case R.id.iconIncreaseFont:
                FontSizeUtil.changeTextSize(getActivity(), 1, new CustomActionListener() {
                    @Override
                    public void action(boolean effected) {
                        customAdapterGridStyle.actionNotifyDataSetChanged(false);
                    }
                });
                break;
            case R.id.iconIncreaseFont2:
                FontSizeUtil.actionChangeTextSizeSentenceList(getActivity(), 1, new CustomActionListener() {
                    @Override
                    public void action(boolean effected) {
                        customAdapter.actionNotifyDataSetChanged(false);
                    }
                });
                break;
            case R.id.iconSetting:
                // Settings popup entries. An extra entry is only added in dev mode. The handler
                // below branches on item ids 1 to 4.
                ArrayList<ViewUtil.MenuItemHelperModal> menuItemHelperModals = new ArrayList<>();
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Setting",-1, -1, 0, 1, 1));
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Premium version",-1,-1, 0,  2, 2));
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Check update",-1,-1, 0,  3, 3));
                menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Contact",-1,-1,  0, 4, 4));
                if (DevModeHelper.isOnDevMode(getActivity())) {
                    menuItemHelperModals.add(new ViewUtil.MenuItemHelperModal("Show ad",-1,-1,  0, 14, 6));
                }
                ViewUtil.showMenu(view, getActivity(), menuItemHelperModals.isEmpty() ? null : menuItemHelperModals, R.menu.menu_empty, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case 1:
                                Intent myIntent = new Intent(getActivity(), ActivityFragmentContainer.class);
                                myIntent.putExtra("intent extra fragment name", FragmentSetting.class.getSimpleName());
                                myIntent.putExtra("intent extra app tittle", "SETTING");
                                startActivity(myIntent);
                                break;
                            case 2:
                                Intent intent = new Intent(getActivity(), ActivityPremium.class);
                                // Opens the premium screen with request code 2 rather than a plain
                                // startActivity.
                                startActivityForResult(intent, 2);
                                break;
                            case 3:
                                // Tries the store app's market URI first. If no app can handle it,
                                // ActivityNotFoundException is thrown and the same listing opens
                                // as a web URL instead.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talmeza.sentencemaster.german_sentence_master2")));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talmeza.sentencemaster.german_sentence_master2")));
                                }
                                break;
                            case 4:
                                PremiumHelper.actionOpenEmail(getActivity());
                                break;
                        }
                        return false;
                    }
                });
                break;
            case R.id.btnFilter:
                actionClickFilterIcon(view, 1);
                break;
            case R.id.btnFilter2:
                actionClickFilterIcon(view, 2);
                break;
        }
    }

    /**
     * Shows the bulk-action menus for the sentences chosen in multi-select mode. case_ 0 is the
     * full menu and 1 is bookmark or unbookmark. Every action reads customAdapter.getSelected(),
     * whose ids are matched against sentence ids through ContentHelper or BookmarkHelper.
     */
    private void actionOnWordsSelected(int case_){
        switch (case_) {
            case 0:
                // A null label removes that entry from the menu, and the listeners further down
                // pair up with the labels in the same order. In hidden mode the menu offers only
                // Translate and "Put back". The bookmark-and-practise entry appears only when more
                // than one sentence is selected.
                DialogUtils.showCustomContextMenuExtend(getActivity(), true, -1,
                        aBooleanToDefineShowingHiddenSentences ? null : "Add tag",
                        "Translate",
                        !aBooleanToDefineShowingHiddenSentences && customAdapter.getSelected().size() > 1 ? "Bookmark and practise these words instantly" : null,
                        !aBooleanToDefineShowingHiddenSentences ? "Move to hidden list" : "Put back",
                        null, -1, -1, -1, -1, -1,
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // Tag submenu. Easy, Medium and Hard are set directly in the click
                                // handler. "No tag" runs in an AsyncTask behind a progress view
                                // and redraws the list when it finishes.
                                DialogUtils.showCustomContextMenu(getActivity(), true, "Easy", "Medium", "Hard", "No tag",
                                        null, -1, -1, -1, -1, -1,
                                        new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        // Selected ids are ints, but the lookups take strings,
                                        // hence the id + "" concatenation.
                                        HashSet<Integer> ids = customAdapter.getSelected();
                                        for (int id : ids) {
                                            TagHelper.actionSetTag(getActivity(), ContentHelper.findSentence(id + ""), "Easy");
                                        }
                                        customAdapter.notifyDataSetChanged();
                                    }
                                }, new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        HashSet<Integer> ids = customAdapter.getSelected();
                                        for (int id : ids) {
                                            TagHelper.actionSetTag(getActivity(), ContentHelper.findSentence(id + ""), "Medium");
                                        }
                                        customAdapter.notifyDataSetChanged();
                                    }
                                }, new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        HashSet<Integer> ids = customAdapter.getSelected();
                                        for (int id : ids) {
                                            TagHelper.actionSetTag(getActivity(), ContentHelper.findSentence(id + ""), "Hard");
                                        }
                                        customAdapter.notifyDataSetChanged();
                                    }
                                }, new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                        // doInBackground tags each selected sentence off the UI
                                        // thread. onPostExecute runs on the UI thread, so hiding
                                        // the progress view and notifying the adapter happen
                                        // there.
                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected Void doInBackground(Void... voids) {
                                                HashSet<Integer> ids = customAdapter.getSelected();
                                                for (int id : ids) {
                                                    TagHelper.actionSetTag(getActivity(), ContentHelper.findSentence(id + ""), "No tag");
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                super.onPostExecute(aVoid);
                                                ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                                customAdapter.notifyDataSetChanged();
                                            }
                                        }.execute();
                                    }
                                }, null);
                            }
                        },
                        new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        // Joins the translatable text of each selected sentence, one per line, and
                        // sends it to Google Translate. An id with no sentence adds an empty line.
                        // Lines follow HashSet iteration order, not list order. For example, ids
                        // {5, 9} give "text5\ntext9\n".
                        HashSet<Integer> ids = customAdapter.getSelected();
                        String text = "";
                        for (int id : ids) {
                            Sentence sentence = ContentHelper.getSentenceBySentenceId(id + "");
                            text += ("" + (sentence != null ? sentence.getSentenceForTranslate() : "") + "\n");
                        }
                        GoogleTranslateUtils.actionSendLessonText(getActivity(), text);
                    }
                },
                        new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        // switchBookmarkASentence toggles, so only sentences not yet bookmarked
                        // are switched. Already bookmarked ones are left untouched. When the host
                        // is ActivityMain, the quiz playlist is then set to "Bookmarked" and the
                        // practice tab opens.
                        HashSet<Integer> ids = customAdapter.getSelected();
                        for (int id : ids) {
                            boolean hasBookmarked = BookmarkHelper.containedSentence(getActivity(), id + "");
                            if (!hasBookmarked) {
                                BookmarkHelper.switchBookmarkASentence(getActivity(), "", "" + id);
                            }
                        }
                        customAdapter.notifyDataSetChanged();
                        if (getActivity() != null && getActivity() instanceof ActivityMain) {
                            PlayControlHelper.setSavedPlayListForQuiz(getActivity(), "Bookmarked");
                            ((ActivityMain)getActivity()).actionSwitchToPracticeTab();
                        }
                    }
                },
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // Hide path: tag the selection "Hidden" in the background, then
                                // drop those sentences from the adapter and from ContentHelper's
                                // lists. Put-back path: tag them "No tag", remove them from the
                                // hidden list shown, and add them back through ContentHelper. Both
                                // callbacks read getSelected() again after the task ends.
                                if (!aBooleanToDefineShowingHiddenSentences) {
                                    ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                    new HideSentencesTask(new WeakReference<Context>(getActivity()), customAdapter.getSelected(), new CustomActionListener() {
                                        @Override
                                        public void action(boolean effected) {
                                            customAdapter.removeItems(getActivity(), customAdapter.getSelected());
                                            ContentHelper.removeItems(getActivity(), customAdapter.getSelected());
                                            customAdapter.notifyDataSetChanged();
                                            ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                        }
                                    }).execute();
                                } else {
                                    ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                    new UnhideSentencesTask(new WeakReference<Context>(getActivity()), customAdapter.getSelected(), new CustomActionListener() {
                                        @Override
                                        public void action(boolean effected) {
                                            customAdapter.removeItems(getActivity(), customAdapter.getSelected());
                                            ContentHelper.addItems(getActivity(), customAdapter.getSelected());
                                            customAdapter.notifyDataSetChanged();
                                            ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                        }
                                    }).execute();
                                }
                            }
                        },
                        null, null, null, null, new ContextMenuHelper(R.drawable.ic_question_gray_128, new int[]{R.drawable.ic_question_gray_128, R.drawable.ic_question_gray_128,}, new CustomListener2() {
                    @Override
                    public boolean takeAction() {
                        // Help dialog for the hide feature. Its second button sends the
                        // explanation text to Google Translate. takeAction returns false.
                        String title = "About this feature";
                        String message = "The sentence will be move to a hidden list, so you will not see it in playlist & practice. We create this feature for many reason, for example there are some sentences/phrases that you don't want to learn because they are too simple (or too complex), or because they have wrong translation, or just simple because you don't like them.";
                        DialogUtils.showMessageDialog(getActivity(),
                                title,
                                message,
                                R.drawable.ic_question_gray_128,
                                "Ok, got it", "Translate the message", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        GoogleTranslateUtils.actionSendLessonText(getActivity(), message);
                                    }
                                });
                        return false;
                    }
                }),
                        null, null
                );
                break;
            case 1:
                // Bulk bookmarking is refused while the hidden list is shown; a toast explains why
                // and the menu never opens.
                if (aBooleanToDefineShowingHiddenSentences) {
                    ToastUtil.toast(getActivity(), "Can not bookmark hidden item.", false);
                    return;
                }
                // Both choices check current state before calling the toggle, so each sentence
                // ends in the wanted state. For example, with {3, 7} selected and only 3
                // bookmarked, "Bookmark all" toggles only 7 and "Remove bookmark all" toggles only
                // 3.
                DialogUtils.showCustomContextMenu(getActivity(), true, "Bookmark all",
                        "Remove bookmark all",
                        null,
                        null,
                        null, -1, -1, -1, -1, -1,
                        new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        HashSet<Integer> ids = customAdapter.getSelected();
                        for (int id : ids) {
                            boolean hasBookmarked = BookmarkHelper.containedSentence(getActivity(), id + "");
                            if (!hasBookmarked) {
                                BookmarkHelper.switchBookmarkASentence(getActivity(), "", "" + id);
                            }
                        }
                        customAdapter.notifyDataSetChanged();
                    }
                }, new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        HashSet<Integer> ids = customAdapter.getSelected();
                        for (int id : ids) {
                            boolean hasBookmarked = BookmarkHelper.containedSentence(getActivity(), id + "");
                            if (hasBookmarked) {
                                BookmarkHelper.switchBookmarkASentence(getActivity(), "", "" + id);
                            }
                        }
                        customAdapter.notifyDataSetChanged();
                    }
                },
                        null, null, null);
                break;
        }
    }

    /**
     * Opens the filter choices, either as a popup (case 1) or a list dialog (case 2). Both paths
     * end in actionClickMenuItem with the chosen item's id and title. For the DP series no options
     * are added, so the menu or dialog is empty.
     */
    private void actionClickFilterIcon(View view, int defineMenuTypeCase){
        ((ImageView)layout.findViewById(R.id.btnCheckedImv)).setImageResource(R.drawable.ic_approval_48_grey);
        final ArrayList<ViewUtil.MenuItemHelperModal> extraItems = new ArrayList<>();
        int seriesCode = MultiAppManager.defineSeriesCode(getActivity());
        if (seriesCode != MultiAppManager.SERIES_4_DP) {
            extraItems.addAll(MenuOptionItemHelper.createMenuData(getActivity()));
        }
        switch (defineMenuTypeCase) {
            case 1:
                ViewUtil.showMenu(view, getActivity(), extraItems, R.menu.menu_empty, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return actionClickMenuItem(item.getItemId(), item.getTitle().toString());
                    }
                });
                break;
            case 2:
                // The dialog takes parallel arrays, so title, icon and tint for one option share
                // an index. index starts at -1 and is incremented before use, so the first item
                // lands at 0.
                final String titles[] = new String[extraItems.size()];
                final int ids[] = new int[extraItems.size()];
                final int iconTintColor[] = new int[extraItems.size()];
                int index = -1;
                for (ViewUtil.MenuItemHelperModal item : extraItems) {
                    index ++;
                    titles[index] = item.title;
                    ids[index] = item.iconID;
                    iconTintColor[index] = item.iconTintColor;
                }
                DialogUtils.showCustomListDialog(getActivity(), "Select an option", titles, null, ids, null, iconTintColor, 0, new ListSelectListener2(){
                            @Override
                            public void action(DialogInterface dialogInterface, String[] optionTexts, int position) {
                                // The dialog position indexes the same extraItems list the arrays
                                // were built from, which recovers the full item with its id.
                                ViewUtil.MenuItemHelperModal item = extraItems.get(position);
                                dialogInterface.cancel();
                                actionClickMenuItem(item.itemId, item.title);
                            }
                        }, "Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                break;
        }
    }

    /**
     * Switches the list to a new filter. It first leaves hidden mode, then empties adapterData and
     * notifies so the old rows vanish before the asynchronous reload. Known R.id values pick a
     * loader; any other id falls through to matching on the title. Every path returns false.
     */
    private boolean actionClickMenuItem(int itemId, String itemTitle) {
        aBooleanToDefineShowingHiddenSentences = false;
        customAdapter.setBooleanToDefineShowingHiddenSentences(false);
        adapterData.clear();
        customAdapter.notifyDataSetChanged();
        switch (itemId) {
            case R.id.item_all:
                // The category is saved before loading so updateListBySavedFilterOption and
                // playback can restore it later. The loaded list goes through actionUpdateList,
                // which also scrolls to the last played sentence.
                PlayControlHelper.setSavedPlayListCategory(getActivity(), "All sentences");
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                ContentHelper.getSentencesInBackground(getActivity(), "all, no filter", "All sentences", new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> list) {
                        try {
                            actionUpdateList(list, false);
                            PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_ALL;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
                break;
            case R.id.item_bookmark:
                PlayControlHelper.setSavedPlayListCategory(getActivity(), "Bookmarked");
                actionUpdateListBySelectingBookmarked();
                return false;
            case R.id.item_adj:
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                // Grammar-topic filters do not save a category. They append to the list, which was
                // already emptied at the top of this method, set the search hint to the topic, and
                // hide the group practice view. The four cases below follow the same steps.
                ContentHelper.getSentencesInBackground(getActivity(), "adjective", null, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> list) {
                        try {
                            adapterData.addAll(list);
                            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#adjective");
                            updateEmptyView(adapterData);
                            customAdapter.showGroupPracticeView(false);
                            customAdapter.actionNotifyDataSetChanged(true);
                            ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
                break;
            case R.id.item_articles:
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                ContentHelper.getSentencesInBackground(getActivity(), "article", null, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> list) {
                        try {
                            adapterData.addAll(list);
                            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#article");
                            updateEmptyView(adapterData);
                            customAdapter.showGroupPracticeView(false);
                            customAdapter.actionNotifyDataSetChanged(true);
                            ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
                break;
            case R.id.item_modal:
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                ContentHelper.getSentencesInBackground(getActivity(), "modal", null, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> list) {
                        try {
                            adapterData.addAll(list);
                            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#modal verb");
                            updateEmptyView(adapterData);
                            customAdapter.showGroupPracticeView(false);
                            customAdapter.actionNotifyDataSetChanged(true);
                            ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
                break;
            case R.id.item_tobe:
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                ContentHelper.getSentencesInBackground(getActivity(), "tobe", null, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> list) {
                        try {
                            adapterData.addAll(list);
                            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#be verb");
                            updateEmptyView(adapterData);
                            customAdapter.showGroupPracticeView(false);
                            customAdapter.actionNotifyDataSetChanged(true);
                            ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
                break;
            case R.id.item_prep:
                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                ContentHelper.getSentencesInBackground(getActivity(), "preposition", null, new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> list) {
                        try {
                            adapterData.addAll(list);
                            ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#preposition");
                            updateEmptyView(adapterData);
                            customAdapter.showGroupPracticeView(false);
                            customAdapter.actionNotifyDataSetChanged(true);
                            ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
                break;
            case R.id.item_group:
                // Only the multi-select listener acts. The chosen groups are merged into one name
                // by GroupHelper, saved as the category, and loaded through
                // actionUpdateListBySavedGroups.
                GroupHelper.actionUpdateListBySelectingAGroup(getActivity(), true, new ListSelectListener() {
                    @Override
                    public void action(DialogInterface dialogInterface, String groupName, int groupId) {
                    }
                }, new ListSelectListenerMultiItem() {

                    @Override
                    public void action(DialogInterface dialogInterface, ArrayList<String> groupNames, ArrayList<Integer> groupIds) {
                        String groupName = GroupHelper.createAMultipleGroupString(groupNames);
                        PlayControlHelper.setSavedPlayListCategory(getActivity(), groupName);
                        actionUpdateListBySavedGroups();
                    }
                });
                break;
            case R.id.item_review:
                actionUpdateListBySelectingAllLearnedSentence();
                break;
            default:
                // Title-based categories. A "tag_" title loads that tag and returns early. The
                // grammar-quiz check is a separate if, so after it runs the title is also tested
                // against the target, period and hidden checks below. "Long time ago" opens the
                // period submenu without saving a category. "Disable sentences" switches to hidden
                // mode.
                if (itemTitle.startsWith("tag_")) {
                    PlayControlHelper.setSavedPlayListCategory(getActivity(), itemTitle);
                    actionUpdateListBySelectingATag();
                    return false;
                }
                if (itemTitle.contains("Grammar quiz: ")) {
                    PlayControlHelper.setSavedPlayListCategory(getActivity(), itemTitle);
                    actionUpdateListBySelectingAQuestionKindTag();
                }
                if (itemTitle.contains("Unarchived target") || itemTitle.contains("Archived target: ")) {
                    PlayControlHelper.setSavedPlayListCategory(getActivity(), itemTitle);
                    actionUpdateListBySelectingATargetTag();
                } else if (itemTitle.equals("Long time ago")) {
                    actionUpdateListBySelectingAAgoTag();
                } else if (itemTitle.equals("Disable sentences")) {
                    aBooleanToDefineShowingHiddenSentences = true;
                    customAdapter.setBooleanToDefineShowingHiddenSentences(true);
                    actionShowHiddenSentence();
                }
                break;
        }
        // The bookmark and "tag_" paths return earlier, so they leave showAllSentence as it was.
        // Every other path reaches here and sets it from whether the item was "all".
        if (itemId == R.id.item_all) {
            showAllSentence = true;
        } else {
            showAllSentence = false;
        }
        return false;
    }

    /**
     * Fills the list synchronously from ContentHelper.hiddenSentences and shows the count in the
     * hint. For example, 12 hidden sentences give "Hidden sentences (12 sentences)".
     */
    private void actionShowHiddenSentence(){
        adapterData.clear();
        adapterData.addAll(ContentHelper.hiddenSentences);
        updateEmptyView(adapterData);
        customAdapter.showGroupPracticeView(false);
        customAdapter.actionNotifyDataSetChanged(true);
        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("Hidden sentences (" + adapterData.size() + " sentences)");
    }

    /**
     * Prepares controls per series. When arguments exist, both filter buttons show and the search
     * bar follows its flag. SM and WIP keep font-size icons and hide the GK-only icons. GK shows
     * settings, language and font icons and removes the play controller. DP uses white search text
     * on a random two-colour gradient and starts the timer. Where the controller is INVISIBLE, it
     * keeps its space until slid in.
     */
    public void iniView() {
        animationHelper = new AnimationUtils(getActivity());
        layout.findViewById(R.id.view_goPremium).setVisibility(View.GONE);
        layout.findViewById(R.id.view_playController).setBackground(ThemeUtils.getGradientDrawable(getActivity()));
        ProgressBarUtil.hide(layout.findViewById(R.id.pb_loading_dot));
        iniRecyclerViews();
        iniAutoCompleteTextView();
        if (getArguments() != null) {
            layout.findViewById(R.id.btnFilter).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.btnFilter2).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.viewSearch).setVisibility(getArguments().getBoolean(EXTRA_SHOW_SEARCH_VIEW, true) ? View.VISIBLE : View.GONE);
        }
        int seriesCode = MultiAppManager.defineSeriesCode(getActivity());
        switch (seriesCode) {
            case MultiAppManager.SERIES_1_SM: // SM
                layout.findViewById(R.id.layout_fm_sentence).setBackground(ThemeUtils.getBackgroundGradientDrawable(getActivity()));
                layout.findViewById(R.id.layout_background_icon_pattern).setVisibility(ThemeUtils.showIconPatternBackground(getActivity()));
                // The null check guards against layouts that do not contain the font-size icon
                // group.
                if (layout.findViewById(R.id.view_font_size_icons) != null) {
                    layout.findViewById(R.id.view_font_size_icons).setVisibility(View.VISIBLE);
                }
                layout.findViewById(R.id.iconChangeLanguage).setVisibility(View.GONE);
                layout.findViewById(R.id.iconSetting).setVisibility(View.GONE);
                layout.findViewById(R.id.view_subIcons1).setVisibility(View.GONE);
                layout.findViewById(R.id.view_playController).setVisibility(View.INVISIBLE);
                ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setTextColor(ThemeUtils.getTextColorSentenceList(getActivity()));
                ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHintTextColor(ThemeUtils.getHintTextColorSentenceList(getActivity()));
                break;
            case MultiAppManager.SERIES_2_WIP:
                if (layout.findViewById(R.id.view_font_size_icons) != null) {
                    layout.findViewById(R.id.view_font_size_icons).setVisibility(View.VISIBLE);
                }
                layout.findViewById(R.id.iconChangeLanguage).setVisibility(View.GONE);
                layout.findViewById(R.id.iconSetting).setVisibility(View.GONE);
                layout.findViewById(R.id.view_subIcons1).setVisibility(View.GONE);
                layout.findViewById(R.id.view_playController).setVisibility(View.INVISIBLE);
                break;
            case MultiAppManager.SERIES_3_GK: // GK
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    layout.findViewById(R.id.viewSearch).setElevation(3);
                }
                layout.findViewById(R.id.view_goPremium).setBackground(getActivity().getResources().getDrawable(R.drawable.round_button_small_rad_orange));
                layout.findViewById(R.id.iconSetting).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.iconChangeLanguage).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.iconDecreaseFont).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.iconIncreaseFont).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.view_subIcons1).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.view_playController).setVisibility(View.GONE);
                ((TextView)layout.findViewById(R.id.tvChangeLanguage)).setText(SeriesGKHelper.getShowedLanguageText(getActivity()));
                break;
            case MultiAppManager.SERIES_4_DP:
                layout.findViewById(R.id.iconChangeLanguage).setVisibility(View.GONE);
                layout.findViewById(R.id.iconSetting).setVisibility(View.GONE);
                layout.findViewById(R.id.view_subIcons1).setVisibility(View.GONE);
                layout.findViewById(R.id.view_playController).setVisibility(View.INVISIBLE);
                ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setTextColor(Color.WHITE);
                ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHintTextColor(Color.WHITE);
                int[] colors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
                layout.findViewById(R.id.layout_fm_sentence).setBackground(CustomDrawableUtils.createGradientDrawable(new int[]{colors[0], colors[1]}, null));
                startTimerAnimateBackground();
                break;
        }
    }

    /**
     * Sets up the search box. Group names are offered as autocomplete suggestions, and picking one
     * does nothing extra. Each text change filters the current adapter: the list adapter for SM
     * and DP, with the progress view shown while filtering runs, or the grid adapter for GK. Other
     * series ignore typing. The watcher is attached here, before any adapter exists, so the null
     * checks cover text changes in that window.
     */
    private void iniAutoCompleteTextView() {
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, GroupHelper.getGroupNames(getActivity()));
        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setAdapter(arrayAdapter);
        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        textWatcher = null;
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int seriesCode = MultiAppManager.defineSeriesCode(getActivity());
                if (seriesCode != MultiAppManager.SERIES_1_SM && seriesCode != MultiAppManager.SERIES_4_DP) {
                    if (seriesCode == MultiAppManager.SERIES_3_GK) {
                        if (customAdapterGridStyle != null) {
                            customAdapterGridStyle.filter(editable.toString(), new CustomActionListener() {
                                @Override
                                public void action(boolean hasSearchResult) {
                                }
                            });
                        }
                    }
                } else {
                    if (customAdapter != null) {
                        customAdapter.filter(editable.toString(), new BackgroundTaskListener() {
                            @Override
                            public void onPreExecute() {
                                ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                            }
                            @Override
                            public void onPostExecute() {
                                ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                            }
                        }, new CustomActionListener() {
                            @Override
                            public void action(boolean hasSearchResult) {
                            }
                        });
                    }
                }
            }
        };
        ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).addTextChangedListener(textWatcher);
    }

    /**
     * Sets up the list and the grid. Both scroll listeners hide the go-premium view whenever the
     * end of the data is not in view and otherwise leave it as it is. The grid also gets a
     * swipe-and-drag helper and an entry animation.
     */
    private void iniRecyclerViews() {
        ((RecyclerView) layout.findViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) layout.findViewById(R.id.recyclerView)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                try {
                    // adapterData is null until onViewCreated builds the adapter, and the catch
                    // absorbs a scroll event arriving before then.
                    if (lastVisibleItemPosition == adapterData.size() - 1) {
                        if (!showAllSentence) {
                            return;
                        }
                    } else {
                        layout.findViewById(R.id.view_goPremium).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).setLayoutManager(new StaggeredGridLayoutManager(MultiDevicesHelper.getColumn(getActivity()), StaggeredGridLayoutManager.VERTICAL));
        ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                // The positions array is sized to the span count once and then reused on every
                // scroll. The last completely visible item is the larger of the first two spans'
                // values.
                if (lastPositions == null) lastPositions = new int[layoutManager.getSpanCount()];
                lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                int lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);
                // The go-premium view is hidden for grids under 20 items or when the last item is
                // not fully shown. For example, with 30 items and last visible 25, 30 > 26 hides
                // it. With last visible 29, 30 > 30 is false, so the view is left as it is.
                if (totalItemCount < 20 || totalItemCount > lastVisibleItem + 1) {
                    layout.findViewById(R.id.view_goPremium).setVisibility(View.GONE);
                } else {
                    if (!showAllSentence) {
                        return;
                    }
                }
            }
        });
        // onMove forwards drag reordering to the grid adapter. In swipe, the item comes from the
        // first argument and the second is compared with ItemTouchHelper.RIGHT and LEFT. Tabs 1
        // and 3 tag the item "Easy". Tab 2 tags right swipes "Medium" and left swipes null. The
        // adapter's own swipe handling always runs afterwards.
        ItemTouchHelper.Callback callback = new CustomItemTouchHelper(new ItemTouchListener() {
            @Override
            public void onMove(int oldPosition, int newPosition) {
                customAdapterGridStyle.onMove(oldPosition, newPosition);
            }

            @Override
            public void swipe(int direction, int position) {
                int tabNumber = getArguments().getInt(EXTRA_NUMBER_IN_TAB);
                switch (tabNumber) {
                    case 1:
                        TagHelper.actionSetTag(getActivity(), customAdapterGridStyle.getItem(direction), "Easy");
                        break;
                    case 2:
                        switch (position) {
                            case ItemTouchHelper.RIGHT:
                                TagHelper.actionSetTag(getActivity(), customAdapterGridStyle.getItem(direction), "Medium");
                                break;
                            case ItemTouchHelper.LEFT:
                                TagHelper.actionSetTag(getActivity(), customAdapterGridStyle.getItem(direction), null);
                                break;
                        }
                        break;
                    case 3:
                        TagHelper.actionSetTag(getActivity(), customAdapterGridStyle.getItem(direction), "Easy");
                        break;
                }
                customAdapterGridStyle.swipe(direction, position);
            }
        }, CustomItemTouchHelper.getSituation(getArguments() != null ? getArguments().getInt(EXTRA_NUMBER_IN_TAB) : 1));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(((GridRecyclerView) layout.findViewById(R.id.recyclerView2)));
        ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).setLayoutAnimation(android.view.animation.AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom));
    }

    private int[] lastPositions;

    /**
     * Shows the recycler view that fits the series and builds its adapter, then loads in two
     * passes. The first query passes LanguageHelper.sentenceLimit() as its last argument and shows
     * that result. The second passes null, and its result replaces the list. The play controller
     * slides in after the second pass, only if LoadDataHelper reports all data loaded and the
     * argument allows it.
     */
    public void iniRecyclerViewsData() {
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        int seriesCode = MultiAppManager.defineSeriesCode(getActivity());
        switch (seriesCode) {
            case MultiAppManager.SERIES_1_SM: // SM
                layout.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.recyclerView2).setVisibility(View.GONE);
                iniRecyclerViewDataSeriesSM();
                break;
            case MultiAppManager.SERIES_3_GK: // GK
                layout.findViewById(R.id.recyclerView).setVisibility(View.GONE);
                layout.findViewById(R.id.recyclerView2).setVisibility(View.VISIBLE);
                iniRecyclerViewDataSeriesGK();
                break;
            case MultiAppManager.SERIES_4_DP:
                layout.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.recyclerView2).setVisibility(View.GONE);
                iniRecyclerViewDataSeriesDR();
                break;
        }

        // load data
        ContentHelper.getSentencesInBackground(getActivity(),
                "all, no filter",
                "All sentences", new CustomListener() {
                    @Override
                    public void takeAction(List<Sentence> sentences1) {
                        Log.d("devtrace", "getSentencesInBackground " + sentences1.size());
                        try {
                            actionUpdateList(sentences1, true);
                            ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                            ContentHelper.getSentencesInBackground(getActivity(), "all, no filter", "All sentences", new CustomListener() {
                                @Override
                                public void takeAction(List<Sentence> sentences) {
                                    try {
                                        Log.d("devtrace", "getSentencesInBackground " + sentences.size());
                                        ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                                        if (LoadDataHelper.areAllDataLoaded) {
                                            if (getArguments() != null && getArguments().getBoolean(EXTRA_SHOW_PLAY_CONTROL_VIEW, true)) {
                                                animationHelper.animation(true, layout.findViewById(R.id.view_playController), R.anim.slide_in_from_bottom, 0, 0, null);
                                            }
                                        }
                                        actionUpdateList(sentences, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, LanguageHelper.sentenceLimit());
    }

    /**
     * List adapter for the SM series. A tap saves the sentence id as the last lesson, highlights
     * the row PlaylistHelper picks, and reads the sentence at the saved speed. When reading ends,
     * the playing flag clears. If ServicePlayConversation is playing at that point, its listener
     * is told false.
     */
    private void iniRecyclerViewDataSeriesSM() {
        adapterData = new ArrayList<>();
        customAdapter = new CustomSentenceAdapter(getActivity(), adapterData, true, new CustomSentenceAdapter.Client() {
            @Override
            public void actionClickListItem(Sentence sentence) {
                SharedPreferencesUtils.setString(getActivity(), "pref key last lesson id", "" + sentence.tempSentenceIDForUse);
                int scrollTo = PlaylistHelper.getPositionToScrollTo(getActivity(), adapterData);
                customAdapter.setHighlightPosition(scrollTo);
                customAdapter.setIsPlaying(true);
                customAdapter.actionNotifyDataSetChanged(false);
                ReadSentenceHelper.readSentence(getActivity(), sentence, PlaySpeedUtils.getPlaySpeedAsString(getActivity()), new CustomActionListener() {
                    @Override
                    public void action(boolean effected) {
                        customAdapter.setIsPlaying(false);
                        customAdapter.actionNotifyDataSetChanged(false);
                        if (ServicePlayConversation.get() != null) {
                            if (ServicePlayConversation.get().isPlaying) {
                                if (ServicePlayConversation.get().listener != null) {
                                    ServicePlayConversation.get().listener.action(false);
                                }
                            }
                        }
                    }
                }, true, false);
            }

            @Override
            public void actionLongClickListItem(final Context context, final int position, final Sentence sentence) {
                // Long-press menu. "Detail" is hidden in hidden mode, and "Quick check SMO"
                // appears only when that dev option is on. The three listeners match the labels in
                // order.
                DialogUtils.showCustomContextMenu(getActivity(), true,
                        (!aBooleanToDefineShowingHiddenSentences ?  "Detail" : null),
                        "Select item",
                        DevModeHelper.isOnOtherMode(getActivity(), "enable quick check smo") ? "Quick check SMO" : null,
                        null, null, -1, -1, -1, -1, -1, new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(context, ActivityInstantPractice.class);
                                intent.putExtra("intent extra instant case", ActivityInstantPractice.INFO);
                                intent.putExtra("intent extra open from app", true);
                                intent.putExtra("extra list view item", sentence.tempSentenceIDForUse);
                                context.startActivity(intent);
                            }
                        }, new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        // Enters multi-select with the pressed sentence already chosen, so the
                        // count starts at 1. The selection bar slides in and the play controller
                        // is removed while selecting.
                        multiMode = true;
                        customAdapter.switchMultiSelectMode(true);
                        customAdapter.setSelected(sentence.tempSentenceIDForUse);
                        ((TextView)layout.findViewById(R.id.tvMultiSelect1)).setText(1 + " selected");
                        animationHelper.animation(true, layout.findViewById(R.id.view_MultiSelect), R.anim.slide_in_from_bottom, 0, 0, null);
                        layout.findViewById(R.id.view_playController).setVisibility(View.GONE);
                    }
                }, new CustomContextMenuListener() {
                    @Override
                    public void onClick() {
                        // Builds the wrong-answer options for the sentence in the native-language
                        // script and lists them under the quiz text. If no options come back, a
                        // fixed error message is shown instead.
                        LanguageHelper.getScriptKindVarG2_TargetLanguage(getActivity());
                        String scriptKind2 = LanguageHelper.getScriptKindVarG2_NativeLanguage(getActivity());
                        CustomOptionForQuizModal[] listOption = SmartOptionHelperG2.getSmartWrongOption(getActivity(), sentence, scriptKind2);

                        String scriptStr ="";
                        if (listOption != null) {
                            String listOptionStr = "";
                            for(CustomOptionForQuizModal option : listOption) {
                                listOptionStr += option.text + "\n";
                            }
                            scriptStr = "Quiz: \n" + sentence.getSentenceScriptUseInSmartOptionFeatureG2(scriptKind2) + "\nBest option:\n" + listOptionStr;
                        } else {
                            scriptStr = "Error happened, lets take a deep check";
                        }
                        DialogUtils.showMessageDialog(getActivity(), "Super Smart Option", scriptStr,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.cancel();
                                    }
                                });
                    }
                }, null, null);
            }

            @Override
            public void actionMultiSelect(int position) {
                // Called for each row tapped in multi-select mode; the counter label is rebuilt
                // from the selection's size.
                customAdapter.setSelected(position);
                ((TextView)layout.findViewById(R.id.tvMultiSelect1)).setText(customAdapter.getSelected().size() + " selected");
            }

            @Override
            public void actionClickNote(CustomSentenceAdapter.Client client, int position, Sentence sentence) {
                DialogUtils.showMessageDialogWithImage(getActivity(), R.drawable.ic_notepad_64, sentence.sentenceContent, DefinitionHelper.getCreatedDefLong(getActivity(), sentence.tempSentenceIDForUse + ""),
                        "Close", null, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        }, null, null);
            }

            @Override
            public void actionClickExpand(CustomSentenceAdapter.Client client, int position, Sentence sentence) {
                Intent intent = new Intent(getActivity(), ActivityInstantPractice.class);
                intent.putExtra("intent extra instant case", ActivityInstantPractice.INFO);
                intent.putExtra("intent extra open from app", true);
                intent.putExtra("extra list view item", sentence.tempSentenceIDForUse);
                startActivity(intent);
            }

            @Override
            public void actionClickPractiseButton(Context context, int position, final Sentence sentence1) {
                // Only acts inside ActivityMain. It saves a quiz playlist named "##group " plus
                // the row position, for example "##group 4", then opens the practice tab for that
                // position and sentence.
                if (getActivity() != null && getActivity() instanceof ActivityMain) {
                    PlayControlHelper.setSavedPlayListForQuiz(getActivity(), "##group " + position);
                    ((ActivityMain)getActivity()).actionSwitchToPracticeTab(null, position, sentence1);
                }
            }

            @Override
            public void actionUpdateSearchResult(ArrayList<Sentence> result) {
                updateEmptyView(result);
            }
        });
        ((RecyclerView) layout.findViewById(R.id.recyclerView)).setAdapter(customAdapter);
    }

    /**
     * Grid adapter for the GK series, built with the tab number (1 without arguments). Reading
     * aloud only happens for the card position checked below, and only when the "read when flip"
     * preference, true by default, is on.
     */
    private void iniRecyclerViewDataSeriesGK() {
        adapterData = new ArrayList<>();
        customAdapterGridStyle = new CustomSentenceAdapterGridViewStyle(getArguments() != null ? getArguments().getInt(EXTRA_NUMBER_IN_TAB) : 1,
                adapterData, getActivity(), new CustomSentenceAdapterGridViewStyle.Client() {
            @Override
            public void actionClickListItem(Context context, Sentence sentence, int position) {
                // The position compared is 3 when LanguageHelper reports pronunciation sentences
                // and 1 otherwise. For example, without pronunciation a tap at position 1 reads
                // the sentence and one at position 3 does not.
                if (position == (LanguageHelper.checkIfHavePronunciationSentence() ? 3 : 1)) {
                    if (SharedPreferencesUtils.getBoolean(getActivity(), "pref key read when flip", true)) {
                        ReadSentenceHelper.readSentence(context, sentence, "", null, true, false);
                    }
                }
            }
        });
        ((GridRecyclerView) layout.findViewById(R.id.recyclerView2)).setAdapter(customAdapterGridStyle);
    }

    /**
     * List adapter for the DP series. Every callback is empty, so rows respond to no taps, long
     * presses, selections or search results here.
     */
    private void iniRecyclerViewDataSeriesDR() {
        adapterData = new ArrayList<>();
        customAdapter = new CustomSentenceAdapter(getActivity(), adapterData, true, new CustomSentenceAdapter.Client() {
            @Override
            public void actionClickListItem(Sentence sentence) {

            }

            @Override
            public void actionLongClickListItem(Context context, int position, Sentence sentence) {

            }

            @Override
            public void actionMultiSelect(int position) {

            }

            @Override
            public void actionClickNote(CustomSentenceAdapter.Client client, int position, Sentence sentence) {

            }

            @Override
            public void actionClickExpand(CustomSentenceAdapter.Client client, int position, Sentence sentence) {

            }

            @Override
            public void actionClickPractiseButton(Context context, int position, Sentence sentence) {

            }

            @Override
            public void actionUpdateSearchResult(ArrayList<Sentence> result) {

            }
        });
        ((RecyclerView) layout.findViewById(R.id.recyclerView)).setAdapter(customAdapter);
    }

    /**
     * Wires the controls. PlayControlHelper sets up the play controller view, and the remaining
     * clickable views route to onClick. The two font icons ending in 2 are null-checked because
     * the layout may lack them.
     */
    private void iniListener() {
        playControlHelper = new PlayControlHelper();
        playControlHelper.iniViewAndListener(layout.findViewById(R.id.view_playController), getActivity());
        layout.findViewById(R.id.btnRecord).setOnClickListener(this);
        layout.findViewById(R.id.iconSetting).setOnClickListener(this);
        layout.findViewById(R.id.btnFilter).setOnClickListener(this);
        layout.findViewById(R.id.btnFilter2).setOnClickListener(this);
        layout.findViewById(R.id.view_goPremium).setOnClickListener(this);
        if (layout.findViewById(R.id.iconDecreaseFont2) != null) {
            layout.findViewById(R.id.iconDecreaseFont2).setOnClickListener(this);
        }
        if (layout.findViewById(R.id.iconIncreaseFont2) != null) {
            layout.findViewById(R.id.iconIncreaseFont2).setOnClickListener(this);
        }
        layout.findViewById(R.id.iconChangeLanguage).setOnClickListener(this);
        layout.findViewById(R.id.iconIncreaseFont).setOnClickListener(this);
        layout.findViewById(R.id.iconDecreaseFont).setOnClickListener(this);

        layout.findViewById(R.id.view_MultiSelectIconClose).setOnClickListener(this);
        layout.findViewById(R.id.tvAction).setOnClickListener(this);
        layout.findViewById(R.id.tvMore).setOnClickListener(this);
        ((SwipeRefreshLayout) layout.findViewById(R.id.pullToRefresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reapplies the saved filter, then stops the refresh spinner at once. The reload
                // runs in the background and shows its own progress view.
                updateListBySavedFilterOption();
                ((SwipeRefreshLayout) layout.findViewById(R.id.pullToRefresh)).setRefreshing(false);
            }
        });
        ((RadioButton)layout.findViewById(R.id.radioButtonSelectAll)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking passes -1 to setSelected and refreshes the count; unchecking passes -2
                // and leaves the count label as it was.
                if (b) {
                    customAdapter.setSelected(-1);
                    ((TextView)layout.findViewById(R.id.tvMultiSelect1)).setText(customAdapter.getSelected().size() + " selected");
                } else {
                    customAdapter.setSelected(-2);
                }
            }
        });
    }

    /**
     * Offers five fixed periods; each listener passes its own label through to
     * actionShowSentencesOfPeriod.
     */
    private void actionUpdateListBySelectingAAgoTag() {
        DialogUtils.showCustomContextMenu(getActivity(), true, "#yesterday", "#1 week ago", "#2 weeks ago", "#1 month ago", "#3 months ago", -1, -1, -1, -1, -1, new CustomContextMenuListener() {
            @Override
            public void onClick() {
                actionShowSentencesOfPeriod("#yesterday");
            }
        }, new CustomContextMenuListener() {
            @Override
            public void onClick() {
                actionShowSentencesOfPeriod("#1 week ago");
            }
        }, new CustomContextMenuListener() {
            @Override
            public void onClick() {
                actionShowSentencesOfPeriod("#2 weeks ago");
            }
        }, new CustomContextMenuListener() {
            @Override
            public void onClick() {
                actionShowSentencesOfPeriod("#1 month ago");
            }
        }, new CustomContextMenuListener() {
            @Override
            public void onClick() {
                actionShowSentencesOfPeriod("#3 months ago");
            }
        });
    }

    /**
     * Loads the sentences for one period label and replaces the list. The hint carries the count,
     * for example "#1 week ago (8 sentences)". The play case is set to CASE_PLAY_ALL, and no
     * category is saved.
     */
    private void actionShowSentencesOfPeriod(final String ago) {
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        ContentHelper.getAgoSentenceInBackground(getActivity(), ago, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> list) {
                try {
                    ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                    // This loader and the ones below share a pattern: hide progress, replace
                    // adapterData, toggle the empty view, hide the group practice view, and redraw
                    // with true. Any exception in the callback is printed and the rest of the
                    // update is skipped.
                    adapterData.clear();
                    adapterData.addAll(list);
                    updateEmptyView(adapterData);
                    customAdapter.showGroupPracticeView(false);
                    customAdapter.actionNotifyDataSetChanged(true);
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint(ago + " (" + adapterData.size() + " sentences)");
                    PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_ALL;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the saved category as the target name: either the value just saved by
     * actionClickMenuItem or one restored through updateListBySavedFilterOption. It shows that
     * name with the count and sets the target-tag play case.
     */
    private void actionUpdateListBySelectingATargetTag() {
        final String savedTargetName = PlayControlHelper.getSavedPlayListCategory(getActivity());
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        ContentHelper.getListenedSentenceInBackground(getActivity(), savedTargetName, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> list) {
                try {
                    ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                    adapterData.clear();
                    adapterData.addAll(list);
                    updateEmptyView(adapterData);
                    customAdapter.showGroupPracticeView(false);
                    customAdapter.actionNotifyDataSetChanged(true);
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint(savedTargetName + " (" + adapterData.size() + " sentences)");
                    PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_TARGET_TAG;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The saved category holds a tag such as "tag_Easy"; split("_")[1] gives "Easy" for the hint
     * and for the saved tag name. Only the text between the first and second underscore is kept,
     * so "tag_A_B" yields "A". A category with no underscore throws after the list is filled, and
     * the catch stops the hint and play-case update.
     */
    private void actionUpdateListBySelectingATag() {
        final String savedTag = PlayControlHelper.getSavedPlayListCategory(getActivity());
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        TagHelper.getTagSentenceInBackground(getActivity(), savedTag, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> list) {
                try {
                    ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                    adapterData.clear();
                    adapterData.addAll(list);
                    updateEmptyView(adapterData);
                    customAdapter.showGroupPracticeView(false);
                    customAdapter.actionNotifyDataSetChanged(true);
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#" + savedTag.split("_")[1] + " (" + adapterData.size() + " sentences)");
                    PlayControlHelper.setSavedPlayListTagName(getActivity(), savedTag.split("_")[1]);
                    PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_TAG;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The whole saved category, such as a "Grammar quiz: " title, is passed as the filter with an
     * empty group name; the hint prefixes it with "#".
     */
    private void actionUpdateListBySelectingAQuestionKindTag(){
        final String savedQuestionKindTag = PlayControlHelper.getSavedPlayListCategory(getActivity());
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        ContentHelper.getSentencesInBackground(getActivity(), savedQuestionKindTag, "", new CustomListener() {
            @Override
            public void takeAction(List<Sentence> list) {
                try {
                    ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                    adapterData.clear();
                    adapterData.addAll(list);
                    updateEmptyView(adapterData);
                    customAdapter.showGroupPracticeView(false);
                    customAdapter.actionNotifyDataSetChanged(true);
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#" + savedQuestionKindTag + " (" + adapterData.size() + " sentences)");
                    PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_QUESTION_KIND_TAG;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Loads bookmarked sentences, shows "#Bookmarked (N sentences)", and sets the bookmarked play
     * case.
     */
    private void actionUpdateListBySelectingBookmarked() {
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        BookmarkHelper.getBookmarkedSentenceInBackground(getActivity(), new CustomListener() {
            @Override
            public void takeAction(List<Sentence> list) {
                try {
                    ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                    adapterData.clear();
                    adapterData.addAll(list);
                    updateEmptyView(adapterData);
                    customAdapter.showGroupPracticeView(false);
                    customAdapter.actionNotifyDataSetChanged(true);
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#Bookmarked (" + adapterData.size() + " sentences)");
                    PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_BOOKMARKED;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads sentences that were listened to or practised and sets the review play case. This path
     * does not save a category.
     */
    private void actionUpdateListBySelectingAllLearnedSentence() {
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        ContentHelper.getListenedOrPractisedSentenceInBackground(getActivity(), new CustomListener() {
            @Override
            public void takeAction(List<Sentence> list) {
                try {
                    ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                    adapterData.clear();
                    adapterData.addAll(list);
                    updateEmptyView(adapterData);
                    customAdapter.showGroupPracticeView(false);
                    customAdapter.actionNotifyDataSetChanged(true);
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("#Reviewed sentences (" + adapterData.size() + " sentences)");
                    PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_REVIEW_ALL_LEARNED;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads all sentences restricted to the saved group name, which may be several groups merged
     * by GroupHelper. It sets the group play case.
     */
    private void actionUpdateListBySavedGroups() {
        final String savedSelectedGroup = PlayControlHelper.getSavedPlayListCategory(getActivity());
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        ContentHelper.getSentencesInBackground(getActivity(), "all, no filter", savedSelectedGroup, new CustomListener() {
            @Override
            public void takeAction(List<Sentence> list) {
                try {
                    ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
                    adapterData.clear();
                    adapterData.addAll(list);
                    updateEmptyView(adapterData);
                    customAdapter.showGroupPracticeView(false);
                    customAdapter.actionNotifyDataSetChanged(true);
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint(savedSelectedGroup + " (" + adapterData.size() + " sentences)");
                    PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_GROUP;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Common sink for full-list loads. It returns at once if the fragment is no longer added,
     * since the callback can arrive after detach. For SM and DP it scrolls to the last played
     * sentence and then reapplies the saved filter, which may replace the list again
     * asynchronously. The running argument is not read.
     */
    private void actionUpdateList(List<Sentence> list, boolean running) {
        Log.d("devtrace", "actionUpdateList " + list.size());
        if (!isAdded()) return;
        ProgressBarUtil.hide(layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        adapterData.clear();
        adapterData.addAll(list);
        customAdapter.showGroupPracticeView(true);
        updateEmptyView(adapterData);
        int seriesCode = MultiAppManager.defineSeriesCode(getActivity());
        switch (seriesCode) {
            case MultiAppManager.SERIES_1_SM: // SM
            case MultiAppManager.SERIES_4_DP:
                actionScrollToTheLastPosition();
                updateListBySavedFilterOption();
                break;
            case MultiAppManager.SERIES_2_WIP:
                break;
            case MultiAppManager.SERIES_3_GK: // GK
                if (DevModeHelper.isOnDevMode(getActivity())) {
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("Search in " + adapterData.size() + " sentences");
                } else {
                    ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("Search");
                }
                // GK tabs narrow the full list: tab 1 keeps untagged sentences, tab 2 "Easy", tab
                // 3 "Medium", and tab 4 keeps everything.
                int tabNumber = getArguments().getInt(EXTRA_NUMBER_IN_TAB);
                switch (tabNumber) {
                    case 1:
                        // The untagged filter gets a copy of the list, because its callback clears
                        // adapterData before adding the result.
                        TagHelper.getNoTagSentenceInBackground(getActivity(), new ArrayList<>(adapterData), new CustomListener() {
                            @Override
                            public void takeAction(List<Sentence> list) {
                                try {
                                    adapterData.clear();
                                    adapterData.addAll(list);
                                    updateEmptyView(adapterData);
                                    customAdapterGridStyle.actionNotifyDataSetChanged(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 2:
                        TagHelper.getTagSentenceInBackground(getActivity(), "Easy", new CustomListener() {
                            @Override
                            public void takeAction(List<Sentence> list) {
                                try {
                                    adapterData.clear();
                                    adapterData.addAll(list);
                                    updateEmptyView(adapterData);
                                    customAdapterGridStyle.actionNotifyDataSetChanged(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 3:
                        TagHelper.getTagSentenceInBackground(getActivity(), "Medium", new CustomListener() {
                            @Override
                            public void takeAction(List<Sentence> list) {
                                try {
                                    adapterData.clear();
                                    adapterData.addAll(list);
                                    updateEmptyView(adapterData);
                                    customAdapterGridStyle.actionNotifyDataSetChanged(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 4:
                        break;
                }
                break;
        }
    }

    /**
     * Restores the list from the saved category using substring matching in this order: "group",
     * "tag", "Bookmarked", "Grammar quiz: ", target names, then "Review learned sentences". The
     * first match wins, so a name containing both "group" and "tag" loads as groups. Anything else
     * keeps the current list and only sets the search hint.
     */
    private void updateListBySavedFilterOption(){
        String playList = PlayControlHelper.getSavedPlayListCategory(getActivity());
        if (playList.contains("group")) {
            actionUpdateListBySavedGroups();
        } else if (playList.contains("tag")) {
            actionUpdateListBySelectingATag();
        } else if (playList.equalsIgnoreCase("Bookmarked")) {
            actionUpdateListBySelectingBookmarked();
        } else if (playList.contains("Grammar quiz: ")) {
            actionUpdateListBySelectingAQuestionKindTag();
        } else if (playList.contains("Unarchived target") || playList.contains("Archived target: ")) {
            actionUpdateListBySelectingATargetTag();
        } else if (playList.equalsIgnoreCase("Review learned sentences")) {
            actionUpdateListBySelectingAllLearnedSentence();
        } else {
            if (DevModeHelper.isOnDevMode(getActivity())) {
                ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("Search in " + adapterData.size() + " sentences");
            } else {
                ((AutoCompleteTextView) layout.findViewById(R.id.edtSearch2)).setHint("Tap here to start searching ");
            }
        }
    }

    /**
     * Finds the row whose sentence id equals the saved last lesson id ("0" when none is saved).
     * The scan keeps the last match, and findId stays -1 when nothing matches. A saved value that
     * is not a number makes parseInt throw to the caller.
     */
    private void actionScrollToTheLastPosition(){
        String lastListItemText = SharedPreferencesUtils.getString(getActivity(), "pref key last lesson id", "0");
        int findId = -1;
        for (int i = 0; i < adapterData.size(); i ++) {
            if (adapterData.get(i).tempSentenceIDForUse == Integer.parseInt(lastListItemText)) {
                findId = i;
            }
        }
        customAdapter.setHighlightPosition(findId);
        ((RecyclerView) layout.findViewById(R.id.recyclerView)).scrollToPosition(findId);
        ((LinearLayoutManager)((RecyclerView) layout.findViewById(R.id.recyclerView)).getLayoutManager()).scrollToPositionWithOffset(findId, 0);
        customAdapter.actionNotifyDataSetChanged(true);
    }

    /**
     * Shows the empty-state view when the given list has no items and hides it otherwise.
     */
    private void updateEmptyView(ArrayList<Sentence> sentences1) {
        if (sentences1.isEmpty()) {
            layout.findViewById(R.id.viewEmpty).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.viewEmpty).setVisibility(View.GONE);
        }
    }

    /**
     * Public reload of the full list, meant for when parsing of all data has finished. If the
     * controller is allowed, it slides in first and the list updates when that animation ends. A
     * keyboard listener is then attached: its first callback slides the controller out and its
     * second slides it back in.
     */
    public void updateListWhenAllDataAreParsed(){
        ProgressBarUtil.show(getActivity(), layout.findViewById(ProgressBarUtil.getLoadingView(getActivity())));
        ContentHelper.getSentencesInBackground(getActivity(),
                "all, no filter",
                "All sentences", new CustomListener() {
                    @Override
                    public void takeAction(final List<Sentence> list) {
                        try {
                            if (getArguments() != null && getArguments().getBoolean(EXTRA_SHOW_PLAY_CONTROL_VIEW, true)) {
                                animationHelper.animation(true, layout.findViewById(R.id.view_playController), R.anim.slide_in_from_bottom, 0, 0, new CustomAnimationListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        actionUpdateList(list, false);
                                        KeyboardHelper.setOpenCloseListener(layout, new CustomActionListener() {
                                            @Override
                                            public void action(boolean open) {
                                                animationHelper.animation(false, layout.findViewById(R.id.view_playController), R.anim.slide_out_to_bottom, 700, 0, null);

                                            }
                                        }, new CustomActionListener() {
                                            @Override
                                            public void action(boolean open) {
                                                animationHelper.animation(true, layout.findViewById(R.id.view_playController), R.anim.slide_in_from_bottom, 0, 0, null);
                                            }
                                        });
                                    }
                                });
                            } else {
                                actionUpdateList(list, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    /**
     * Any running timer is cancelled first, so only one exists. The task fires after 100 ms and
     * then every 15000 ms. TimerTask runs on the timer's own thread, so the animation is posted to
     * the UI thread.
     */
    void startTimerAnimateBackground() {
        destroyTimerAnimateBackground();
        timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run(){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animateBackgroundColors();
                    }
                });
            }
        }, 100, 15000);
    }

    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so the field is cleared and
     * startTimerAnimateBackground builds a fresh timer.
     */
    void destroyTimerAnimateBackground() {
        if (timer != null) {
            timer.cancel(); // stop timer if available
            timer = null; // set timer to null
        }
    }

    /**
     * Other series take the end colours from the current theme's two gradient resources and start
     * from them on the first call. DP starts from one random pair and picks a new random pair on
     * every tick. The 2000 ms animation on layout_sentences returns the colours and orientation it
     * reached, which are kept for the next call.
     */
    private void animateBackgroundColors() {
        int seriesCode = MultiAppManager.defineSeriesCode(getActivity());

        int[] endColors;
        if (seriesCode != MultiAppManager.SERIES_4_DP) {
            int colorCode0 = ThemeUtils.getCurrentThemeColorModel(getActivity()).gradientColors[0];
            int colorCode1 = ThemeUtils.getCurrentThemeColorModel(getActivity()).gradientColors[1];
            endColors = new int[]{getActivity().getResources().getColor(colorCode0), getActivity().getResources().getColor(colorCode1)};
            if (currentColors == null) {
                currentColors = endColors;
            }
        } else  {
            if (currentColors == null) {
                currentColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
            }
            endColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(getActivity(), 0, false);
        }
        DrawableUtils.CustomInfo1 info1 = DrawableUtils.animateBackgroundGradient(layout.findViewById(R.id.layout_sentences), currentColors, endColors, 2000, currentOrient);
        currentColors = info1.getColor();
        currentOrient = info1.getOrient();
    }

    /**
     * Unchecking select-all first fires its listener only if it was checked, which passes -2 to
     * setSelected. The adapter then leaves multi-select mode, the bar is hidden, and the play
     * controller shows again.
     */
    public void exitMultiMode(){
        ((RadioButton)layout.findViewById(R.id.radioButtonSelectAll)).setChecked(false);
        customAdapter.switchMultiSelectMode(false);
        FragmentSentences.multiMode = false;

        layout.findViewById(R.id.view_MultiSelect).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.view_playController).setVisibility(View.VISIBLE);
    }

    /**
     * Lets other classes apply a filter through the same path as the filter menu. For ids not
     * handled by actionClickMenuItem, the name alone decides through its title matching.
     */
    public void actionUpdatePlayList(int id, String name) {
        actionClickMenuItem(id, name);
    }
    /**
     * A static nested class keeps no implicit reference to the fragment, and the context is held
     * weakly. The id set is the adapter's live selection, not a copy. Each id is tagged "Hidden"
     * in doInBackground, and the listener runs afterwards on the UI thread.
     */
    private static class HideSentencesTask extends AsyncTask<Void, Void, Void> {

        WeakReference<Context> weakReference;
        private HashSet<Integer> ids;
        private final CustomActionListener listener;

        public HideSentencesTask(WeakReference<Context> weakReference, HashSet<Integer> ids, CustomActionListener listener){
            this.weakReference = weakReference;
            this.ids = ids;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int id : ids) {
                // weakReference.get() may return null once the context is gone; that value is
                // passed on to TagHelper unchanged.
                TagHelper.actionSetTag(weakReference.get(), ContentHelper.findSentence(id + ""), "Hidden");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.action(false);
        }
    }

    /**
     * This mirrors HideSentencesTask but sets "No tag", which puts hidden sentences back.
     */
    private static class UnhideSentencesTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> weakRef;
        private final HashSet<Integer> ids;
        private final CustomActionListener listener;

        public UnhideSentencesTask(WeakReference<Context> weakRef, HashSet<Integer> ids, CustomActionListener listener){
            this.weakRef = weakRef;
            this.ids = ids;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int id : ids) {
                // Same loop as the hide task, over the same live selection set, but with the "No
                // tag" value.
                TagHelper.actionSetTag(weakRef.get(), ContentHelper.findSentence(id + ""), "No tag");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.action(false);
        }
    }
}
