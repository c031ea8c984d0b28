/*
 * Sends and checks cellphone verification codes, with the two constants supplying values for the
 * type field. sendVerificationCode returns Void, while verifyCode returns raw JSON for the caller
 * to read.
 */
package com.pelmefen.unichat.model.api;

import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface VerificationApi {

  String REGISTER_TYPE = "register";
  String PASSWORD_TYPE = "password";

  @FormUrlEncoded
  @POST("sendcode")
  Observable<Void> sendVerificationCode(
      @Field("cellphone") String cellphone,
      @Field("type") String type);
  
  @FormUrlEncoded
  @POST("verifycode")
  Observable<JsonObject> verifyCode(
      @Field("cellphone") String cellphone,
      @Field("type") String type,
      @Field("code") String code);
}
