package com.galtaria.nikmaan.Functions.Volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galtaria.nikmaan.Functions.ControllerAndError.ControllerError;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the API classes. post sends a form to the charity API with the stored api token and
 * hands the JSON reply, or ControllerError's message for a failure, to a Reply on the main thread.
 */
public class ApiService {

    private Context context;


    public ApiService(Context context) {
        this.context = context;

    }

    /**
     * Pairs of name and value; a pair whose value is null is left out.
     */
    protected static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    protected void post(String url, final Map<String, String> params, final Reply reply) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    reply.onReply(new JSONObject(response));
                } catch (JSONException e) {
                    reply.onFail(new ControllerError(context).checkJSONException(url, e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reply.onFail(new ControllerError(context).checkError(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return params("Authorization", "Bearer " + new UsernameShared(context).getApi_token());
            }
        };
        Controller.getRequestQueue().add(request);
    }

    protected interface Reply {
        void onReply(JSONObject object) throws JSONException;

        void onFail(String message);
    }

}
