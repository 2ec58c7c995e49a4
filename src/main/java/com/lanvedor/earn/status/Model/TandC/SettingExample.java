/*
 * Reply of the setting call as Gson fills it. data carries the banner, full-screen and video ad
 * unit ids, an SDK id, the ad type and the referral point and message, all as strings, so numbers
 * such as the referral point arrive as text.
 */
package com.lanvedor.earn.status.Model.TandC;

public class SettingExample {

    private SettingData data;

    public SettingData getData() {
        return data;
    }

    public static class SettingData {

        private AdsList adsList;
        /**
         * DashboardTest puts "fb" or "google" here and expects a com.facebook.ads AdView or a
         * Google AdView, respectively, in the ad container.
         */
        private String appAdsType;
        private String referralPoint;
        private String referralMessage;

        public AdsList getAdsList() {
            return adsList;
        }

        public String getAppAdsType() {
            return appAdsType;
        }

        public String getReferralPoint() {
            return referralPoint;
        }

        public String getReferralMessage() {
            return referralMessage;
        }
    }

    public static class AdsList {

        private String banner;
        private String fullScreen;
        private String video;
        private String sdkId;

        public String getBanner() {
            return banner;
        }

        public String getFullScreen() {
            return fullScreen;
        }

        public String getVideo() {
            return video;
        }

        public String getSdkId() {
            return sdkId;
        }
    }
}
