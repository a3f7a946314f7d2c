/*
 * Shows the home screen with an auto-cycling image slider and a single-column list, both filled by
 * ApiHome, whose reply arrives in onReceiveHome. The stored UsernameShared status controls a
 * notice banner, hidden for "1" and shown otherwise. The context is saved in onCreate and used for
 * storage, adapters and the resume request, while the ApiHome objects built in VariableCreate,
 * Updayt and the reload button take getContext() instead. VariableCreate, Updayt and the reload
 * button show progress before requesting, and a reply hides it or swaps in the reload view.
 */
package com.galtaria.nikmaan.Views.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaria.nikmaan.API.ApiHome;
import com.galtaria.nikmaan.Functions.Adapters.ListHomeAdapter;
import com.galtaria.nikmaan.Functions.Adapters.SliderHomeAdapter;
import com.galtaria.nikmaan.Functions.Models.ModelHomeItemList;
import com.galtaria.nikmaan.Functions.Models.ModelHomeSliderItem;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.Interfaces.InterfaceHome;
import com.galtaria.nikmaan.Interfaces.InterfaceProfile;
import com.galtaria.nikmaan.R;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.List;

public class HomeFragment extends Fragment implements InterfaceHome, InterfaceProfile{
    /**
     * Saved in onCreate, which runs before onCreateView, so VariableCreate and onResume can use
     * it; it keeps whatever getContext() returned at that point.
     */
    Context context;
    RecyclerView rcvHome;
    SliderView sliderView;
    ListHomeAdapter listHomeAdapter;
    SliderHomeAdapter sliderHomeAdapter;
    ApiHome apiHome;
    /**
     * The fragment itself, kept so the anonymous reload listener can pass it to ApiHome as the
     * callback.
     */
    InterfaceHome interfaceHome;
    InterfaceProfile interfaceProfile;
    LinearLayout prb,reload;
    TextView tvPremision;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     context=getContext();
    interfaceProfile=this;
    interfaceHome=this;
    }
    /**
     * Resume toggles only the banner's visibility, while its text is set by VariableCreate or
     * Updayt. Because onResume follows onCreateView, the first display sends two home requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        UsernameShared usernameShared =new UsernameShared(context);
        String status= usernameShared.getStatus();
        if (status.equals("1")){
            tvPremision.setVisibility(View.GONE);
        }
        else {
            tvPremision.setVisibility(View.VISIBLE);
        }
        apiHome = new ApiHome(context);
        apiHome.onResponseHome(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_home, container, false);
        viewInit(view);
        VariableCreate(view);
        return view;
    }
    private void viewInit(View view)
    {
    rcvHome=view.findViewById(R.id.rcv_home_type);
    sliderView=view.findViewById(R.id.slid_home);
    prb=view.findViewById(R.id.ll_home_fragment_prb);
    reload=view.findViewById(R.id.ll_home_fragment_reload);
    tvPremision=view.findViewById(R.id.tv_home_permition);

    }
    /**
     * Sets up the banner, the reload retry, the first request, and the list and slider adapters.
     * The request is sent before the adapters are created, and onReceiveHome writes to them, so
     * they must exist when the reply is delivered.
     */
    private void VariableCreate(View view)
    {
        prb.setVisibility(View.VISIBLE);
        UsernameShared usernameShared = new UsernameShared(context);
        String status= usernameShared.getStatus();

        if (status.equals("1")){
            tvPremision.setVisibility(View.GONE);
        }
        else {
            tvPremision.setVisibility(View.VISIBLE);
            reload.setVisibility(View.GONE);
            String text= usernameShared.getMessage();
            tvPremision.setText(text);
        }
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiHome = new ApiHome(getContext());
                apiHome.onResponseHome(interfaceHome);
                reload.setVisibility(View.GONE);
                prb.setVisibility(View.VISIBLE);
            }
        });
       apiHome = new ApiHome(getContext());
        apiHome.onResponseHome(this);

        // One column, so the grid manager lays items out as a vertical list.
        rcvHome.setLayoutManager(new GridLayoutManager(getActivity(),1));
        // Requires the saved context to be an Activity, or the cast throws.
        rcvHome.setAdapter(listHomeAdapter=new ListHomeAdapter((Activity) context));
        sliderView.setSliderAdapter(sliderHomeAdapter=new SliderHomeAdapter(context));
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds
        sliderView.startAutoCycle();
    }
    /**
     * Same request as onResume, but it also shows progress and sets the banner text. Exceptions
     * are swallowed, so a call before the views are bound does nothing visible.
     */
    public void Updayt(){
        try {
            prb.setVisibility(View.VISIBLE);
            UsernameShared usernameShared = new UsernameShared(context);
            String status = usernameShared.getStatus();
            if (status.equals("1")) {
                tvPremision.setVisibility(View.GONE);
            } else {
                tvPremision.setVisibility(View.VISIBLE);
                String text= usernameShared.getMessage();
                tvPremision.setText(text);
            }
            apiHome = new ApiHome(getContext());
            apiHome.onResponseHome(this);
        }catch (Exception e){}
    }

    /**
     * The argument order is item list first and slider items second, the reverse of the charity
     * callback. Success fills both adapters and hides progress and reload; failure shows reload
     * for a manual retry.
     */
    @Override
    public void onReceiveHome(boolean check, List<ModelHomeItemList> list, List<ModelHomeSliderItem> sliderS, String textError) {
        if (check){

            sliderHomeAdapter.renewItems(sliderS);
            listHomeAdapter.addListHome(list);
            prb.setVisibility(View.GONE);
            reload.setVisibility(View.GONE);
        }else {

            reload.setVisibility(View.VISIBLE);
            prb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveProfile(boolean check, String firstname, String lastname, String phoneNumber, String Image, int profileID, String status, String messageStatus, String textError) {

        // Saves the status and, for values other than "1", the message. The banner text itself
        // changes only when Updayt or VariableCreate reads storage again.
        if (check) {
            UsernameShared usernameShared =new UsernameShared(getContext());
            usernameShared.setStatus(status);
            if (status.equals("1")){
                tvPremision.setVisibility(View.GONE);
            }
            else {
                tvPremision.setVisibility(View.VISIBLE);
                usernameShared.setMessage(messageStatus);
            }
        }
    }
}
