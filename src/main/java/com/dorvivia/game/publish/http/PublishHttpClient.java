/*
 * Provides one shared client for the publish server's five endpoints: activation, init, login, pay
 * order and role info. The constructor builds an OkHttp client whose first interceptor hands each
 * call to PublishHttpPlugin. It then creates a Retrofit proxy of the private Api interface, rooted
 * at Constants.Publish.getHost(). Each public method creates a PublishRequest tagged with an
 * interface name, merges any caller header and body maps into it, and passes the built maps to the
 * matching Api call. It returns the Publisher produced by the RxLite call adapter.
 */
package com.dorvivia.game.publish.http;

import com.dorvivia.game.Constants;
import com.dorvivia.game.okhttp3.Interceptor;
import com.dorvivia.game.okhttp3.OkHttpClient;
import com.dorvivia.game.okhttp3.Response;
import com.dorvivia.game.okhttp3.logging.HttpLoggingInterceptor;
import com.dorvivia.game.publish.json.PJActive;
import com.dorvivia.game.publish.json.PJInit;
import com.dorvivia.game.publish.json.PJPay;
import com.dorvivia.game.publish.json.PJRole;
import com.dorvivia.game.publish.json.PJUser;
import com.dorvivia.game.retrofit2.Retrofit;
import com.dorvivia.game.retrofit2.adapter.rxlite.RxLiteCallAdapterFactory;
import com.dorvivia.game.retrofit2.converter.jackson.JacksonsConverterFactory;
import com.dorvivia.game.retrofit2.converter.scalars.ScalarsConverterFactory;
import com.dorvivia.game.retrofit2.http.FieldMap;
import com.dorvivia.game.retrofit2.http.FormUrlEncoded;
import com.dorvivia.game.retrofit2.http.GET;
import com.dorvivia.game.retrofit2.http.HeaderMap;
import com.dorvivia.game.retrofit2.http.POST;
import com.dorvivia.game.retrofit2.http.QueryMap;
import com.dorvivia.game.rxlite.Publisher;

import java.io.IOException;
import java.util.Map;

public class PublishHttpClient {
    /**
     * Meta-data key that PublishRequest.device reads to fill the gameid header.
     */
    public static final String GAME_ID = "com.dorvivia.game.id";

    /**
     * Retrofit proxy created once in the constructor and shared by every request method.
     */
    private Api mApi;

    private PublishHttpClient() {
        initOkHttpClientAndRetrofit2(Constants.Publish.getHost());
    }
    /**
     * The first call reads Holder.holder, which makes the JVM initialize Holder once and
     * thread-safely, so the host is read and the client built lazily.
     */
    public static final PublishHttpClient httpClient() {
        return Holder.holder;
    }
    private void initOkHttpClientAndRetrofit2(String baseUrl) {
        // OkHttp runs application interceptors in the order added, so the plugin sees each request
        // first; if it answers without proceeding, the logging interceptor never sees that call.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return PublishHttpPlugin.intercept(chain);
                    }
                })
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();
        // Retrofit tries converter factories in the order added, so the Jackson converter is
        // offered each type before the scalars one.
        mApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxLiteCallAdapterFactory.create())
                .addConverterFactory(JacksonsConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(Api.class);
    }

    public Publisher<PJActive> active() {
        PublishRequest request = PublishRequest.create("publish-active");
        return mApi.active(request.buildHeader(), request.buildBody());
    }
    public Publisher<PJInit> init() {
        PublishRequest request = PublishRequest.create("publish-init");
        return mApi.init(request.buildHeader(), request.buildBody());
    }
    /**
     * Caller maps are merged before buildHeader and buildBody run, so their entries appear in the
     * sent request; pay and role follow the same order.
     */
    public Publisher<PJUser> login(Map<String, String> header, Map<String, String> body) {
        PublishRequest request = PublishRequest.create("publish-login");
        request.putHeader(header);
        request.put(body);
        return mApi.login(request.buildHeader(), request.buildBody());
    }
    public Publisher<PJPay> pay(Map<String, String> header, Map<String, String> body) {
        PublishRequest request = PublishRequest.create("publish-pay");
        request.putHeader(header);
        request.put(body);
        return mApi.pay(request.buildHeader(), request.buildBody());
    }
    public Publisher<PJRole> role(Map<String, String> header, Map<String, String> body) {
        PublishRequest request = PublishRequest.create("publish-role");
        request.putHeader(header);
        request.put(body);
        return mApi.role(request.buildHeader(), request.buildBody());
    }

    private interface Api {
        // 用户激活
        String URL_ACTIVE = "v2/publish/active";
        // 初始化
        String URL_INIT = "v2/publish/android/init";
        // 用户登录
        String URL_LOGIN = "v2/publish/login";
        // 提交角色信息
        String URL_SUBMIT_ROLE = "v2/publish/role-info";
        // 支付订单信息
        String URL_START_PAY = "v2/publish/pay-order/generate";

        @FormUrlEncoded
        @POST(URL_ACTIVE)
        Publisher<PJActive> active(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> body);

        /**
         * As a GET, init sends the body map as URL query parameters instead of form fields.
         */
        @GET(URL_INIT)
        Publisher<PJInit> init(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> body);

        @FormUrlEncoded
        @POST(URL_LOGIN)
        Publisher<PJUser> login(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> body);

        @FormUrlEncoded
        @POST(URL_START_PAY)
        Publisher<PJPay> pay(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> body);

        @FormUrlEncoded
        @POST(URL_SUBMIT_ROLE)
        Publisher<PJRole> role(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> body);
    }

    private static final class Holder {
        private static final PublishHttpClient holder = new PublishHttpClient();
    }
}
