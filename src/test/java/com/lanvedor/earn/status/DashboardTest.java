package com.lanvedor.earn.status;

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
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.earn.status.Activity.New_UI.Home_Activity;
import com.lanvedor.earn.status.Fragments.New_UI.Fragment_HomeScreen;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StatusApiServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    static StatusApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StatusApiServer(Path.of("stubs"));
        System.setProperty("status.api.url", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !shown.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String dialogText() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Home_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Home_Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Fragment_HomeScreen fragment(Home_Activity activity) {
        return (Fragment_HomeScreen) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    // Launches the dashboard with the location permission and the given pincode stored
    static ActivityController<Home_Activity> open(String location) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (location != null) {
            PreferenceHelper.putString("location", location);
        }
        return Robolectric.buildActivity(Home_Activity.class).setup();
    }

    static RecyclerView grid(Home_Activity activity) throws InterruptedException {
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
    public void followsStoredLanguage() {
        PreferenceHelper.putString("Langid", "hi");
        Home_Activity activity = Robolectric.buildActivity(Home_Activity.class).create().start().get();
        assertEquals(activity.getString(R.string.exit_app_hi), text(activity, R.id.btnset_status));
        assertEquals(activity.getString(R.string.no_data_hi), text(activity, R.id.txt_No_data));
    }

    @Test
    public void storesDeviceName() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "galaxy note");
        Home_Activity activity = open(null).get();
        assertEquals("Samsung galaxy note", PreferenceHelper.getString(Constants.device_name, ""));
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "samsung galaxy note");
        assertEquals("Samsung Galaxy Note", Fragment_HomeScreen.getDeviceName());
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
}
