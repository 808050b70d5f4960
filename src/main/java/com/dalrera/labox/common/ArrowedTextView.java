/*
 * A horizontal LinearLayout wrapper that reads one text value from its XML attributes, inflates
 * the item_arrowed_textview data-binding layout into itself, and shows that text in
 * tvRailsViewAllText, which setViewAllText can replace later.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalrera.labox.R;
import com.dalrera.labox.databinding.ItemArrowedTextviewBinding;

@Keep
public class ArrowedTextView extends LinearLayout {
    @Keep
    ItemArrowedTextviewBinding binding;
    @Keep
    private String content;

    @Keep
    public ArrowedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray arrowedTextArray = context.obtainStyledAttributes(attrs, R.styleable.ArrrowedTextView, 0 , 0);
        // Index 0 is the first attribute in the ArrrowedTextView styleable, and the result is null
        // when the XML leaves it unset.
        content = arrowedTextArray.getString(0);
        arrowedTextArray.recycle();
        // This runs after content is read, so the inflated view starts with the XML text.
        init();
    }

    @Keep
    private void init() {
        // Passing attachToRoot true makes the inflated layout a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), com.alticeusa.alticeone.prod.R.layout.item_arrowed_textview, this, true);
        binding.tvRailsViewAllText.setText(content);
    }

    @Keep
    public void setViewAllText(String content) {
        // Only the shown text changes; the content field keeps the XML value.
        binding.tvRailsViewAllText.setText(content);
    }

}
