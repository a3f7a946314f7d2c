/*
 * Completes sign-up for a phone number passed from LogInActivity, with username, names, job and a
 * password typed twice. Two watchers flag a password shorter than six characters and a retype that
 * differs, and the OK button repeats both checks. A valid submit deletes the current Firebase
 * Cloud Messaging token, fetches a new one and sends every field with it through ApiChecUser.
 * onReceiveRegister toasts the server message. On success it saves the session in UsernameShared,
 * raises MainActivity's login and refresh flags and finishes.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galtaria.nikmaan.API.ApiChecUser;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.Interfaces.InterfaceRegister;
import com.galtaria.nikmaan.R;

public class RegisterActivity extends AppCompatActivity implements InterfaceRegister {

    TextView tvPassWord, tvRePassWord;
    EditText etUserName, etFirstName, etLastName, etJob, etPassWord, etRePassWord;
    Button btnOk;
    String phoneNumber;
    Context context;
    /**
     * This activity, handed to ApiChecUser as the callback for the register response.
     */
    InterfaceRegister interfaceRegister;
    ProgressBar prb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        viewInit();
        VariableCreate();
    }

    private void viewInit() {
        etUserName = findViewById(R.id.et_register_user_name);
        etFirstName = findViewById(R.id.et_register_first_name);
        etLastName = findViewById(R.id.et_register_last_name);
        etJob = findViewById(R.id.et_register_job);
        etPassWord = findViewById(R.id.et_register_pass);
        etRePassWord = findViewById(R.id.et_register_re_pass);
        tvPassWord = findViewById(R.id.tv_register_pass_word);
        tvRePassWord = findViewById(R.id.tv_register_re_pass_word);
        btnOk = findViewById(R.id.btn_register_ok);
        prb = findViewById(R.id.prb_register);
    }

    private void VariableCreate() {
        context = RegisterActivity.this;
        interfaceRegister = this;
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Without extras the phone number stays null and is passed as null to the register
            // call and to UsernameShared.
            phoneNumber = null;
        } else {
            phoneNumber = extras.getString(LogInActivity.keyPhone);
        }

        prb.setVisibility(View.GONE);

        etPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a red border and the hint text while fewer than six characters are
                // entered, and a green border from six on.
                if (etPassWord.getText().toString().length() < 6) {
                    etPassWord.setBackground(getResources().getDrawable(R.drawable.border_read_s10));
                    tvPassWord.setVisibility(View.VISIBLE);
                } else {
                    etPassWord.setBackground(getResources().getDrawable(R.drawable.border_grin_s10));
                    tvPassWord.setVisibility(View.GONE);
                }
            }
        });


        etRePassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated only when the retype field is edited; typing the same six
                // characters in both fields turns it green and hides the hint.
                if (!etPassWord.getText().toString().equals(etRePassWord.getText().toString())) {
                    etRePassWord.setBackground(getResources().getDrawable(R.drawable.border_read_s10));
                    tvRePassWord.setVisibility(View.VISIBLE);
                } else {
                    etRePassWord.setBackground(getResources().getDrawable(R.drawable.border_grin_s10));
                    tvRePassWord.setVisibility(View.GONE);
                }
            }
        });


        /*********** Edit Text Setup *************/
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                unSetBack();
                etUserName.setBackground(getResources().getDrawable(R.drawable.border_gray_s10_edit));
            }
        });

        etFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                unSetBack();
                etFirstName.setBackground(getResources().getDrawable(R.drawable.border_gray_s10_edit));
            }
        });

        etLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                unSetBack();
                etLastName.setBackground(getResources().getDrawable(R.drawable.border_gray_s10_edit));
            }
        });

        etJob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                unSetBack();
                etJob.setBackground(getResources().getDrawable(R.drawable.border_gray_s10_edit));
            }
        });

        etPassWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                unSetBack();
                etPassWord.setBackground(getResources().getDrawable(R.drawable.border_gray_s10_edit));
            }
        });

        etRePassWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                unSetBack();
                etRePassWord.setBackground(getResources().getDrawable(R.drawable.border_gray_s10_edit));
            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length > 5 is the same six-character minimum the watcher shows, and both
                // conditions must hold before any network work starts.
                if (etPassWord.getText().toString().length() > 5 && etPassWord.getText().toString().equals(etRePassWord.getText().toString())) {

                    // Deleting the token before calling getToken makes the registration carry a
                    // newly generated token rather than the cached one.
                    FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (!task.isSuccessful()) {
                                // A failed deletion ends the attempt here: the button label and
                                // progress bar are restored and nothing is sent.
                                Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                                btnOk.setText("تایید");
                                prb.setVisibility(View.GONE);
                            } else {
                                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(@NonNull Task<String> task) {
                                        if (!task.isSuccessful()) {
                                            Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                                            // A failed fetch is logged and the button restored,
                                            // and no register request is sent.
                                            btnOk.setText("ثبت");
                                            prb.setVisibility(View.GONE);
                                            return;
                                        }
                                        String token = task.getResult();
                                        // Field values are read only now, after both token tasks
                                        // finish, so edits made while waiting are what get sent.
                                        new ApiChecUser(context).onResponseRegister(interfaceRegister, etUserName.getText().toString(), etPassWord.getText().toString(), etFirstName.getText().toString(), etLastName.getText().toString(), etJob.getText().toString(), phoneNumber, token);
                                    }
                                });
                            }
                        }
                    });
                    // Runs right after the listener is attached, before either callback fires, so
                    // the button shows only the progress bar until a callback or onReceiveRegister
                    // restores it.
                    btnOk.setText("");
                    prb.setVisibility(View.VISIBLE);


                } else {
                    Toast.makeText(context, "رمز کمتر از ۶ کارکتر هست یا تکرار رمز یکی نمی باشند", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Sets all six fields back to the plain border so that only the field whose focus listener ran
     * last keeps the highlight.
     */
    private void unSetBack() {
        etUserName.setBackground(getResources().getDrawable(R.drawable.border_gray_s10));
        etJob.setBackground(getResources().getDrawable(R.drawable.border_gray_s10));
        etFirstName.setBackground(getResources().getDrawable(R.drawable.border_gray_s10));
        etLastName.setBackground(getResources().getDrawable(R.drawable.border_gray_s10));
        etPassWord.setBackground(getResources().getDrawable(R.drawable.border_gray_s10));
        etRePassWord.setBackground(getResources().getDrawable(R.drawable.border_gray_s10));
    }

    @Override
    public void onReceiveRegister(boolean status, String token, int profileId, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        btnOk.setText("ثبت");
        prb.setVisibility(View.GONE);
        if (status) {
            UsernameShared usernameShared = new UsernameShared(context);
            // The saved values are the form fields, the phone extra, and the token and profile id
            // from the response; PaymentActivity later reads the profile id from this store.
            usernameShared.setApi_token(token);
            usernameShared.setFirstName(etFirstName.getText().toString());
            usernameShared.setLastName(etLastName.getText().toString());
            usernameShared.setPassword(etPassWord.getText().toString());
            usernameShared.setPhone_number(phoneNumber);
            usernameShared.setUsername(etUserName.getText().toString());
            usernameShared.setProfileID(profileId);

            // Static flags set on MainActivity before this screen finishes.
            MainActivity.login = true;
            MainActivity.refresh = true;
            finish();
        }
    }


}
