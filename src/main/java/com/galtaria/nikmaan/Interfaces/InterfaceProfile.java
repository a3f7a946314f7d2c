/*
 * Callback delivering profile names, phone, image URL, profile ID, status fields and message.
 */
package com.galtaria.nikmaan.Interfaces;

public interface InterfaceProfile {
    public void onReceiveProfile(boolean status, String firstName, String lastName, String phone_number, String imageURL, int profileID, String profileStatus, String statusMessage, String message);
}
