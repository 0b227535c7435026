/*
 * Update-check response: its nested info holds the offered version, its download URL and the
 * release notes.
 */
package com.selrinia.aprilIdiom.dto;

public class AppUpGradeDto extends BaseDTO {

    private AppUpGradeInfo data;

    public AppUpGradeInfo getData() {
        return data;
    }

    public static class AppUpGradeInfo {

        public String version;

        public String url;

        public String content;
    }
}
