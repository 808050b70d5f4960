/*
 * Section indicator for FastScroller that shows each section title by passing it unchanged to
 * setTitleText of SectionTitleIndicator.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.dalrera.labox.common.FastScroller.SectionTitleIndicator;

@Keep
public class SectionTextIndicator extends SectionTitleIndicator {

  @Keep
  public SectionTextIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  @Keep
  public void setSectionTitle(String title) {
    setTitleText(title);
  }
}
