/*
 * Fetches the charity screen's data in one call with no parameters and turns the reply into two
 * lists: slider entries from the "slider" array and charity methods from the "methods" array. Both
 * lists, the status and the message reach the listener in a single onReceiveCharity call. On
 * failure the listener gets false, two nulls and the failure message.
 */
package com.galtaria.nikmaan.API;

import android.content.Context;

import com.galtaria.nikmaan.Functions.Models.ModelCharityTopSlider;
import com.galtaria.nikmaan.Functions.Models.ModelCharityTypeList;
import com.galtaria.nikmaan.Functions.UrlApi;
import com.galtaria.nikmaan.Functions.Volley.ApiService;
import com.galtaria.nikmaan.Interfaces.InterfaceCharity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The charity methods: the top slider and the list of methods.
 */
public class ApiCharity extends ApiService {

    public ApiCharity(Context context) {
        super(context);
    }

    public void onResponseCharity(final InterfaceCharity interfaceCharity) {
        post(UrlApi.getCharity, null, new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                List<ModelCharityTopSlider> slider = new ArrayList<>();
                // getJSONArray and getString throw JSONException when a key is missing, so one
                // incomplete entry ends parsing before the listener is called from here.
                JSONArray array = object.getJSONArray("slider");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    slider.add(new ModelCharityTopSlider(item.getString("id"), item.getString("image"), item.getString("description"), item.getString("back_color_start"), item.getString("back_color_end")));
                }
                List<ModelCharityTypeList> methods = new ArrayList<>();
                array = object.getJSONArray("methods");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    methods.add(new ModelCharityTypeList(item.getString("id"), item.getString("name"), item.getString("image")));
                }
                interfaceCharity.onReceiveCharity(object.getBoolean("status"), slider, methods, object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                // These are nulls, not empty lists, so a listener must check status before reading
                // either list.
                interfaceCharity.onReceiveCharity(false, null, null, message);
            }
        });
    }
}
