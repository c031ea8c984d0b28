/*
 * Declares Retrofit endpoints for events, likes, comments, praise, categories, blacklist,
 * contacts, relations, collections, pictures, complaints and messages, resolved against
 * AppConstants.apiUrl through ApiClient.getApiService. Each method returns an RxJava 1 Observable
 * that sends its request when it is subscribed. Most replies are wrapped in CommonResponse, which
 * CommonSubscriber unpacks. JsonObject replies are left for the caller to read, and Void replies
 * discard the body. Non-String @Query and @Field values such as LikeType or RelationsStatus are
 * sent as their toString() text, and the recurring "sort" header is passed through untouched.
 */
package com.pelmefen.unichat.model.api;

import com.google.gson.JsonObject;
import com.pelmefen.unichat.model.entities.Category;
import com.pelmefen.unichat.model.entities.Collection;
import com.pelmefen.unichat.model.entities.CollectionType;
import com.pelmefen.unichat.model.entities.Comment;
import com.pelmefen.unichat.model.entities.CommentType;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Configuration;
import com.pelmefen.unichat.model.entities.ContactParam;
import com.pelmefen.unichat.model.entities.Event;
import com.pelmefen.unichat.model.entities.EventDetail;
import com.pelmefen.unichat.model.entities.Feed;
import com.pelmefen.unichat.model.entities.LikeBean;
import com.pelmefen.unichat.model.entities.LikeType;
import com.pelmefen.unichat.model.entities.Picture;
import com.pelmefen.unichat.model.entities.PlatformType;
import com.pelmefen.unichat.model.entities.Praise;
import com.pelmefen.unichat.model.entities.RecommendLabel;
import com.pelmefen.unichat.model.entities.Recommends;
import com.pelmefen.unichat.model.entities.Relation;
import com.pelmefen.unichat.model.entities.RelationsParam;
import com.pelmefen.unichat.model.entities.RelationsStatus;
import com.pelmefen.unichat.model.entities.SearchTagResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Client interface for accessing server. Based on Retrofit.
 */

public interface ApiService {

  //==================================
  //    Publish
  //==================================
  @GET("activity")
  Observable<CommonResponse<List<Event>>> getEvents();

  /**
   * The id is URL-encoded into the path, e.g. "activity/42".
   */
  @GET("activity/{activity_id}")
  Observable<CommonResponse<EventDetail>> getEventDetail(@Path("activity_id") String activityId);
  
  /**
   * The sort value goes out as a request header, not as a query parameter.
   */
  @GET("recommend")
  Observable<CommonResponse<Recommends>> getRecommends(@Header("sort") int sort);
  /******************  Publish end **********************/

  //==================================
  //    Like, comment, praise
  //==================================

  /**
   * 点赞相关接口
   */
  @GET("like")
  Observable<CommonResponse<List<LikeBean>>> getLikes(@Query("type") int type, @Header("sort") int sort);

  /**
   * Uses the same path as getLikes and adds user_id, e.g. like?type=1&user_id=7.
   */
  @GET("like")
  Observable<CommonResponse<List<LikeBean>>> getLikesByUser(
      @Query("type") int type, @Query("user_id") long userId, @Header("sort") int sort);

  /**
   * Sent as a form body, e.g. type=1&object_id=abc.
   */
  @FormUrlEncoded
  @POST("praise")
  Observable<CommonResponse<JsonObject>> addPraise(@Field("type") int type, @Field("object_id") String id);

  /**
   * 点评相关接口
   */
  @GET("comment")
  Observable<CommonResponse<List<Comment>>> getComments(
      @Query("type") int type, @Query("object_id") String id, @Header("sort") long sort);

  /**
   * addComment and replyComment post to the same path; a reply differs only by its comment_id
   * field.
   */
  @FormUrlEncoded
  @POST("comment")
  Observable<CommonResponse<Comment>> addComment(@Field("type") int type,
                                          @Field("object_id") String id, @Field("content") String text);

  @FormUrlEncoded
  @POST("comment")
  Observable<CommonResponse<Comment>> replyComment(
      @Field("type") int type,
      @Field("object_id") String articleId,
      @Field("comment_id") String commentId,
      @Field("content") String text);

  /**
   * 删除评论
   * @param id comment id
   */
  @DELETE("comment/{id}")
  Observable<Void> deleteComment(@Path("id") long id);
  
  /**
   * 获取点赞情况
   *
   * @param id object id
   */
  @GET("praise/{object_id}")
  Observable<CommonResponse<List<Praise>>> getPraises(@Path("object_id") String id, @Query("type") int type,
                                         @Header("sort") int sort);
  
  /**
   * 获取点赞情况
   */
  @GET("praise")
  Observable<JsonObject> getPraiseStatus(@Query("type") LikeType type,
      @Header("sort") int sort);
  
  /**
   * Uses the same path as getPraiseStatus, with user_id added.
   */
  @GET("praise")
  Observable<JsonObject> getPraisesByUser(@Query("type") LikeType type,
      @Query("user_id") long userId, @Header("sort") int sort);

  /******************  Like, comment, praise end **********************/

  //==================================
  //    Category
  //==================================

  @GET("category?type=nine")
  Observable<CommonResponse<List<Category>>> getCategories(@Header("sort") long sort);
  /******************  Category end **********************/


  //==================================
  //    Moments
  //==================================
  @FormUrlEncoded
  @POST("like")
  Observable<JsonObject> likeUchat(@Field("type") LikeType type, @Field("object_id") long id);
  /******************  Moments end **********************/

  @POST("contact")
  Observable<JsonObject> uploadContacts(@Body List<ContactParam> contacts);

  //==================================
  //    Black List
  //==================================
  @GET("black/{user_id}")
  Observable<JsonObject> getBlacklistStatus(@Path("user_id") long userId);

  /**
   * status is sent as RelationsStatus.toString(); the Void result only signals success or an
   * error.
   */
  @FormUrlEncoded
  @POST("black")
  Observable<Void> setBlacklistStatus(
      @Field("user_id") long userId,
      @Field("object_id") long blackId,
      @Field("status") RelationsStatus status);

  /******************  Black List end **********************/

  //==================================
  //    Contact
  //==================================
  @GET("contact")
  Observable<JsonObject> getContactStatus(@Query("uuid") String deviceUuid);

  /**
   * 更新关系
   */
  @POST("relationship")
  Observable<CommonResponse<JsonObject>> updateRelationship(@Body RelationsParam param);

  /**
   * 获取版本更新信息
   */
  @GET("version")
  Observable<JsonObject> getVersion(@Query("platform") PlatformType platform);

  /**
   * 获取关系表.
   */
  @GET("relationship")
  Observable<CommonResponse<List<Relation>>> getRelations(
      @Header("sort") String table_version,
      @Query("status") String status,
      @Query("user_id") long userId,
      @Query("days") int days);

  /**
   * Shares its PUT path with updateNotReceiveMessage; each sends only its own field along with
   * object_id.
   */
  @FormUrlEncoded
  @PUT("relationship/{uid}")
  Observable<Void> updateRelationRemark(
      @Path("uid") long userId,
      @Field("remark") String remark,
      @Field("object_id") long relationId);
  
  @FormUrlEncoded
  @PUT("relationship/{uid}")
  Observable<Void> updateNotReceiveMessage(
      @Path("uid") long userId,
      @Field("not_receive_message") String status,
      @Field("object_id") long relationId);
  /******************  Contact end **********************/


  /**
   * 获取推荐标签
   */
  @GET("label")
  Observable<CommonResponse<List<RecommendLabel>>> getRecommendLabels(@Query("type") int type);

  /**
   * skip and take are plain query values, e.g. newOrHot?label=x&type=new&skip=20&take=10.
   */
  @GET("newOrHot")
  Observable<CommonResponse<List<Feed>>> getFeeds(
      @Query("label") String tag, @Query("type") String type,
      @Query("skip") int skip, @Query("take") int take);
  
  /**
   * A String[] field is sent as repeated entries, e.g. {"a","b"} becomes images=a&images=b. An
   * empty or null array adds no images entry.
   */
  @FormUrlEncoded
  @POST("complaint")
  Observable<JsonObject> submitContentComplaint(@Field("content") String content, @Field("images") String[] images);

  //==================================
  //    Collection
  //==================================
  @GET("collection")
  Observable<CommonResponse<List<Collection>>> getCollections(@Query("user_id") long userId, @Header("sort") long sort);

  /**
   * videoIds travels as a single string field, and the CollectionType goes as its toString().
   */
  @FormUrlEncoded
  @POST("collection")
  Observable<JsonObject> createCollection(
      @Field("name") String name,
      @Field("type") CollectionType type,
      @Field("videos") String videoIds);

  @DELETE("collection/{id}")
  Observable<Void> deleteCollection(@Path("id") long id);
  /******************  Collection end **********************/

  //==================================
  //    Picture
  //==================================
  @GET("picture")
  Observable<CommonResponse<List<Picture>>> getPictures(@Query("image_user") long userId, @Header("sort") long sort);

  @DELETE("picture/{id}")
  Observable<Void> deletePicture(@Path("id") long id);
  /******************  Picture end **********************/

  @GET("acl")
  Observable<CommonResponse<Configuration>> getConfiguration();

  /**
   * Uses the same path as SignatureApi.getPictureSignature, here on the ApiService proxy.
   */
  @GET("sig/pic")
  Observable<CommonResponse<String>> getPictureSignature();

  /**
   * Both values are percent-encoded as query parameters, so a keyword containing spaces stays one
   * parameter.
   */
  @GET("searchApi")
  Observable<CommonResponse<SearchTagResult>> search(@Query("searchType") String searchType, @Query("keyword") String keyword);
  
  /**
   * Posts to the same complaint path as submitContentComplaint, with reason_type and images sent
   * as repeated fields.
   */
  @FormUrlEncoded
  @POST("complaint")
  Observable<JsonObject> submitComplaint(@Field("type") CommentType type,
      @Field("object_id") long object_id, @Field("reason") String reason,
      @Field("reason_type") String[] reason_type, @Field("images") String[] images);
  
  /**
   * The order of the two annotations does not matter; this is a form-encoded POST.
   */
  @POST("MessageSend")
  @FormUrlEncoded
  Observable<Void> sendMessage(
      @Field("user_id") long userId, @Field("type") String messageType);
}
