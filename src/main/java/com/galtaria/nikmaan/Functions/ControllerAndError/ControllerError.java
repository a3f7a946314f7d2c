/*
 * Turns failures into user-facing message strings: checkError maps a Volley error's HTTP status to
 * a message, and the check*Exception methods log an exception and return a support notice followed
 * by its message. A 401 response also signs the user out, through UsernameShared and
 * LogInActivity, before its message is returned. The exception methods read their string resource
 * from the static Controller.context, not from the context given here.
 */
package com.galtaria.nikmaan.Functions.ControllerAndError;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.Functions.Volley.Controller;
import com.galtaria.nikmaan.R;
import com.galtaria.nikmaan.Views.Activity.LogInActivity;

import org.json.JSONException;

public class ControllerError {

    private Context context;
    private UsernameShared usernameShared;
    /**
     * Set only by the two-argument constructor; checkJSONException(JSONException) uses it as its
     * log tag.
     */
    private String TAG;


    public ControllerError(Context context) {
        this.context = context;
        usernameShared = new UsernameShared(context);
    }

    public ControllerError(Context context, String TAG) {
        this.context = context;
        this.TAG = TAG;
        usernameShared = new UsernameShared(context);
    }

    //checkError
    public String checkError(VolleyError error) {

        // Stays null only when Volley got no response at all, which selects the fixed text below.
        String cause = null;
        NetworkResponse err = error.networkResponse;
        if (err != null) {

            // Any code not listed falls to the default text; for example 502 gives the
            // unknown-error text followed by "  ( 502 ) ".
            switch (err.statusCode) {
                case 403:
                    cause = "این  URL  درست ست نشده است !!!";
                    break;
                case 404:
                    cause = "این URL پیدا نشد";
                    break;
                case 422:
                    cause = " خطا در ارسال پارمتر های مورد نیاز به سرور   لطفا با پشتیبانی تماس بگیرید";
                    break;
                case 401:
                    cause = " لطفا دوباره وارد شوید";
                    // The sign-out runs while the message is being built, so any caller of
                    // checkError on a 401 is sent to the login screen, and still receives the
                    // text.
                    logout();
                    break;
                case 500:
                    cause = " خطای سمت سرور رخ داد لطفا دوباره تلاش کنید در صورت مشاهده دوباره خطا لطفا با پشتیبانی تماس بگیرید";
                    break;

                default:
                    cause = "خطایی ناشناخته";
                    break;
            }
            // Appends the code to whichever case matched; for example 404 becomes the not-found
            // text plus "  ( 404 ) ".
            cause = cause + "  ( " + err.statusCode + " ) ";
        }
        if (cause == null) {
            // With no network response there is no status code, so a fixed 403-labelled text is
            // returned instead.
            cause = "  Bad URL ( 403 ) ";
        }
        return cause;
    }

    //checkJSONExeption
    public String checkJSONException(String TAG, JSONException error) {
        Log.e(TAG, "JSONException : " + error.getMessage());
        error.printStackTrace();
        // Controller.context must already be set, or this call fails with a NullPointerException.
        return Controller.context.getString(R.string.report_to_support) + error.getMessage();
    }

    public String checkJSONException(JSONException error) {
        Log.e(TAG, "JSONException : " + error.getMessage());
        error.printStackTrace();
        return Controller.context.getString(R.string.report_to_support) + error.getMessage();
    }

    public String checkException(String TAG, Exception error) {
        Log.e(TAG, "JSONException : " + error.getMessage());
        error.printStackTrace();
        return Controller.context.getString(R.string.report_to_support) + error.getMessage();
    }

    //logout
    private void logout() {
        // Resets the stored token to "0" and clears MainActivity.login before the login screen
        // opens, so that screen sees a signed-out state.
        usernameShared.delete();
        Intent intent = new Intent(context, LogInActivity.class);
        // The context may be the application's, which starts an activity only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the context given to the constructor, which is the application context or an
        // activity.
        context.startActivity(intent);
    }
}
