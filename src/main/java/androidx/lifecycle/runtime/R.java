package androidx.lifecycle.runtime;

import androidx.annotation.Keep;

@Keep
public final class R {
  @Keep
  public static final class id {
    @Keep
    public static final int view_tree_lifecycle_owner = 0x7f0a05b5;
  }
}
