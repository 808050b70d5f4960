/*
 * Builds recogniser output by hand, runs it through the two local interpreters and checks the
 * choices they produce. The Vocon cases start from the engine's JSON hypotheses, which hold a
 * start rule, terminals and tag groups. The Elvis case starts from an n-best list whose words
 * carry slot tags. Each case checks the joined text, the rule and slot names, how words are
 * grouped into phrases, and whether processForCloud asks for cloud handling.
 */
package com.ixnotec.dragon.toolkit.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixnotec.dragon.toolkit.elvis.ElvisNbestList;
import com.ixnotec.dragon.toolkit.elvis.ElvisResult;
import com.ixnotec.dragon.toolkit.vocon.VoconResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Device recognisers' results read into choices: grammar rules, slots, generic speech. */
@RunWith(RobolectricTestRunner.class)
public class LocalInterpreterTest {

    @Test
    public void voconChoiceGivesRuleTextAndSlotPhrase() throws Exception {
        // One hypothesis holds a bare "search" terminal followed by a "tv#title" tag group with
        // two terminals, so the choice should get two phrases, with the slot at index 1.
        JSONObject json = new JSONObject("{\"_hypotheses\":[{\"_score\":7100,\"_startRule\":\"tv#search\",\"_items\":["
                + "{\"_type\":\"terminal\",\"_orthography\":\"search\",\"_conf\":9000,\"_beginTimeMs\":0,\"_endTimeMs\":300},"
                + "{\"_type\":\"tag\",\"_name\":\"tv#title\",\"_items\":["
                + "{\"_type\":\"terminal\",\"_orthography\":\"city\",\"_conf\":8000,\"_beginTimeMs\":300,\"_endTimeMs\":600},"
                + "{\"_type\":\"terminal\",\"_orthography\":\"desk\",\"_conf\":8000,\"_beginTimeMs\":600,\"_endTimeMs\":900}]}]}]}");
        VoconResult result = new VoconResult(json);
        InterpretedRecognition r = new VoconInterpreter().getInterpretedResult(result);
        assertEquals("search city desk", r.toString());
        // The "tv#" prefix is gone from both the start rule and the tag: "tv#search" gives rule
        // "search" and "tv#title" gives slot "title".
        assertEquals("search", r.getChoice(0).ruleName);
        assertEquals("title", r.getChoice(0).phrases.get(1).slotName);
        // The slot phrase's text joins its terminals with a space: "city" + "desk".
        assertEquals("city desk", r.getChoice(0).phrases.get(1).text);
        // A result that is wholly in grammar is not handed on; the second argument is null here.
        assertFalse(new VoconInterpreter().processForCloud(result, null));
    }

    @Test
    public void voconSlotWithGenericSpeechBeforeAWordIsOutOfGrammar() throws Exception {
        // The slot's first terminal is the "<...>" token rather than a word.
        JSONObject json = new JSONObject("{\"_hypotheses\":[{\"_score\":5200,\"_startRule\":\"tv#search\",\"_items\":["
                + "{\"_type\":\"tag\",\"_name\":\"tv#title\",\"_items\":["
                + "{\"_type\":\"terminal\",\"_orthography\":\"<...>\",\"_conf\":6000,\"_beginTimeMs\":0,\"_endTimeMs\":300},"
                + "{\"_type\":\"terminal\",\"_orthography\":\"desk\",\"_conf\":8000,\"_beginTimeMs\":300,\"_endTimeMs\":600}]}]}]}");
        InterpretedRecognition r = new VoconInterpreter().getInterpretedResult(new VoconResult(json));
        assertFalse(r.getChoice(0).phrases.get(0).inGrammar);
    }

    @Test
    public void elvisMergesAMultiPartSlotAndSendsGenericSpeechToTheCloud() throws Exception {
        ElvisNbestList list = new ElvisNbestList();
        // Words tagged "title~1" and "title~2" belong to the same slot; the untagged "search" word
        // has a null tag.
        list.add(new ElvisNbestList.Entry("search", 80, Arrays.asList(
                new ElvisNbestList.Entry.Word("search", "search", null, false),
                new ElvisNbestList.Entry.Word("orbit", "orbit", "title~1", false),
                new ElvisNbestList.Entry.Word("station", "station", "title~2", false))));
        ElvisResult result = new ElvisResult(64, list);
        InterpretedRecognition r = new ElvisInterpreter().getInterpretedResult(result);
        assertEquals("search orbit station", r.toString());
        // The gate confidence comes from the ElvisResult's first argument (64), not from the
        // entry's 80.
        assertEquals(64, r.getGateConfidence());
        // The two tagged words merge into a single word of the slot phrase, with text "orbit
        // station".
        assertEquals(1, r.getChoice(0).phrases.get(1).words.size());
        assertEquals("orbit station", r.getChoice(0).phrases.get(1).words.get(0).text);
        assertFalse(new ElvisInterpreter().processForCloud(result, null));

        ElvisNbestList garbage = new ElvisNbestList();
        // A single untagged word with a null second argument and its flag set, under low scores
        // (gate 10, entry 20); the test expects this result to go to the cloud.
        garbage.add(new ElvisNbestList.Entry("search", 20, Arrays.asList(new ElvisNbestList.Entry.Word("mumble", null, null, true))));
        assertTrue(new ElvisInterpreter().processForCloud(new ElvisResult(10, garbage), null));
    }
}
