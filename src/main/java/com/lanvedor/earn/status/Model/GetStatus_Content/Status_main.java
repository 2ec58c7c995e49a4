/*
 * Reply of get_content: an integer status and the list of Status_content items; Gson leaves data
 * null when the reply lacks it.
 */
package com.lanvedor.earn.status.Model.GetStatus_Content;

import java.util.List;

public class Status_main {

    private int status;
    private List<Status_content> data;

    public int getStatus() {
        return status;
    }

    public List<Status_content> getData() {
        return data;
    }
}
