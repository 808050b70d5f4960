/*
 * Lets a producer thread append items while consumer threads iterate, with every read and write of
 * the shared list and finished flag made under one lock object. Each append adds an item, records
 * whether it was the last one, and wakes all waiting iterators. An iterator's next waits on that
 * lock until its cursor has an item or the list is marked finished. Until then size reports the
 * expected count from the constructor, and get throws for items not yet appended.
 */
package com.ixnotec.dragon.toolkit.util.internal;

import androidx.annotation.Keep;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * List that may still grow while it is read; its iterators block until the next item arrives or the list is finished.
 */
@Keep
public final class BlockingGrowingList<T> extends AbstractList<T> {
    /**
     * Reported by size until the list is finished, so callers can size work before all items
     * exist.
     */
    @Keep
    private final int expectedSize;
    @Keep
    private final ArrayList items = new ArrayList();
    @Keep
    private final Object lock = new Object();
    /**
     * Written only by append and read under lock; it makes size switch to the real count and stops
     * next from waiting.
     */
    @Keep
    private boolean finished;

    @Keep
    private final class BlockingIterator implements ListIterator<T> {
        @Keep
        private int cursor;

        @Keep
        BlockingIterator(int cursor) {
            this.cursor = cursor;
        }

        @Override
        @Keep
        public final boolean hasNext() {
            synchronized (lock) {
                // Returns true while unfinished even when no item is ready, so a following next
                // may block.
                return !finished || this.cursor < items.size();
            }
        }

        @Override
        @Keep
        public final T next() {
            synchronized (lock) {
                // Rechecks after every wake-up because notifyAll wakes all iterators and wait may
                // return without a new item.
                while (!finished) {
                    if (this.cursor < items.size()) {
                        return (T) items.get(this.cursor++);
                    }

                    // Didn't get an item yet, wait for one to arrive.
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and reports through an unchecked exception,
                        // since next cannot throw InterruptedException.
                        Thread.currentThread().interrupt();
                        throw new NoSuchElementException("Interrupted while waiting for the next item");
                    }
                }
                // Once finished, the item is read without waiting; a cursor at or past the end
                // gets IndexOutOfBoundsException from the ArrayList.
                return (T) items.get(this.cursor++);
            }
        }

        @Override
        @Keep
        public final boolean hasPrevious() {
            return this.cursor > 0;
        }

        @Override
        @Keep
        public final int nextIndex() {
            return this.cursor;
        }

        @Override
        @Keep
        public final T previous() {
            // Items before the cursor were already appended, so stepping back never needs to wait.
            int pos = cursor;
            if (pos <= 0) {
                throw new NoSuchElementException();
            }
            synchronized (lock) {
                return (T) items.get(--cursor);
            }
        }

        @Override
        @Keep
        public final int previousIndex() {
            int pos = cursor;
            if (pos <= 0) {
                throw new NoSuchElementException();
            }
            return pos - 1;
        }

        @Override
        @Keep
        public final void remove() {
            throw new UnsupportedOperationException("Blocking iterators don't support remove");
        }

        @Override
        @Keep
        public final void add(T o) {
            throw new UnsupportedOperationException("Blocking iterators don't support add");
        }

        @Override
        @Keep
        public final void set(T o) {
            throw new UnsupportedOperationException("Blocking iterators don't support set");
        }
    }

    @Keep
    public BlockingGrowingList(int expected) {
        this.expectedSize = expected;
    }

    @Override
    @Keep
    public final Iterator<T> iterator() {
        // Each new iterator starts at index 0, so every reader sees all items from the first.
        return new BlockingIterator(0);
    }

    @Override
    @Keep
    public final ListIterator<T> listIterator() {
        return new BlockingIterator(0);
    }

    @Override
    @Keep
    public final ListIterator<T> listIterator(int index) {
        // The break skips the throw only for an index of an item already appended; an index equal
        // to the current count, or any index before the first append, throws.
        from_check:
        {
            synchronized (lock) {
                if (index >= 0 && index < this.items.size())
                    break from_check;
            }
            throw new IndexOutOfBoundsException();
        }
        return new BlockingIterator(index);
    }

    @Keep
    public final void append(T o, boolean isLastItem) {
        synchronized (lock) {
            this.items.add(o);
            // Each append overwrites the flag, so the latest call decides whether the list is
            // finished.
            finished = isLastItem;
            // Tell the waiting iterators there's a new message.
            lock.notifyAll();
        }
    }

    @Override
    @Keep
    public final T get(int index) {
        synchronized (lock) {
            return (T) items.get(index);
        }
    }

    @Override
    @Keep
    public final int size() {
        synchronized (lock) {
            // With expected size 10 and three items appended, this returns 10 until the last
            // append, then 3.
            if (finished) {
                // Found the end of it.
                return items.size();
            } else {
                // Don't know how long it might be.
                return expectedSize;
            }
        }
    }
}
