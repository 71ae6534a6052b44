/*
 * Retrofit service whose single GET on "rest/" takes every query parameter from a caller map and
 * parses the reply as MainModel.
 */
package com.sellarix.background.high.resoultions.Interface;

import com.sellarix.background.high.resoultions.Model.MainModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RestInterface {
    @GET("rest/")
    Call<MainModel> getAllImages(
            @QueryMap Map<String, String> parameters
    );
}
