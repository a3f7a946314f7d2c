/*
 * Inflates the contact layout, then looks up the back icon and attaches its listener, in that
 * order.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtaria.nikmaan.R;

/**
 * Static contact screen; the back icon just finishes it.
 */
public class ContactUsActivity extends AppCompatActivity {

    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // viewInit must run before VariableCreate, which uses the ivBack it finds; in the other
        // order the listener would be set on null.
        viewInit();
        VariableCreate();
    }

    private void viewInit() {
        ivBack = findViewById(R.id.iv_contact_us_back);
    }

    private void VariableCreate() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
