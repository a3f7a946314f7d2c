/*
 * Callback for the charity screen, delivering top slider items and charity type lists with a
 * status flag and message.
 */
package com.galtaria.nikmaan.Interfaces;

import com.galtaria.nikmaan.Functions.Models.ModelCharityTopSlider;
import com.galtaria.nikmaan.Functions.Models.ModelCharityTypeList;

import java.util.List;

public interface InterfaceCharity {
    public void onReceiveCharity(boolean status, List<ModelCharityTopSlider>modelCharityTopSlider, List<ModelCharityTypeList>modelCharityTypeList, String message);
}
