/*
 * Stores the signed-in user's profile fields and API token in a private SharedPreferences file
 * named "Username". Each setter writes one key through a shared Editor and commits at once. Each
 * getter reads with a default of 0 for the profile ID and "0" for strings, so "0" means the value
 * was never set. delete() removes no keys: it only overwrites the token with "0" and sets
 * MainActivity.login to false, while names, username, password and phone stay stored.
 */
package com.galtaria.nikmaan.Functions.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtaria.nikmaan.Views.Activity.MainActivity;

public class UsernameShared {


    /**
     * The name of the preferences file; every instance opens the same file, so values written
     * through one instance are seen by the others.
     */
    private String SHARED_REFFRENCE_NAME = "Username";

    /**
     * These fields hold the key names under which each value is stored, not the values themselves.
     */
    private String profileID = "profileID";
    private String firstName = "firstName";
    private String lastName = "lastName";
    private String username = "username";
    private String password = "password";
    private String phone_number = "phone_number";
    private final String api_token = "api_token";
    private final String status = "status";
    private final String message = "message";


    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * One Editor is created in the constructor and reused by every setter and by delete.
     */
    private SharedPreferences.Editor editor;

    public UsernameShared(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(SHARED_REFFRENCE_NAME, context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    //profileID
    public void setProfileID(int profileID) {
        editor.putInt(this.profileID, profileID);
        // commit() writes to disk synchronously on the calling thread; its boolean result is not
        // checked.
        editor.commit();
    }

    //status
    public void setStatus(String status) {
        editor.putString(this.status, status);
        editor.commit();
    }

    //api_token
    public void setApi_token(String api_token) {
        editor.putString(this.api_token, api_token);
        editor.commit();
    }

    //firstName
    public void setFirstName(String firstName) {
        editor.putString(this.firstName, firstName);
        editor.commit();
    }

    //lastName
    public void setLastName(String lastName) {
        editor.putString(this.lastName, lastName);
        editor.commit();
    }

    //phone_number
    public void setPhone_number(String phone_number) {
        editor.putString(this.phone_number, phone_number);
        editor.commit();
    }

    //password
    public void setPassword(String password) {
        editor.putString(this.password, password);
        editor.commit();
    }

    //username
    public void setUsername(String username) {
        editor.putString(this.username, username);
        editor.commit();
    }

    //message
    public void setMessage(String message) {
        editor.putString(this.message, message);
        editor.commit();
    }

    // getProfileID
    public int getProfileID() {
        // Returns 0 when no profile ID has been saved.
        return sharedPreferences.getInt(profileID, 0);
    }

    // getApi_token
    public String getApi_token() {
        // Returns "0" when no token is saved or after delete(); ApiService then sends the header
        // "Bearer 0".
        return sharedPreferences.getString(api_token, "0");
    }

    // getFirstName
    public String getFirstName() {
        return sharedPreferences.getString(firstName, "0");
    }

    // getLastName
    public String getLastName() {
        return sharedPreferences.getString(lastName, "0");
    }


    // getPassword
    public String getPassword() {
        return sharedPreferences.getString(password, "0");
    }

    // getUsername
    public String getUsername() {
        return sharedPreferences.getString(username, "0");
    }

    // getMessage
    public String getMessage() {
        return sharedPreferences.getString(message, "0");
    }

    // getPhone_number
    public String getPhone_number() {
        return sharedPreferences.getString(phone_number, "0");
    }

    // getStatus
    public String getStatus() {
        return sharedPreferences.getString(status, "0");
    }

    // delete
    public void delete() {
        // LogInActivity.onResume checks this static flag, and closes itself while it is true.
        MainActivity.login = false;
        // Puts the token back to the same "0" that getApi_token returns when no token is stored.
        editor.putString(api_token, "0");
        editor.commit();
    }

}
