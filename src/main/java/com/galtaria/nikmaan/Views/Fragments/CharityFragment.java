/*
 * Shows a charity screen with an auto-cycling image slider and a two-column grid of charity types,
 * both filled from one ApiCharity request whose reply comes back through onReceiveCharity. The
 * status stored in UsernameShared controls a notice banner: status "1" hides it, and any other
 * value shows it with the stored message. A request is sent from onCreateView, again on every
 * onResume, and from Updayt or the reload button. A progress view is shown while a request is
 * pending, and the reload view replaces it when a reply reports failure.
 */
package com.galtaria.nikmaan.Views.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaria.nikmaan.API.ApiCharity;
import com.galtaria.nikmaan.Functions.Adapters.ListCharityAdapter;
import com.galtaria.nikmaan.Functions.Adapters.SliderCharityAdapter;
import com.galtaria.nikmaan.Functions.Models.ModelCharityTopSlider;
import com.galtaria.nikmaan.Functions.Models.ModelCharityTypeList;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.Interfaces.InterfaceCharity;
import com.galtaria.nikmaan.Interfaces.InterfaceProfile;
import com.galtaria.nikmaan.R;
import com.galtaria.nikmaan.Views.Activity.PaymentActivity;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.List;

public class CharityFragment extends Fragment implements InterfaceCharity, InterfaceProfile {
    SliderCharityAdapter listCharitySlidAdapter;
    ListCharityAdapter listCharityAdapter;
    RecyclerView rcvCharity;
    TextView tvPrimition;
    SliderView svCharity;
    LinearLayout linDaily,prb,reload;
    InterfaceProfile interfaceProfile;
    /**
     * Holds the fragment itself so the anonymous reload listener in createVariable can pass it as
     * the callback; inside that listener, this would refer to the listener.
     */
    InterfaceCharity interfaceCharity;

    public static CharityFragment newInstance() {
        CharityFragment fragment = new CharityFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interfaceProfile=this;
        interfaceCharity=this;
    }
    /**
     * Public refresh entry point: shows progress, re-reads the stored status and message to set
     * the banner, then requests charity data again. Any exception is caught and dropped, so a call
     * before onCreateView has bound the views (prb still null) returns quietly and sends no
     * request.
     */
    public void Updayt(){
        try {
            prb.setVisibility(View.VISIBLE);
            UsernameShared usernameShared = new UsernameShared(getContext());
            String status = usernameShared.getStatus();
            if (status.equals("1")) {
                tvPrimition.setVisibility(View.GONE);
            } else {
                tvPrimition.setVisibility(View.VISIBLE);
                String text= usernameShared.getMessage();
                tvPrimition.setText(text);
            }
            new ApiCharity(getContext()).onResponseCharity(this);
        }catch (Exception e){}
    }
    /**
     * Runs after onCreateView and on each return to the screen, so the first display sends a
     * second request on top of the one from onCreateView, and each successful reply is handed to
     * the adapters again.
     */
    @Override
    public void onResume() {
        super.onResume();
        UsernameShared usernameShared = new UsernameShared(getContext());
        String status = usernameShared.getStatus();
        if (status.equals("1")) {
            tvPrimition.setVisibility(View.GONE);
        } else {
            tvPrimition.setVisibility(View.VISIBLE);
            String text= usernameShared.getMessage();
            tvPrimition.setText(text);
        }
        new ApiCharity(getContext()).onResponseCharity(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_charity, container, false);
        // The request starts before viewInit and createVariable bind the views and create the
        // adapters, and onReceiveCharity writes to those fields, so they must be set by the time
        // the reply is delivered.
        new ApiCharity(getContext()).onResponseCharity(this);
        viewInit(view);
        createVariable();
        prb.setVisibility(View.VISIBLE);
        return view;
    }

    private void viewInit(View view) {
        tvPrimition=view.findViewById(R.id.tv_charity_permition);
        rcvCharity=view.findViewById(R.id.rcv_charity_type);
        svCharity=view.findViewById(R.id.slid_charity);
        linDaily=view.findViewById(R.id.len_charity_daily);
        prb=view.findViewById(R.id.ll_charity_fragment_prb);
        reload=view.findViewById(R.id.ll_charity_fragment_reload);
    }

    /**
     * Wires the reload and daily-charity buttons, sets the banner from the stored status, and
     * creates the grid and slider adapters that onReceiveCharity fills.
     */
    private void createVariable() {
        UsernameShared usernameShared = new UsernameShared(getContext());
        String status = usernameShared.getStatus();
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Retry sends a new request with the fragment as callback and swaps the reload view
            // for the progress view until onReceiveCharity answers.
            new ApiCharity(getContext()).onResponseCharity(interfaceCharity);
                reload.setVisibility(View.GONE);
            prb.setVisibility(View.VISIBLE);
            }
        });
        // Only the branch for a status other than "1" also hides reload; with status "1", reload
        // keeps whatever visibility the layout gives it.
        if (status.equals("1")) {
            tvPrimition.setVisibility(View.GONE);
        } else {
            tvPrimition.setVisibility(View.VISIBLE);
            reload.setVisibility(View.GONE);
            String text= usernameShared.getMessage();
            tvPrimition.setText(text);
        }
        linDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PaymentActivity with a fixed title and ID "1", independent of the grid
                // items.
                Intent intent=new Intent(getContext(),PaymentActivity.class);
                intent.putExtra(PaymentActivity.TITLE,"صدقه روزانه");
                intent.putExtra(PaymentActivity.ID,"1");
                startActivity(intent);
            }
        });
        // Two columns, so grid items are laid out in pairs per row.
        rcvCharity.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // The cast requires the fragment's context to be an Activity; any other context throws
        // ClassCastException here.
        rcvCharity.setAdapter(listCharityAdapter=new ListCharityAdapter((Activity)getContext()));

        svCharity.setSliderAdapter(listCharitySlidAdapter=new SliderCharityAdapter(getContext()));
        svCharity.setIndicatorAnimation(IndicatorAnimationType.WORM);
        svCharity.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        svCharity.setAutoCycleDirection(2);
        svCharity.setScrollTimeInSec(4); //set scroll delay in seconds
        svCharity.startAutoCycle();
    }

    @Override
    public void onReceiveCharity(boolean check, List<ModelCharityTopSlider> sliderS, List<ModelCharityTypeList> list, String textError)
    {
        // Success refills the slider with renewItems and passes the type list to addListHome, then
        // hides both progress and reload. Failure swaps progress for reload so the user can retry.
        if (check){
            listCharitySlidAdapter.renewItems(sliderS);
            listCharityAdapter.addListHome(list);
            prb.setVisibility(View.GONE);
            reload.setVisibility(View.GONE);
        }else {
            reload.setVisibility(View.VISIBLE);
            prb.setVisibility(View.GONE);
        }
    }
    @Override
    public void onReceiveProfile(boolean check, String firstname, String lastname,
                                 String phoneNumber, String image, int profileID, String status, String messageStatus, String textError) {
        // Stores the new status. For a status other than "1" it also stores messageStatus and
        // shows the banner without setting its text, which Updayt or onResume later reads from
        // storage.
        if (check) {
            UsernameShared usernameShared = new UsernameShared(getContext());
            usernameShared.setStatus(status);
            if (status.equals("1")) {
                tvPrimition.setVisibility(View.GONE);
            } else {
                tvPrimition.setVisibility(View.VISIBLE);
                usernameShared.setMessage(messageStatus);
            }
        }
    }
}
