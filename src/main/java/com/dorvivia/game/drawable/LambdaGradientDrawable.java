/*
 * Wraps a GradientDrawable in a fluent builder: create makes a new one, with adopts an existing
 * instance by reference, every setter mutates that instance and returns this for chaining, and
 * into installs it as a view background. Setters backed by newer GradientDrawable methods check
 * the runtime API level and skip the change on older devices, so callers see no error there.
 */
package com.dorvivia.game.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

public class LambdaGradientDrawable extends LambdaDrawable {

    /**
     * Same object handed to the superclass constructor; kept here typed as GradientDrawable so
     * setters can reach its methods.
     */
    private GradientDrawable drawable;

    LambdaGradientDrawable(GradientDrawable gradientDrawable) {
        super(gradientDrawable);
        drawable = gradientDrawable;
    }

    public static LambdaGradientDrawable create() {
        return with(new GradientDrawable());
    }

    /**
     * No copy is made, so later setter calls also change the drawable the caller passed in and
     * anything already using it.
     */
    public static LambdaGradientDrawable with(GradientDrawable drawable) {
        return new LambdaGradientDrawable(drawable);
    }

    public void into(View view) {
        // View.setBackground exists only from API 16; older releases fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }

    public LambdaGradientDrawable setColor(int argb) {
        drawable.setColor(argb);
        return this;
    }

    public LambdaGradientDrawable setColor(ColorStateList colorStateList) {
        // ColorStateList fills need API 21; below that the call returns this without changing the
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setColor(colorStateList);
        }
        return this;
    }

    public LambdaGradientDrawable setColors(int[] colors) {
        // Below API 16 the colors array is dropped and the previous fill stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable.setColors(colors);
        }
        return this;
    }

    /**
     * GradientDrawable reads eight values, one x/y radius pair per corner, from top-left
     * clockwise.
     */
    public LambdaGradientDrawable setCornerRadii(float[] radii) {
        drawable.setCornerRadii(radii);
        return this;
    }

    public LambdaGradientDrawable setCornerRadius(float radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public LambdaGradientDrawable setDither(boolean dither) {
        drawable.setDither(dither);
        return this;
    }

    public LambdaGradientDrawable setGradientCenter(float x, float y) {
        drawable.setGradientCenter(x, y);
        return this;
    }

    public LambdaGradientDrawable setGradientRadius(float gradientRadius) {
        drawable.setGradientRadius(gradientRadius);
        return this;
    }

    public LambdaGradientDrawable setGradientType(int gradient) {
        drawable.setGradientType(gradient);
        return this;
    }

    public LambdaGradientDrawable setOrientation(GradientDrawable.Orientation orientation) {
        // Orientation changes are likewise ignored below API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable.setOrientation(orientation);
        }
        return this;
    }

    public LambdaGradientDrawable setShape(int shape) {
        drawable.setShape(shape);
        return this;
    }

    public LambdaGradientDrawable setSize(int width, int height) {
        drawable.setSize(width, height);
        return this;
    }

    public LambdaGradientDrawable setStroke(int width, int color) {
        drawable.setStroke(width, color);
        return this;
    }

    public LambdaGradientDrawable setStroke(int width, int color, float dashWidth, float dashGap) {
        drawable.setStroke(width, color, dashWidth, dashGap);
        return this;
    }

    public LambdaGradientDrawable setStroke(int width, ColorStateList colorStateList) {
        // Both ColorStateList stroke overloads need API 21 and leave the stroke unchanged on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setStroke(width, colorStateList);
        }
        return this;
    }

    public LambdaGradientDrawable setStroke(int width, ColorStateList colorStateList, float dashWidth, float dashGap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setStroke(width, colorStateList, dashWidth, dashGap);
        }
        return this;
    }

    public LambdaGradientDrawable setUseLevel(boolean useLevel) {
        drawable.setUseLevel(useLevel);
        return this;
    }

}
