package com.codemybrainsout.onboarder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement written for this project (the Ahoy onboarder library is not served): shows
 * the given cards one at a time over a background image, with page dots, back and next buttons,
 * and a finish button on the last card that calls onFinishButtonPressed(). Views are built in
 * code.
 */
public abstract class AhoyOnboarderActivity extends AppCompatActivity {
    private final List<AhoyOnboarderCard> pages = new ArrayList<>();
    private int position;
    private boolean navigationControls = true;
    private int activeIndicatorColor = Color.WHITE;
    private int inactiveIndicatorColor = Color.GRAY;
    private FrameLayout root;
    private LinearLayout card;
    private LinearLayout indicators;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button back;
    private Button next;
    private Button finish;

    public abstract void onFinishButtonPressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        int padding = dp(16);
        root = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(padding, padding, padding, padding);
        content.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        image = new ImageView(this);
        card.addView(image, new LinearLayout.LayoutParams(dp(160), dp(160)));
        title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, padding, 0, padding / 2);
        card.addView(title);
        description = new TextView(this);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        description.setGravity(Gravity.CENTER);
        card.addView(description);

        indicators = new LinearLayout(this);
        indicators.setGravity(Gravity.CENTER);
        content.addView(indicators);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        content.addView(bar);
        back = new Button(this);
        back.setText("Back");
        bar.addView(back);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        finish = new Button(this);
        bar.addView(finish);
        next = new Button(this);
        next.setText("Next");
        bar.addView(next);

        // In this stub, pages change only through these buttons, whereas the library shows its
        // cards in a pager that also turns on a swipe.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(position - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(position + 1);
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishButtonPressed();
            }
        });
        setContentView(root);
        showPage(0);
    }

    public void setOnboardPages(List<AhoyOnboarderCard> cards) {
        pages.clear();
        pages.addAll(cards);
        showPage(0);
    }

    public void setFont(Typeface typeface) {
        title.setTypeface(typeface);
        description.setTypeface(typeface);
        finish.setTypeface(typeface);
    }

    public void setImageBackground(int drawableResId) {
        root.setBackgroundResource(drawableResId);
    }

    public void showNavigationControls(boolean show) {
        navigationControls = show;
        showPage(position);
    }

    public void setInactiveIndicatorColor(int colorResId) {
        inactiveIndicatorColor = ContextCompat.getColor(this, colorResId);
        showPage(position);
    }

    public void setActiveIndicatorColor(int colorResId) {
        activeIndicatorColor = ContextCompat.getColor(this, colorResId);
        showPage(position);
    }

    public void setFinishButtonTitle(String text) {
        finish.setText(text);
    }

    public void setFinishButtonDrawableStyle(Drawable drawable) {
        finish.setBackground(drawable);
    }

    private void showPage(int index) {
        if (pages.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(index, pages.size() - 1));
        AhoyOnboarderCard page = pages.get(position);
        if (page.backgroundColor != 0) {
            card.setBackgroundColor(ContextCompat.getColor(this, page.backgroundColor));
        }
        image.setImageResource(page.imageResourceId);
        title.setText(page.title);
        if (page.titleColor != 0) {
            title.setTextColor(ContextCompat.getColor(this, page.titleColor));
        }
        description.setText(page.description);
        if (page.descriptionColor != 0) {
            description.setTextColor(ContextCompat.getColor(this, page.descriptionColor));
        }
        indicators.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            TextView dot = new TextView(this);
            dot.setText("\u25CF");
            dot.setPadding(dp(4), 0, dp(4), 0);
            dot.setTextColor(i == position ? activeIndicatorColor : inactiveIndicatorColor);
            indicators.addView(dot);
        }
        boolean last = position == pages.size() - 1;
        back.setVisibility(navigationControls && position > 0 ? View.VISIBLE : View.INVISIBLE);
        next.setVisibility(navigationControls && !last ? View.VISIBLE : View.GONE);
        finish.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
