/*
 * Animates 32 star drawables that rise from below the bottom edge, each spinning as it climbs and
 * drawn at its own size and opacity. A TimeAnimator created on attach calls updateState with each
 * frame's elapsed milliseconds and then invalidates, so onDraw paints the positions just computed.
 * The star array is filled by onSizeChanged, and initializeStar reuses a star once it has fully
 * left the top; the fixed seed repeats the same sequence each run.
 */
package com.talmeza.sentencemaster.sm.views;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talmeza.sentencemaster.sm.R;

import java.util.Random;

public class StarAnimationView extends View {

  private static final int COUNT = 32;
  private static final int SEED = 1337;
  private static final int BASE_SPEED_DP_PER_S = 200;

  private static final float SCALE_RANDOM_PART = 0.55f;
  private static final float SCALE_MIN_PART = 0.45f;
  private static final float ALPHA_SCALE_PART = 0.5f;
  private static final float ALPHA_RANDOM_PART = 1 - ALPHA_SCALE_PART;

  private static class Star {
    private float x;
    private float y;
    private float scale;
    private float alpha;
    private float speed;
  }

  private final Star[] mStars = new Star[COUNT];
  private final Random mRnd = new Random(SEED);

  private TimeAnimator mTimeAnimator;
  private Drawable mDrawable;
  private long mCurrentPlayTime;
  private float mBaseSize;
  private float mBaseSpeed;

  public StarAnimationView(Context context) {
    super(context);
    init();
  }

  public StarAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public StarAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    mDrawable = ContextCompat.getDrawable(getContext(), R.drawable.star_144_opa50);
    // Half the larger intrinsic side, used as the drawn half-width of a star at scale 1.
    mBaseSize = Math.max(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight()) / 2f;
    // Converts dp per second to pixels per second, e.g. 200 at density 2 gives 400.
    mBaseSpeed = BASE_SPEED_DP_PER_S * getResources().getDisplayMetrics().density;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    for (int i = 0; i < mStars.length; i++) {
      Star star = new Star();
      initializeStar(star, w, h);
      mStars[i] = star;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int h = getHeight();
    for (Star star : mStars) {
      float sz = star.scale * mBaseSize;
      // Skips stars whose whole square lies above or below the view.
      if (star.y + sz < 0) {
        continue;
      }
      if (star.y - sz > h) {
        continue;
      }
      int count = canvas.save();
      canvas.translate(star.x, star.y);
      // A star whose bottom edge sits at the view's bottom has turned 360 degrees, and one halfway
      // up has turned 180.
      canvas.rotate(360 * ((star.y + sz) / h));
      int sz_int = Math.round(sz);
      mDrawable.setBounds(-sz_int, -sz_int, sz_int, sz_int);
      mDrawable.setAlpha(Math.round(255 * star.alpha));
      mDrawable.draw(canvas);
      canvas.restoreToCount(count);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    mTimeAnimator = new TimeAnimator();
    mTimeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
      @Override
      public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        // isLaidOut needs API 19, so on older versions frames are processed regardless.
        if (Build.VERSION.SDK_INT >= 19 && !isLaidOut()) {
          return;
        }
        updateState(deltaTime);
        invalidate();
      }
    });
    mTimeAnimator.start();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    mTimeAnimator.cancel();
    mTimeAnimator.setTimeListener(null);
    mTimeAnimator.removeAllListeners();
    mTimeAnimator = null;
  }

  public void pause() {
    if (mTimeAnimator != null && mTimeAnimator.isRunning()) {
      // Saved so resume can restore the same play time; below API 19 the animator keeps running.
      mCurrentPlayTime = mTimeAnimator.getCurrentPlayTime();

      if (Build.VERSION.SDK_INT >= 19) {
        mTimeAnimator.pause();
      }
    }
  }

  public void resume() {
    if (Build.VERSION.SDK_INT >= 19 && mTimeAnimator != null && mTimeAnimator.isPaused()) {
      mTimeAnimator.start();
      mTimeAnimator.setCurrentPlayTime(mCurrentPlayTime);
    }
  }

  private void updateState(float deltaMs) {
    float dt = deltaMs / 1000;
    int w = getWidth();
    int h = getHeight();
    for (Star star : mStars) {
      // Moves up, since y grows downward; e.g. 100 px/s over a 16 ms frame moves 1.6 px.
      star.y -= star.speed * dt;
      float sz = star.scale * mBaseSize;
      // Recycled only once its bottom edge has passed above the top.
      if (star.y + sz < 0) {
        initializeStar(star, w, h);
      }
    }
  }

  private void initializeStar(Star star, int w, int h) {
    // Scale lies in [0.45, 1.0).
    star.scale = (SCALE_MIN_PART + mRnd.nextFloat() * SCALE_RANDOM_PART);
    star.x = mRnd.nextFloat() * w;
    // Starts below the bottom edge by its own half-size, plus up to a quarter of the height more,
    // so stars arrive staggered.
    star.y = h;
    star.y += star.scale * mBaseSize;
    star.y += mRnd.nextFloat() * h / 4;

    // Half from scale, half random, so larger stars tend to be more opaque; range [0.225, 1.0).
    star.alpha = ALPHA_SCALE_PART * star.scale + mRnd.nextFloat() * ALPHA_RANDOM_PART;
    // At density 2, scale 0.5 and alpha 0.5 give 400 × 0.25 = 100 px/s.
    star.speed = mBaseSpeed * star.alpha * star.scale;
  }
}
