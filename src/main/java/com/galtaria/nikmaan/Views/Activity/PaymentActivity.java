/*
 * Collects a payment amount and an optional note for a payment method chosen on the previous
 * screen, then opens an external payment URL. VariableCreate reads the title and method id extras
 * and wires focus highlighting, live amount formatting and the pay button. The amount watcher and
 * the amount focus listener share current and currentIndex. The watcher rewrites the text as
 * grouped digits plus a currency suffix and records where the digits end. The pay handler strips
 * that formatting again to get the plain digit price.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.R;

import java.math.BigInteger;
import java.text.DecimalFormat;

public class PaymentActivity extends AppCompatActivity {

    TextView tvTitle;
    ImageView ivBack;
    Button btnPay;
    EditText etValue, etExplain;
    UsernameShared usernameShared;
    Context context;

    private String Title;
    private String methodId;
    public static String ID = "id";
    public static String TITLE = "title";
    /**
     * Last text the watcher wrote or saw; a change equal to it is the watcher's own setText echo
     * and is skipped.
     */
    private String current = "";

    /**
     * Cursor offset at the end of the formatted digits, just before the currency suffix; 0 when
     * the field is empty.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        viewInit();
        VariableCreate();
    }

    private void viewInit() {
        tvTitle = findViewById(R.id.tv_payment_title);
        ivBack = findViewById(R.id.iv_payment_back);
        btnPay = findViewById(R.id.btn_pay);
        etValue = findViewById(R.id.et_payment_value);
        etExplain = findViewById(R.id.et_payment_explain);
    }

    private void VariableCreate() {


        Bundle b = getIntent().getExtras();
        // A missing extra defaults to "-1", which is treated as absent and closes the screen with
        // a toast.
        if (b != null) {
            Title = b.getString(TITLE, "-1");
            methodId = b.getString(ID, "-1");
            if (Title.equals("-1")) {
                Toast.makeText(PaymentActivity.this, "صفحه ای مورد نظر یافت نشد", Toast.LENGTH_SHORT).show();
                finish();
            }
            if (methodId.equals("-1")) {
                Toast.makeText(PaymentActivity.this, "صفحه ای مورد نظر یافت نشد", Toast.LENGTH_SHORT).show();
                finish();
            }
            tvTitle.setText(Title);
        } else {
            Toast.makeText(PaymentActivity.this, "خطا در ارسال اطلاعات ", Toast.LENGTH_SHORT).show();
            finish();
        }

        usernameShared = new UsernameShared(PaymentActivity.this);
        context = PaymentActivity.this;

        etValue.requestFocus();
        // Fires on both gaining and losing focus: it clears both highlights, highlights the amount
        // field and puts the cursor back before the suffix.
        etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                unSetBack();
                etValue.setBackground(getResources().getDrawable(R.drawable.border_gray_s10_edit));
                etValue.setSelection(currentIndex);
            }
        });

        etExplain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                unSetBack();
                etExplain.setBackground(getResources().getDrawable(R.drawable.border_gray_s10_edit));
            }
        });

        // Formats the typed amount with thousands separators and a currency suffix
        etValue.addTextChangedListener(new TextWatcher() {
            DecimalFormat dec = new DecimalFormat("0.00");

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

                if (!sequence.toString().equals(current)) {
                    // Detach the watcher so the setText calls below do not re-enter onTextChanged;
                    // every path out of this block re-attaches it.
                    etValue.removeTextChangedListener(this);

                    // The character class drops spaces, commas, dots and each letter of the
                    // currency suffix, leaving only the digits typed so far.
                    String cleanString = sequence.toString().replaceAll("[ ,ریال,.]", "");
                    // Deleting the last digit leaves only the suffix, which strips to nothing; the
                    // field is cleared and the cursor index reset instead of parsing.
                    if (cleanString.length() == 0) {
                        current = cleanString;
                        currentIndex = 0;
                        etValue.setText(cleanString);
                        etValue.addTextChangedListener(this);
                        return;
                    }
                    double parsed = new BigInteger(cleanString).doubleValue();

                    String formated = "";
                    // Groups are built right to left in threes, and only groups with more digits
                    // to their left are zero-padded. Example: 1005 gives l = 5 with 1 thousand
                    // above, so "005", and the loop prepends "1," for "1,005". 1234567 builds
                    // "567", then "234,567", then "1,234,567".
                    int l = (int) (parsed % 1000);
                    if (l == 0 && ((int) parsed / 1000) > 0) {
                        formated += "000";
                    } else if (l < 10 && ((int) parsed / 1000) > 0) {
                        formated += "00" + l;
                    } else if (l < 100 && ((int) parsed / 1000) > 0) {
                        formated += "0" + l;
                    } else {
                        formated += "" + l;
                    }
                    long m = (long) (parsed / 1000);
                    while (m > 0) {
                        l = (int) (m % 1000);
                        if (l == 0 && (m / 1000) > 0) {
                            formated = "000," + formated;
                        } else if (l < 10 && (m / 1000) > 0) {
                            formated = "00" + l + "," + formated;
                        } else if (l < 100 && (m / 1000) > 0) {
                            formated = "0" + l + "," + formated;
                        } else {
                            formated = l + "," + formated;
                        }
                        m = m / 1000;
                    }


                    // The cursor goes after the digits rather than after the suffix, so further
                    // typing lands in the number; for "1,234,567" that is offset 9.
                    int selection = formated.length();
                    formated += " ریال";
                    current = formated;
                    etValue.setText(formated);
                    etValue.setSelection(selection);

                    currentIndex = selection;

                    etValue.addTextChangedListener(this);
                }
                current = etValue.getText().toString();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Accepts only a stripped amount of at least 1000 with fewer than 12 digits; a
                // display of 1,234 plus the suffix strips to 1234 and passes.
                if (etValue.getText().toString().length() > 1 && Double.valueOf(etValue.getText().toString().replaceAll("[ ,ریال,.]", "")) >= 1000 && etValue.getText().toString().replaceAll("[ ,ریال,.]", "").length() < 12) {
                    String profileId = String.valueOf(usernameShared.getProfileID());
                    String price = etValue.getText().toString().replaceAll("[ ,ریال,.]", "");

                    // The query carries the method id from the extras, the plain digit price and
                    // the stored profile id.
                    String address = "https://pay.example/api/v1/payNikTM?method_id=" + methodId + "&price=" + price + "&user_id=" + profileId;

                    if (etExplain.getText().length() > 0) {
                        String explain = etExplain.getText().toString();
                        // The note is URI-encoded so spaces and non-ASCII text survive in the
                        // query string.
                        address += "&message=" + Uri.encode(explain);
                    }


                    // ACTION_VIEW hands the URL to whichever app handles it, and this screen stays
                    // on the back stack.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
                    startActivity(i);


                } else {
                    Toast.makeText(context, "مبلغ درست وارد نشده است", Toast.LENGTH_LONG).show();

                }


            }
        });

    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Intent intent = new Intent(PaymentActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private void unSetBack() {
        etValue.setBackground(getResources().getDrawable(R.drawable.border_gray_s10));
        etExplain.setBackground(getResources().getDrawable(R.drawable.border_gray_s10));
    }
}
