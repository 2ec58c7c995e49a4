/*
 * One language from get_language: the name shown in the list and its code.
 */
package com.lanvedor.earn.status.Model.language;

public class LanguageData {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
