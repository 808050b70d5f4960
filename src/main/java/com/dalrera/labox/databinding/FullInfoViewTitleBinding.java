/*
 * Holds typed references to the views of a title block layout: eleven final fields, each set once
 * by the protected constructor so callers can read a view without looking it up. A subclass finds
 * the views in an inflated hierarchy and passes them in.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class FullInfoViewTitleBinding extends ViewDataBinding {
    /**
     * Receives slot 0 of the subclass's resolved view array, which is the slot mapBindings
     * reserves for the root. This field is therefore the layout's root LinearLayout itself.
     */
    @Keep
    public final LinearLayout fullInfoTitleLayout;
    @Keep
    public final CustomTextView fullInfoTitleTvEpisodeno;
    @Keep
    public final CustomTextView fullInfoTitleTvSubtitle;
    @Keep
    public final CustomTextView fullInfoTitleTvTitle;
    @Keep
    public final CustomTextView imdbText;
    @Keep
    public final LinearLayout imdbView;
    @Keep
    public final ImageView ivFullInfoTitleRecording;
    @Keep
    public final ImageView ivFullInfoTitleReminder;
    @Keep
    public final ImageView ivImdbImage;
    @Keep
    public final LinearLayout subtitleView;
    @Keep
    public final LinearLayout titleView;
    
    /**
     * Parameters come in alphabetical order of field name, not layout order, so a subclass must
     * pass each view in exactly this position. _localFieldCount sizes ViewDataBinding's tracking
     * of observed fields.
     */
    @Keep
    protected FullInfoViewTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout fullInfoTitleLayout, CustomTextView fullInfoTitleTvEpisodeno, CustomTextView fullInfoTitleTvSubtitle, CustomTextView fullInfoTitleTvTitle, CustomTextView imdbText, LinearLayout imdbView, ImageView ivFullInfoTitleRecording, ImageView ivFullInfoTitleReminder, ImageView ivImdbImage, LinearLayout subtitleView, LinearLayout titleView) {
        // The superclass is set up before the final fields are assigned, and the fields never
        // change afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.fullInfoTitleLayout = fullInfoTitleLayout;
        this.fullInfoTitleTvEpisodeno = fullInfoTitleTvEpisodeno;
        this.fullInfoTitleTvSubtitle = fullInfoTitleTvSubtitle;
        this.fullInfoTitleTvTitle = fullInfoTitleTvTitle;
        this.imdbText = imdbText;
        this.imdbView = imdbView;
        this.ivFullInfoTitleRecording = ivFullInfoTitleRecording;
        this.ivFullInfoTitleReminder = ivFullInfoTitleReminder;
        this.ivImdbImage = ivImdbImage;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
    
}
