/*
 * Builds a StateListDrawable step by step: addState builds one child drawable per state set and
 * adds it, get returns the assembled drawable, and into sets it as a view background.
 */
package com.dorvivia.game.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

public class LambdaStateListDrawable extends LambdaDrawable {

    private StateListDrawable mStateListDrawable;

    LambdaStateListDrawable(StateListDrawable stateListDrawable) {
        super(stateListDrawable);
        this.mStateListDrawable = stateListDrawable;
    }

    /**
     * 创建一个Builder
     *
     * @return LambdaStateListDrawable
     */
    public static LambdaStateListDrawable create() {
        return new LambdaStateListDrawable(new StateListDrawable());
    }

    /**
     * The creator runs immediately, once per call; StateListDrawable uses the first added entry
     * whose state set matches, so an empty set belongs last.
     */
    public LambdaStateListDrawable addState(int[] stateSet, DrawableCreator drawableCreator) {
        mStateListDrawable.addState(stateSet, drawableCreator.createDrawable());
        return this;
    }

    @Override
    public Drawable get() {
        return mStateListDrawable;
    }

    public void into(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(mStateListDrawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(mStateListDrawable);
        }
    }
}
