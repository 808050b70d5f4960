package com.dalrera.labox.common;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;

@Keep
public class RecyclerImageView extends AppCompatImageView {

  @Override
  @Keep
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releases the image when the view leaves the window. A reattached view shows nothing until an
    // image is set again.
    setImageDrawable(null);
  }

  protected RecyclerImageView() {
    super(null);
  }
}
