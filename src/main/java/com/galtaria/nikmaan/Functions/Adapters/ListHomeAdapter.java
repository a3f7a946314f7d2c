/*
 * Lists home feed entries, each with a title, an explanation, a date and an image loaded by
 * Picasso. A tap is routed by the entry's type: "web" opens WebViewActivity with the entry's link,
 * and any other type opens PostActivity with the entry's id. addListHome stores the caller's list
 * and triggers a full rebind. getItemCount returns zero while no list has been set.
 */
package com.galtaria.nikmaan.Functions.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaria.nikmaan.Functions.Models.ModelHomeItemList;
import com.galtaria.nikmaan.R;
import com.galtaria.nikmaan.Views.Activity.PostActivity;
import com.galtaria.nikmaan.Views.Activity.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListHomeAdapter extends RecyclerView.Adapter<ListHomeAdapter.AdapterHolder> {

    private Activity context;
    private List<ModelHomeItemList> items ;


    public ListHomeAdapter(Activity context){
        this.context=context;
    }

    public static class AdapterHolder extends RecyclerView.ViewHolder {

        TextView txtTitleHomeItem;
        TextView txtExplainHomeItem;
        TextView txtDateHomeItem;
        ImageView ivHomeItem;
        LinearLayout llHomeItem;

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            txtTitleHomeItem=itemView.findViewById(R.id.tv_title_home_item);
            txtExplainHomeItem=itemView.findViewById(R.id.tv_expretion_home_item);
            txtDateHomeItem=itemView.findViewById(R.id.tv_date_home_item);
            ivHomeItem=itemView.findViewById(R.id.iv_home_item);
            llHomeItem=itemView.findViewById(R.id.ll_row_home_event);
        }
    }


    @NonNull
    @Override
    public ListHomeAdapter.AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent and false applies the parent's layout params but leaves
        // attaching the view to the RecyclerView.
        View v= LayoutInflater.from(context)
                .inflate(R.layout.row_home_help_event,parent,false);

        return new AdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, final int position) {

        final ModelHomeItemList helpType=items.get(position);

        holder.txtTitleHomeItem.setText(helpType.getTitle());

        holder.txtExplainHomeItem.setText(helpType.getExplain());

        holder.txtDateHomeItem.setText(helpType.getDate());

        Picasso.get().load(helpType.getImage()).into(holder.ivHomeItem);

        holder.llHomeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The comparison is case-sensitive, so "Web" opens PostActivity. A null type
                // throws only when the row is tapped.
                if (helpType.getType().equals("web")){
                    Intent intent =new Intent(context, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.LINK_URL,helpType.getLink());
                    context.startActivity(intent);
                }else {
                    Intent intent =new Intent(context, PostActivity.class);
                    // The id goes in without toString, so the extra keeps whatever type getId
                    // returns, and PostActivity must read it with the matching getter.
                    intent.putExtra(PostActivity.postId,helpType.getId());
                    context.startActivity(intent);
                }



            }
        });
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public void addListHome(List<ModelHomeItemList> items) {

        this.items=items ;
        notifyDataSetChanged();

    }
}
