package com.galtaria.nikmaan.Interfaces;

/**
 * Callback after registration, carrying the API token and the profile ID.
 */
public interface InterfaceRegister {
    public void onReceiveRegister(boolean status, String api_token, int profileID, String message);
}
