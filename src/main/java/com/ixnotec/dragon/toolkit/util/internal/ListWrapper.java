package com.ixnotec.dragon.toolkit.util.internal;

import java.util.AbstractList;
import java.util.List;

/** A read-only view of a list: reads go through, changes throw UnsupportedOperationException. */
public class ListWrapper<E> extends AbstractList<E> {

    private final List<? extends E> list;

    public ListWrapper(List<? extends E> list) {
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
