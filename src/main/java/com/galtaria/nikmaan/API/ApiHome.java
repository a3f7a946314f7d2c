/*
 * Fetches the home feed with no parameters: one item row per element of "items", plus the slider
 * images that ApiPost.images parses from "slider". The items, images, status and message reach the
 * listener in one onReceiveHome call. On failure it gets false, two nulls and the message.
 */
package com.galtaria.nikmaan.API;

import android.content.Context;

import com.galtaria.nikmaan.Functions.Models.ModelHomeItemList;
import com.galtaria.nikmaan.Functions.Models.ModelHomeSliderItem;
import com.galtaria.nikmaan.Functions.UrlApi;
import com.galtaria.nikmaan.Functions.Volley.ApiService;
import com.galtaria.nikmaan.Interfaces.InterfaceHome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed: the slider's images and the item rows.
 */
public class ApiHome extends ApiService {

    public ApiHome(Context context) {
        super(context);
    }

    public void onResponseHome(final InterfaceHome interfaceHome) {
        post(UrlApi.getHome, null, new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                List<ModelHomeItemList> items = new ArrayList<>();
                JSONArray array = object.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // All seven keys, link among them, must be present in every item; getString
                    // throws JSONException for a missing one.
                    items.add(new ModelHomeItemList(item.getString("id"), item.getString("title"), item.getString("explain"), item.getString("date"), item.getString("image"), item.getString("type"), item.getString("link")));
                }
                // Reusing the post parser keeps the home slider and post images in the same model.
                interfaceHome.onReceiveHome(object.getBoolean("status"), items, ApiPost.images(object.getJSONArray("slider")), object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                interfaceHome.onReceiveHome(false, null, null, message);
            }
        });
    }
}
