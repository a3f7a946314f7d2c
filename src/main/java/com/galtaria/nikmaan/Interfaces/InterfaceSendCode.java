/*
 * Callback carrying the status flag and message of sending a code.
 */
package com.galtaria.nikmaan.Interfaces;

public interface InterfaceSendCode {
    public void onReceiveSendCode(boolean status, String message);
}
