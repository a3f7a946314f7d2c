/*
 * Fetches the signed-in user's payment list with no parameters and builds one history entry per
 * element of "transactions". The list goes to the listener with the total from "sum", the status
 * and the message. On failure the listener gets false with a null sum and a null list.
 */
package com.galtaria.nikmaan.API;

import android.content.Context;

import com.galtaria.nikmaan.Functions.Models.ModelHistoryList;
import com.galtaria.nikmaan.Functions.UrlApi;
import com.galtaria.nikmaan.Functions.Volley.ApiService;
import com.galtaria.nikmaan.Interfaces.InterfaceListTransaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's payments and their sum.
 */
public class ApiHistoryPayment extends ApiService {

    public ApiHistoryPayment(Context context) {
        super(context);
    }

    public void onResponseHistoryPayment(final InterfaceListTransaction interfaceListTransaction) {
        post(UrlApi.getListTransaction, null, new Reply() {
            @Override
            public void onReply(JSONObject object) throws JSONException {
                List<ModelHistoryList> payments = new ArrayList<>();
                JSONArray array = object.getJSONArray("transactions");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each field is read with getString, so amount and sum stay strings as sent; a
                    // missing key in any entry throws JSONException, and no list is delivered from
                    // here.
                    payments.add(new ModelHistoryList(item.getString("id"), item.getString("amount"), item.getString("date"), item.getString("explain"), item.getString("name_method")));
                }
                interfaceListTransaction.onReceiveListTransaction(object.getBoolean("status"), object.getString("sum"), payments, object.getString("message"));
            }

            @Override
            public void onFail(String message) {
                interfaceListTransaction.onReceiveListTransaction(false, null, null, message);
            }
        });
    }
}
