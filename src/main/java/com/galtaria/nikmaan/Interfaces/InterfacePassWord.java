package com.galtaria.nikmaan.Interfaces;

/**
 * Callback after a password login, carrying profile details and the API token.
 */
public interface InterfacePassWord {
    public void onReceivePassWord(boolean status,String profileStatus,int profileID,String firstName, String lastName,String message,String username,String api_token,String message2);
}
