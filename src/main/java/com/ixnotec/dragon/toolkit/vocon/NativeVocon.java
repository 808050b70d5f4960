/*
 * Declares the package-private set of operations the vocon package uses to drive a recognizer. It
 * covers parameter setting, context preparation and activation, grammar loading, compiling, state
 * queries and release, recognition start and stop, and file open and close. Most grammar and
 * context operations address their target by a String id or by a VoconContext object. Success is
 * mostly reported as a boolean; context preparation returns a ContextError and initialize returns
 * an int.
 */
package com.ixnotec.dragon.toolkit.vocon;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.audio.AudioType;

import java.util.List;
import java.util.Map;

@Keep
interface NativeVocon {

    @Keep
    interface RecognitionListener {
    }

    @Keep
    static class WakeupMode {
    }

    @Keep
    abstract boolean m_LH_recog_unsetParam(String gramId, String name);

    @Keep
    abstract boolean m_LH_recog_setParam(String gramId, String name);

    @Keep
    abstract boolean m_LH_recog_setNamedParam(String gramId, int type, String name,
            String value);

    @Keep
    abstract String m_LH_recog_getParamValue(String name);

    @Keep
    abstract boolean m_LH_recog_setIntParam(String gramId, int paramId, int value);

    @Keep
    abstract boolean m_LH_recog_setStringParam(String gramId, int paramId, String value);

    @Keep
    abstract boolean m_LH_recog_setIndexedParam(String gramId, int index, String value);

    /**
     * Unlike most operations here, this one reports OK, WARNING or FATAL through ContextError
     * instead of a boolean. The tags variant at the next declaration also passes an array of long
     * values.
     */
    @Keep
    abstract ContextError m_LH_recog_prepareContext(VoconContext context);

    @Keep
    abstract ContextError m_LH_recog_prepareContextWithTags(VoconContext context, long[] tags);

    @Keep
    abstract boolean m_LH_recog_setGrammarList(List grammars, String id);

    /**
     * Takes a whole Grammar object under an id; getGrammar later returns a Grammar for the same
     * kind of id.
     */
    @Keep
    abstract boolean loadGrammar(String id, Grammar grammar);

    @Keep
    abstract boolean m_LH_recog_activateContextAt(VoconContext context, long time);

    @Keep
    abstract void m_LH_recog_deactivateContext(VoconContext context);

    /**
     * The ids and tokens arrays are passed side by side, together with a line terminator and an
     * encoding string.
     */
    @Keep
    abstract boolean m_LH_recog_addWordList(String gram, int[] ids, String[] tokens,
            String lineterm, String encoding);

    @Keep
    abstract boolean m_LH_recog_clearGrammar(String id);

    @Keep
    abstract boolean m_LH_recog_hasGrammar(String id);

    @Keep
    abstract boolean m_LH_recog_deleteGrammar(String id);

    @Keep
    abstract boolean m_LH_recog_enableGrammar(String id);

    @Keep
    abstract boolean m_LH_recog_disableGrammar(String id);

    @Keep
    abstract boolean m_LH_recog_disableGrammars(List grammars);

    @Keep
    abstract boolean m_LH_recog_unloadGrammars(List grammars);

    @Keep
    abstract void m_LH_recog_unloadGrammar(String id);

    @Keep
    abstract boolean isGrammarLoaded(String id);

    @Keep
    abstract void m_LH_recog_compile(String gramId);

    @Keep
    abstract boolean m_LH_recog_checkGrammar(String id);

    @Keep
    abstract boolean isGrammarActive(String id);

    @Keep
    abstract boolean isGrammarValid(String id);

    @Keep
    abstract boolean isGrammarFinalized(String id);

    @Keep
    abstract boolean m_LH_recog_saveGrammar(String id);

    /**
     * Returns an int rather than a boolean; its takes a user id, an app id and an integer rate.
     */
    @Keep
    abstract int initialize(String userID, String appID, int integerRate);

    @Keep
    abstract void reset();

    @Keep
    abstract Grammar getGrammar(String id);

    @Keep
    abstract void unloadGrammar(String id);

    @Keep
    abstract void releaseGrammar(String id);

    /**
     * Both start variants take a parameter Map, an AudioType, a continuous flag and a
     * RecognitionListener; the slots variant also names the dynamic slots to use.
     */
    @Keep
    abstract boolean startRecognition(Map params, AudioType audioType, boolean isContinuous,
            RecognitionListener rListener);

    @Keep
    abstract boolean startRecognitionWithSlots(Map fxParams, List slotNames, AudioType audioType,
            boolean isContinuous, RecognitionListener rListener);

    @Keep
    abstract void stop();

    @Keep
    abstract boolean openFile(String id);

    @Keep
    abstract boolean closeFile(String id);

    /**
     * This enum is the result type of both context preparation methods.
     */
    @Keep
    static enum ContextError {
        @Keep OK,
        @Keep WARNING,
        @Keep FATAL,
        ;
    }
}
