package com.pelmefen.unichat.model.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.SignInParam;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.UserParams;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * User API
 */

public interface UserApi {

    /**
     * Logs user into the system
     *
     * @param phone    the user name for login
     * @param password the password for login
     */
    @FormUrlEncoded
    @POST("login")
    Observable<JsonObject> login(@Field("cellphone") String phone, @Field("password") String password,
                          @Field("uuid") String uuid,
                          @Field("device_token") String deviceToken);

    /**
     * Registers the user into the system
     *
     * @param phone    the cellphone number for registration
     * @param nickname the nick name for registration
     * @param password the password for registration
     * @param salt     the salt for registration
     * @param token    the verification code
     */
    @FormUrlEncoded
    @POST("user")
    Observable<JsonObject> register(@Field("cellphone") String phone,
                             @Field("nickname") String nickname,
                             @Field("password") String password,
                             @Field("salt") String salt,
                             @Field("code") String token,
                             @Field("uuid") String uuid,
                             @Field("device_token") String deviceToken);

    /**
     * Resets the password
     *
     * @param phone    the cellphone for resetting password
     * @param password the new password
     * @param token    the verification code
     * @param salt     the salt
     */
    @FormUrlEncoded
    @POST("password")
    Observable<JsonObject> resetPassword(
            @Field("cellphone") String phone,
            @Field("password") String password,
            @Field("code") String token,
            @Field("salt") String salt);

    /**
     * Checks if user's phone number is registered
     *
     * @param phone the phone number to check
     */
    @GET("checkPhone/{phone}")
    Observable<JsonObject> checkPhoneRegistered(@Path("phone") String phone);
    
    /**
     * Change user password.
     */
    @FormUrlEncoded
    @PUT("password/{id}")
    Observable<CommonResponse<JsonObject>> updatePassword(
        @Path("id") long userId, @Field("old_password") String oldPassword,
        @Field("password") String newPassword, @Field("salt") String salt,
        @Field("uuid") String uuid);

    /**
     * The password is put into the URL path, so it is percent-encoded and may appear in server or
     * proxy URL logs.
     */
    @GET("password/{password}")
    Observable<CommonResponse<JsonArray>> getPasswordRules(@Path("password") String password);
    
    /**
     * The returned salt is passed back with password changes and resets.
     */
    @GET("salt")
    Observable<CommonResponse<JsonObject>> getSalt(@Query("cellphone") String cellphone);
    
    /**
     * JSON body, unlike the form-encoded login.
     */
    @POST("thirdPartyInspection")
    Observable<JsonObject> thirdPartySignIn(@Body SignInParam signInParam);
    
    /**
     * Returns no body; success is known only from the HTTP status.
     */
    @DELETE("user/{user_id}")
    Observable<Void> deleteUser(@Path("user_id") long userId);
    
    /**
     * Sends the whole UserParams as JSON; fields Gson writes out are sent to the server.
     */
    @PUT("user/{id}")
    Observable<JsonObject> updateUser(@Path("id") long userId, @Body UserParams userParams);

    /**
     * Wrapped in CommonResponse, so it can be handled by CommonSubscriber.
     */
    @GET("user/{user_id}")
    Observable<CommonResponse<User>> getUser(@Path("user_id") long userId);
    
    @GET("privacy/{uid}")
    Observable<JsonObject> getPrivacySettings(@Path("uid") long userId);
    
    /**
     * Each map entry becomes one form field; an empty map sends an empty body.
     */
    @PUT("privacy/{uid}")
    @FormUrlEncoded
    Observable<Void> updatePrivacySettings(@Path("uid") long userId,
        @FieldMap HashMap<String, ?> privacySettings);
}
