/*
 * One status item from get_content: its id and the media file that StatusAdapter_New loads with
 * Glide.
 */
package com.lanvedor.earn.status.Model.GetStatus_Content;

public class Status_content {

    private int id;
    private String mediaFile;

    public int getId() {
        return id;
    }

    public String getMediaFile() {
        return mediaFile;
    }
}
