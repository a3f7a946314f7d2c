/*
 * Feeds the home screen slider with image-only pages, each loaded by Picasso from the item's image
 * value. The list starts as an empty ArrayList, so the slider shows nothing until renewItems
 * supplies the caller's list. addItem and deleteItem then change that same list in place and
 * trigger a full refresh, so the caller's list must allow additions and removals.
 */
package com.galtaria.nikmaan.Functions.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaria.nikmaan.Functions.Models.ModelHomeSliderItem;
import com.galtaria.nikmaan.R;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SliderHomeAdapter extends SliderViewAdapter<SliderHomeAdapter.SliderAdapterVH> {

    private Context context;
    private List<ModelHomeSliderItem> mModelSliderHomes=new ArrayList<>();

    public SliderHomeAdapter(Context context) {
        this.context = context;
    }

    public void renewItems(List<ModelHomeSliderItem> sliderItems) {
        this.mModelSliderHomes = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as remove(int) does.
        this.mModelSliderHomes.remove(position);
        notifyDataSetChanged();
    }
    public void addItem(ModelHomeSliderItem sliderItem) {
        this.mModelSliderHomes.add(sliderItem);
        notifyDataSetChanged();
    }



    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slider_home, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // The position comes from the slider and must be below getCount, which reads the same
        // list.
        final ModelHomeSliderItem modelSliderHome=mModelSliderHomes.get(position);
        Picasso.get().load(modelSliderHome.getImage()).into(viewHolder.image);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getCount() {
        return mModelSliderHomes.size();
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ImageView image;
        TextView Title;

        View itemView;

        /**
         * Only the image view is looked up, so the inflated row must contain iv_slider_home or
         * Picasso has no target.
         */
        public SliderAdapterVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_slider_home);
            this.itemView = itemView;
        }
    }
}
