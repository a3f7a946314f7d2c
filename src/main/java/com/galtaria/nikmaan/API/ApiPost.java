/*
 * Fetches a single post by id and builds its model from the nested "post" object, whose "images"
 * array is parsed by the static images helper. ApiHome uses the same helper for the home slider,
 * which is why it is package-visible and static.
 */
package com.galtaria.nikmaan.API;

import android.content.Context;

import com.galtaria.nikmaan.Functions.Models.ModelHomeSliderItem;
import com.galtaria.nikmaan.Functions.Models.ModelPost;
import com.galtaria.nikmaan.Functions.UrlApi;
import com.galtaria.nikmaan.Functions.Volley.ApiService;
import com.galtaria.nikmaan.Interfaces.InterfacePost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the home feed, with its images.
 */
public class ApiPost extends ApiService {

    public ApiPost(Context context) {
        super(context);
    }

    public void onResponsePost(final InterfacePost interfacePost, String id) {
        post(UrlApi.getPost, params("id", id), new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                JSONObject post = object.getJSONObject("post");
                interfacePost.onReceivePost(object.getBoolean("status"), new ModelPost(post.getString("title"), post.getString("date"), post.getString("text"), images(post.getJSONArray("images"))), object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                // The model is null on failure, so the listener must check status first.
                interfacePost.onReceivePost(false, null, message);
            }
        });
    }

    /**
     * Slider items from an array of objects that each name an image.
     */
    static List<ModelHomeSliderItem> images(JSONArray array) throws JSONException {
        // Keeps the array's order; an empty array gives an empty list, and an element that is not
        // an object or lacks "image" throws JSONException to the caller.
        List<ModelHomeSliderItem> images = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            images.add(new ModelHomeSliderItem(array.getJSONObject(i).getString("image")));
        }
        return images;
    }
}
