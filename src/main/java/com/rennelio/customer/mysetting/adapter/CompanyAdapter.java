/*
 * Lists companies by name so one can be picked; a tap on a row hands that company's systemId, num
 * and companyName to the listener set through setOnCompanySelectListener. The list is the caller's
 * own reference and all fields are public, so rows reflect whatever that list holds at the next
 * bind.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.mysetting.bean.CompanyVO;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 选择商家
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyHolder> {

    public Context context;
    public List<CompanyVO.ListBean> companies;
    public OnCompanySelectListener listener;

    public CompanyAdapter(Context context, List<CompanyVO.ListBean> companies) {
        this.context = context;
        this.companies = companies;
    }

    public void setOnCompanySelectListener(OnCompanySelectListener listener){
        this.listener = listener;
    }



    @Override
    public CompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(CompanyHolder holder, int position) {
        bindHolder(holder, position);
    }

    public CompanyHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false sizes the row's layout params for the
        // RecyclerView while leaving the actual attach to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_selert_trumper, parent, false);

        return new CompanyHolder(view);
    }

    public void bindHolder(CompanyHolder holder, final int position) {
        // The record is fetched once here and captured, so a tap reports the company bound to this
        // row rather than whatever now sits at position.
        final CompanyVO.ListBean company = companies.get(position);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check on listener, so setOnCompanySelectListener must be called
                // before any row can be tapped.
                listener.onCompanySelected(company.systemId,company.num,company.companyName);
            }
        });
        holder.nameText.setText(company.companyName);
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    class CompanyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView nameText;
        public CompanyHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relat_onclick);
            nameText = (TextView) itemView.findViewById(R.id.myrela_name);
        }
    }

    /**
     * The three arguments come straight from the chosen ListBean, in the order systemId, num,
     * companyName.
     */
    public interface OnCompanySelectListener {
        void onCompanySelected(String systemId, String num, String companyName);
    }
}
