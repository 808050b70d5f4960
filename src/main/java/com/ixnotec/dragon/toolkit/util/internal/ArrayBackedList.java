/*
 * Keeps its own ArrayList holding the elements given at construction and exposes them read-only
 * through AbstractList, which builds iteration, indexOf and the other queries on get and size. The
 * add, set and remove methods are not overridden, so they throw the UnsupportedOperationException
 * that AbstractList gives.
 */
package com.ixnotec.dragon.toolkit.util.internal;

import androidx.annotation.Keep;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * List implementation backed by the built-in ArrayList.
 */
@Keep
public class ArrayBackedList<T> extends AbstractList<T> {
    @Keep
    private final ArrayList items;

    /**
     * Combines AbstractList's element-by-element hash with the backing list's hash; both are
     * computed from the same elements, so two lists that are equal here also hash equally.
     */
    @Override
    @Keep
    public final int hashCode() {
        final int prime = 31;

        int result = super.hashCode();
        result = prime * result + (this.items == null ? 0 : this.items.hashCode());
        return result;
    }

    @Override
    @Keep
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        // AbstractList.equals returns false for null or non-List arguments, so getClass below
        // never sees null; it then limits equality to instances of exactly this class.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;

        ArrayBackedList other = (ArrayBackedList) obj;
        if (this.items == null) {
            if (other.items != null)
                return false;
        } else if (!this.items.equals(other.items))
            return false;

        return true;
    }

    /**
     * Copies the element references at construction, so later changes to the given list are not
     * seen here.
     */
    @Keep
    public ArrayBackedList(List<T> items) {
        this.items = new ArrayList(items.size());
        this.items.addAll(items);
    }

    @Keep
    public ArrayBackedList(T... items) {
        this.items = new ArrayList(items.length);
        for (T item : items) {
            this.items.add(item);
        }
    }

    /**
     * A call with one argument picks this constructor over the varargs one and gives a one-element
     * list.
     */
    @Keep
    public ArrayBackedList(T item) {
        this.items = new ArrayList(1);
        this.items.add(item);
    }

    @Keep
    public ArrayBackedList() {
        this.items = new ArrayList(0);
    }

    @Override
    @Keep
    public T get(int index) {
        return (T) this.items.get(index);
    }

    @Override
    @Keep
    public final int size() {
        return this.items.size();
    }
}
