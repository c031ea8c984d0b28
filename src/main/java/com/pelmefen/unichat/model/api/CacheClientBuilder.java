/*
 * Adds cache-steering interceptors to an OkHttpClient.Builder. Responses can have their
 * Cache-Control rewritten to a fixed max-age, and requests made while a NetworkChecker reports no
 * connection are forced to the cache. Set the age with setMaxAge or setMaxAgeProvider, where the
 * later call wins, optionally add setNetworkChecker, then call build. build returns the same
 * builder it was given; when nothing is configured, that builder comes back untouched.
 */
package com.pelmefen.unichat.model.api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CacheClientBuilder {
  
  public interface NetworkChecker {
    
    boolean isNetworkAvailable();
  }
  
  public interface MaxAgeProvider {
    
    long getMaxAgeSeconds();
  }
  
  private NetworkChecker networkChecker;
  private TimeUnit maxAgeUnit;
  private MaxAgeProvider maxAgeProvider;
  private long maxAge;
  private OkHttpClient.Builder clientBuilder;
  
  public static CacheClientBuilder create(OkHttpClient.Builder clientBuilder) {
    return new CacheClientBuilder(clientBuilder);
  }
  
  private CacheClientBuilder(OkHttpClient.Builder clientBuilder) {
    this.clientBuilder = clientBuilder;
  }
  
  /**
   * Clears any provider so that build wraps these values in MaxAgeInSeconds, e.g. (2, MINUTES)
   * becomes max-age=120.
   */
  public CacheClientBuilder setMaxAge(long maxAge, TimeUnit timeUnit) {
    this.maxAgeProvider = null;
    this.maxAge = maxAge;
    this.maxAgeUnit = timeUnit;
    return this;
  }
  
  /**
   * Clears the unit so that build keeps this provider, which is asked again on every response.
   */
  public CacheClientBuilder setMaxAgeProvider(MaxAgeProvider maxAgeProvider) {
    maxAgeUnit = null;
    this.maxAgeProvider = maxAgeProvider;
    return this;
  }
  
  public CacheClientBuilder setNetworkChecker(NetworkChecker networkChecker) {
    this.networkChecker = networkChecker;
    return this;
  }
  
  public OkHttpClient.Builder build() {
    IdentityRequestModifier requestModifier;
    IdentityResponseModifier responseModifier;
    OkHttpClient.Builder builder;
    
    if (networkChecker == null && maxAgeUnit == null && maxAgeProvider == null) {
      builder = clientBuilder;
    } else {
      
      if (maxAgeUnit != null) {
        maxAgeProvider = new MaxAgeInSeconds(maxAge, this.maxAgeUnit);
      }
      
      if (maxAgeProvider != null) {
        responseModifier = new MaxAgeResponseModifier(maxAgeProvider);
      } else {
        responseModifier = new IdentityResponseModifier();
      }
      if (networkChecker != null) {
        requestModifier = new OfflineRequestModifier(networkChecker);
      } else {
        requestModifier = new IdentityRequestModifier();
      }
      Interceptor interceptor = createInterceptor(requestModifier, responseModifier);
      // As a network interceptor, the response is rewritten before OkHttp's cache stores it, so
      // the stored entry carries the new max-age.
      clientBuilder.addNetworkInterceptor(interceptor);
      if (networkChecker != null) {
        // Also added as an application interceptor, so the offline change to the request is made
        // before the cache is consulted. The same instance then runs at both levels.
        clientBuilder.addInterceptor(interceptor);
      }
      builder = clientBuilder;
    }
    return builder;
  }
  
  private static Interceptor createInterceptor(
      IdentityRequestModifier requestModifier, IdentityResponseModifier responseModifier) {
    return new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        request = requestModifier.modifyRequest(request);
        Response response = chain.proceed(request);
        return responseModifier.modifyResponse(response);
      }
    };
  }
  
  private static class MaxAgeInSeconds implements MaxAgeProvider {
    
    private TimeUnit maxAgeUnit;
    private long maxAge;
    
    private MaxAgeInSeconds(long maxAge, TimeUnit maxAgeUnit) {
      this.maxAgeUnit = maxAgeUnit;
      this.maxAge = maxAge;
    }
    
    @Override
    public long getMaxAgeSeconds() {
      // TimeUnit conversion truncates, e.g. 1500 milliseconds becomes 1 second.
      return maxAgeUnit.toSeconds(maxAge);
    }
  }
  
  private static class IdentityRequestModifier {
    
    public Request modifyRequest(Request request) {
      return request;
    }
  }
  
  private static class IdentityResponseModifier {
    
    public Response modifyResponse(Response response) {
      return response;
    }
  }
  
  private static class MaxAgeResponseModifier extends IdentityResponseModifier {
    
    private MaxAgeProvider maxAgeProvider;
    
    private MaxAgeResponseModifier(MaxAgeProvider maxAgeProvider) {
      this.maxAgeProvider = maxAgeProvider;
    }
    
    @Override
    public Response modifyResponse(Response response) {
      return response.newBuilder()
          .removeHeader("Pragma")
          .removeHeader("Cache-Control")
          .header("Cache-Control", "max-age=" + maxAgeProvider.getMaxAgeSeconds())
          .build();
    }
  }
  
  private static class OfflineRequestModifier extends IdentityRequestModifier {
    
    private NetworkChecker networkChecker;
    
    private OfflineRequestModifier(NetworkChecker networkChecker) {
      this.networkChecker = networkChecker;
    }
    
    @Override
    public Request modifyRequest(Request request) {
      Request.Builder builder = request.newBuilder();
      
      // Change the cache control when no network is available.
      if (!networkChecker.isNetworkAvailable()) {
        // FORCE_CACHE means only-if-cached with unlimited staleness, so an offline request gets
        // any stored response however old. When nothing is stored, OkHttp answers with a 504.
        builder.cacheControl(CacheControl.FORCE_CACHE);
      }
      return builder.build();
    }
  }
}
