/*
 * Callback telling the caller whether the user exists, with profile status.
 */
package com.galtaria.nikmaan.Interfaces;

public interface InterfaceCheckExistsUser {
    public void onReceiveCheckExistsUser(boolean status,String profileStatus,String message);
}
