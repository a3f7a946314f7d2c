/*
 * Lists the signed-in user's past payments and shows their formatted total, and can show a pay
 * success or failure dialog when opened from a link. viewInit finds the views, attaches the back
 * and reload handlers and starts the history request. createVariable must then attach the adapter
 * before onReceiveListTransaction can add rows to it. A failed response shows the reload bar,
 * which hides itself and repeats the same request.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaria.nikmaan.API.ApiHistoryPayment;
import com.galtaria.nikmaan.Functions.Adapters.ListHistoryPaymentsItemAdapter;
import com.galtaria.nikmaan.Functions.Models.ModelHistoryList;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.Interfaces.InterfaceListTransaction;
import com.galtaria.nikmaan.R;

import java.util.List;

public class MyHistoryPaymentsActivity extends AppCompatActivity implements InterfaceListTransaction {
    RecyclerView rcvCharity;
    ImageView ivBack;
    TextView tvSum;
    ApiHistoryPayment apiHistoryPayment;
    LinearLayout prb, reloading;
    ListHistoryPaymentsItemAdapter listHistoryPaymentsItemAdapter;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history_payments);
        viewInit();
        createVariable();
        prb.setVisibility(View.VISIBLE);
        // A stored token of "0" means signed out, so no payment result dialog is shown; the
        // history request from viewInit has already been sent either way.
        if (!new UsernameShared(this).getApi_token().equals("0")) {
            Uri data = getIntent().getData();
            if (data != null) {
                // Expects an '=' in the link: the text after the first '=' decides the dialog. For
                // a link ending "?paid=true", split[1] is "true", so the success dialog is shown.
                String[] split = data.toString().split("=");
                showMessage(split[1].compareTo("true") == 0);
            }
        } else {
            Toast.makeText(this, "وارد حساب کاربری خود شوید", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Chooses the success or failure layout; each has its own OK button id, so the button must be
     * looked up after setContentView.
     */
    private void showMessage (boolean b) {
        Dialog dialog = new Dialog(this);
        Button ok;

        if (b) {
            dialog.setContentView(R.layout.dialog_pay_true);
            ok = dialog.findViewById(R.id.dialog_pay_true_ok);
        } else {
            dialog.setContentView(R.layout.dialog_pay_false);
            ok = dialog.findViewById(R.id.dialog_pay_false_ok);
        }

        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void viewInit () {
        rcvCharity = findViewById(R.id.rcv_my_history_payment);
        tvSum = findViewById(R.id.tv_my_history_payments_total);
        prb = findViewById(R.id.ll_my_history_payments_prb);
        reloading = findViewById(R.id.ll_my_history_payments_reload);
        ivBack = findViewById(R.id.iv_my_history_payments_back);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
        reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                prb.setVisibility(View.VISIBLE);
                reloading.setVisibility(View.GONE);
                apiHistoryPayment.onResponseHistoryPayment(MyHistoryPaymentsActivity.this);
            }
        });
        // The request starts here, before createVariable has attached the adapter. It relies on
        // the response arriving after onCreate returns.
        apiHistoryPayment = new ApiHistoryPayment(getApplicationContext());
        apiHistoryPayment.onResponseHistoryPayment(this);

    }

    private void createVariable () {
        rcvCharity.setLayoutManager(new GridLayoutManager(this, 1));
        listHistoryPaymentsItemAdapter = new ListHistoryPaymentsItemAdapter(MyHistoryPaymentsActivity.this);
        rcvCharity.setAdapter(listHistoryPaymentsItemAdapter);
    }


    @Override
    public void onReceiveListTransaction (boolean status, String sum, List<ModelHistoryList> data, String message) {
        prb.setVisibility(View.GONE);
        if (status) {
            listHistoryPaymentsItemAdapter.addListHome(data);
            String sumBuild = "";
            // Removes spaces, commas, periods and the characters of the currency suffix, then
            // parses the digits; text with anything else left over makes parseLong throw.
            long s = Long.parseLong(sum.replaceAll("[ ,تومان,.]", ""));
            // Builds the lowest three digits first, zero-padded only when higher groups follow.
            // For example, 1234005 becomes "005", then "234,005", then "1,234,005", and 0 gives
            // just "0".
            if (s % 1000 == 0 && (s / 1000) > 0) {
                sumBuild += "000";
            } else if (s % 1000 < 10 && (s / 1000) > 0) {
                sumBuild += "00" + s % 1000;
            } else if (s % 1000 < 100 && (s / 1000) > 0) {
                sumBuild += "0" + s % 1000;
            } else {
                sumBuild += "" + s % 1000;
            }
            s /= 1000;
            while (s > 0) {
                // Inner groups are padded to three digits, while the highest group, where s / 1000
                // is 0, is written without padding.
                if (s % 1000 == 0 && (s / 1000) > 0) {
                    sumBuild = "000," + sumBuild;
                } else if (s % 1000 < 10 && (s / 1000) > 0) {
                    sumBuild = "00" + s % 1000 + "," + sumBuild;
                } else if (s % 1000 < 100 && (s / 1000) > 0) {
                    sumBuild = "0" + s % 1000 + "," + sumBuild;
                } else {
                    sumBuild = s % 1000 + "," + sumBuild;
                }
                s /= 1000;
            }
            sumBuild += " تومان";
            tvSum.setText(sumBuild);
        } else {
            reloading.setVisibility(View.VISIBLE);
        }

    }
}
