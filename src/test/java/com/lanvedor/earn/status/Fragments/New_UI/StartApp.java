/*
 * Runs the dashboard once without assertions. The user, lang and pincode system properties set the
 * stored user id, the Langid (en when unset) and the pincode. Once the screen settles, it prints
 * the title, header and panel points, the button and no-data texts, the unavailable panel, the ad
 * view class, the latest dialog and toast, and then each loaded status.
 */
package com.lanvedor.earn.status.Fragments.New_UI;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lanvedor.earn.status.Activity.New_UI.Home_Activity;
import com.lanvedor.earn.status.Model.GetStatus_Content.Status_content;
import com.lanvedor.earn.status.Utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// The start: the stand-in status API on a loopback port, then Home_Activity under Robolectric against it,
// with the location permission given; prints what the dashboard shows. README's start command runs it.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        DashboardTest.startServer();
        // Without a user property no id is stored, so only the preferences the runner starts with
        // apply.
        if (System.getProperty("user") != null) {
            DashboardTest.prefs().putBoolean("boolean", true).putString("id", System.getProperty("user")).commit();
        }
        PreferenceHelper.putString("Langid", System.getProperty("lang", "en"));
        Home_Activity activity = DashboardTest.open(System.getProperty("pincode")).get();
        // Three seconds of looper time let delayed work posted at start run before the waits
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Fragment_HomeScreen fragment = DashboardTest.fragment(activity);
        // Waits, at most ten seconds, for main_fram to hide, failing with "timed out" otherwise;
        // awaitReplies then allows one more second for later replies.
        DashboardTest.waitFor(() -> fragment.main_fram.getVisibility() == View.GONE);
        DashboardTest.awaitReplies();
        System.out.println("Title: " + Home_Activity.txtname.getText() + "\nHeader points: " + Home_Activity.txt_points.getText()
                + "\nPoints: " + (fragment.LL_points.getVisibility() == View.VISIBLE ? fragment.txt_point.getText() : "(hidden)")
                + "\nButton: " + fragment.btnset_status.getText()
                + "\nNo-data text: " + (fragment.txt_No_data.getVisibility() == View.VISIBLE ? fragment.txt_No_data.getText() : "(hidden)")
                + "\nUnavailable panel: " + (fragment.LL_Unavailable.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + "\nAds: " + (fragment.adView.getChildCount() > 0 ? fragment.adView.getChildAt(0).getClass().getName() : "none")
                + "\nDialog: " + DashboardTest.message() + "\nToast: " + ShadowToast.getTextOfLatestToast());
        // Prints each status the fragment loaded as its id and media file.
        for (Status_content status : fragment.mStatus_contents) {
            System.out.println("Status " + status.getId() + ": " + status.getMediaFile());
        }
        // Stops the server started above, since this class does not use DashboardTest's
        // class-level start and stop.
        DashboardTest.stopServer();
    }
}
