/*
 * Builds cloud answers by hand as Data dictionaries and checks how CloudInterpreter turns them
 * into an InterpretedRecognition. choice makes one entry with trans and score keys, plus a pieces
 * sequence of word dictionaries when pieces are given. The main test expects choices to keep their
 * order, score and words. The other two tests expect InterpretException for an answer with no
 * choices key and for a choice with no trans.
 */
package com.ixnotec.dragon.toolkit.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cloud's answer for an utterance becomes ranked choices of text (what the search then runs). */
@RunWith(RobolectricTestRunner.class)
public class CloudInterpreterTest {

    /**
     * When no pieces are passed, the pieces key is left out entirely rather than set to an empty
     * sequence.
     */
    static Data.Dictionary choice(String trans, int score, String... pieces) {
        Data.Dictionary c = new Data.Dictionary();
        c.put("trans", trans);
        c.put("score", score);
        if (pieces.length > 0) {
            Data.Sequence p = new Data.Sequence();
            for (String piece : pieces) {
                Data.Dictionary d = new Data.Dictionary();
                d.put("trans", piece);
                p.add(d);
            }
            c.put("pieces", p);
        }
        return c;
    }

    @Test
    public void choicesKeepTheirOrderTextScoreAndWords() throws InterpretException {
        Data.Sequence choices = new Data.Sequence();
        choices.add(choice("orbit station", 820, "orbit", "station"));
        choices.add(choice("orbit nation", 310));
        Data.Dictionary answer = new Data.Dictionary();
        answer.put("choices", choices);

        CloudRecognitionResult cloud = new CloudRecognitionResult(answer);
        InterpretedRecognition r = new CloudInterpreter().getInterpretedResult(cloud);

        // The raw result's text is the first choice's trans, the same as the interpreted result's
        // text.
        assertEquals("orbit station", cloud.toString());
        assertEquals("orbit station", r.toString());
        assertEquals(2, r.getChoiceCount());
        assertEquals(820, r.getChoice(0).score);
        // The first choice's words come from its pieces, so index 1 is the second piece, station.
        assertEquals("station", r.getChoice(0).phrases.get(0).words.get(1).text);
        // The second choice has no pieces, so its whole trans becomes a single word, orbit nation.
        assertEquals("orbit nation", r.getChoice(1).phrases.get(0).words.get(0).text);
        // processForCloud returns true for this valid answer even with null as its second
        // argument.
        assertTrue(new CloudInterpreter().processForCloud(cloud, null));
    }

    @Test(expected = InterpretException.class)
    public void anAnswerWithoutChoicesIsRefused() throws InterpretException {
        new CloudInterpreter().getInterpretedResult(new CloudRecognitionResult(new Data.Dictionary()));
    }

    @Test(expected = InterpretException.class)
    public void aChoiceWithoutTranscriptionIsRefused() throws InterpretException {
        Data.Sequence choices = new Data.Sequence();
        Data.Dictionary bad = new Data.Dictionary();
        // Has a score but no trans key.
        bad.put("score", 5);
        choices.add(bad);
        Data.Dictionary answer = new Data.Dictionary();
        answer.put("choices", choices);
        new CloudInterpreter().getInterpretedResult(new CloudRecognitionResult(answer));
    }
}
