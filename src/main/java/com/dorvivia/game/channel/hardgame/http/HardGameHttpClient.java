/*
 * Provides one shared Retrofit client for the hardcore login, order, payment and role endpoints,
 * built against the host from Constants.Channel when it is first used. Callers get the instance
 * from httpClient() and call a wrapper, which passes their header and form maps unchanged to the
 * matching Api method and returns a Publisher of the parsed response. Each request goes first
 * through ChannelHttpPlugin.intercept and then through a basic logging interceptor before it
 * reaches the network.
 */
package com.dorvivia.game.channel.hardgame.http;

import com.dorvivia.game.Constants;
import com.dorvivia.game.channel.hardgame.json.HJPay;
import com.dorvivia.game.channel.hardgame.json.HJRole;
import com.dorvivia.game.channel.hardgame.json.HJUser;
import com.dorvivia.game.channel.http.ChannelHttpPlugin;
import com.dorvivia.game.okhttp3.Interceptor;
import com.dorvivia.game.okhttp3.OkHttpClient;
import com.dorvivia.game.okhttp3.Response;
import com.dorvivia.game.okhttp3.logging.HttpLoggingInterceptor;
import com.dorvivia.game.retrofit2.Retrofit;
import com.dorvivia.game.retrofit2.adapter.rxlite.RxLiteCallAdapterFactory;
import com.dorvivia.game.retrofit2.converter.jackson.JacksonsConverterFactory;
import com.dorvivia.game.retrofit2.converter.scalars.ScalarsConverterFactory;
import com.dorvivia.game.retrofit2.http.FieldMap;
import com.dorvivia.game.retrofit2.http.FormUrlEncoded;
import com.dorvivia.game.retrofit2.http.HeaderMap;
import com.dorvivia.game.retrofit2.http.POST;
import com.dorvivia.game.rxlite.Publisher;

import java.io.IOException;
import java.util.Map;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class HardGameHttpClient {

    // Retrofit proxy for Api, assigned by initOkHttpClientAndRetrofit2. Calling that public method
    // again replaces the proxy for every later call on the shared instance.
    private Api mApi;

    /**
     * 初始化OkHttpClient和Retrofit2
     *
     * @param baseUrl 地址
     */
    public void initOkHttpClientAndRetrofit2(String baseUrl) {
        OkHttpClient.Builder oc = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added. The plugin therefore sees each
        // request first, and when it passes the chain on, the logging interceptor below sees the
        // request next.
        oc.addInterceptor(new Interceptor() { //交给渠道插件处理请求
            @Override
            public Response intercept(Chain chain) throws IOException {
                return ChannelHttpPlugin.intercept(chain);
            }
        });
        oc.addInterceptor(new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BASIC));
        OkHttpClient httpClient = oc.build();
        Retrofit.Builder rc = new Retrofit.Builder();
        // Relative paths in Api, such as v2/hardcore/login, are resolved against this base URL,
        // and Retrofit requires it to end with a slash.
        rc.baseUrl(baseUrl);
        rc.addCallAdapterFactory(RxLiteCallAdapterFactory.create());
        // Retrofit asks converter factories in the order they were added, so Jackson gets the
        // first chance at every body type and the scalars factory only handles types Jackson
        // declines.
        rc.addConverterFactory(JacksonsConverterFactory.create());
        rc.addConverterFactory(ScalarsConverterFactory.create());
        rc.client(httpClient);
        mApi = rc.build().create(Api.class);
    }

    // Initialization-on-demand holder: the instance, and with it the network setup, is created
    // only when httpClient() first touches this class. Class loading makes that creation happen
    // once across threads.
    private static final class Holder {
        private static final HardGameHttpClient holder = new HardGameHttpClient();
    }

    private HardGameHttpClient() {
        // The host is read once here, so a later change of host only takes effect if
        // initOkHttpClientAndRetrofit2 is called again.
        initOkHttpClientAndRetrofit2(Constants.Channel.getHost());
    }

    public static final HardGameHttpClient httpClient() {
        return Holder.holder;
    }

    // The wrappers add nothing to the maps, so the caller builds the header and form contents.
    public Publisher<HJUser> login(Map<String, String> header, Map<String, String> body) {
        return mApi.login(header, body);
    }

    public Publisher<HJPay> order(Map<String, String> header, Map<String, String> body) {
        return mApi.order(header, body);
    }

    public Publisher<HJPay> payment(Map<String, String> header, Map<String, String> body) {
        return mApi.payment(header, body);
    }

    public Publisher<HJRole> role(Map<String, String> header, Map<String, String> body) {
        return mApi.role(header, body);
    }

    interface Api {
        /**
         * 登录
         *
         * @param header 请求头
         * @param body   请求体
         * @return Publisher<HJUser>
         */
        @FormUrlEncoded
        @POST("v2/hardcore/login")
        Publisher<HJUser> login(@HeaderMap Map<String, String> header,
                @FieldMap Map<String, String> body);

        /**
         * 支付下单（ysdk支付）
         *
         * @param header 请求头
         * @param body   请求体
         * @return Publisher<HJPay>
         */
        @FormUrlEncoded
        @POST("v2/hardcore/ysdk/pay")
        Publisher<HJPay> order(@HeaderMap Map<String, String> header,
                @FieldMap Map<String, String> body);

        /**
         * 支付
         *
         * @param header 请求头
         * @param body   请求体
         * @return Publisher<HJPay>
         */
        @FormUrlEncoded
        @POST("v2/hardcore/payment")
        Publisher<HJPay> payment(@HeaderMap Map<String, String> header,
                @FieldMap Map<String, String> body);

        /**
         * Posts form fields to the role-info endpoint. The response is read through HJRole, which
         * exposes only the code fields inherited from HJCode.
         */
        @FormUrlEncoded
        @POST("v2/hardcore/role-info")
        Publisher<HJRole> role(@HeaderMap Map<String, String> header,
                @FieldMap Map<String, String> body);
    }
}
