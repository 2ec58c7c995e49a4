/*
 * Declares the Retrofit endpoints of the status server, relative to the base URL that ApiHandler
 * supplies. Each method returns a Call that does nothing until it is executed or enqueued, and
 * Gson turns the JSON reply into the named model. ApiHandler posts enqueued callbacks to the main
 * looper. The GET calls put their id or user_id into the query string, while media_add and
 * get_content send the given map as a form-encoded body, one field per entry.
 */
package com.lanvedor.earn.status.Utils;

import com.lanvedor.earn.status.Model.AddData_main;
import com.lanvedor.earn.status.Model.GetStatus_Content.Status_main;
import com.lanvedor.earn.status.Model.Home_Description.Home_desri_example;
import com.lanvedor.earn.status.Model.TandC.SettingExample;
import com.lanvedor.earn.status.Model.about_us.AboutSetting;
import com.lanvedor.earn.status.Model.language.LanguageExample;
import com.lanvedor.earn.status.Model.walletinfo.WalletSetting;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @GET("get_wallet")
    Call<WalletSetting> GetWallet(@Query("user_id") String user_id);

    @GET("get_language")
    Call<LanguageExample> GetLanguage(@Query("id") String id);

    @GET("privacy")
    Call<AboutSetting> GetPrivacy(@Query("id") String id);

    @GET("terms")
    Call<AboutSetting> GetTerms(@Query("id") String id);

    @FormUrlEncoded
    @POST("media_add")
    Call<AddData_main> media_add(@FieldMap Map<String, String> params);

    @GET("setting")
    Call<SettingExample> TandC(@Query("id") String id);

    @GET("home_description")
    Call<Home_desri_example> Get_home_desc(@Query("id") String id);

    @FormUrlEncoded
    @POST("get_content")
    Call<Status_main> get_content(@FieldMap Map<String, String> params);
}
