/*
 * Reads and updates the signed-in user's profile with two POST calls. The read takes no parameters
 * and hands the listener flat values. The update sends names, job and a Base64 image string, and
 * reports only status and message.
 */
package com.galtaria.nikmaan.API;

import android.content.Context;

import com.galtaria.nikmaan.Functions.UrlApi;
import com.galtaria.nikmaan.Functions.Volley.ApiService;
import com.galtaria.nikmaan.Interfaces.InterfaceEditProfile;
import com.galtaria.nikmaan.Interfaces.InterfaceProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile: read it, and save new names and a new photo.
 */
public class ApiProfile extends ApiService {

    public ApiProfile(Context context) {
        super(context);
    }

    public void onResponseProfile(final InterfaceProfile interfaceProfile) {
        post(UrlApi.getProfile, null, new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                // Every field except status and message uses opt, so a missing one arrives as ""
                // or, for profile_id, 0; a failure gives nulls and 0 instead.
                interfaceProfile.onReceiveProfile(object.getBoolean("status"), object.optString("first_name"), object.optString("last_name"), object.optString("phone_number"), object.optString("image"), object.optInt("profile_id"), object.optString("profile_status"), object.optString("status_message"), object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                interfaceProfile.onReceiveProfile(false, null, null, null, null, 0, null, null, message);
            }
        });
    }

    public void onResponseEditProfile(final InterfaceEditProfile interfaceEditProfile, String firstName, String lastName, String imageBase64, String job) {
        // All four fields are sent in every update; the image must already be Base64 text, because
        // no encoding happens here.
        post(UrlApi.updateProfileUser, params("first_name", firstName, "last_name", lastName, "image", imageBase64, "job", job), new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                interfaceEditProfile.onReceiveEditProfile(object.getBoolean("status"), object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                // An update returns no profile fields, so the new values are known only by reading
                // the profile again.
                interfaceEditProfile.onReceiveEditProfile(false, message);
            }
        });
    }
}
