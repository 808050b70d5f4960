/*
 * Pairs a word's written form with an optional spoken form. It converts to and from JSON under the
 * keys surface and spoken, and compares by both stored forms.
 */
package com.ixnotec.dragon.toolkit.core;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/** A word a grammar slot accepts: how it is written and, when it differs, how it is said. */
public final class Word implements JSONCompliant {

    private final String surfaceForm;
    private final String spokenForm;

    public Word(String surfaceForm) {
        this(surfaceForm, null);
    }

    public Word(String surfaceForm, String spokenForm) {
        // Rejecting a null or empty surface form keeps toString, equals and hashCode from meeting
        // null.
        if (surfaceForm == null || surfaceForm.isEmpty()) throw new IllegalArgumentException("surfaceForm must not be null or empty");
        this.surfaceForm = surfaceForm;
        this.spokenForm = spokenForm;
    }

    public String getSurfaceForm() {
        return surfaceForm;
    }

    /** How the word is said: its spoken form, else its written one. */
    public String getSpokenForm() {
        // Word("Dr.") says "Dr.", while Word("Dr.", "doctor") says "doctor".
        return spokenForm != null ? spokenForm : surfaceForm;
    }

    @Override
    public JSONObject toJSON() {
        JsonBuilder b = new JsonBuilder();
        b.putValue("surface", surfaceForm);
        b.putValue("spoken", spokenForm);
        return b;
    }

    public static Word createFromJSON(JSONObject json) throws JSONException {
        // optString with a null fallback gives null when spoken is absent, so the word then says
        // its surface form.
        return new Word(json.getString("surface"), json.optString("spoken", null));
    }

    @Override
    public boolean equals(Object o) {
        // The stored spokenForm is compared, not getSpokenForm(), so Word("a") and Word("a", "a")
        // are unequal although both say "a".
        return o instanceof Word && ((Word) o).surfaceForm.equals(surfaceForm) && Objects.equals(((Word) o).spokenForm, spokenForm);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal words hash alike.
        return surfaceForm.hashCode() * 31 + Objects.hashCode(spokenForm);
    }

    @Override
    public String toString() {
        return surfaceForm;
    }
}
