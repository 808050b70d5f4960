/*
 * Represents one recognised word with its timing, confidence, optional variants and attributes,
 * and two spacing flags. Text passed to the constructor, addVariant and setAttribute goes through
 * stripDirectives. That method removes an embedded no-space-before or no-space-after marker and
 * records it in the matching flag. Within this class the flags are only ever set to true, never
 * cleared. Equality, hashing and JSON output use only the word, the start and end times and the
 * confidence.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation.impl;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

@Keep
public final class WordToken implements JSONCompliant, Token, Cloneable {

    @Keep
    private Hashtable attributes;

    @Keep
    private double confidence;

    @Keep
    private long endTimeMs;

    @Keep
    private boolean noSpaceAfter = false;

    @Keep
    private boolean noSpaceBefore = false;

    @Keep
    private long startTimeMs;

    @Keep
    private String word;

    /**
     * Alternative spellings, each stripped of directives; this is always a non-null list that the
     * token creates itself.
     */
    @Keep
    private List variants;

    @Override
    @Keep
    public final Object clone() {
        return copy();
    }

    /**
     * word must not be null, since stripDirectives calls indexOf on it. The variants are copied
     * into a new list, so the caller's list is not shared.
     */
    @Keep
    private WordToken(String word, List variants, long startMs, long endMs, double confidenceScore) {
        this.word = stripDirectives(word);
        this.variants = new LinkedList();
        if (variants != null) {
            this.variants.addAll(variants);
        }
        this.startTimeMs = startMs;
        this.endTimeMs = endMs;
        this.confidence = confidenceScore;
    }

    @Keep
    public WordToken(String word, long startMs, long endMs, double confidenceScore) {
        this(word, (List) null, startMs, endMs, confidenceScore);
    }

    @Keep
    public final String getWord() {
        return this.word;
    }

    @Keep
    public final void setWord(String word) {
        // Stores the text as given; it is not scanned for directives, and the spacing flags keep
        // their values.
        this.word = word;
    }

    @Override
    @Keep
    public final double getConfidenceScore() {
        return this.confidence;
    }

    @Override
    @Keep
    public final String toString() {
        return new String(this.word);
    }

    @Keep
    public final WordToken copy() {
        // The word is already stripped, so passing it to the constructor sets no flags; the flags
        // must be copied by hand or the copy would lose them. Variants go into a new list, and
        // attributes are not carried over.
        WordToken copy = new WordToken(this.word, this.variants, this.startTimeMs, this.endTimeMs, this.confidence);
        copy.noSpaceAfter = this.noSpaceAfter;
        copy.noSpaceBefore = this.noSpaceBefore;
        return copy;
    }

    @Keep
    public final boolean hasNoSpaceBeforeDirective() {
        return this.noSpaceBefore;
    }

    @Keep
    public final boolean hasNoSpaceAfterDirective() {
        return this.noSpaceAfter;
    }

    @Override
    @Keep
    public final int hashCode() {
        // Combines the same fields that equals compares, so equal tokens hash equally. A
        // confidence of 0.756 adds 756, because the fractional rest is truncated.
        return ((int) (this.confidence * 1000.0)) + this.word.hashCode() + ((int) this.startTimeMs) + ((int) this.endTimeMs);
    }

    @Override
    @Keep
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof WordToken)) {
            return false;
        }
        WordToken rhs = (WordToken) obj;
        // Variants, attributes and the spacing flags take no part in the comparison, and
        // confidence is compared exactly.
        return this.word.equals(rhs.word) && this.startTimeMs == rhs.startTimeMs && this.endTimeMs == rhs.endTimeMs && this.confidence == rhs.confidence;
    }

    @Override
    @Keep
    public final JSONObject toJSON() {
        // Only word, start, end and conf are written.
        JsonBuilder tokenJSON = new JsonBuilder();
        tokenJSON.putValue("word", this.word);
        tokenJSON.putValue("start", Long.valueOf(this.startTimeMs));
        tokenJSON.putValue("end", Long.valueOf(this.endTimeMs));
        tokenJSON.putValue("conf", Double.valueOf(this.confidence));
        return tokenJSON;
    }

    @Keep
    public final void addVariant(String variant) {
        // A directive inside a variant also sets this token's spacing flags.
        this.variants.add(stripDirectives(variant));
    }

    @Keep
    public final void setAttribute(String key, String value) {
        if (this.attributes == null) {
            this.attributes = new Hashtable();
        }
        // The attribute table is created on first use, and a repeated key replaces the earlier
        // value.
        this.attributes.put(key, stripDirectives(value));
    }

    // Removes the spacing directives from the text and records them in the flags.
    @Keep
    private String stripDirectives(String value) {
        // Only the first occurrence of each directive is removed. For example,
        // "hello\*no-space-after" becomes "hello" with noSpaceAfter set. The before directive is
        // handled first, so a value that carries both loses both.
        if (value.indexOf("\\*no-space-before") != -1) {
            this.noSpaceBefore = true;
            int directiveEnd = value.indexOf("\\*no-space-before") + "\\*no-space-before".length();
            if (directiveEnd == value.length()) {
                value = value.substring(0, value.indexOf("\\*no-space-before"));
            } else {
                value = value.substring(0, value.indexOf("\\*no-space-before")) + value.substring(directiveEnd);
            }
        }
        if (value.indexOf("\\*no-space-after") != -1) {
            this.noSpaceAfter = true;
            int directiveEnd = value.indexOf("\\*no-space-after") + "\\*no-space-after".length();
            if (directiveEnd == value.length()) {
                return value.substring(0, value.indexOf("\\*no-space-after"));
            }
            return value.substring(0, value.indexOf("\\*no-space-after")) + value.substring(directiveEnd);
        }
        return value;
    }
}
