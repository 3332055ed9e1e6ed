/*
 * Lists sentences in a RecyclerView and lets a popup menu switch which set is shown. onCreate
 * loads the unfiltered set directly through ContentHelper and shows it with a
 * CustomSentenceAdapter. Each category entry in the menu reloads adapterData and installs a new
 * adapter. The bookmark entry loads in the background and installs its adapter from the callback
 * instead. The adapter's boolean flag is false for the first list and true for every list the menu
 * loads.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.adapters.CustomSentenceAdapter;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

public class ActivitySentences extends AppCompatActivity {
    private RecyclerView recyclerView;
    private CustomSentenceAdapter customAdapter;
    private ArrayList<Sentence> adapterData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The status bar is coloured together with the app bar and play-controller views.
        ThemeUtils.setStatusBarColor(this, findViewById(R.id.layout_app_bar), findViewById(R.id.view_playController), 0);


        // The listeners can be set before recyclerView is assigned because the handlers only read
        // it when clicked, after onCreate has finished.
        iniListener();

        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The rows take the theme's text colour, so the list takes the theme's background.
        recyclerView.setBackground(ThemeUtils.getBackgroundGradientDrawable(this));

        // "all, no filter" is the kind string used for the unfiltered set, both here and in the
        // menu's first entry.
        adapterData = ContentHelper.getSentences(this, "all, no filter", null, null);
        customAdapter = new CustomSentenceAdapter(this, adapterData, false, null);
        recyclerView.setAdapter(customAdapter);
    }

    private void iniListener() {
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept final so the menu listener below can pass it to ContentHelper.
                final Context context = ActivitySentences.this;
                ViewUtil.showMenu(view, ActivitySentences.this, null, LanguageHelper.getMenu2(), new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.item_all:
                                adapterData = ContentHelper.getSentences(context, "all, no filter", null, null);
                                break;
                            case R.id.item_modal:
                                adapterData = ContentHelper.getSentences(context, "modal", null, null);
                                break;
                            case R.id.item_adj:
                                adapterData = ContentHelper.getSentences(context, "adjective", null, null);
                                break;
                            case R.id.item_prep:
                                adapterData = ContentHelper.getSentences(context, "preposition", null, null);
                                break;
                            case R.id.item_articles:
                                adapterData = ContentHelper.getSentences(context, "article", null, null);
                                break;
                            case R.id.item_tobe:
                                adapterData = ContentHelper.getSentences(context, "tobe", null, null);
                                break;
                            case R.id.item_bookmark:
                                // The callback builds a local adapterData that shadows the field,
                                // so the field keeps the last category list.
                                BookmarkHelper.getBookmarkedSentenceInBackground(getApplicationContext(), new CustomListener() {
                                    @Override
                                    public void takeAction(List<Sentence> t) {
                                        ArrayList<Sentence> adapterData = new ArrayList<Sentence>(t);
                                        customAdapter = new CustomSentenceAdapter(ActivitySentences.this, adapterData, true, null);

                                        recyclerView.setAdapter(customAdapter);
                                    }
                                });
                                // Returning here skips the shared code below, so the current list
                                // stays on screen until the bookmark callback replaces the
                                // adapter.
                                return false;
                        }
                        // An item id that matches no case falls through to here with adapterData
                        // unchanged, so the adapter is rebuilt on the same list.
                        customAdapter.notifyDataSetChanged();
                        customAdapter = new CustomSentenceAdapter(ActivitySentences.this, adapterData, true, null);

                        recyclerView.setAdapter(customAdapter);
                        return false;
                    }
                });

            }
        });
    }
}
