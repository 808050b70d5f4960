/*
 * Lists service areas in a RecyclerView and reports the tapped service to a ServiceListener. Each
 * row is inflated from service_item_list, and its views are bound into a LoginServiceViewHolder
 * through ButterKnife. The row at position 0 shows one logo and every later row shows another. A
 * click passes that position's list entry, cast to String, to enableConfirmButton.
 */
package com.dalrera.labox.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;

@Keep
public class LoginServiceAdapter extends RecyclerView.Adapter<LoginServiceAdapter.LoginServiceViewHolder> {
    @Keep
    private final ArrayList serviceList;
    @Keep
    private final LayoutInflater mLayoutInflater;
    @Keep
    private Context mContext;
    @Keep
    private ArrayList positionArray;
    @Keep
    private int currentSelection = 0;
    @Keep
    private ServiceListener listener;

    @Keep
    public LoginServiceAdapter(@NonNull Context context, @Nullable ArrayList data, ServiceListener serviceListener) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 and no rows are built.
        this.serviceList = data != null ? data : new ArrayList();
        mLayoutInflater = LayoutInflater.from(context);
        listener = serviceListener;
        // Adds one false flag per service, for example three services give [false, false, false].
        positionArray = new ArrayList(serviceList.size());
        for (int i = 0; i < serviceList.size(); i++) {
            positionArray.add(false);
        }
    }

    @NonNull
    @Override
    @Keep
    public LoginServiceAdapter.LoginServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoginServiceAdapter.LoginServiceViewHolder(mLayoutInflater.inflate(R.layout.service_item_list, parent, false));
    }


    @Override
    @Keep
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the context once the adapter leaves its RecyclerView; binding loads logos
        // through it, so the adapter must be attached when rows are bound.
        mContext = null;
    }

    @Keep
    public interface ServiceListener {
        @Keep
        void enableConfirmButton(String selectedService);
    }

    @Override
    @Keep
    public void onBindViewHolder(@NonNull LoginServiceAdapter.LoginServiceViewHolder holder, int position) {
        // Position 0 gets the first logo drawable and every later position gets the second, so a
        // three-item list shows one logo and then the other twice.
        if (holder.getAdapterPosition() == 0)
            holder.serviceAreaImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_optimum_logo));
        else
            holder.serviceAreaImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_suddenlink_logo));
        holder.commonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                // Uses the position captured when the row was bound; the entry must be a String
                // and listener must be non-null when a row is tapped.
                listener.enableConfirmButton((String) serviceList.get(position));
            }
        });
    }

    @Override
    @Keep
    public int getItemCount() {
        return serviceList.size();
    }

    @Keep
    public class LoginServiceViewHolder extends RecyclerView.ViewHolder {
        @Keep
        @Nullable
        @BindView(R.id.service_row_layout)
        RelativeLayout commonLayout;
        @Keep
        @Nullable
        @BindView(R.id.service_area_imageview)
        ImageView serviceAreaImg;

        @Keep
        public LoginServiceViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills commonLayout and serviceAreaImg from itemView through the
            // matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
