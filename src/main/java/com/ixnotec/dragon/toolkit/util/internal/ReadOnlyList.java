package com.ixnotec.dragon.toolkit.util.internal;

import java.util.List;

/** A read-only view of a list handed out by the toolkit. */
public final class ReadOnlyList<E> extends ListWrapper<E> {

    public ReadOnlyList(List<? extends E> list) {
        super(list);
    }
}
