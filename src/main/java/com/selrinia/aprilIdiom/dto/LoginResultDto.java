/*
 * Login response whose info holds userId, md5User and ts; with only getters, deserialization alone
 * fills them.
 */
package com.selrinia.aprilIdiom.dto;

public class LoginResultDto extends BaseDTO {

    public LoginResultInfo data;

    public static class LoginResultInfo {

        private int userId;

        private String md5User;

        private long ts;

        public int getUserId() {
            return userId;
        }

        public String getMd5User() {
            return md5User;
        }

        public long getTs() {
            return ts;
        }
    }
}
