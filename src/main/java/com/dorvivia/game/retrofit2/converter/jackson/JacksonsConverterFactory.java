/*
 * Gives Retrofit a reply-body converter for any class assignable to Jackson, Jackson itself
 * included, by parsing the whole body text with JacksonParser.parser into that class. Every other
 * type gets null, so a later converter factory handles it.
 */
package com.dorvivia.game.retrofit2.converter.jackson;

import com.dorvivia.game.jackson.Jackson;
import com.dorvivia.game.jackson.JacksonParser;
import com.dorvivia.game.okhttp3.ResponseBody;
import com.dorvivia.game.retrofit2.Converter;
import com.dorvivia.game.retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Reads reply bodies into Jackson subclasses through JacksonParser. Other types are left to the
 * next converter factory.
 */
public final class JacksonsConverterFactory extends Converter.Factory {

    private JacksonsConverterFactory() {
    }

    public static JacksonsConverterFactory create() {
        return new JacksonsConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only a plain Class qualifies; a parameterized type such as List<Foo> is not a Class
        // instance and is declined.
        if (!(type instanceof Class) || !Jackson.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        final Class<?> clazz = (Class<?>) type;
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // Parse failures that are not IOExceptions are wrapped in IOException, so Retrofit
                // reports them through onFailure. The body is closed in every case, also when
                // reading it throws.
                try {
                    return JacksonParser.parser(body.string(), clazz);
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IOException(e);
                } finally {
                    body.close();
                }
            }
        };
    }
}
