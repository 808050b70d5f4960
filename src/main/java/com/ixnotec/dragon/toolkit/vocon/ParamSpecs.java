/*
 * Holds fixed VoconParam constants grouped by the parameter type they carry. Every entry in Fx
 * passes VoconParam.TYPE_FX and every entry in Ctx passes VoconParam.TYPE_CTX, whatever prefix its
 * name string has. Each constant is created once, when its nested class is first initialized, and
 * is shared by all callers. SpeakerAdaptMode and Boolean are declared as empty nested classes.
 */
package com.ixnotec.dragon.toolkit.vocon;

import androidx.annotation.Keep;

/**
 * Lists the parameter specifications (IDs and names) of the Vocon recognizer.
 */
@Keep
public final class ParamSpecs {

    /** Fx parameter specifications. */
    @Keep
    public static class Fx {
        /**
         * Every Fx entry passes TYPE_FX as the second argument, and every Ctx entry TYPE_CTX. The
         * numeric ID and the name string form a fixed pair; never change one without the other.
         */
        @Keep
        public static final VoconParam START_ENABLE = new VoconParam(729607153, VoconParam.TYPE_FX,
                "LH_FX_PARAM_START_ENABLE");
        @Keep
        public static final VoconParam SENSITIVITY = new VoconParam(729609034, VoconParam.TYPE_FX,
                "LH_FX_PARAM_SENSITIVITY");
        @Keep
        public static final VoconParam ABSOLUTE_THRESHOLD = new VoconParam(729611185, VoconParam.TYPE_FX,
                "LH_FX_PARAM_ABSOLUTE_THRESHOLD");
        @Keep
        public static final VoconParam MINSPEECH = new VoconParam(729611520, VoconParam.TYPE_FX,
                "LH_FX_PARAM_MINSPEECH");
        
        @Keep
        public static final VoconParam FARTALK = new VoconParam(729612226, VoconParam.TYPE_FX,
                "LH_FX_PARAM_FARTALK");

        @Keep
        public static final VoconParam AGC = new VoconParam(729613407, VoconParam.TYPE_FX, "LH_FX_PARAM_AGC");
        @Keep
        public static final VoconParam TIMEOUT_LSILENCE = new VoconParam(729632538, VoconParam.TYPE_FX,
                "LH_FX_PARAM_TIMEOUT_LSILENCE");
        @Keep
        public static final VoconParam TIMEOUT_SPEECH = new VoconParam(729632772, VoconParam.TYPE_FX,
                "LH_FX_PARAM_TIMEOUT_SPEECH");
        /**
         * The simple name TSILENCE also exists in Ctx with a different ID and type. References
         * must therefore qualify it as ParamSpecs.Fx.TSILENCE or ParamSpecs.Ctx.TSILENCE to pick
         * the right one.
         */
        @Keep
        public static final VoconParam TSILENCE = new VoconParam(729633073, VoconParam.TYPE_FX,
                "LH_FX_PARAM_TSILENCE");
        
        @Keep
        public static final VoconParam FIX_WARPFACTOR = new VoconParam(729633268, VoconParam.TYPE_FX,
        		"LH_FX_PARAM_FIX_WARPFACTOR");

        /**
         * IDs are not kept in ascending order; this one is larger than the entries on either side.
         * Nothing should rely on declaration order to sort or range-check IDs.
         */
        @Keep
        public static final VoconParam ADAPTATION = new VoconParam(866973686, VoconParam.TYPE_FX,
                "LH_FX_PARAM_ADAPTATION");
        @Keep
        public static final VoconParam EVENT_TIMER = new VoconParam(729633567, VoconParam.TYPE_FX,
                "LH_FX_PARAM_EVENT_TIMER");
        
        @Keep
        public static final VoconParam KNOWN_SPEAKER_CHANGES = new VoconParam(729634360, VoconParam.TYPE_FX,
                "LH_FX_PARAM_KNOWN_SPEAKER_CHANGES");

        @Keep
        public static final VoconParam ENABLEFETCHPCMAUDIO = new VoconParam(1797493312, VoconParam.TYPE_FX,
                "LH_FX_PARAM_ENABLEFETCHPCMAUDIO");
        
        /**
         * SPEAKER_ADAPTATION and ADAPTATION are separate parameters with their own IDs and names,
         * so setting one does not set the other.
         */
        @Keep
        public static final VoconParam SPEAKER_ADAPTATION = new VoconParam(853129467, VoconParam.TYPE_FX,
                "LH_FX_PARAM_SPEAKER_ADAPTATION");
        @Keep
        static public final VoconParam AUTOMATIC_RESTART = new VoconParam(1852082272, VoconParam.TYPE_FX,
                "LH_FX_PARAM_AUTOMATIC_RESTART");
        /**
         * Its name uses the LH_MTHREADBUFREADER prefix, yet it is still typed TYPE_FX. It is a
         * distinct entry from AUTOMATIC_RESTART just above.
         */
        @Keep
        static public final VoconParam THREAD_AUTOMATIC_RESTART = new VoconParam(2008453823, VoconParam.TYPE_FX,
                "LH_MTHREADBUFREADER_PARAM_AUTOMATIC_RESTART");
    }

    /** Context parameter specifications. */
    @Keep
    public static class Ctx {
        /**
         * Context parameters: each passes TYPE_CTX as the second argument.
         */
        @Keep
        static public final VoconParam ACCURACY = new VoconParam(357389120, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_ACCURACY");
        @Keep
        static public final VoconParam MAXNBEST = new VoconParam(357389294, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_MAXNBEST");
        @Keep
        static public final VoconParam MAXNBEST_SECONDPASS = new VoconParam(357389379, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_MAXNBEST_SECONDPASS");
        /**
         * TSILENCE_FX is a context parameter typed TYPE_CTX despite its suffix. It does not alias
         * Fx.TSILENCE, whose ID differs.
         */
        @Keep
        static public final VoconParam TSILENCE_FX = new VoconParam(558648602, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_TSILENCE_FX");
        @Keep
        static public final VoconParam TSILENCE = new VoconParam(384783382, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_TSILENCE");
        @Keep
        static public final VoconParam INITBEAMWIDTH = new VoconParam(400492899, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_INITBEAMWIDTH");
        @Keep
        static public final VoconParam WORDPENALTY = new VoconParam(400550320, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_WORDPENALTY");

        @Keep
        static public final VoconParam DECODING_STRATEGY = new VoconParam(1078791251, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_DECODING_STRATEGY");
        @Keep
        static public final VoconParam IG_LOWCONF = new VoconParam(1379377424, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_IG_LOWCONF");
        /**
         * IG_HIGHCONF has a smaller ID than IG_LOWCONF, which is another sign that ID order
         * carries no meaning.
         */
        @Keep
        static public final VoconParam IG_HIGHCONF = new VoconParam(1379377316, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_IG_HIGHCONF");
        /**
         * Kept in Ctx with type TYPE_CTX, although its name uses the LH_TABLECTX prefix.
         */
        @Keep
        static public final VoconParam MAX_COLLAPSED_LISTSIZE = new VoconParam(1978222348, VoconParam.TYPE_CTX,
                "LH_TABLECTX_PARAM_MAX_COLLAPSED_LISTSIZE");
        /**
         * Like MAX_COLLAPSED_LISTSIZE, this entry uses the LH_TABLECTX prefix while being typed
         * TYPE_CTX.
         */
        @Keep
        static public final VoconParam MAX_NBR_UNCOLLAPSED_ENTRIES = new VoconParam(1993631198, VoconParam.TYPE_CTX,
                "LH_TABLECTX_PARAM_MAX_NBR_UNCOLLAPSED_ENTRIES");

        /** ID value indicating no parameter. */
        @Keep
        static public final VoconParam INVALID = new VoconParam(0x7fffffff, VoconParam.TYPE_CTX,
                "LH_CTX_PARAM_INVALID");
    }
    
    @Keep public static class SpeakerAdaptMode {
    }

    /**
     * Inside ParamSpecs the simple name Boolean refers to this nested class, not
     * java.lang.Boolean. Code in this file that needs the wrapper type must use its qualified
     * name.
     */
    @Keep public static class Boolean {
    }
}
