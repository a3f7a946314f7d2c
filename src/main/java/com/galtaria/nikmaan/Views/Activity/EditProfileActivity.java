/*
 * Loads the current profile into the name fields and image through ApiProfile, and lets the user
 * replace the picture from the gallery or the camera. It submits the names together with the
 * picture encoded as a Base64 JPEG. The activity is its own callback for loading
 * (InterfaceProfile) and for saving (InterfaceEditProfile). While a save runs, the button text is
 * cleared and a progress bar is shown, and onReceiveEditProfile restores both and closes the
 * screen on success.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galtaria.nikmaan.API.ApiProfile;
import com.galtaria.nikmaan.Interfaces.InterfaceEditProfile;
import com.galtaria.nikmaan.Interfaces.InterfaceProfile;
import com.galtaria.nikmaan.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EditProfileActivity extends AppCompatActivity implements InterfaceProfile, InterfaceEditProfile {

    Button btnOk;
    ImageView ivProfile;
    EditText etFirstName;
    EditText etLastName;
    ProgressBar prb;
    ImageView ivBack;

    /**
     * Request codes that onActivityResult compares to tell a gallery result from a camera result.
     */
    private int GALLERY_CODE = 1000, Camera_CODE = 2000;
    Context context;
    /**
     * Stays null until a picture is picked, so saving without a new picture passes null for the
     * image.
     */
    String imageBase64;
    InterfaceEditProfile interfaceEditProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        viewInit();
        variableCreate();
    }

    private void viewInit() {
        ivProfile = findViewById(R.id.vi_edit_profile_image);
        btnOk = findViewById(R.id.btn_edit_profile_ok);
        etFirstName = findViewById(R.id.et_edit_profile_first_name);
        etLastName = findViewById(R.id.et_edit_profile_last_name);
        prb = findViewById(R.id.prb_edit_profile);
        ivBack = findViewById(R.id.iv_profile_editing_back);

    }

    private void variableCreate() {

        ApiProfile apiProfile = new ApiProfile(this);
        // Starts the profile request as soon as the screen is built; the reply arrives in
        // onReceiveProfile and fills the fields.
        apiProfile.onResponseProfile(this);
        // Kept in a field because inside the anonymous click listener below, this would mean the
        // listener, not the activity.
        interfaceEditProfile = this;

        context = this;
        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chengeImage();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names are read at click time, so the latest edits are sent.
                apiProfile.onResponseEditProfile(interfaceEditProfile, etFirstName.getText().toString(), etLastName.getText().toString(), imageBase64, null);
                // Empty text plus a visible progress bar act as the busy state until
                // onReceiveEditProfile resets them.
                btnOk.setText("");
                prb.setVisibility(View.VISIBLE);
            }
        });
        etFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The focus flag is not checked, so this runs both when the field gains focus and
                // when it loses it. Both borders are reset first, and then this field gets the
                // highlighted border.
                unSetBack();
                etFirstName.setBackground(getResources().getDrawable(R.drawable.border_gray_r10_edit));
            }
        });
        etLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                unSetBack();
                etLastName.setBackground(getResources().getDrawable(R.drawable.border_gray_r10_edit));
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void unSetBack() {
        etFirstName.setBackground(getResources().getDrawable(R.drawable.border_gray_r10));
        etLastName.setBackground(getResources().getDrawable(R.drawable.border_gray_r10));
    }

    /**
     * Opens a two-button dialog: "no" launches the gallery picker and "yes" launches the camera,
     * each with its own request code. Each button dismisses the dialog after launching.
     */
    private void chengeImage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
        View view = LayoutInflater.from(EditProfileActivity.this).inflate(R.layout.dialog_choice_pic, null);
        builder.setView(view);
        final AlertDialog dial = builder.create();
        final Button btnNo = view.findViewById(R.id.btn_no_choice_dialog);
        final Button btnYes = view.findViewById(R.id.btn_yes_choice_dialog);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent photoPick = new Intent(Intent.ACTION_PICK);
                photoPick.setType("image/*");
                startActivityForResult(photoPick, GALLERY_CODE);
                dial.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePicture, Camera_CODE);
                dial.dismiss();
            }
        });
        dial.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the picture and imageBase64 keep their
        // earlier values.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_CODE) {

                try {
                    Uri image = data.getData();

                    // Opens the picked content URI through the ContentResolver and decodes it into
                    // a full bitmap.
                    InputStream stream = getContentResolver().openInputStream(image);
                    Bitmap selectedImage = BitmapFactory.decodeStream(stream);
                    stream.close();

                    ivProfile.setImageBitmap(selectedImage);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encodes as JPEG at quality 90. Base64.DEFAULT inserts a line break every
                    // 76 characters of output.
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte[] b = baos.toByteArray();
                    imageBase64 = Base64.encodeToString(b, Base64.DEFAULT);
                } catch (IOException e) {
                    // On a read failure the preview and imageBase64 are left unchanged.
                    e.printStackTrace();
                }

            } else if (requestCode == Camera_CODE && data.getExtras().get("data") != null) {

                // Without an output URI, the camera returns only a small thumbnail bitmap in the
                // "data" extra, so that thumbnail is what gets uploaded.
                Bitmap selectedImage = (Bitmap) data.getExtras().get("data");
                ivProfile.setImageBitmap(selectedImage);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] b = baos.toByteArray();
                imageBase64 = Base64.encodeToString(b, Base64.DEFAULT);

            }
        }
    }


    @Override
    public void onReceiveProfile(boolean status, String firstName, String lastName, String phone_number, String imageURL, int profileID, String profileStatus, String statusMessage, String message) {
        if (status) {
            etFirstName.setText(firstName);
            etLastName.setText(lastName);
            // Picasso loads the image asynchronously and replaces whatever is in ivProfile when it
            // arrives.
            Picasso.get().load(imageURL).into(ivProfile);
        } else {
            // A failed profile load leaves the fields empty and puts the button back in its idle
            // state.
            btnOk.setText("ثبت تغییرات");
            prb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveEditProfile(boolean success, String message) {
        // Both results clear the busy state, and only a successful save closes the screen.
        btnOk.setText("ثبت تغییرات");
        prb.setVisibility(View.GONE);
        if (success)
            finish();
    }
}
