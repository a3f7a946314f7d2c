package com.galtaria.nikmaan.Functions.Volley;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application class named in the manifest. It keeps the application context for the classes
 * that have none of their own, and the Volley request queue that the API classes share.
 */
public class Controller extends Application {

    public static Context context;
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        requestQueue = Volley.newRequestQueue(this);
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
