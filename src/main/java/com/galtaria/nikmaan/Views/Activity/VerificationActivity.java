/*
 * Sends the typed code, with the phone number from the starting intent, to the server and waits
 * for onReceiveVerifyCode. While a check runs, the button's label is cleared and the progress bar
 * is shown; the reply restores both. On success it opens RegisterActivity with the same phone
 * number, reports RESULT_OK to the starting screen and closes. On failure it shows the server's
 * message.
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
import com.galtaria.nikmaan.Interfaces.InterfaceVerifyCode;
import com.galtaria.nikmaan.R;

/**
 * Takes the code sent to the phone and checks it with the server. An accepted code goes on to
 * RegisterActivity, where a new user (type "Register") or one who forgot the password (type
 * "Forgot") sets a password.
 */
public class VerificationActivity extends AppCompatActivity implements InterfaceVerifyCode {

    EditText etCode;
    Button btnOk;
    ProgressBar prb;
    String phoneNumber;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        viewInit();
        variableCreate();
    }

    private void viewInit() {
        etCode = findViewById(R.id.et_verification_code);
        btnOk = findViewById(R.id.btn_verification_ok);
        prb = findViewById(R.id.prb_verification);
    }

    private void variableCreate() {
        context = this;
        // The phone number is read once here under LogInActivity's key and passed on unchanged to
        // RegisterActivity.
        phoneNumber = getIntent().getStringExtra(LogInActivity.keyPhone);
        prb.setVisibility(View.GONE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ApiChecUser(context).onResponseVerifyCode(VerificationActivity.this, phoneNumber, etCode.getText().toString());
                btnOk.setText("");
                prb.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onReceiveVerifyCode(boolean status, String message) {
        btnOk.setText("تایید");
        prb.setVisibility(View.GONE);
        if (status) {
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra(LogInActivity.keyPhone, phoneNumber);
            startActivity(intent);
            // setResult comes before finish so that the result reaches a screen that started this
            // one for a result.
            setResult(RESULT_OK);
            finish();
        } else {
            // A failure leaves the typed code in place for another try.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
