/*
 * Wraps a Source that starts some work and reports one outcome. On subscribe, that outcome is
 * re-posted through UiThreadCompat.runDelay with zero delay, so the subscriber's consumers run
 * from a posted task rather than on the thread the source reported from. Nothing is cached, so
 * every subscribe runs the source again.
 */
package com.dorvivia.game.rxlite;

import com.dorvivia.game.compat.UiThreadCompat;
import com.dorvivia.game.function.Consumer;

/**
 * The async reply of one call. Each subscribe starts the call once; the value or the error is
 * delivered on the main thread. A value consumer that throws hands its error to the error
 * consumer.
 */
public class Publisher<T> {

    /**
     * What the publisher runs on subscribe: it reports exactly one value or one error.
     */
    public interface Source<T> {
        void subscribe(Consumer<T> onNext, Consumer<Throwable> onError);
    }

    private final Source<T> mSource;

    public Publisher(Source<T> source) {
        mSource = source;
    }

    /**
     * Each call starts the source anew; with RxLiteCallAdapterFactory that means a new HTTP
     * request per subscribe.
     */
    public void subscribe(final Consumer<T> onNext, final Consumer<Throwable> onError) {
        mSource.subscribe(new Consumer<T>() {
            @Override
            public void accept(final T value) {
                UiThreadCompat.runDelay(new Runnable() {
                    @Override
                    public void run() {
                        // If onNext throws, the same subscriber's onError receives that throwable,
                        // so a subscriber can see an error after a value. An exception thrown by
                        // onError itself is not caught here.
                        try {
                            onNext.accept(value);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            onError.accept(e);
                        }
                    }
                }, 0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable error) {
                UiThreadCompat.runDelay(new Runnable() {
                    @Override
                    public void run() {
                        onError.accept(error);
                    }
                }, 0);
            }
        });
    }
}
