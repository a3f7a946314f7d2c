/*
 * Callback carrying a profile edit's success flag and message.
 */
package com.galtaria.nikmaan.Interfaces;

public interface InterfaceEditProfile {
    public void onReceiveEditProfile(boolean status,String message);
}
