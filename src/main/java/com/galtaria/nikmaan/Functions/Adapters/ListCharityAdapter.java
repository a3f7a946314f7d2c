/*
 * Shows charity types in a RecyclerView. Each row holds a name and an image that Picasso loads
 * from the item's image value. Tapping a row opens PaymentActivity with the item's id, converted
 * to a string, and its name as extras. The list stays null until addListHome stores the caller's
 * list reference, without copying it, and asks for a full rebind; until then getItemCount reports
 * zero, so no row is ever bound against a null list.
 */
package com.galtaria.nikmaan.Functions.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaria.nikmaan.Functions.Models.ModelCharityTypeList;
import com.galtaria.nikmaan.R;
import com.galtaria.nikmaan.Views.Activity.PaymentActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListCharityAdapter extends RecyclerView.Adapter<ListCharityAdapter.AdapterHolder> {

    /**
     * Held as an Activity because the same object inflates the rows and calls startActivity from
     * the click listener.
     */
    private Activity context;
    private List<ModelCharityTypeList> items ;


    public ListCharityAdapter(Activity context){
        this.context=context;
    }

    public static class AdapterHolder extends RecyclerView.ViewHolder {

        TextView tvCharityType;
        ImageView ivCharity;
        RelativeLayout rilItemCharityType;

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            tvCharityType=itemView.findViewById(R.id.tv_type_row_type_item);
            ivCharity=itemView.findViewById(R.id.iv_bac_row_type_item);
            rilItemCharityType=itemView.findViewById(R.id.ril_item_charity_type);
        }
    }


    @NonNull
    @Override
    public ListCharityAdapter.AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context)
                .inflate(R.layout.row_charity_type_iteme,parent,false);


        return new AdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, final int position) {

        // Kept final so the click listener reads the item that was bound to this row, not whatever
        // sits at the position when the tap happens.
        final ModelCharityTypeList helpType=items.get(position);
        holder.tvCharityType.setText(helpType.getName());

        Picasso.get().load(helpType.getImage()).into(holder.ivCharity);

        holder.rilItemCharityType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context, PaymentActivity.class);
                // The id is sent as a string, so PaymentActivity must read this extra as a String;
                // a null id would throw only when the row is tapped.
                intent.putExtra(PaymentActivity.ID,helpType.getId().toString());
                intent.putExtra(PaymentActivity.TITLE,helpType.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public void addListHome(List<ModelCharityTypeList> items) {

        this.items=items ;
        notifyDataSetChanged();

    }
}
