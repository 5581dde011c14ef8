/*
 * Wraps one Drawable so calls on it can be chained, returning the same drawable from get; every
 * setter acts on the wrapped drawable itself, so anyone else holding it sees the change.
 */
package com.dorvivia.game.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Base wrapper. Its setters return this base type, so chain subclass setters before these.
 */
public class LambdaDrawable {

    private Drawable drawable;


    /**
     * Package-private, so only classes in this package create wrappers.
     */
    LambdaDrawable(Drawable drawable) {
        this.drawable = drawable;
    }


    public Drawable get() {
        return drawable;
    }

    /**
     * Drawable alpha runs from 0, transparent, to 255, opaque.
     */
    public LambdaDrawable setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    /**
     * Creates a new Rect on each call.
     */
    public LambdaDrawable setBounds(int left, int top, int right, int bottom) {
        return setBounds(new Rect(left, top, right, bottom));
    }

    public LambdaDrawable setBounds(Rect rect) {
        drawable.setBounds(rect);
        return this;
    }

    /**
     * Creates the drawable for one state entry when addState is called.
     */
    public interface DrawableCreator {
        Drawable createDrawable();
    }
}
