/*
 * Loads the signed-in user's profile through ApiProfile and fills the name, phone and image views
 * when the reply reaches onReceiveProfile. The request is sent from onCreateView before inflation
 * and again from Updayt; onResume adds nothing, so returning to the screen does not refresh it.
 * Both the logout dialog and a failed profile reply clear stored user data through
 * UsernameShared.delete() and open LogInActivity. The other buttons each start one activity with
 * no extras.
 */
package com.galtaria.nikmaan.Views.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galtaria.nikmaan.API.ApiProfile;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.Interfaces.InterfaceProfile;
import com.galtaria.nikmaan.R;
import com.galtaria.nikmaan.Views.Activity.AboutActivity;
import com.galtaria.nikmaan.Views.Activity.ContactUsActivity;
import com.galtaria.nikmaan.Views.Activity.EditProfileActivity;
import com.galtaria.nikmaan.Views.Activity.LogInActivity;
import com.galtaria.nikmaan.Views.Activity.MyHistoryPaymentsActivity;
import com.galtaria.nikmaan.Views.Activity.RolesActivity;
import com.squareup.picasso.Picasso;

/**
 * Shows the user's name, phone and image from ApiProfile and links to editing, about, rules, contact,
 * payment history and logout.
 */
public class ProfileFragment extends Fragment implements InterfaceProfile {
    ImageView ivProfileImage,ivProfileEditing;
    TextView tvProfileName,tvPhoneNumber;
    /**
     * prb is the progress view shown while a profile request is pending.
     */
    LinearLayout lenRoles,lenAbout,lenCall,lenLogOut,prb;
    Button btnMyPayments;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, since all shown data comes from the ApiProfile reply.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Shows progress and sends a new profile request. Exceptions are caught and ignored, so a call
     * before onCreateView has bound prb returns without requesting.
     */
    public void Updayt(){
        try {
            prb.setVisibility(View.VISIBLE);
            new ApiProfile(getContext()).onResponseProfile(this);
        }catch (Exception e){}
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        new ApiProfile(getContext()).onResponseProfile(this);
        // The request is sent before the layout is inflated, and the reply writes to views bound
        // in viewInit, so they must be set by the time it is delivered.
        View view= inflater.inflate(R.layout.fragment_profile, container, false);
        viewInit(view);
        VariableCreate();
    // Progress stays visible until onReceiveProfile hides it, whether the reply succeeds or fails.
    prb.setVisibility(View.VISIBLE);
        return view;
    }
    private void viewInit(View view)
    {
        ivProfileImage=view.findViewById(R.id.vi_profile_image);
        ivProfileEditing=view.findViewById(R.id.iv_profile_editing);
        tvProfileName=view.findViewById(R.id.et_profile_name);
        tvPhoneNumber=view.findViewById(R.id.tv_profile_phone_number);
        prb=view.findViewById(R.id.ll_profile_fragment_prb);
        lenAbout=view.findViewById(R.id.ll_profile_fragment_about);
        lenCall=view.findViewById(R.id.ll_profile_fragment_call);
        lenLogOut=view.findViewById(R.id.ll_profile_fragment_log_out);
        lenRoles=view.findViewById(R.id.ll_profile_fragment_roles);
        btnMyPayments=view.findViewById(R.id.btn_profile_my_pay);

    }
    private void VariableCreate()
    {
        ivProfileEditing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),EditProfileActivity.class);
                startActivity(intent);
            }
        });
        lenAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),AboutActivity.class);
                startActivity(intent);
            }
        });
        lenRoles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),RolesActivity.class);
                startActivity(intent);
            }
        });
        lenCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getContext(),ContactUsActivity.class);
                startActivity(intent);
            }
        });
        lenLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              LogOutDialog();
            }
        });
        btnMyPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),MyHistoryPaymentsActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Builds a confirm dialog from dialog_log_out. Cancel only dismisses it, while exit clears
     * stored user data, starts LogInActivity and then dismisses.
     */
    private void LogOutDialog()
    {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_log_out);
        Button ok = dialog.findViewById(R.id.dialog_log_out_exit);
        Button cancel = dialog.findViewById(R.id.dialog_log_out_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Exit follows the same steps as the failure branch of onReceiveProfile: clear storage,
        // then open LogInActivity.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsernameShared usernameShared=new UsernameShared(getContext());
                usernameShared.delete();
                startActivity(new Intent(getContext(), LogInActivity.class));

                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void onReceiveProfile(boolean check, String firstname, String lastname, String phoneNumber,String Image, int profileID, String status, String messageStatus, String textError) {
        // A reply that comes after the fragment has left its activity is dropped.
        if (getContext() == null) return;
        // Progress is hidden in both branches.
        prb.setVisibility(View.GONE);
        if (check){

            // Joins the names with one space, so firstname "X" and lastname "Y" show as "X Y".
            tvProfileName.setText(String.format("%s %s", firstname,lastname));
            tvPhoneNumber.setText(phoneNumber);
           // Picasso loads the image path or URL from the reply into ivProfileImage in the
           // background.
           Picasso.get().load(Image).into(ivProfileImage);

        }else {
            // Any failed reply is handled as a lost session: the error text is shown, stored user
            // data is deleted and LogInActivity is started, as when logout is confirmed.
            Toast.makeText(getContext(), textError, Toast.LENGTH_LONG).show();
            UsernameShared usernameShared=new UsernameShared(getContext());
            usernameShared.delete();
            startActivity(new Intent(getContext(), LogInActivity.class));
        }
    }

}
