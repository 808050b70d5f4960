package androidx.datastore.datastore;

import androidx.annotation.Keep;

@Keep
public final class R {}
