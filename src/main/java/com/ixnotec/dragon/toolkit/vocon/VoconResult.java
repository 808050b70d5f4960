package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.recognition.LocalRecognitionResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The embedded recogniser's result, as the JSON it writes: "_hypotheses" (ranked choices, each
 * with "_score", "_startRule" and "_items" of terminals and rule nodes) and whether the speech was
 * out of grammar. Generic speech (words outside the grammar) shows as the terminal "<...>".
 */
public class VoconResult extends LocalRecognitionResult {

    static final String GENERIC_SPEECH = "<...>";

    private final JSONObject json;

    public VoconResult(JSONObject json) {
        this.json = json;
    }

    public JSONArray getChoiceList() {
        JSONArray a = json.optJSONArray("_hypotheses");
        return a != null ? a : new JSONArray();
    }

    @Override
    public int getChoiceCount() {
        return getChoiceList().length();
    }

    public boolean isOutOfGrammar() {
        return json.optBoolean("_outOfGrammar", false);
    }

    /** Whether the choice holds generic speech with some confidence. */
    public boolean hasGenericSpeech(int choice) {
        JSONObject c = getChoiceList().optJSONObject(choice);
        return c != null && hasGenericSpeech(c.optJSONArray("_items"));
    }

    private static boolean hasGenericSpeech(JSONArray items) {
        if (items == null) return false;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;
            if ("terminal".equals(item.optString("_type"))) {
                if (GENERIC_SPEECH.equals(item.optString("_orthography")) && item.optInt("_conf") != 0) return true;
            } else if (hasGenericSpeech(item.optJSONArray("_items"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        try {
            return json.toString(2);
        } catch (JSONException e) {
            return json.toString();
        }
    }
}
