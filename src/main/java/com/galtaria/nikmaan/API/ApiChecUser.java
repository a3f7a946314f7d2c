/*
 * Wraps the phone sign-in endpoints; each is one POST whose reply is read into flat values for its
 * own listener interface. The existence check, code sending, code checking, password login and
 * registration are separate requests, and the screens decide their order. Each reply reaches its
 * listener as the server's status and message, and each failure as false with the failure message
 * from onFail.
 */
package com.galtaria.nikmaan.API;

import android.content.Context;

import com.galtaria.nikmaan.Functions.UrlApi;
import com.galtaria.nikmaan.Functions.Volley.ApiService;
import com.galtaria.nikmaan.Interfaces.InterfaceCheckExistsUser;
import com.galtaria.nikmaan.Interfaces.InterfacePassWord;
import com.galtaria.nikmaan.Interfaces.InterfaceRegister;
import com.galtaria.nikmaan.Interfaces.InterfaceSendCode;
import com.galtaria.nikmaan.Interfaces.InterfaceVerifyCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signing in by phone: whether a user exists, log in with a password, send and check a code, and
 * register.
 */
public class ApiChecUser extends ApiService {

    public ApiChecUser(Context context) {
        super(context);
    }

    public void onResponseCheckExistsUser(final InterfaceCheckExistsUser interfaceCheckExistsUser, String phoneNumber) {
        post(UrlApi.checkExistsUser, params("phone_number", phoneNumber), new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                // optString gives "" when profile_status is absent, while onFail passes null, so a
                // listener may see either value meaning no status.
                interfaceCheckExistsUser.onReceiveCheckExistsUser(object.getBoolean("status"), object.optString("profile_status"), object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                interfaceCheckExistsUser.onReceiveCheckExistsUser(false, null, message);
            }
        });
    }

    /**
     * Takes the password before the phone number, the reverse of their order in the request body;
     * a caller that swaps them sends each value in the other's field.
     */
    public void onResponsePassWord(final InterfacePassWord interfacePassWord, String password, String phoneNumber, String fcmToken) {
        post(UrlApi.login, params("phone_number", phoneNumber, "password", password, "fcm_token", fcmToken), new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                // optInt returns 0 for a missing profile_id, the same 0 that onFail passes, so 0
                // stands for no id; the other opt fields become "" when absent and null on
                // failure.
                interfacePassWord.onReceivePassWord(object.getBoolean("status"), object.optString("api_token"), object.optInt("profile_id"), object.optString("first_name"), object.optString("last_name"), object.optString("username"), object.optString("profile_status"), object.optString("status_message"), object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                interfacePassWord.onReceivePassWord(false, null, 0, null, null, null, null, null, message);
            }
        });
    }

    public void onResponseSendCode(final InterfaceSendCode interfaceSendCode, String phoneNumber) {
        post(UrlApi.sendCode, params("phone_number", phoneNumber), new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                interfaceSendCode.onReceiveSendCode(object.getBoolean("status"), object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                interfaceSendCode.onReceiveSendCode(false, message);
            }
        });
    }

    /**
     * The code is sent as typed, with no trimming or length check here; only the server decides
     * the status.
     */
    public void onResponseVerifyCode(final InterfaceVerifyCode interfaceVerifyCode, String phoneNumber, String code) {
        post(UrlApi.verifyCode, params("phone_number", phoneNumber, "code", code), new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                interfaceVerifyCode.onReceiveVerifyCode(object.getBoolean("status"), object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                interfaceVerifyCode.onReceiveVerifyCode(false, message);
            }
        });
    }

    public void onResponseRegister(final InterfaceRegister interfaceRegister, String username, String password, String firstName, String lastName, String job, String phoneNumber, String fcmToken) {
        // All seven fields go in one request. The reply's api_token and profile_id are read with
        // opt, so a rejected registration still yields "" and 0 next to its message.
        post(UrlApi.register, params("username", username, "password", password, "first_name", firstName, "last_name", lastName, "job", job, "phone_number", phoneNumber, "fcm_token", fcmToken), new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                interfaceRegister.onReceiveRegister(object.getBoolean("status"), object.optString("api_token"), object.optInt("profile_id"), object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                interfaceRegister.onReceiveRegister(false, null, 0, message);
            }
        });
    }
}
