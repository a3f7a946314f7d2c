package com.galtaria.nikmaan.Functions.Volley;

import android.content.Context;

/**
 * Holds only the Context passed in; it declares no other members.
 */
public class ApiService {

    private Context context;


    public ApiService(Context context) {
        this.context = context;

    }

}
