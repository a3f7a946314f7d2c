package com.galtaria.nikmaan.Interfaces;

/**
 * Callback after registration, carrying the profile status and ID.
 */
public interface InterfaceRegister {
    public void onReceiveRegister(boolean status, String profileStatus, int profileID, String message);
}
