/*
 * Shows a list of image URLs one after another at full window size, each for an equal share of a
 * total duration. Callers set the images and the duration through the chained setters before the
 * view is attached. Attaching loads the first image through Picasso and starts an endlessly
 * repeating animator; each repeat loads the next image. The animator cancels itself when the list
 * runs out, and detaching cancels it too. position is never reset, so a later attach continues
 * where the last one stopped.
 */
package com.dorvivia.game.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvivia.game.compat.ResourcesCompat;
import com.dorvivia.game.picasso.Picasso;

import java.util.List;

public class SplashView extends ImageView {
    private List<String> images;
    private long duration;
    /**
     * Index of the next image to load, shared by onAttachedToWindow and the animator's repeat
     * callback.
     */
    private int position = 0;
    ValueAnimator valueAnimator;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FIT_XY stretches each image to the view bounds, which matches the resize to window size
        // below.
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (images != null && images.size() > 0) {
                String url;
                try {
                    // Returns without starting the animator once every image has been shown, as on
                    // a re-attach.
                    if (position >= images.size()) {
                        return;
                    }
                    url = images.get(position++);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // Images are resized to the window size and decoded as RGB_565, which takes
                    // two bytes per pixel instead of four.
                    Picasso.with(getContext()).load(url).resize(ResourcesCompat.getWindowWidth(),
                            ResourcesCompat.getWindowHeight()).config(Bitmap.Config.RGB_565).into(this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The animated value from 0 to 1 is never read; the animator serves only as a
                // timer whose repeats mark each switch.
                valueAnimator = ValueAnimator.ofInt(0, 1);
                // Each image gets the duration divided by the image count; e.g. 3000 ms with 3
                // images switches every 1000 ms, and integer division drops any remainder.
                valueAnimator.setDuration(duration / ((images == null) || (images.size() == 0) ? 1 : images.size()));
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        try {
                        // Cancelling here ends the otherwise infinite repeat and leaves the last
                        // image on screen.
                        if (position >= images.size()) {
                            valueAnimator.cancel();
                        } else {
                                String url = images.get(position++);
                                Picasso.with(getContext()).load(url).resize(ResourcesCompat.getWindowWidth(),
                                        ResourcesCompat.getWindowHeight()).config(Bitmap.Config.RGB_565).into(SplashView.this);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
                valueAnimator.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public SplashView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public SplashView setImages(List<String> images) {
        this.images = images;
        return this;
    }

    public SplashView start() {
        return this;
    }
}
