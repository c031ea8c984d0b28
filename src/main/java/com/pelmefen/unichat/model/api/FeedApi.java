/*
 * Declares Retrofit endpoints for feeds, resolved against AppConstants.apiUrl through
 * ApiClient.getFeedApi: friend, user, focus and uchat lists, single items, publishing and
 * deleting. The list calls send a sort header and return Feed lists wrapped in CommonResponse.
 */
package com.pelmefen.unichat.model.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.DynamicParam;
import com.pelmefen.unichat.model.entities.Feed;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FeedApi {
  
  @GET("friends")
  Observable<CommonResponse<List<Feed>>> getFriendFeeds(@Header("sort") long sort);
  
  @GET("dynamic")
  Observable<CommonResponse<List<Feed>>> getUserFeeds(
      @Query("user_id") long userId, @Header("sort") long sort);
  
  /**
   * The DynamicParam body is serialised to JSON by the Gson converter.
   */
  @POST("dynamic")
  Observable<JsonObject> publishDynamic(@Body DynamicParam dynamicParam);
  
  @GET("dynamic/{id}")
  Observable<CommonResponse<Feed>> getFeed(@Path("id") String id);
  
  @GET("uchat")
  Observable<CommonResponse<List<Feed>>> getUchatFeeds(
      @Query("type") String type, @Header("sort") long sort);

  @GET("focus")
  Observable<CommonResponse<List<Feed>>> getFocusFeeds(@Header("sort") long sort);
  
  @DELETE("dynamic/{id}")
  Observable<CommonResponse<JsonArray>> deleteDynamic(@Path("id") String id);

  /**
   * The fixed type=new query stays in the path and label is appended, e.g. uchat?type=new&label=x.
   */
  @GET("uchat?type=new")
  Observable<CommonResponse<List<Feed>>> getNewUchatFeeds(
      @Query("label") String label, @Header("sort") long sort);
}
