/*
 * Wraps an Android Animator so that its lifecycle events reach optional per-event callbacks, with
 * chainable setters that forward duration, delay, start and cancel to the wrapped animator. The
 * constructor registers one listener, and that listener reads the callback fields only when an
 * event fires.
 */
package com.dorvivia.game.animation;

import android.animation.Animator;

public class LambdaAnimator {

    private Animator mAnimator;

    /**
     * Each slot holds at most one callback, and a null slot makes that event do nothing.
     */
    private Listener mCancel;
    private Listener mEnd;
    private Listener mRepeat;
    private Listener mStart;

    LambdaAnimator(Animator animator) {
        mAnimator = animator;

        // The fields are read when the event fires, so a callback set after construction, or even
        // after start, still runs.
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (mStart != null) mStart.listen(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mEnd != null) mEnd.listen(animator);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (mCancel != null) mCancel.listen(animator);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (mRepeat != null) mRepeat.listen(animator);
            }
        });
    }

    public static LambdaAnimator with(Animator animator) {
        return new LambdaAnimator(animator);
    }

    public static LambdaAnimator with(LambdaAnimatorCreator animatorCreator) {
        // The creator is called once, right away, and its animator is wrapped.
        return with(animatorCreator.create());
    }

    /**
     * This replaces any earlier cancel callback rather than adding another. Passing null turns the
     * cancel callback off.
     */
    public LambdaAnimator addCancelListener(Listener listener) {
        mCancel = listener;
        return this;
    }

    public LambdaAnimator addEndListener(Listener listener) {
        mEnd = listener;
        return this;
    }

    public LambdaAnimator addRepeatListener(Listener listener) {
        mRepeat = listener;
        return this;
    }

    public LambdaAnimator addStartListener(Listener listener) {
        mStart = listener;
        return this;
    }

    public Animator animator() {
        return mAnimator;
    }

    public LambdaAnimator cancel() {
        mAnimator.cancel();
        return this;
    }

    public LambdaAnimator setDuration(long duration) {
        mAnimator.setDuration(duration);
        return this;
    }

    public LambdaAnimator setStartDelay(long delay) {
        mAnimator.setStartDelay(delay);
        return this;
    }

    /**
     * A typical chain is with(a).setDuration(300).addEndListener(l).start().
     */
    public LambdaAnimator start() {
        mAnimator.start();
        return this;
    }

    public interface Listener {
        void listen(Animator animator);
    }

    public interface LambdaAnimatorCreator {
        Animator create();
    }
}
