/*
 * Callback delivering home list items and slider items, with a success flag and message.
 */
package com.galtaria.nikmaan.Interfaces;

import com.galtaria.nikmaan.Functions.Models.ModelHomeItemList;
import com.galtaria.nikmaan.Functions.Models.ModelHomeSliderItem;

import java.util.List;

public interface InterfaceHome {

    public void onReceiveHome(boolean success, List<ModelHomeItemList>modelHomeItemList, List<ModelHomeSliderItem>slider, String message);
}
