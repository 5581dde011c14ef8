/*
 * Exercises the builder-style drawable helpers and LambdaAnimator on a plain View, then runs
 * SplashView in a real activity with native graphics to watch it switch images. The main looper is
 * advanced by hand with idleFor. Timed steps happen only when the test moves the looper clock,
 * though awaitColor also sleeps in real time for image loading.
 */
package com.dorvivia.game.drawable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;

import com.dorvivia.game.Constants;
import com.dorvivia.game.animation.LambdaAnimator;
import com.dorvivia.game.widget.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawableTest {
    private final View view = new View(Constants.getApplication());

    @Test
    public void gradient() {
        // into(view) must set a GradientDrawable background that carries the given color and
        // corner radius.
        LambdaGradientDrawable.create().setColor(0xff112233).setCornerRadius(8f).into(view);
        GradientDrawable d = (GradientDrawable) view.getBackground();
        assertEquals(0xff112233, d.getColor().getDefaultColor());
        assertEquals(8f, d.getCornerRadius(), 0f);
    }

    @Test
    public void stateList() {
        Drawable pressed = new ColorDrawable(1), normal = new ColorDrawable(2);
        // StateListDrawable picks the first state set that matches, and the empty set matches
        // everything. Listing the pressed state first is what lets it win while the view is
        // pressed.
        LambdaStateListDrawable.create()
                .addState(new int[]{android.R.attr.state_pressed}, () -> pressed)
                .addState(new int[0], () -> normal).into(view);
        StateListDrawable d = (StateListDrawable) view.getBackground();
        assertSame(normal, d.getCurrent());
        view.setPressed(true);
        assertSame(pressed, d.getCurrent());
        view.setPressed(false);
        assertSame(normal, d.getCurrent());
    }

    @Test
    public void animatorListeners() {
        List<String> events = new ArrayList<>();
        LambdaAnimator.with(ValueAnimator.ofFloat(0, 1)).setDuration(100)
                .addStartListener(a -> events.add("start"))
                .addEndListener(a -> events.add("end")).start();
        // The start listener fires inside start(). The end listener waits for the 100 ms duration
        // to pass on the looper clock, which the 200 ms idle covers.
        assertEquals("[start]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals("[start, end]", events.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashShowsImagesInTurn() throws Exception {
        // Two 4x4 PNGs in solid red and blue, passed as file: URIs so SplashView loads them like
        // any image URL.
        String[] urls = {png("r", Color.RED), png("b", Color.BLUE)};
        ShadowChoreographer.setPaused(true);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SplashView splash = new SplashView(a).setImages(Arrays.asList(urls)).setDuration(20000);
        a.setContentView(splash);
        // Once red shows, 10 s of looper time plus up to 5 s more inside awaitColor must bring up
        // blue.
        assertEquals(Color.RED, awaitColor(splash, Color.RED));
        shadowOf(Looper.getMainLooper()).idleFor(10000, TimeUnit.MILLISECONDS);
        assertEquals(Color.BLUE, awaitColor(splash, Color.BLUE));
    }

    private String png(String name, int color) throws Exception {
        // Named after the color, in the cache dir, and overwritten on every run.
        File f = new File(Constants.getApplication().getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // PNG is lossless, so the pixel read back later equals the erase color exactly.
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f.toURI().toString();
    }

    /**
     * Up to 200 rounds, each sleeping 25 ms of real time for the image loader and advancing 25 ms
     * of looper time. Returns the last pixel (0,0) seen, or 0 if no BitmapDrawable appeared, so a
     * failing assertEquals shows what was on screen.
     */
    private int awaitColor(SplashView v, int want) throws Exception {
        int got = 0;
        for (int i = 0; i < 200 && got != want; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
            Drawable d = v.getDrawable();
            if (d instanceof BitmapDrawable) got = ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
        }
        return got;
    }
}
