/*
 * Asks for the password of a phone number passed in by LogInActivity and signs the user in.
 * Sign-in first deletes the Firebase messaging token, then fetches a new one. Only after both
 * succeed does it send the password, phone and token through ApiChecUser, with the answer arriving
 * in onReceivePassWord. On success the returned session is saved to UsernameShared, MainActivity's
 * static login and refresh flags are set, and this screen closes. The forgot link requests a code
 * and, when that succeeds, opens VerificationActivity for a result.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galtaria.nikmaan.API.ApiChecUser;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.Interfaces.InterfacePassWord;
import com.galtaria.nikmaan.Interfaces.InterfaceSendCode;
import com.galtaria.nikmaan.R;

public class PassWordActivity extends AppCompatActivity
        implements InterfacePassWord, InterfaceSendCode {

    EditText etPassWord;
    TextView tvForgot;
    Context context;
    Button btnOk;
    ProgressBar prb;
    String phoneNumber;
    /**
     * Set to this activity so the anonymous listeners can pass it as a callback, since this inside
     * them means the listener.
     */
    InterfacePassWord interfacePassWord;
    InterfaceSendCode interfaceSendCode;
    /**
     * Request code for the VerificationActivity launch; onActivityResult does not check it.
     */
    int ActivityTwoRequestCode = 2050;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word);
        viewInit();
        variableCreate();
    }

    private void viewInit () {
        etPassWord = findViewById(R.id.et_pass_word);
        btnOk = findViewById(R.id.btn_pass_word_ok);
        tvForgot = findViewById(R.id.tv_pass_word_forgot);
        prb = findViewById(R.id.prb_pass_word);
    }

    private void variableCreate () {
        context = this;
        interfacePassWord = this;
        interfaceSendCode = this;
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Without extras the phone number stays null, and that null is what the password and
            // code requests receive.
            phoneNumber = null;
        } else {
            phoneNumber = extras.getString(LogInActivity.keyPhone);
        }
        prb.setVisibility(View.GONE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                LogIn();
            }
        });
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                ApiChecUser apiChecUser = new ApiChecUser(context);
                apiChecUser.onResponseSendCode(interfaceSendCode, phoneNumber);
                // Clearing the label and showing the spinner marks the request as pending until
                // onReceiveSendCode or onActivityResult restores them.
                btnOk.setText("");
                prb.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each failure step restores the button label and hides the spinner; a successful chain ends
     * in onReceivePassWord, which does the same.
     */
    private void LogIn () {

        FirebaseMessaging.getInstance().deleteToken()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete (@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                            btnOk.setText("تایید");
                            prb.setVisibility(View.GONE);
                            return;
                        } else {
                            FirebaseMessaging.getInstance().getToken()
                                    .addOnCompleteListener(new OnCompleteListener<String>() {
                                        @Override
                                        public void onComplete (@NonNull Task<String> task) {
                                            if (!task.isSuccessful()) {
                                                Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                                                btnOk.setText("تایید");
                                                prb.setVisibility(View.GONE);
                                                return;
                                            }
                                            // Get new FCM registration token
                                            String token = task.getResult();
                                            ApiChecUser apiChecUser = new ApiChecUser(context);
                                            apiChecUser.onResponsePassWord(interfacePassWord, etPassWord.getText().toString(), phoneNumber, token);
                                        }
                                    });

                        }

                    }
                });

        // These run at once, before either Firebase listener fires, because both token tasks
        // finish asynchronously.
        btnOk.setText("");
        prb.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The button is restored whatever the result or request code, since only the verification
        // screen is launched for a result.
        btnOk.setText("تایید");
        prb.setVisibility(View.GONE);
    }


    @Override
    public void onReceivePassWord (boolean status, String api_token, int profile_id, String first_name, String last_name, String username, String profile_status, String statusMessage, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        btnOk.setText("تایید");
        prb.setVisibility(View.GONE);
        // On failure only the server message is shown and the stored session is left as it was.
        if (status) {
            UsernameShared usernameShared = new UsernameShared(context);
            usernameShared.setApi_token(api_token);
            usernameShared.setProfileID(profile_id);
            usernameShared.setFirstName(first_name);
            usernameShared.setLastName(last_name);
            // The typed password is saved along with the token and profile fields.
            usernameShared.setPassword(etPassWord.getText().toString());
            usernameShared.setPhone_number(phoneNumber);
            usernameShared.setUsername(username);
            usernameShared.setStatus(profile_status);
            usernameShared.setMessage(statusMessage);
            MainActivity.login = true;
            // refresh makes MainActivity rebuild its tabs on its next onResume after this screen
            // finishes.
            MainActivity.refresh = true;
            finish();
        }
    }

    @Override
    public void onReceiveSendCode (boolean status, String messageTitle) {
        if (status) {
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra(LogInActivity.keyPhone, phoneNumber);
            // The type extra tells VerificationActivity that this launch comes from the
            // forgot-password flow.
            intent.putExtra("type", "Forgot");
            startActivityForResult(intent, ActivityTwoRequestCode);
        } else {
            Toast.makeText(context, messageTitle, Toast.LENGTH_LONG).show();
            btnOk.setText("تایید");
            prb.setVisibility(View.GONE);
        }
    }
}
