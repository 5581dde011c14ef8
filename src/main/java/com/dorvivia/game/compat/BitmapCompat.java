/*
 * Builds and captures bitmaps for display and saving. createBitmap draws centered lines of text on
 * a white portrait canvas. The screenshot path captures the window's decor view. It shows the
 * capture in ScreenShotDialog, which shrinks the image toward the top-right corner and then
 * dismisses itself. The dismiss listener saves the bitmap to the media store and reports the
 * outcome through the callback.
 */
package com.dorvivia.game.compat;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorvivia.game.Constants;
import com.dorvivia.game.function.Consumer;

public class BitmapCompat {

    /**
     * Returns a white bitmap as large as the window in portrait orientation, with each message
     * string drawn as its own line in blue, 18dp text.
     */
    public static Bitmap createBitmap(String... message) {
        int windowWidth = ResourcesCompat.getWindowWidth();
        int windowHeight = ResourcesCompat.getWindowHeight();
        int width = windowWidth;
        int height = windowHeight;
        // Swapping makes width the smaller side, so a 1920x1080 landscape window gives a 1080x1920
        // bitmap.
        if (windowWidth > windowHeight) {
            width = windowHeight;
            height = windowWidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(0xff0080ff);
        paint.setTextSize(ResourcesCompat.dp(18f));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Point point = new Point(width / 2, height / 2);
        textCenter(message, paint, canvas, point, Paint.Align.CENTER);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Copies the decor view's drawing cache, cropped to the display's pixel size from the top-left
     * corner. Any failure, such as a missing cache or one smaller than the display size, yields
     * null.
     */
    public static Bitmap createScreenShot(Activity activity) {
        Bitmap bitmap = null;
        try {
            //获取当前视图
            View view = activity.getWindow().getDecorView();
            // The drawing cache must be enabled and built, or getDrawingCache has nothing to copy.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            WindowManager windowManager = activity.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, width, height);
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * onAction receives false when no screenshot could be taken or the dialog fails to show.
     * Otherwise the save happens only when the dialog dismisses itself after its animation, and
     * onAction receives true or false from that save.
     */
    public static void createScreenShot(Activity activity, final String title, final String description, final Consumer<Boolean> onAction) {
        try {
            final Bitmap bitmap = createScreenShot(activity);
            if (bitmap == null) {
                onAction.accept(false);
                return;
            }
            ScreenShotDialog screenShotDialog = new ScreenShotDialog(activity);
            screenShotDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        saveToAlbum(title, description, bitmap);
                        onAction.accept(true);
                        // Tells the user the image, holding the account and password, has been
                        // saved to the photo album.
                        ToastCompat.longShow("账号密码已经以图片形式保存到你的相册中");
                    } catch (Throwable e) {
                        e.printStackTrace();
                        onAction.accept(false);
                    }
                }
            });
            screenShotDialog.show(bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
            onAction.accept(false);
        }
    }

    /**
     * Inserts the bitmap into the shared image store with the given title and description, through
     * the application-wide content resolver, and discards the returned URI.
     */
    public static void saveToAlbum(String title, String description, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(Constants.getApplication().getContentResolver(), bitmap, title, description);
    }

    private static void textCenter(String[] textArray, Paint paint, Canvas canvas, Point point, Paint.Align align) {
        paint.setTextAlign(align);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;  // top
        float bottom = fontMetrics.bottom;  // bottom
        int size = textArray.length;
        // baseline of the last line, so that the whole block is centered vertically on the point
        float baseLineY = (-fontMetrics.ascent + fontMetrics.descent + (size - 1) * (-top + bottom)) / 2 - bottom;
        for (int i = 0; i < size; i++) {
            // Concatenating with "" turns a null entry into the text "null" instead of throwing.
            canvas.drawText("" + textArray[i],
                    point.x, baseLineY + point.y - (size - i - 1) * (-top + bottom)
                    , paint
            );
        }
    }

    /**
     * Full-screen transparent dialog that shows a bitmap, shrinks it and dismisses itself.
     * Dismissing fires the listener set in createScreenShot.
     */
    static class ScreenShotDialog extends AlertDialog {
        private ImageView imageView;

        protected ScreenShotDialog(Context context) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            // With back and outside taps disabled, the only dismissal is the timed one after the
            // animation, so the save runs after the animation has played.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // The window can be null, so the flags are applied only when it exists.
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // A zero dim leaves the activity behind the dialog fully visible around the
                // shrinking image.
                getWindow().setDimAmount(0f);
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        public void show(Bitmap bitmap) {
            super.show();
            // The view and animation are set up only on the first show. A later call just re-shows
            // the dialog, without animating or scheduling a dismiss.
            if (imageView == null) {
                imageView = new ImageView(getContext());
                setContentView(imageView);
                imageView.setImageBitmap(bitmap);
                // The pivot sits 16dp in from the window's top-right corner, so scaling pulls the
                // image toward that corner.
                imageView.setPivotX(ResourcesCompat.getWindowWidth() - ResourcesCompat.dp(16f));
                imageView.setPivotY(ResourcesCompat.dp(16f));
                // Scales from full size to 35% over 300 ms.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0.35f);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        imageView.setScaleX((float) animation.getAnimatedValue());
                        imageView.setScaleY((float) animation.getAnimatedValue());
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Keeps the shrunken image on screen another 700 ms before dismissing,
                        // which then triggers the save.
                        UiThreadCompat.runDelay(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 700);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.start();
            }
        }
    }

}
