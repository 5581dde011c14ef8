/*
 * Provides one shared Retrofit client for channel activation, init, host lookup and order
 * creation, set up like the hardcore client: plugin interceptor, then basic logging, against the
 * host from Constants.Channel. The active, init and order wrappers build a ChannelRequest named
 * after the action, add the pkgid header, and send the request's built header and body maps. Host
 * lookup instead fetches an address taken from the caller. The real flag of active and init picks
 * the hardcore or own path segment.
 */
package com.dorvivia.game.channel.http;

import com.dorvivia.game.Constants;
import com.dorvivia.game.channel.json.CJActive;
import com.dorvivia.game.channel.json.CJHost;
import com.dorvivia.game.channel.json.CJInit;
import com.dorvivia.game.channel.json.CJOrder;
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
import com.dorvivia.game.retrofit2.http.GET;
import com.dorvivia.game.retrofit2.http.HeaderMap;
import com.dorvivia.game.retrofit2.http.POST;
import com.dorvivia.game.retrofit2.http.Path;
import com.dorvivia.game.retrofit2.http.QueryMap;
import com.dorvivia.game.retrofit2.http.Url;
import com.dorvivia.game.rxlite.Publisher;

import java.io.IOException;
import java.util.Map;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class ChannelHttpClient {

    // Assigned by initOkHttpClientAndRetrofit2. Calling that method again swaps the proxy used by
    // every later call.
    private Api mApi;

    // Key under which ChannelRequest.device reads the package id through MetaCompat.MetaData.
    public static final String PKG_ID = "com.dorvivia.game.package.id";

    /**
     * 初始化OkHttpClient和Retrofit2
     *
     * @param baseUrl 地址
     */
    public void initOkHttpClientAndRetrofit2(String baseUrl) {
        OkHttpClient.Builder oc = new OkHttpClient.Builder();
        // Added before logging, so the plugin handles each request first.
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
        rc.baseUrl(baseUrl);
        rc.addCallAdapterFactory(RxLiteCallAdapterFactory.create());
        rc.addConverterFactory(JacksonsConverterFactory.create());
        rc.addConverterFactory(ScalarsConverterFactory.create());
        rc.client(httpClient);
        mApi = rc.build().create(Api.class);
    }

    // The instance and its network setup are created only when httpClient() first loads this
    // holder, and class loading makes that happen once.
    private static final class Holder {
        private static final ChannelHttpClient holder = new ChannelHttpClient();
    }

    private ChannelHttpClient() {
        initOkHttpClientAndRetrofit2(Constants.Channel.getHost());
    }

    public static final ChannelHttpClient httpClient() {
        return Holder.holder;
    }

    /**
     * 渠道激活
     *
     * @param pkgId 包标识
     * @param real  为true时请求hardcore接口，否则请求own接口
     * @return 结果
     */
    public Publisher<CJActive> active(String pkgId, boolean real) {
        // The name channel-active sends ChannelRequest.create through its lookup of a factory by
        // name, with a plain ChannelRequest as the fallback.
        final ChannelRequest request = ChannelRequest.create("channel-active");
        request.putHeader("pkgid", pkgId);
        // Fills {field} in v2/{field}/active: real=true gives v2/hardcore/active, and false gives
        // v2/own/active.
        return mApi.active(real ? Api.API_ROOT_HARD : Api.API_ROOT_SOFT, request.buildHeader(),
                request.buildBody());
    }

    public Publisher<CJHost> host(final String href) {
        // Appends /data.json, so an href of base/cfg requests base/cfg/data.json. Because the Api
        // method takes @Url, a full address overrides the base URL, while a relative one is
        // resolved against it.
        return mApi.host(href + "/data.json");
    }

    // Uses the same pkgid and path choice as active, but sends a GET whose body map becomes query
    // parameters, giving v2/hardcore/android/init or v2/own/android/init.
    public Publisher<CJInit> init(String pkgId, boolean real) {
        final ChannelRequest request = ChannelRequest.create("channel-init");
        request.putHeader("pkgid", pkgId);
        return mApi.init(real ? Api.API_ROOT_HARD : Api.API_ROOT_SOFT, request.buildHeader(),
                request.buildBody());
    }

    public Publisher<CJOrder> order(String pkgId, Map<String, String> header,
            Map<String, String> body) {
        // The caller's headers and body are added after pkgid. The path is fixed to
        // v2/hardcore/order regardless of channel.
        final ChannelRequest request = ChannelRequest.create("channel-order-creater");
        request.putHeader("pkgid", pkgId);
        request.putHeader(header);
        request.put(body);
        return mApi.order(request.buildHeader(), request.buildBody());
    }

    // The constants are compile-time strings, which lets the annotations below use them.
    private interface Api {
        String API_ROOT_HARD = "hardcore";
        String API_ROOT_SOFT = "own";

        String URL_ACTIVE = "v2/{field}/active";
        String URL_INIT = "v2/{field}/android/init";
        String URL_ORDER_CREATE = "v2/" + API_ROOT_HARD + "/order";

        @FormUrlEncoded
        @POST(URL_ACTIVE)
        Publisher<CJActive> active(@Path("field") String field, @HeaderMap Map<String, String> header,
                @FieldMap Map<String, String> body);

        @GET
        Publisher<CJHost> host(@Url String url);

        @GET(URL_INIT)
        Publisher<CJInit> init(@Path("field") String field, @HeaderMap Map<String, String> header,
                @QueryMap Map<String, String> body);

        @FormUrlEncoded
        @POST(URL_ORDER_CREATE)
        Publisher<CJOrder> order(@HeaderMap Map<String, String> header,
                @FieldMap Map<String, String> body);
    }
}
