/*
 * Retrofit endpoints that each GET a signature string, wrapped in CommonResponse, from a sig/
 * path. ApiClient.getSignatureApi binds them to AppConstants.apiUrl.
 */
package com.pelmefen.unichat.model.api;

import com.pelmefen.unichat.model.entities.CommonResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface SignatureApi {
  
  @GET("sig/pic")
  Observable<CommonResponse<String>> getPictureSignature();
  
  @GET("sig/im")
  Observable<CommonResponse<String>> getImageSignature();
  
  @GET("sig/video")
  Observable<CommonResponse<String>> getVideoSignature();
  
  @GET("sig/object")
  Observable<CommonResponse<String>> getObjectSignature();
}
