/*
 * Builds the one OkHttp client used to reach the server and hands out Retrofit service proxies
 * bound to it. createHttpClient chains CacheClientBuilder's offline and max-age interceptor, then
 * logging, then AuthInterceptor, with Stetho on the network side and a disk cache. The static
 * client is built once when the class initialises, and each createService call wraps it in a fresh
 * Retrofit. The application context from AppUniChat must be ready before first use, because the
 * user agent and the cache directory both read it during static initialisation.
 */
package com.pelmefen.unichat.model.api;

import android.os.Build;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.common.utils.DeviceInfo;
import com.pelmefen.unichat.common.utils.GsonUtil;
import com.pelmefen.unichat.domain.LoginManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wrapper of OkHttpClient and Retrofit.
 */

public final class ApiClient {
  /**
   * Built once at class load as Android_v<version name>_<brand>_<SDK level>, and AuthInterceptor
   * sends it on every request.
   */
  private static final String userAgent = "Android_v"
      + DeviceInfo.getVersionName(AppUniChat.getAppContext())+ "_"
      +Build.BRAND+"_"+ Build.VERSION.SDK_INT;
  /**
   * The three timeouts are in seconds and are applied in createHttpClient.
   */
  private static final int connectTimeout = 10;
  private static final int readTimeout = 10;
  private static final int writeTimeout = 10;
  private static final String userAgentHeader = "User-Agent";

  /** OkHttpClient configurations. */
  public static OkHttpClient createHttpClient() {

    //log
    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
    // BASIC logs only the request and response lines, not headers or bodies.
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

    //Stetho: make the app debuggable in Chrome to view network calls
    Interceptor stethoInterceptor = new StethoInterceptor();

    //cache the response from the server
    int cacheSize = 30 * 1024 * 1024; // 30 MB
    OkHttpClient.Builder httpClient;
    // 30 * 1024 * 1024 = 31,457,280 bytes in the app cache directory; the offline path can only
    // serve what this cache has stored.
    Cache cache = new Cache(AppUniChat.getAppContext().getCacheDir(), cacheSize);
    //responses get max-age=0.
    httpClient = CacheClientBuilder.create(new OkHttpClient().newBuilder())
        .setMaxAgeProvider(() -> 0)
        .setNetworkChecker(() -> ConnectionBuddy.getInstance().hasNetworkConnection())
        .build();
    // Application interceptors run in the order they were added: CacheClientBuilder's first, then
    // logging, then auth. On the network side the max-age rewrite wraps Stetho, so Stetho sees the
    // server's own cache headers.
    return httpClient
        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
        .readTimeout(readTimeout, TimeUnit.SECONDS)
        .writeTimeout(writeTimeout, TimeUnit.SECONDS)
        .addInterceptor(httpLoggingInterceptor)
        .addInterceptor(new AuthInterceptor())
        .addNetworkInterceptor(stethoInterceptor)
        .cache(cache)
        .build();
  }

  /** Create Retrofit with OkHttpClient. */
  public static Retrofit createRetrofit(OkHttpClient okHttpClient, String baseUrl) {
    // Retrofit needs baseUrl to end in a slash so that relative paths such as "activity" resolve
    // under it.
    return new Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonUtil.INSTANCE.gson()))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build();
  }

  /** Set auth token in request headers. */
  private static class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      // The token is read on each request, so a login or logout applies to the next call without
      // rebuilding the client. Method and body are carried over unchanged.
      Request.Builder builder = request.newBuilder()
          .header("User-token", LoginManager.INSTANCE.getLoginUserToken())
          .header("Accept", "application/vnd.unichat.v1.04+json")
          .header("Content-Type", "application/json")
          .removeHeader(userAgentHeader)
          .header(userAgentHeader, userAgent)
          .method(request.method(), request.body());
      return chain.proceed(builder.build());
    }
  }

  /**
   * All the services below reuse this client, so they share its connection pool, cache and
   * headers.
   */
  private static OkHttpClient client = createHttpClient();

  public static <S> S createService(Class<S> serviceClass) {
    return createService(serviceClass, AppConstants.apiUrl);
  }

  public static <S> S createService(Class<S> serviceClass, String baseUrl) {
    Retrofit retrofit = ApiClient.createRetrofit(client, baseUrl);
    return retrofit.create(serviceClass);
  }

  public static UserApi getUserApi() {
    return createService(UserApi.class);
  }

  public static VerificationApi getVerificationApi() {
    return createService(VerificationApi.class);
  }

  /**
   * The only service bound to AppConstants.imageUrl; every other getter uses AppConstants.apiUrl.
   */
  public static SecondaryApi getSecondaryApi() {
    return createService(SecondaryApi.class, AppConstants.imageUrl);
  }

  public static FeedApi getFeedApi() {
    return createService(FeedApi.class);
  }

  public static SignatureApi getSignatureApi(){
    return createService(SignatureApi.class);
  }

  public static ApiService getApiService() {
    return createService(ApiService.class);
  }

}
