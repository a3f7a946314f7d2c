/*
 * Shows the user's payment history, one card per entry with its id, method name, date, explanation
 * and amount. onBindViewHolder strips the raw amount down to digits and parses it as a long. It
 * then rebuilds the number with a comma between each group of three digits and appends a space and
 * the same escaped suffix that the strip pattern removes. As in the other list adapters, items
 * stays null until addListHome stores the caller's list, and getItemCount reports zero until then.
 */
package com.galtaria.nikmaan.Functions.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaria.nikmaan.Functions.Models.ModelHistoryList;
import com.galtaria.nikmaan.R;

import java.util.List;

public class ListHistoryPaymentsItemAdapter extends RecyclerView.Adapter<ListHistoryPaymentsItemAdapter.AdapterHolder> {

    private Activity context;
    private List<ModelHistoryList> items ;


    public ListHistoryPaymentsItemAdapter(Activity context){
        this.context=context;
    }

    public static class AdapterHolder extends RecyclerView.ViewHolder {

        TextView txtIdHistoryItem;
        TextView txtTypeHistoryItem;
        TextView txtDateHistoryItem;
        TextView txtValueHistoryItem;
        TextView txtExplainHistoryItem;
        CardView llPaymentHistoryItem;

        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            txtIdHistoryItem=itemView.findViewById(R.id.tv_row_payment_history_id);
            txtTypeHistoryItem=itemView.findViewById(R.id.tv_row_payment_history_type);
            txtDateHistoryItem=itemView.findViewById(R.id.tv_row_payment_history_date);
            txtValueHistoryItem=itemView.findViewById(R.id.tv_row_payment_history_value);
            txtExplainHistoryItem=itemView.findViewById(R.id.tv_row_payment_history_explain);
            llPaymentHistoryItem=itemView.findViewById(R.id.ll_row_charity_payments_history);
        }
    }


    @NonNull
    @Override
    public ListHistoryPaymentsItemAdapter.AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(context)
                .inflate(R.layout.row_history_charity_payments,parent,false);

        return new AdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, final int position) {

        final ModelHistoryList helpType=items.get(position);
        String amount;
        // The character class removes spaces, commas, dots and each of the escaped letters, so an
        // amount already formatted as "1,200" plus that suffix reduces to "1200".
        String n= helpType.getAmount().toString().replaceAll("[ ,\u062a\u0648\u0645\u0627\u0646,.]","");

        // This throws NumberFormatException if nothing is left after stripping, or if the value
        // exceeds 9223372036854775807.
        long price=Long.parseLong(n);
        // group the digits in threes, separated by commas
        long d,m ;
        // The lowest group is padded to three digits only when higher groups exist, so 0 prints as
        // "0" while 5000 gets "000".
        d=price%1000;
        if (d==0&& price/1000>0)amount="000";
        else if (d<10&& price/1000>0)amount="00"+d;
        else if (d<100&& price/1000>0)amount="0"+d;
        else amount=""+d;

        m=price/1000;

        // Each pass prepends the next group with a comma, zero-padding it unless it is the leading
        // group. For 1234005 the result goes from "005" to "234,005" to "1,234,005".
        while (m>0)
        {
            d=m%1000;
            if (d==0&& m/1000>0)amount="000"+","+amount;
            else if (d<10&& m/1000>0)amount="00"+d+","+amount;
            else if (d<100&& m/1000>0)amount="0"+d+","+amount;
            else amount=d+","+amount;
            m=m/1000;
        }
        amount=amount+" \u062a\u0648\u0645\u0627\u0646";

        holder.txtDateHistoryItem.setText(helpType.getDate());

        holder.txtExplainHistoryItem.setText(helpType.getExplain());

        // toString is called on the id directly, so a null id throws while the row is being bound.
        holder.txtIdHistoryItem.setText(helpType.getId().toString());

        holder.txtValueHistoryItem.setText(amount);

        holder.txtTypeHistoryItem.setText(helpType.getNameMethod());

        holder.llPaymentHistoryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public void addListHome(List<ModelHistoryList> items) {

        this.items=items ;
        notifyDataSetChanged();

    }
}
