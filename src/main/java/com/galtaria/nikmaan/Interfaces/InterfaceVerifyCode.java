/*
 * Callback carrying the status flag and message of checking a code.
 */
package com.galtaria.nikmaan.Interfaces;

public interface InterfaceVerifyCode {
    public void onReceiveVerifyCode(boolean status,String message);
}
