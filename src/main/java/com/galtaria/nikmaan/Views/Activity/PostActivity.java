/*
 * Shows one post fetched by id. variableCreate reads the post id extra and closes the screen with
 * a toast when the extra is missing. Otherwise it asks ApiPost to load the post, with this
 * activity as the callback. onReceivePost later fills the title, date, text and image slider, or
 * toasts the error text on failure.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtaria.nikmaan.API.ApiPost;
import com.galtaria.nikmaan.Functions.Adapters.SliderHomeAdapter;
import com.galtaria.nikmaan.Functions.Models.ModelPost;
import com.galtaria.nikmaan.Interfaces.InterfacePost;
import com.galtaria.nikmaan.R;
import com.smarteist.autoimageslider.SliderView;

public class PostActivity extends AppCompatActivity implements InterfacePost {

    SliderView slidHistoryCharity;
    InterfacePost interfacePost;
    TextView textHistoryCharityTitle, textHistoryCharityDate, textHistoryCharityExplain;
    Context context;
    String id;
    LinearLayout prb;
    /**
     * Intent extra key under which the caller passes the post id.
     */
    public static String postId = "post_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        viewInit();
        variableCreate();
    }

    private void viewInit() {
        slidHistoryCharity = findViewById(R.id.slid_history_charity);
        textHistoryCharityTitle = findViewById(R.id.tv_post_title);
        textHistoryCharityDate = findViewById(R.id.tv_post_date);
        textHistoryCharityExplain = findViewById(R.id.tv_post_explain);

        prb = findViewById(R.id.ll_post_prb);
        prb.setVisibility(View.GONE);
    }

    private void variableCreate() {
        context = this;
        interfacePost = this;


        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString(postId, "-1");
            if (id.equals("-1")) {
                Toast.makeText(PostActivity.this, "صفحه ای مورد نظر یافت نشد", Toast.LENGTH_SHORT).show();
                finish();
                // The return keeps the request below from being sent for a screen that is already
                // finishing.
                return;
            }
        } else {
            Toast.makeText(PostActivity.this, "خطا در ارسال اطلاعات ", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The result arrives later through onReceivePost, not as a return value.
        new ApiPost(context).onResponsePost(interfacePost, id);


    }

    @Override
    public void onReceivePost(boolean success, ModelPost modelPost, String error) {
        if (success) {
            textHistoryCharityTitle.setText(modelPost.getTitle());
            textHistoryCharityDate.setText(modelPost.getDate());
            textHistoryCharityExplain.setText(modelPost.getText());
            // A new adapter is attached on each successful response and then filled with the
            // post's images.
            SliderHomeAdapter sliderHomeAdapter = new SliderHomeAdapter(context);
            slidHistoryCharity.setSliderAdapter(sliderHomeAdapter);
            sliderHomeAdapter.renewItems(modelPost.getImages());
        } else {
            Toast.makeText(PostActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    }

}
