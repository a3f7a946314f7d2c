/*
 * Callback after password entry, carrying the token, profile ID, names, username, statuses and
 * message.
 */
package com.galtaria.nikmaan.Interfaces;

public interface InterfacePassWord {
    public void onReceivePassWord(boolean status,String api_token,int profileID,String firstName, String lastName,String username,String profileStatus,String statusMessage,String message);
}
