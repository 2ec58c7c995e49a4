/*
 * Drives Home_Activity under Robolectric against a StatusApiServer that answers from the stubs
 * folder. It checks language texts, permission and GPS prompts, status grids per pincode, wallet
 * points, ad views, stored settings and the points claim for a shared status. Retrofit callbacks
 * are posted to the main looper, so each test waits with waitFor, which idles that looper until
 * the condition holds. Dialogs, toasts and views are read through Robolectric shadows. One server
 * instance serves the whole class, so tests that change server.data put it back in finally.
 */
package com.lanvedor.earn.status.Fragments.New_UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.gson.JsonElement;
import com.lanvedor.earn.status.Activity.New_UI.Home_Activity;
import com.lanvedor.earn.status.R;
import com.lanvedor.earn.status.Utils.Constants;
import com.lanvedor.earn.status.Utils.PreferenceHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stub.StatusApiServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Started once for the class, so its data and its recorded claims carry over from one test to
     * the next.
     */
    static StatusApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The relative path resolves against the working directory in which the tests run.
        server = new StatusApiServer(Path.of("stubs"));
        // ApiHandler reads status.api.url on every getApiService call in place of the URL the app
        // passes, so this must be set before any activity is built.
        System.setProperty("status.api.url", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Checks shown before each pass, so a condition that is already true returns without running
     * the looper. Otherwise it idles the main looper and sleeps 10 ms of real time per pass,
     * failing with "timed out" after 10 seconds. For example, a reply that arrives after 250 ms
     * takes about 25 passes.
     */
    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !shown.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Runs the main looper for a second of real time, so that replies on their way arrive
    static void awaitReplies() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Returns null when there is no latest dialog, the dialog is hidden, it has no
     * android.R.id.message view or that view is empty; otherwise it returns the message text.
     */
    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null || message.length() == 0 ? null : message.getText().toString();
    }

    /**
     * Waits, within waitFor's ten-second limit, for the latest dialog to show a non-empty message,
     * then reads it once more to return it.
     */
    static String dialogText() throws InterruptedException {
        waitFor(() -> message() != null);
        return message();
    }

    /**
     * The latest dialog must be an androidx AlertDialog or the cast fails; idling afterwards lets
     * work posted by the click run before the caller checks its effect.
     */
    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(Home_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
     */
    static boolean shown(Home_Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The fragment that Home_Activity adds to R.id.container on a fresh start.
     */
    static Fragment_HomeScreen fragment(Home_Activity activity) {
        return (Fragment_HomeScreen) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    // Launches the dashboard with the location permission and the given pincode stored
    static ActivityController<Home_Activity> open(String location) {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built; opensDashboardInEnglish skips
        // this step and instead expects the dashboard to request it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A null location leaves the stored pincode as it is.
        if (location != null) {
            PreferenceHelper.putString("location", location);
        }
        // setup runs create, start, postCreate, resume and visible, so the screen is fully up on
        // return; server replies still arrive only when the main looper is idled.
        return Robolectric.buildActivity(Home_Activity.class).setup();
    }

    static RecyclerView grid(Home_Activity activity) throws InterruptedException {
        // The grid exists from the start, but it gets an adapter only once a status reply has been
        // handled, so waiting on the adapter waits for that reply.
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void opensDashboardInEnglish() {
        Home_Activity activity = Robolectric.buildActivity(Home_Activity.class).create().start().get();
        assertEquals("Dashboard", Home_Activity.txtname.getText().toString());
        assertEquals(View.GONE, Home_Activity.tabs.getVisibility());
        assertTrue(shown(activity, R.id.main_fram));
        assertEquals("Exit App", text(activity, R.id.btnset_status));
        assertEquals(activity.getString(R.string.no_data_en), text(activity, R.id.txt_No_data));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void opensBelowQWithoutPhoneStatePermission() {
        // SDK_INT is forced to P (28) so the code path for versions below Q runs with the
        // phone-state permission denied; finally sets it to 35 so later tests see that level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        try {
            Robolectric.buildActivity(Home_Activity.class).setup();
            assertEquals("Dashboard", Home_Activity.txtname.getText().toString());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void leavingBeforeRepliesAndDelaysEndsQuietly() throws Exception {
        // Stores boolean true, id 99 and pincode 380015, which in other tests make the screen
        // start its wallet and status requests. The activity is then taken through its whole life
        // and destroyed before any reply arrives.
        prefs().putBoolean("boolean", true).putString("id", "99").putString("location", "380015").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(Home_Activity.class).create().start().resume().pause().stop().destroy();
        // Replies then land on a destroyed screen. The later permission denial and three seconds
        // of delayed work must pass without an exception, and that is all this test checks.
        awaitReplies();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void followsStoredLanguage() {
        // Langid "hi" selects the _hi strings for the exit button and the no-data text.
        PreferenceHelper.putString("Langid", "hi");
        Home_Activity activity = Robolectric.buildActivity(Home_Activity.class).create().start().get();
        assertEquals(activity.getString(R.string.exit_app_hi), text(activity, R.id.btnset_status));
        assertEquals(activity.getString(R.string.no_data_hi), text(activity, R.id.txt_No_data));
    }

    @Test
    public void storesDeviceName() {
        // When the model does not start with the manufacturer, the stored device_name is the
        // capitalised manufacturer, a space, then the model unchanged. When the model already
        // starts with it, getDeviceName is expected to title-case the model alone, as the two
        // assertions show.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("galaxy note");
        Home_Activity activity = open(null).get();
        assertEquals("Samsung galaxy note", PreferenceHelper.getString(Constants.device_name, ""));
        ShadowBuild.setModel("samsung galaxy note");
        assertEquals("Samsung Galaxy Note", Fragment_HomeScreen.getDeviceName());
        // isPackageExisted is true for this app's own package and false for a package that is not
        // installed.
        assertTrue(fragment(activity).isPackageExisted(activity.getPackageName()));
        assertFalse(fragment(activity).isPackageExisted("no.such.app"));
    }

    @Test
    public void exitButtonLeavesApp() {
        Home_Activity activity = open(null).get();
        activity.findViewById(R.id.btnset_status).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsStatusesForStoredPincode() throws Exception {
        Home_Activity activity = open("380001").get();
        RecyclerView grid = grid(activity);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(shown(activity, R.id.LL_boarder));
        assertFalse(shown(activity, R.id.LL_Unavailable));
        assertFalse(shown(activity, R.id.main_fram));
        assertEquals("2", PreferenceHelper.getString("Media_id", ""));
    }

    @Test
    public void showsUnavailablePanelForStatusOne() throws Exception {
        Home_Activity activity = open("380015").get();
        grid(activity);
        assertTrue(shown(activity, R.id.LL_Unavailable));
        assertFalse(shown(activity, R.id.LL_boarder));
    }

    @Test
    public void showsNoDataForEmptyList() throws Exception {
        Home_Activity activity = open("380060").get();
        waitFor(() -> shown(activity, R.id.txt_No_data));
        assertEquals(activity.getString(R.string.no_data_en), text(activity, R.id.txt_No_data));
    }

    @Test
    public void showsUnavailablePlaceholderForUnservedPincode() throws Exception {
        Home_Activity activity = open("111111").get();
        waitFor(() -> shown(activity, R.id.LL_Unavailable));
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
    }

    /**
     * Writes directly to the same status_earn file that PreferenceHelper reads; commit writes
     * synchronously, so the values are in place before open builds the activity, and mode 0 is
     * MODE_PRIVATE.
     */
    static SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("status_earn", 0).edit();
    }

    @Test
    public void showsWalletPoints() throws Exception {
        // User 7's wallet holds 120 points. They show as "120 PT" both in the points panel and in
        // the activity header, and the raw "120" is stored under balance.
        prefs().putBoolean("boolean", true).putString("id", "7").commit();
        Home_Activity activity = open(null).get();
        waitFor(() -> shown(activity, R.id.LL_points));
        assertEquals("120 PT", text(activity, R.id.txt_point));
        assertEquals("120 PT", Home_Activity.txt_points.getText().toString());
        assertEquals("120", PreferenceHelper.getString("balance", ""));
    }

    @Test
    public void walletErrorsShowInDialog() throws Exception {
        // User 99's wallet reply ends in a dialog with the server's message. After the active
        // network is cleared, the second open shows the connectivity message instead.
        prefs().putBoolean("boolean", true).putString("id", "99").commit();
        open(null);
        assertEquals("No wallet is kept for this user", dialogText());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open(null);
        assertEquals("Check your Internet Connectivity", dialogText());
    }

    @Test
    public void storesSettingsAndTextsAndLoadsGoogleAds() throws Exception {
        // With the default ad type, the ad container gets a Google AdView with the expected unit
        // id, referral_point is stored as "10", and the terms and privacy texts are stored exactly
        // as server.data holds them.
        LinearLayout ads = open(null).get().findViewById(R.id.adView);
        // The ad, terms and privacy results come from separate replies, so the wait covers all
        // three before any assertion runs.
        waitFor(() -> ads.getChildCount() > 0 && PreferenceHelper.contains(Constants.terms) && PreferenceHelper.contains(Constants.privacy));
        assertEquals("ca-app-pub-3940256099942544/6300978111", ((AdView) ads.getChildAt(0)).getAdUnitId());
        assertEquals("10", PreferenceHelper.getString("referral_point", ""));
        assertEquals(server.data.get("terms").getAsString(), PreferenceHelper.getString(Constants.terms, ""));
        assertEquals(server.data.get("privacy").getAsString(), PreferenceHelper.getString(Constants.privacy, ""));
    }

    @Test
    public void loadsFacebookAdsForFbType() throws Exception {
        // Switches the settings reply's ad type to "fb"; finally puts back "google", since
        // server.data is shared by later tests.
        server.data.getAsJsonObject("settings").addProperty("appAdsType", "fb");
        try {
            LinearLayout ads = open(null).get().findViewById(R.id.adView);
            waitFor(() -> ads.getChildCount() > 0);
            assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        } finally {
            server.data.getAsJsonObject("settings").addProperty("appAdsType", "google");
        }
    }

    /**
     * Creates and binds a fresh row outside the layout, so any position can be read and clicked
     * even if the RecyclerView has not laid it out.
     */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void choosesLanguage() throws Exception {
        // Tapping the language icon opens a dialog whose list comes from get_language. Clicking
        // the second row stores its code "hi" and finishes the screen.
        Home_Activity activity = open(null).get();
        Home_Activity.iv_lang.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_language);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("ગુજરાતી", ((TextView) row(list, 0)).getText().toString());
        row(list, 1).performClick();
        assertEquals("hi", PreferenceHelper.getString("Langid", ""));
        assertTrue(activity.isFinishing());
        // The new screen is built from the Intent the old one started, so it reads the stored
        // Langid afresh and shows the Hindi exit text.
        Home_Activity again = Robolectric.buildActivity(Home_Activity.class, shadowOf(activity).getNextStartedActivity()).create().start().get();
        assertEquals(again.getString(R.string.exit_app_hi), text(again, R.id.btnset_status));
    }

    @Test
    public void languageServerErrorShowsError() throws Exception {
        // With languages removed from server.data, the language request ends in an "Error" dialog;
        // finally puts the entry back for later tests.
        JsonElement languages = server.data.remove("languages");
        try {
            open(null);
            Home_Activity.iv_lang.performClick();
            assertEquals("Error", dialogText());
        } finally {
            server.data.add("languages", languages);
        }
    }

    @Test
    public void sharedStatusEarnsOnce() throws Exception {
        // ANDROID_ID is set so that the claim sent to the server carries "device-1".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ActivityController<Home_Activity> controller = open("380001");
        grid(controller.get());
        // After the grid loads and its delayed work has run, a new file in the sent-images folder
        // under external storage makes the next resume claim points once and show a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        File sent = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images/Sent");
        // mkdirs and createNewFile both return false when their target already exists, so this
        // holds only if no earlier step created them.
        assertTrue(sent.mkdirs() && new File(sent, "status.jpg").createNewFile());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> "Points added for sharing the status".equals(ShadowToast.getTextOfLatestToast()));
        // no new file sent: the next resume claims nothing
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitReplies();
        // One toast and one claim in all. The claim is keyed as the device id, a colon, then 2,
        // which is the Media_id stored for 380001.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Set.of("device-1:2"), server.claims);
    }

    @Test
    public void asksToTurnOnGps() throws Exception {
        // With the GPS provider off, the dashboard asks to enable it, and OK opens the location
        // source settings screen.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Home_Activity activity = open(null).get();
        assertEquals("Your GPS seems to be disabled, do you want to enable it?", dialogText());
        clickOk();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backFromSettingsWithoutPermissionAsksAgain() throws Exception {
        Home_Activity activity = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // Takes the first for-result start off the queue, so the later read sees only the settings
        // intent.
        shadowOf(activity).getNextStartedActivityForResult();
        // Returning from REQUEST_LOCATION with resultCode 0 (RESULT_CANCELED) and the permission
        // still not granted shows the permission text. OK then opens this app's details page,
        // addressed by a package: URI.
        fragment(activity).onActivityResult(Fragment_HomeScreen.REQUEST_LOCATION, 0, null);
        assertEquals(activity.getString(R.string.permission), dialogText());
        clickOk();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
