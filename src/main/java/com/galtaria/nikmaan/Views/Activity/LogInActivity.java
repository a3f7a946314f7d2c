/*
 * Asks for a phone number, then checks through ApiChecUser whether that user exists. An existing
 * user goes to PassWordActivity, and a new one goes to VerificationActivity with type "Register";
 * in both cases the number is passed under keyPhone. onresum is set before leaving, so when the
 * user returns here onResume finishes the activity. The screen also finishes whenever
 * MainActivity.login is true.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtaria.nikmaan.API.ApiChecUser;
import com.galtaria.nikmaan.Interfaces.InterfaceCheckExistsUser;
import com.galtaria.nikmaan.R;

public class LogInActivity extends AppCompatActivity implements InterfaceCheckExistsUser {

    /**
     * Extra key under which the phone number is handed to the next screen.
     */
    public static String keyPhone = "phoneNumber";

    EditText etLogInPhone;
    Button btnLogInOK;
    ProgressBar prb;
    InterfaceCheckExistsUser interfaceCheckExistsUser;
    ApiChecUser apiChecUser;

    Context context;
    /**
     * Becomes true once this screen has launched the next one; onResume then closes the activity.
     */
    boolean onresum = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        if(onresum)finish();
        viewInit();
        variableCreate();
    }

    private void viewInit() {
        etLogInPhone = findViewById(R.id.et_log_in_phone);
        btnLogInOK = findViewById(R.id.btn_log_in_ok);
        prb = findViewById(R.id.prb_log_in);
    }

    private void variableCreate() {

        context = this;
        apiChecUser = new ApiChecUser(this);
        interfaceCheckExistsUser = this;

        prb.setVisibility(View.GONE);

        btnLogInOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only input of exactly 11 characters is sent; any other length shows a toast and
                // no request is made.
                if (etLogInPhone.getText().toString().length() == 11) {
                    apiChecUser.onResponseCheckExistsUser(interfaceCheckExistsUser, String.valueOf(etLogInPhone.getText()));
                    // Clearing the text and showing the progress bar mark the request as running
                    // until onReceiveCheckExistsUser.
                    btnLogInOK.setText("");
                    prb.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, "شماره موبایل درست وارد نشده است", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so a returning user, or one already signed in, never sees
        // this screen again.
        if(onresum || MainActivity.login)finish();
        super.onResume();
    }

    @Override
    public void onReceiveCheckExistsUser(boolean status,String profileStatus, String message) {
        // The reply only hides the progress bar; the button text is left empty because the screen
        // navigates away in both branches.
        prb.setVisibility(View.GONE);
        if (status) {
            Intent intent = new Intent(LogInActivity.this, PassWordActivity.class);
            intent.putExtra(keyPhone, String.valueOf(etLogInPhone.getText()));
            // Set before startActivity so that when the user comes back, onResume finishes this
            // instance.
            onresum = true;
            startActivity(intent);
        } else {
            Intent intent = new Intent(LogInActivity.this, VerificationActivity.class);
            intent.putExtra(keyPhone, String.valueOf(etLogInPhone.getText()));
            intent.putExtra("type", "Register");
            onresum = true;
            startActivity(intent);
        }
    }


}
