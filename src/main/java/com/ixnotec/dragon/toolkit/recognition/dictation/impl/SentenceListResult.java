/*
 * Holds the ordered dictation sentences of one result together with an optional map of extra
 * values, and serialises both to JSON. The constructor prepares each sentence, so sentences are
 * ready before any accessor or toJSON runs. Lookup by index is bounds-checked and yields null
 * instead of throwing. Equality and hashing are based on the sentence list and the extras map.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation.impl;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.oem.api.json.JsonArrayBuilder;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.Sentence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@Keep
public final class SentenceListResult extends DictationResult {

    /**
     * Optional; when it is null, toJSON writes no "extra" key.
     */
    @Keep
    private Map<String, Object> extras;

    @Keep
    private ArrayList<DictationSentence> sentences;

    @Keep
    public SentenceListResult(ArrayList<DictationSentence> sentences, Map<String, Object> extra) {
        if (sentences.size() > 0) {
        }
        // The given list and map are stored as passed, not copied, so later changes made by the
        // caller show here. sentences must not be null, since its size is read just above.
        this.sentences = sentences;
        this.extras = extra;
        for (int i = 0; i < this.sentences.size(); i++) {
            DictationSentence sentence = sentences.get(i);
            // prepare() runs once for each sentence, at construction time.
            sentence.prepare();
        }
    }

    @Override
    @Keep
    public final Sentence sentenceAt(int index) {
        return getSentence(index);
    }

    @Keep
    final DictationSentence getSentence(int index) {
        // Out-of-range indexes, including any index into an empty list, return null rather than
        // throwing.
        if (index < 0 || index >= this.sentences.size()) {
            return null;
        }
        return this.sentences.get(index);
    }

    @Override
    @Keep
    public final String toString() {
        // Only the first sentence is used as the text; an empty list gives an empty string.
        return this.sentences.size() > 0 ? this.sentences.get(0).toString() : "";
    }

    @Override
    @Keep
    public final JSONObject toJSON() {
        // Produces {"sentences": [...], "extra": {...}}, with each sentence serialised by its own
        // toJSON in list order.
        JsonBuilder sentencesJSON = new JsonBuilder();
        JsonArrayBuilder sentencesListJSON = new JsonArrayBuilder();
        Iterator<DictationSentence> i = this.sentences.iterator();
        while (i.hasNext()) {
            DictationSentence s = i.next();
            sentencesListJSON.add(s.toJSON());
        }
        sentencesJSON.putCompliant("sentences", sentencesListJSON);
        if (this.extras != null) {
            JsonBuilder filteredExtrasJSON = new JsonBuilder();
            // Each extras entry is copied key by key into a new object.
            for (Map.Entry<String, Object> e : this.extras.entrySet()) {
                filteredExtrasJSON.putValue(e.getKey(), e.getValue());
            }
            sentencesJSON.putCompliant("extra", filteredExtrasJSON);
        }
        return sentencesJSON;
    }

    @Override
    @Keep
    public final int hashCode() {
        Map<String, Object> map = this.extras;
        int i = 0;
        // With both fields null, the hash is (0 + 31) * 31 = 961; the hash of the sentence list is
        // then added.
        int result = ((map == null ? 0 : map.hashCode()) + 31) * 31;
        ArrayList<DictationSentence> arrayList = this.sentences;
        if (arrayList != null) {
            i = arrayList.hashCode();
        }
        return result + i;
    }

    @Override
    @Keep
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required; a plain instanceof check is not used.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SentenceListResult other = (SentenceListResult) obj;
        Map<String, Object> map = this.extras;
        if (map == null) {
            if (other.extras != null) {
                return false;
            }
        } else if (!map.equals(other.extras)) {
            return false;
        }
        ArrayList<DictationSentence> arrayList = this.sentences;
        if (arrayList == null) {
            if (other.sentences != null) {
                return false;
            }
            return true;
        } else if (!arrayList.equals(other.sentences)) {
            return false;
        } else {
            return true;
        }
    }
}
