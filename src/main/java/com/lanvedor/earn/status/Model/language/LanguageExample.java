/*
 * Reply of get_language: the list of LanguageData, null if absent.
 */
package com.lanvedor.earn.status.Model.language;

import java.util.List;

public class LanguageExample {

    private List<LanguageData> data;

    public List<LanguageData> getData() {
        return data;
    }
}
