/*
 * Reply shape shared by privacy, terms and home_description: a list of entries, each holding one
 * description text.
 */
package com.lanvedor.earn.status.Model.about_us;

import java.util.List;

public class AboutSetting {

    private List<AboutData> data;

    public List<AboutData> getData() {
        return data;
    }

    public static class AboutData {

        private String description;

        public String getDescription() {
            return description;
        }
    }
}
