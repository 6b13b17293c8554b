/*
 * Retrofit interface: login posts a URL-encoded form, and getCategories sends the token and card
 * as query parameters; both return Observables whose bodies Gson decodes.
 */
package com.cynoro.cynoro2.service;

import com.cynoro.cynoro2.data.CategoriesResponseDto;
import com.cynoro.cynoro2.data.LoginResponseDto;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's API, relative to the api_url setting.
 */
public interface AuthService {

    @FormUrlEncoded
    @POST("login")
    Observable<LoginResponseDto> login(@Field("tags") String tags,
                                       @Field("username") String username,
                                       @Field("password") String password);

    /**
     * Example: token t and card 100200300 request categories?token=t&card=100200300, relative to
     * api_url.
     */
    @GET("categories")
    Observable<List<CategoriesResponseDto>> getCategories(@Query("token") String token,
                                                          @Query("card") String card);
}
