/*
 * Turns a VoCon recognition result into an InterpretedRecognition, and decides whether the result
 * should go to the cloud. getInterpretedResult walks the result's JSON choice list. Each choice
 * becomes one recognition choice, each of its items becomes a phrase, and each terminal or
 * sub-item orthography becomes a word with its begin and end times. Whether a phrase is in grammar
 * depends on the result-wide out-of-grammar flag and on items that hold the cancel node with a
 * non-zero confidence. Both entry points check that the argument is a VoconResult before casting
 * it.
 */
package com.ixnotec.dragon.toolkit.recognition;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.serial.Preconditions;
import com.ixnotec.dragon.toolkit.vocon.VoconResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class VoconInterpreter implements RecognitionInterpreter<LocalRecognitionResult> {
    /**
     * Orthography that marks a rejected span; it counts against the grammar only when its _conf is
     * non-zero.
     */
    private static final String CANCEL_NODE = "<...>";

    @Override
    @Keep
    public boolean processForCloud(LocalRecognitionResult result, List list) {
        Preconditions.checkArgument("voconResult", "instanceof VoconResult", result instanceof VoconResult);
        VoconResult vconResult = (VoconResult) result;
        // Cloud processing is wanted when the first hypothesis contains generic speech or the
        // whole result fell outside the grammar; either one alone is enough.
        return vconResult.hasGenericSpeech(0) || vconResult.isOutOfGrammar();
    }

    @Override
    @Keep
    public List getUpdateRequiredList(LocalRecognitionResult result) {
        // Returns a fresh empty list on every call, so no grammar update is ever requested for
        // these results.
        return new ArrayList<>(0);
    }

    @Override
    @Keep
    public InterpretedRecognition getInterpretedResult(LocalRecognitionResult result) throws InterpretException {
        Preconditions.checkArgument("voconResult", "instanceof VoconResult", result instanceof VoconResult);
        VoconResult vconResult = (VoconResult) result;
        InterpretedRecognition recognition = new InterpretedRecognition();
        // An empty choice list yields a recognition with no choices.
        JSONArray choices = vconResult.getChoiceList();
        boolean outOfGrammar = vconResult.isOutOfGrammar();
        int choiceIndex = 0;
        while (choiceIndex < choices.length()) {
            try {
                JSONObject choice = choices.getJSONObject(choiceIndex);
                int score = choice.getInt("_score");
                // A start rule such as "main#dial" yields "dial"; with no '#', indexOf gives -1
                // and the whole string is kept.
                String startRule = choice.getString("_startRule");
                // only the part after '#' is kept as the rule name
                String ruleName = startRule.substring(startRule.indexOf('#') + 1);
                List phrases = new ArrayList<>();
                List words = new ArrayList<>();
                JSONArray items = choice.getJSONArray("_items");
                // Every orthography is appended with a trailing space and the text is trimmed at
                // the end. For example, a terminal "call" followed by a rule item with sub-items
                // "John" and "Smith" gives the choice text "call John Smith" and the phrases
                // "call" and "John Smith".
                String choiceText = "";
                for (int itemIndex = 0; itemIndex < items.length(); itemIndex++) {
                    JSONObject item = items.getJSONObject(itemIndex);
                    String phraseText;
                    boolean inGrammar;
                    String phraseName;
                    if (item.getString("_type").equals("terminal")) {
                        String orthography = item.getString("_orthography");
                        // _conf is read only when the orthography is the cancel node. A terminal
                        // is in grammar unless it is a cancel node with non-zero confidence, or
                        // unless the whole result is out of grammar.
                        inGrammar = (!orthography.equals(CANCEL_NODE) || item.getInt("_conf") == 0) && !outOfGrammar;
                        InterpretedRecognition.Word word = new InterpretedRecognition.Word(orthography, orthography, null,
                                item.getInt("_beginTimeMs"), item.getInt("_endTimeMs"));
                        choiceText = choiceText + orthography + " ";
                        phraseText = orthography + " ";
                        words.add(word);
                        // Terminal phrases carry no name; only rule items get one.
                        phraseName = null;
                    } else {
                        String name = item.getString("_name");
                        // The phrase name is cut after '#' the same way as the rule name.
                        phraseName = name.substring(name.indexOf('#') + 1);
                        JSONArray subItems = item.getJSONArray("_items");
                        phraseText = "";
                        inGrammar = true;
                        for (int subIndex = 0; subIndex < subItems.length(); subIndex++) {
                            JSONObject subItem = subItems.getJSONObject(subIndex);
                            String orthography = subItem.getString("_orthography");
                            // Any rejected sub-item clears the flag for the whole phrase; an
                            // empty sub-item list leaves it true.
                            inGrammar = inGrammar && !((orthography.equals(CANCEL_NODE) && subItem.getInt("_conf") != 0) || outOfGrammar);
                            InterpretedRecognition.Word word = new InterpretedRecognition.Word(orthography, orthography, null,
                                    subItem.getInt("_beginTimeMs"), subItem.getInt("_endTimeMs"));
                            choiceText = choiceText + orthography + " ";
                            phraseText = phraseText + orthography + " ";
                            words.add(word);
                        }
                    }
                    phrases.add(new InterpretedRecognition.Phrase(phraseName, phraseText.trim(), words, null, inGrammar));
                    words.clear();
                }
                recognition.addChoice(choiceText.trim(), ruleName, score, phrases, null);
                choiceIndex++;
            } catch (JSONException e) {
                Logger.error(this, "Failing to parse VoCon result", e);
                throw new InterpretException("Failing to parse VoCon result");
            }
        }
        return recognition;
    }
}
