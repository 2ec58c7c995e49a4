/*
 * Reply of the media_add call as Gson fills it: a status string and a message.
 */
package com.lanvedor.earn.status.Model;

public class AddData_main {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
