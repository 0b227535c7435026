/*
 * Read-only payload holding inviteCnt and inviteGoldVal; with no setters, only deserialization
 * fills them.
 */
package com.selrinia.aprilIdiom.dto;

public class InviterGoldAndStudentInfo {

    private int inviteCnt;

    private int inviteGoldVal;

    public int getInviteCnt() {
        return inviteCnt;
    }

    public int getInviteGoldVal() {
        return inviteGoldVal;
    }
}
