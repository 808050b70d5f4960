package com.ixnotec.dragon.toolkit.core;

/** A change to a slot's words: the word, to be added (true) or removed (false). */
public final class WordAction {

    public final Word word;
    public final boolean isAdd;

    public WordAction(Word word, boolean isAdd) {
        this.word = word;
        this.isAdd = isAdd;
    }

    public Word getWord() {
        return word;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
