/*
 * Drives the home dashboard: it picks a device identifier, loads server settings and ads, fetches
 * status content for the stored location, and reports when new files show up in a Sent images
 * folder. onCreateView binds views and fires the network calls in parallel; each Retrofit callback
 * then updates views or preferences on its own, usually after checking isAdded(). temp_count is
 * the shared baseline between the folder counts taken in onCreateView, onResume and MediaAdd_Api.
 * mediaid comes from getContent and is sent by MediaAdd_Api. Location and GPS checks run again in
 * onResume, so returning from a settings screen re-runs them.
 */
package com.lanvedor.earn.status.Fragments.New_UI;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanvedor.earn.status.Activity.LoginActivity;
import com.lanvedor.earn.status.Activity.New_UI.Home_Activity;
import com.lanvedor.earn.status.Activity.Splash_Screen;
import com.lanvedor.earn.status.Adapter.Adapter_Language;
import com.lanvedor.earn.status.Adapter.New_Adapter.StatusAdapter_New;
import com.lanvedor.earn.status.Application.WatsappStatus_Earn;
import com.lanvedor.earn.status.ClickListners.LanguageClickListner;
import com.lanvedor.earn.status.Model.AddData_main;
import com.lanvedor.earn.status.Model.GetStatus_Content.Status_content;
import com.lanvedor.earn.status.Model.GetStatus_Content.Status_main;
import com.lanvedor.earn.status.Model.Home_Description.Home_desri_example;
import com.lanvedor.earn.status.Model.TandC.SettingExample;
import com.lanvedor.earn.status.Model.about_us.AboutSetting;
import com.lanvedor.earn.status.Model.language.LanguageData;
import com.lanvedor.earn.status.Model.language.LanguageExample;
import com.lanvedor.earn.status.Model.walletinfo.WalletSetting;
import com.lanvedor.earn.status.R;
import com.lanvedor.earn.status.Utils.ApiHandler;
import com.lanvedor.earn.status.Utils.Constants;
import com.lanvedor.earn.status.Utils.PreferenceHelper;
import com.lanvedor.earn.status.Utils.StatusClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_HomeScreen extends Fragment implements StatusClickListener, LanguageClickListner, AdListener {

    RecyclerView recycler_view, recyclerView_language;
    FrameLayout fram, main_fram;
    List<String> list_image;
    String Token = "", IPaddress = "";
    String Devicename = "";
    /**
     * Used both for the runtime permission request in getLocation and for the settings screen
     * started by permission(), so onActivityResult matches on it for the settings return.
     */
    public static final int REQUEST_LOCATION = 1;
    LinearLayout LL_progress, LL_points;
    RelativeLayout LL_Unavailable;
    CardView card_recycler;
    String city = "";
    LocationManager locationManager;
    /**
     * Static and public, so these ad objects outlive the fragment instance and the last loadad
     * call decides which ones are reachable from outside.
     */
    public static AdView mAdView, mAdView1;
    public static InterstitialAd mInterstitialAd;
    StatusAdapter_New recyclerViewAdapter;
    Adapter_Language languageViewAdapter;
    TextView txtreaMore, txt_point, txtnote, txt_No_data;
    ImageView img_unavailable;
    AlertDialog permission_alert, gps_alert;
    ProgressDialog pd;
    Button btnset_status;
    GifImageView main_progressbar;
    LocationManager manager;
    LinearLayout linearLayout, adView, LL_boarder;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the last list returned by getContent; it is replaced, not merged, on each successful
     * response.
     */
    List<Status_content> mStatus_contents = new ArrayList<>();
    List<String> newimage_downloadlist = new ArrayList<>();
    private com.facebook.ads.InterstitialAd mInterstitialAd2;
    private com.facebook.ads.AdView mAdView2;
    LinearLayout linearLayout1;
    File file2;
    Bitmap bitmap = null;
    private AsyncTask mMyTask;
    /**
     * Id of the first content item from the latest getContent response; it stays 0 until a
     * non-empty list arrives, and mediaparams sends it as media_id.
     */
    int mediaid;
    /**
     * imei_id is set once in onCreateView and is sent by MediaAdd_Api as the device key.
     */
    String imei_id = "", mediafile = "", str_type = "", fileName = "", note = "", StrFullNotes = "";

    TelephonyManager telephonyManager;
    Boolean aBoolean = false;
    private static final String AUTHORITY = "com.whatsappearn.status.latest2020";
    /**
     * Delay in milliseconds used by both postDelayed calls in this class: the location retry in
     * GPSstatusCheck and the folder check in onResume.
     */
    private int checkDelay = 3000;


    /**
     * Builds a readable device label for LoginApi. The startsWith test is case-sensitive:
     * manufacturer "acme" with model "acme x1" returns capitalize("acme x1") = "Acme X1", and
     * manufacturer "acme" with model "X1" returns "Acme X1" by joining the two.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    // Upper-cases the first letter of every word
    private static String capitalize(String s) {
        // Returns null or "" unchanged, so callers get the same empty value back.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        // A non-letter does not clear capitalizeNext, so the next letter is still upper-cased:
        // "2nd gen" becomes "2Nd Gen". Letters that are already upper case are never lowered.
        for (char c : chars) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase.append(c);
            }
        }
        return phrase.toString();
    }

    /**
     * Baseline count of files in the Sent images folder; onResume reports only when the current
     * count is greater than this value.
     */
    long temp_count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment__home_screen, container, false);

        // Reads static views of the host activity, so Home_Activity must have set tabs, iv_lang
        // and txtname before this fragment inflates.
        Home_Activity.tabs.setVisibility(View.GONE);
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        int phoneState = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
        // On API 29 and above, or without READ_PHONE_STATE, the identifier is the per-device
        // ANDROID_ID setting. Only on older releases with the permission granted is the telephony
        // device id used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || phoneState != PackageManager.PERMISSION_GRANTED) {

            imei_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        else {
            imei_id = telephonyManager.getDeviceId();
        }

        System.out.println("imeiid " + imei_id);



        // Must run before anything below, because Checklang, the recycler setup and the click
        // listeners all use fields that init assigns.
        init(view);

        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        Home_Activity.iv_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showlanguage();
            }
        });

        PreferenceHelper.contains("Langid");

        Checklang();
        GetHomeDesc();
        getLocation();

        // aBoolean is always false, so the wallet is fetched only when the stored "boolean"
        // preference is true.
        if (aBoolean != PreferenceHelper.getBoolean("boolean", false)) {
            GetWallet();
        }


        main_fram.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(R.drawable.loading).into(main_progressbar);

        // LoginApi and getContent both start asynchronous requests, so their responses can arrive
        // in any order relative to the wallet and language calls above.
        LoginApi();
        getContent();
        Home_Activity.txtname.setText("Dashboard");


        File path1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images/Sent");

        // listFiles() returns null when the folder is missing or can't be read; temp_count then
        // keeps its default of 0.
        if (path1.listFiles() != null) {
            if (path1.exists()) {
                long length = path1.listFiles().length;
                System.out.println("length " + length);
                temp_count = length;
            }
        }

        System.out.println("tempdata " + temp_count);

        btnset_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and every activity below it in the same
                // task, which exits the app's visible stack.
                getActivity().finishAffinity();

            }
        });


        return view;
    }

    /**
     * Shows the current point balance in both the fragment and the host toolbar and saves it as
     * "balance". An HTTP 200 alone is not enough: the body's own status must also be 200,
     * otherwise the server message is shown in a dialog.
     */
    private void GetWallet() {
        if (LoginActivity.isInternetAvailable(getActivity())) {


            ApiHandler.getApiService("https://api.example/p1/status/api/").GetWallet(PreferenceHelper.getString("id", "")).enqueue(new Callback<WalletSetting>() {
                @Override
                public void onResponse(Call<WalletSetting> call, Response<WalletSetting> response) {

                    Log.e("WalletResponse :", "" + response.message());
                    // The fragment may have been detached while the request ran; touching views or
                    // getActivity() after that point would fail, so the callback stops here.
                    if (!isAdded()) {
                        return;
                    }


                    if (response.code() == 200) {

                        if (response.body().getStatus() == 200) {

                            LL_points.setVisibility(View.VISIBLE);
                            txt_point.setText(response.body().getData().getWallet().getCurrentPoint() + " PT");
                            Home_Activity.txt_points.setText(response.body().getData().getWallet().getCurrentPoint() + " PT");
                            PreferenceHelper.putString("balance", "" + response.body().getData().getWallet().getCurrentPoint());

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(response.body().getMessage());
                            builder.show();
                        }


                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Error");
                        builder.show();
                    }


                }

                @Override
                public void onFailure(Call<WalletSetting> call, Throwable t) {
                    if (isAdded()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Check your Internet Connectivity");
                        builder.show();
                    }

                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }


    }

    /**
     * When GPS is off, asks the user to enable it. When GPS is on, closes any open GPS dialog,
     * hides the loading and unavailable panels, and retries getLocation after checkDelay. Because
     * onResume calls this method, coming back from the location settings screen re-enters it.
     */
    private void GPSstatusCheck() {

        manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            if (gps_alert != null && gps_alert.isShowing()) {
                gps_alert.dismiss();
            }

            if (txt_No_data != null) {
                main_fram.setVisibility(View.GONE);
                LL_Unavailable.setVisibility(View.GONE);
                txt_No_data.setVisibility(View.GONE);
                // This text replaces the no-data message set by Checklang; getContent calls
                // Checklang again before showing the empty state, so the wording is restored
                // there.
                txt_No_data.setText("Please Wait, we are getting data for  you....");
            } else {
                LL_Unavailable.setVisibility(View.GONE);
                main_fram.setVisibility(View.GONE);
                txt_No_data.setVisibility(View.GONE);
                txt_No_data.setText("Please Wait, we are getting data for  you....");
            }




            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed runnable can fire after the fragment is gone, so getLocation
                    // runs only while it is still attached.
                    if (isAdded()) {
                        getLocation();
                    }
                }
            }, checkDelay);
        }


    }

    AlertDialog dialog;

    /**
     * Dismissing the previous gps_alert first keeps repeated onResume calls from stacking several
     * GPS dialogs. The dialog cannot be cancelled by tapping outside; "Yes" opens the system
     * location settings.
     */
    private void buildAlertMessageNoGps() {

        if (gps_alert != null) {
            gps_alert.dismiss();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                    }
                });
        gps_alert = builder.create();
        gps_alert.show();
    }


    /**
     * Chooses the exit-button label and the no-data text from the stored "Langid". Only "gu" and
     * "hi" have their own strings; a missing or any other id falls back to the English resources.
     */
    private void Checklang() {
        if (PreferenceHelper.getString("Langid", "").equals("gu")) {

            btnset_status.setText(R.string.exit_app_gu);
            txt_No_data.setText(R.string.no_data_gu);

        } else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            btnset_status.setText(R.string.exit_app_hi);
            txt_No_data.setText(R.string.no_data_hi);
        } else {
            btnset_status.setText(R.string.exit_app_en);
            txt_No_data.setText(R.string.no_data_en);
        }
    }


    /**
     * Binds the view fields used across the class; every method that touches these views relies on
     * this having run first.
     */
    private void init(View view) {
        LL_points = view.findViewById(R.id.LL_points);
        txt_No_data = view.findViewById(R.id.txt_No_data);
        main_progressbar = view.findViewById(R.id.main_progressbar);
        btnset_status = view.findViewById(R.id.btnset_status);
        img_unavailable = view.findViewById(R.id.img_unavailable);
        LL_Unavailable = view.findViewById(R.id.LL_Unavailable);
        LL_boarder = view.findViewById(R.id.LL_boarder);
        recycler_view = view.findViewById(R.id.recycler_view);

        txt_point = view.findViewById(R.id.txt_point);


        fram = view.findViewById(R.id.fram);
        main_fram = view.findViewById(R.id.main_fram);
        adView = view.findViewById(R.id.adView);


    }


    /**
     * Opens the language picker as a dialog and keeps it in the dialog field. The card stays
     * hidden until Getlanguage fills the list, so a failed request leaves an empty transparent
     * dialog.
     */
    private void showlanguage() {
        /********** Show Language *******************/
        View alertLayout2 = getLayoutInflater().inflate(R.layout.d_language, null);
        recyclerView_language = alertLayout2.findViewById(R.id.recyclerView_language);
        card_recycler = alertLayout2.findViewById(R.id.card_recycler);
        card_recycler.setVisibility(View.GONE);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getActivity(), 1);
        recyclerView_language.setLayoutManager(layoutManager3);
        Getlanguage();
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getActivity());
        alertDialog2.setView(alertLayout2);
        alertDialog2.setCancelable(true);
        dialog = alertDialog2.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    List<LanguageData> contentList = new ArrayList<>();

    /**
     * Fills the language list in reverse of the server order. The adapter receives this fragment
     * as its click listener, so choosing an entry calls Language_Clicked.
     */
    private void Getlanguage() {

        if (LoginActivity.isInternetAvailable(getActivity())) {
            ApiHandler.getApiService("https://api.example/p1/status/api/").GetLanguage("").enqueue(new Callback<LanguageExample>() {
                @Override
                public void onResponse(Call<LanguageExample> call, Response<LanguageExample> response) {

                    Log.e("Response :", "" + response.message());
                    if (!isAdded()) {
                        return;
                    }
                    if (response.code() == 200) {

                        contentList = response.body().getData();
                        Collections.reverse(contentList);
                        card_recycler.setVisibility(View.VISIBLE);
                        languageViewAdapter = new Adapter_Language(contentList, Fragment_HomeScreen.this);
                        recyclerView_language.setAdapter(languageViewAdapter);

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Error");
                        builder.setCancelable(true);
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<LanguageExample> call, Throwable t) {

                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.setCancelable(true);
            builder.show();
        }
    }

    /**
     * Collects device details, saves only the device name to preferences, then starts three
     * independent requests whose results are written to preferences when they return.
     */
    private void LoginApi() {

        Token = WatsappStatus_Earn.sDeviceId;
        IPaddress = Constants.getIPAddress(true);
        Devicename = getDeviceName();
        System.out.println("devicename " + Devicename);
        PreferenceHelper.putString(Constants.device_name, Devicename);

        GetTandC();
        cms_tandc();
        cms_privacy();


    }

    /**
     * Saves the first item's description as the privacy text. A null body or an empty list throws
     * inside the try, and the exception is swallowed, so nothing is stored in that case.
     */
    private void cms_privacy() {

        ApiHandler.getApiService("https://api.example/p1/status/api/").GetPrivacy("").enqueue(new Callback<AboutSetting>() {
            @Override
            public void onResponse(Call<AboutSetting> call, Response<AboutSetting> response) {

                Log.e("Response :", "" + response.message());

                if (response.code() == 200) {

                    try {
                        if (response.body().getData() != null) {
                            String description = response.body().getData().get(0).getDescription();
                            PreferenceHelper.putString(Constants.privacy, description);
                        }
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(Call<AboutSetting> call, Throwable t) {

            }
        });
    }

    /**
     * Same pattern as cms_privacy, but stored under the terms key; on failure the stored value is
     * left as it was.
     */
    private void cms_tandc() {

        ApiHandler.getApiService("https://api.example/p1/status/api/").GetTerms("").enqueue(new Callback<AboutSetting>() {
            @Override
            public void onResponse(Call<AboutSetting> call, Response<AboutSetting> response) {

                Log.e("termsResponse :", "" + response.message());

                if (response.code() == 200) {

                    try {
                        if (response.body().getData() != null) {
                            String description = response.body().getData().get(0).getDescription();
                            PreferenceHelper.putString(Constants.terms, description);

                        }
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(Call<AboutSetting> call, Throwable t) {

            }
        });
    }


    /**
     * Reports a new share for the current mediaid and device identifier. It does nothing when
     * offline, which leaves temp_count unchanged so the next onResume tries again.
     */
    private void MediaAdd_Api() {
        if (LoginActivity.isInternetAvailable(getActivity())) {

            ApiHandler.getApiService("https://api.example/p1/status/api/").media_add(mediaparams()).enqueue(new Callback<AddData_main>() {
                @Override
                public void onResponse(Call<AddData_main> call, Response<AddData_main> response) {

                    Log.e("MediaaddResponse :", "" + response.message());
                    if (!isAdded()) {
                        return;
                    }

                    if (response.code() == 200) {

                        // On success the baseline moves to the current folder count, so the same
                        // new files aren't reported twice. For example, with temp_count 10 and 12
                        // files now, the baseline becomes 12. On a non-success status the baseline
                        // stays, and the list is refreshed either way.
                        if (response.body().getStatus().equals("success")) {
                            File[] sent = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images/Sent").listFiles();
                            temp_count = sent == null ? 0 : sent.length;
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                            getContent();

                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                            getContent();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddData_main> call, Throwable t) {
                    Log.e("MediaaddResponse :", "" + t.getMessage());
                }
            });

        }
    }

    /**
     * Builds the form fields for media_add; mediaid comes from the last getContent response, or 0
     * if none has arrived yet.
     */
    private Map<String, String> mediaparams() {
        Map<String, String> map = new HashMap<>();
        map.put("imei_number", imei_id);
        map.put("media_id", String.valueOf(mediaid));

        System.out.println("mediaidMap " + mediaid);
        return map;
    }

    /******TermsAndCondition******/
    private void GetTandC() {
        // Loads ad unit ids and referral settings into preferences, then chooses the ad network.
        // The values are stored before branching because loadad and facebookads read them back
        // from preferences.
        if (LoginActivity.isInternetAvailable(getActivity())) {

            ApiHandler.getApiService("https://api.example/p1/status/api/").TandC("").enqueue(new Callback<SettingExample>() {
                @Override
                public void onResponse(Call<SettingExample> call, Response<SettingExample> response) {

                    Log.e("TermsResponse :", "" + response.message());
                    if (!isAdded()) {
                        return;
                    }


                    if (response.code() == 200) {

                        PreferenceHelper.putString("banner", response.body().getData().getAdsList().getBanner());
                        PreferenceHelper.putString("full", response.body().getData().getAdsList().getFullScreen());
                        PreferenceHelper.putString("video_banner", response.body().getData().getAdsList().getVideo());
                        PreferenceHelper.putString("ads_sdk_id", response.body().getData().getAdsList().getSdkId());
                        PreferenceHelper.putString("app_ads", response.body().getData().getAppAdsType());
                        PreferenceHelper.putString("referral_point", response.body().getData().getReferralPoint());
                        PreferenceHelper.putString("share_message", response.body().getData().getReferralMessage());


                        // The comparison ignores case, so "fb" or "FB" selects the Facebook ads
                        // library; any other value, including a missing one, selects Google Mobile
                        // Ads with the stored banner id.
                        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
                            facebookads();

                        } else {
                            loadad(PreferenceHelper.getString("banner", ""));
                        }


                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Error");
                        builder.show();
                    }


                }

                @Override
                public void onFailure(Call<SettingExample> call, Throwable t) {

                }
            });


        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }


    }


    /**
     * Adds a Google banner to the adView container and preloads an interstitial with the "full"
     * id. Reloading in onAdClosed keeps a fresh interstitial ready after each one is shown.
     */
    public void loadad(String banner) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new com.google.android.gms.ads.AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(banner);
        mAdView.loadAd(adRequest);
        adView.addView(mAdView);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    /**
     * Destroys any existing Facebook banner and interstitial before creating new ones, so repeated
     * calls don't keep old instances loading. The banner reports to this fragment's own AdListener
     * callbacks.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }

        // Instantiate an AdView view
        mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();


        // Instantiate an InterstitialAd view
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        // Set listeners for the Interstitial Ad
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // After dismissal the interstitial is destroyed and set to null, so another one exists
            // only after facebookads runs again.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == mInterstitialAd2)
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == mInterstitialAd2)
                    Log.d("Ad loaded.", ad.toString());
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // CacheFlag.VIDEO asks the SDK to cache video assets along with the interstitial.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /******HomeDescription******/
    private void GetHomeDesc() {

        ApiHandler.getApiService("https://api.example/p1/status/api/").Get_home_desc("").enqueue(new Callback<Home_desri_example>() {
            @Override
            public void onResponse(Call<Home_desri_example> call, Response<Home_desri_example> response) {

                Log.e("HomeResponse :", "" + response.message());

                if (response.code() == 200) {

                    try {
                        if (response.body().getData() != null) {
                            String description = response.body().getData().get(0).getDescription();
                        }
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(Call<Home_desri_example> call, Throwable t) {

            }
        });
    }

    /**
     * Three outcomes: without fine-location permission it requests it; with a stored "location" it
     * uses that as the pincode and loads content; otherwise it only gets the LocationManager and
     * logs the coordinates held by Splash_Screen, without loading content.
     */
    private void getLocation() {
        // The check uses the static Home_Activity.mContext, so that context must be set before
        // this runs.
        if (ActivityCompat.checkSelfPermission(Home_Activity.mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);

        } else if (PreferenceHelper.contains("location")) {
            city = PreferenceHelper.getString("location", "");
            System.out.println("citydata_new "+city);
            getContent();
        } else {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);


            System.out.println("lat " + Splash_Screen.latitute + "long " + Splash_Screen.longitute);


        }
    }


    /**
     * Starts as true and turns false only when the package manager throws NameNotFoundException
     * for the given name.
     */
    public boolean isPackageExisted(String packagename) {
        boolean found = true;
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;

        }
        return found;

    }

    /**
     * Requests the status list for the current city and rebuilds the grid. Nothing happens while
     * offline, and the loading frame shown here is hidden again in both callbacks.
     */
    private void getContent() {
        if (LoginActivity.isInternetAvailable(Home_Activity.mContext)) {
            main_fram.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://api.example/p1/status/api/").get_content(passParams()).enqueue(new Callback<Status_main>() {
                @Override
                public void onResponse(Call<Status_main> call, Response<Status_main> response) {
                    Log.e("ContentResponse :", "" + response.message());

                    // The frame is hidden before the isAdded check, so it is cleared even for a
                    // response that is then ignored.
                    main_fram.setVisibility(View.GONE);
                    if (txt_No_data != null) {
                        txt_No_data.setVisibility(View.GONE);
                    }

                    if (response.code() == 200 && isAdded()) {
                        // The body's status decides the case: 200 with items shows the grid, 200
                        // with no items shows the no-data text, and 400 shows the unavailable
                        // panel with the placeholder image.
                        if (response.body().getStatus() == 200) {

                            mStatus_contents = response.body().getData();
                            if (mStatus_contents.size() > 0) {

                                PreferenceHelper.putString("Media_id", String.valueOf(response.body().getData().get(0).getId()));
                                mediaid = response.body().getData().get(0).getId();
                                // A first item whose id is 1 switches the view to the unavailable
                                // panel, showing that item's media file, or the placeholder when
                                // it is null; any other id shows the bordered grid.
                                if (PreferenceHelper.getString("Media_id", "").equals("1")) {
                                    LL_boarder.setVisibility(View.GONE);
                                    LL_Unavailable.setVisibility(View.VISIBLE);
                                    if (response.body().getData().get(0).getMediaFile() == null) {
                                        Glide.with(getActivity()).load(getResources().getDrawable(R.drawable.img_unavailable)).into(img_unavailable);
                                    } else {
                                        Glide.with(getActivity()).load(response.body().getData().get(0).getMediaFile()).into(img_unavailable);
                                    }


                                } else {
                                    LL_boarder.setVisibility(View.VISIBLE);
                                    LL_Unavailable.setVisibility(View.GONE);
                                }
                                recyclerViewAdapter = new StatusAdapter_New(mStatus_contents, Fragment_HomeScreen.this);

                                recycler_view.setAdapter(recyclerViewAdapter);
                            } else {
                                // Re-applies the language text, because GPSstatusCheck may have
                                // replaced txt_No_data with a waiting message.
                                Checklang();
                                LL_boarder.setVisibility(View.VISIBLE);
                                txt_No_data.setVisibility(View.VISIBLE);

                            }
                        } else if (response.body().getStatus() == 400) {
                            LL_Unavailable.setVisibility(View.VISIBLE);
                            if (Home_Activity.mContext != null) {
                                Glide.with(Home_Activity.mContext).load(getResources().getDrawable(R.drawable.img_unavailable)).into(img_unavailable);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Status_main> call, Throwable t) {
                    main_fram.setVisibility(View.GONE);
                    Log.e("ContentResponse :", "" + t.getMessage());
                }
            });
        }
    }

    /**
     * city is "" until getLocation reads the stored "location", so early calls send an empty
     * pincode.
     */
    private Map<String, String> passParams() {
        Map<String, String> map = new HashMap<>();
        map.put("pincode", city);
        System.out.println("map " + map);
        return map;
    }

    /**
     * Each return to the fragment re-checks GPS. After checkDelay it also counts the Sent images
     * folder; a count above temp_count, for example 12 files against a baseline of 10, triggers
     * MediaAdd_Api.
     */
    @Override
    public void onResume() {
        super.onResume();
        Home_Activity.txtname.setText("Dashboard");
        GPSstatusCheck();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                File path1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images/Sent");

                Log.i("Check:pgs: ", "" + path1.getAbsoluteFile());

                if (path1.listFiles() != null) {

                    if (path1.listFiles().length > 0) {
                        if (path1.exists()) {
                            long length = path1.listFiles().length;
                            // isAdded guards the delayed runnable, since MediaAdd_Api calls
                            // getActivity().
                            if (length > temp_count && isAdded()) {
                                MediaAdd_Api();
                            }
                        }
                    }
                }
            }
        }, checkDelay);


    }


    @Override
    public void ImageViewListClicked(String image, String short_text, int position) {


    }

    @Override
    public void ImageViewListClickedlist(List<String> image, String noes, int position, String id) {
    }

    /**
     * Saves the chosen language and restarts Home_Activity, so the new activity and its fragments
     * read the new "Langid" through Checklang.
     */
    @Override
    public void Language_Clicked(String language) {

        PreferenceHelper.putString("Langid", language);
        System.out.println("langid "+language);




        getActivity().finish();
        startActivity(new Intent(getActivity(), Home_Activity.class));
    }

    /**
     * This callback and the three below receive events from the Facebook banner registered in
     * facebookads; each of them takes no action.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Handles the return from the app settings screen opened by permission(). If fine location is
     * still denied, the dialog is shown again; otherwise content is loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_LOCATION) {
            int permissionCheck = ContextCompat.checkSelfPermission(Home_Activity.mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permission();
            } else {
                getContent();
            }
        }

    }

    /**
     * The dialog cannot be cancelled. "OK" opens this app's settings page with REQUEST_LOCATION as
     * the request code, which leads back to onActivityResult.
     */
    public void permission() {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Must Give Permission");
        builder.setMessage(getResources().getString(R.string.permission));
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        final Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivityForResult(i, REQUEST_LOCATION);
                        dialog.cancel();

                    }
                });
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        // Sends the user to the home screen and then ends the process with
                        // System.exit(0), so declining leaves no part of the app running.
                        Intent a = new Intent(Intent.ACTION_MAIN);
                        a.addCategory(Intent.CATEGORY_HOME);
                        a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(a);
                        System.exit(0);

                    }
                });
        permission_alert = builder.create();
        permission_alert.show();
    }


}
