/*
 * Adapts Retrofit service methods that return Publisher<X>, so each subscription sends its own
 * copy of the call and passes the outcome to the subscriber's two consumers. get() declines
 * anything that is not a parameterized Publisher and takes X as the body type the converters must
 * produce. The adapter it returns wraps the call in a Publisher.Source. Moving results onto
 * another thread is left to Publisher.
 */
package com.dorvivia.game.retrofit2.adapter.rxlite;

import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.retrofit2.Call;
import com.dorvivia.game.retrofit2.CallAdapter;
import com.dorvivia.game.retrofit2.Callback;
import com.dorvivia.game.retrofit2.HttpException;
import com.dorvivia.game.retrofit2.Response;
import com.dorvivia.game.retrofit2.Retrofit;
import com.dorvivia.game.rxlite.Publisher;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns a Retrofit Call&lt;T&gt; into a Publisher&lt;T&gt;: a 2xx reply with a body is the value, a
 * non-2xx reply (HttpException) or a failed call the error.
 */
public final class RxLiteCallAdapterFactory extends CallAdapter.Factory {

    private RxLiteCallAdapterFactory() {
    }

    public static RxLiteCallAdapterFactory create() {
        return new RxLiteCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to ask the next factory. A raw Publisher with no type
        // argument is declined too, because the body type could not be read from it.
        if (getRawType(returnType) != Publisher.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // For Publisher<? extends Foo> the upper bound Foo is taken, so the converters are asked
        // for a concrete type.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Publisher<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Publisher<Object> adapt(final Call<Object> call) {
                return new Publisher<>(new Publisher.Source<Object>() {
                    @Override
                    public void subscribe(final Consumer<Object> onNext, final Consumer<Throwable> onError) {
                        // A Retrofit Call can run only once, so clone() gives every subscribe its
                        // own request; subscribing twice sends two requests.
                        call.clone().enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                // A 2xx reply with an empty body, such as a 204, still goes to
                                // onError as an HttpException, so onNext never receives null.
                                if (response.isSuccessful() && response.body() != null) {
                                    onNext.accept(response.body());
                                } else {
                                    onError.accept(new HttpException(response));
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                onError.accept(t);
                            }
                        });
                    }
                });
            }
        };
    }
}
