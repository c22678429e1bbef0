/*
 * Declares Retrofit multipart POST endpoints whose responses arrive as RxJava Observables;
 * Retrofit generates the implementation from these annotations.
 */
package com.jalberia.allshareclient;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * uploadImage fixes its text part names as uid and auth_key, while uploadFiles takes its part
 * names from the keys of the caller's map.
 */
public interface HttpUploadService {

    // 修改头像
    @Multipart
    @POST("AppYuFaKu/uploadHeadImg")
    Observable<String> uploadImage(@Part("uid") RequestBody uid,
                                   @Part("auth_key") RequestBody auth_key,
                                   @Part MultipartBody.Part file);



    /**上传文件到服务器方法*/
    @Multipart
    @POST("uploads")
    Observable<ResponseBody> uploadFiles(
            @PartMap Map<String, RequestBody> parts);


}
