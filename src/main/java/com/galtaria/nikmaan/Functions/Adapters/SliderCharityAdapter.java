/*
 * Feeds an auto image slider with charity entries. Each page shows a Picasso image, the entry's
 * description as its title, and a right-to-left gradient built from the entry's two colors at low
 * alpha. Tapping a page opens PaymentActivity with the same title and string id extras as
 * ListCharityAdapter rows. The list starts as an empty ArrayList. renewItems replaces it with the
 * caller's list, while deleteItem and addItem change whichever list is held. After renewItems,
 * those two mutate the caller's list, which must therefore be modifiable.
 */
package com.galtaria.nikmaan.Functions.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaria.nikmaan.Functions.Models.ModelCharityTopSlider;
import com.galtaria.nikmaan.R;
import com.galtaria.nikmaan.Views.Activity.PaymentActivity;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SliderCharityAdapter extends SliderViewAdapter<SliderCharityAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * Starts empty so getCount returns zero before any data arrives.
     */
    private List<ModelCharityTopSlider> modelCharityTopSliders=new ArrayList<>();

    public SliderCharityAdapter(Context context) {
        this.context = context;
    }

    public void renewItems(List<ModelCharityTopSlider> modelCharityTopSliders) {
        this.modelCharityTopSliders = modelCharityTopSliders;
        notifyDataSetChanged();
    }

    /**
     * remove throws IndexOutOfBoundsException when the position is outside the list.
     */
    public void deleteItem(int position) {
        this.modelCharityTopSliders.remove(position);
        notifyDataSetChanged();
    }
    public void addItem( ModelCharityTopSlider sliderItem) {
        this.modelCharityTopSliders.add(sliderItem);
        notifyDataSetChanged();
    }



    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // With a null root, the layout params declared on the row's root element are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_charity_slid_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        final ModelCharityTopSlider modelCharityTopSlider=modelCharityTopSliders.get(position);
        Picasso.get().load(modelCharityTopSlider.getImage()).into(viewHolder.ivLogo);
        viewHolder.tvTitle.setText(modelCharityTopSlider.getDescription());
        // The alpha "11" is put before each color's six hex digits, the order parseColor reads.
        // Both colors must be "#" plus six hex digits; for example, "#12AB34" becomes "#1112AB34".
        // Any other length throws an exception.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT,
                new int[] {Color.parseColor("#11"+modelCharityTopSlider.getBackColorStart().substring(1)),
                        Color.parseColor("#11"+modelCharityTopSlider.getBackColorEnd().substring(1))});
        // The background is set on every bind, so a reused page never keeps the previous entry's
        // gradient.
        viewHolder.rootLayout.setBackground(gd);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context,PaymentActivity.class);
                intent.putExtra(PaymentActivity.TITLE,modelCharityTopSlider.getDescription());
                // getId is converted with toString when the page is tapped, so a null id throws at
                // that moment rather than during binding.
                intent.putExtra(PaymentActivity.ID,modelCharityTopSlider.getId().toString());
                context.startActivity(intent);
            }
        });

    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        TextView tvTitle;
        TextView tvExplain;
        ImageView ivLogo;
        LinearLayout rootLayout;


        /**
         * Keeps the inflated page so onBindViewHolder can attach the click listener to the whole
         * page.
         */
        View itemView;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_row_charity_slid_item);
            tvTitle=itemView.findViewById(R.id.tv_row_charity_slid_title);
            tvExplain=itemView.findViewById(R.id.tv_row_charity_slid_explain);
            rootLayout=itemView.findViewById(R.id.ll_row_charity_slid_root_layout);
            this.itemView = itemView;
        }
    }


    @Override
    public int getCount() {
        // renewItems must not receive null, since size is called here on whatever list it stored.
        return modelCharityTopSliders.size();
    }
}
