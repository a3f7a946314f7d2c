/*
 * Callback delivering one ModelPost with a status flag and message.
 */
package com.galtaria.nikmaan.Interfaces;

import com.galtaria.nikmaan.Functions.Models.ModelPost;

public interface InterfacePost {
    public void onReceivePost(boolean status, ModelPost modelPost, String message);
}
