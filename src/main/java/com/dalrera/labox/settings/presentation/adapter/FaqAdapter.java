/*
 * Shows a list of FAQ entries in a RecyclerView and passes a tapped entry's URL to a listener.
 * onCreateViewHolder inflates one row per holder, and the holder's constructor binds its views
 * through ButterKnife. onBindViewHolder then sets the text and attaches a click handler for the
 * entry at that position. The list is kept as given, so its size sets the row count, and later
 * changes to it show only after the adapter is notified.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.global.model.FaqUrlListEntity;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqItemViewHolder> {
    @Keep
    private List mFaqItems;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    private FaqItemClickListener mFaqItemClickListener;

    @Keep
    public FaqAdapter(Context context, List<FaqUrlListEntity> faqItems,
                      FaqItemClickListener faqItemClickListener) {
        this.mFaqItems = faqItems;
        mLayoutInflater = LayoutInflater.from(context);
        mFaqItemClickListener = faqItemClickListener;
    }

    @Keep
    public interface FaqItemClickListener {
        @Keep
        void onFaqItemClick(String url);
    }

    @Keep
    @Override
    public FaqItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FaqItemViewHolder(mLayoutInflater.inflate(R.layout.faq_item_view, viewGroup, false));
    }

    @Keep
    @Override
    public void onBindViewHolder(FaqItemViewHolder faqItemViewHolder, int position) {
        // A null entry is skipped, so a recycled holder keeps the text and click handler of the
        // row it last showed.
        final FaqUrlListEntity faqEntity = (FaqUrlListEntity) mFaqItems.get(position);
        if (faqEntity != null) {
            faqItemViewHolder.faqItemText.setText(faqEntity.getFaqText());
            faqItemViewHolder.faqItem.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View view) {
                    // The listener and the URL are checked when the row is tapped, and if either
                    // is null the tap does nothing.
                    if (mFaqItemClickListener != null && faqEntity.getFaqUrl() != null) {
                        mFaqItemClickListener.onFaqItemClick(faqEntity.getFaqUrl());
                    }
                }
            });
        }
    }

    @Keep
    @Override
    public int getItemCount() {
        return mFaqItems.size();
    }

    @Keep
    public class FaqItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.faq_one_app)
        @Keep
        RelativeLayout faqItem;
        @BindView(R.id.faq_text)
        @Keep
        TextView faqItemText;

        @Keep
        public FaqItemViewHolder(View itemView) {
            super(itemView);
            // Finds FaqAdapter$FaqItemViewHolder_ViewBinding from this class's name and runs it,
            // which fills both fields above from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
