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
         * Every Fx entry passes 0 as the second argument, and every Ctx entry passes 1. The
         * numeric ID and the name string form a fixed pair; never change one without the other.
         */
        @Keep
        public static final VoconParam START_ENABLE = new VoconParam(729607153, 0,
                "LH_FX_PARAM_START_ENABLE");
        @Keep
        public static final VoconParam SENSITIVITY = new VoconParam(729609034, 0,
                "LH_FX_PARAM_SENSITIVITY");
        @Keep
        public static final VoconParam ABSOLUTE_THRESHOLD = new VoconParam(729611185, 0,
                "LH_FX_PARAM_ABSOLUTE_THRESHOLD");
        @Keep
        public static final VoconParam MINSPEECH = new VoconParam(729611520, 0,
                "LH_FX_PARAM_MINSPEECH");
        
        @Keep
        public static final VoconParam FARTALK = new VoconParam(729612226, 0,
                "LH_FX_PARAM_FARTALK");

        @Keep
        public static final VoconParam AGC = new VoconParam(729613407, 0, "LH_FX_PARAM_AGC");
        @Keep
        public static final VoconParam TIMEOUT_LSILENCE = new VoconParam(729632538, 0,
                "LH_FX_PARAM_TIMEOUT_LSILENCE");
        @Keep
        public static final VoconParam TIMEOUT_SPEECH = new VoconParam(729632772, 0,
                "LH_FX_PARAM_TIMEOUT_SPEECH");
        @Keep
        public static final VoconParam TSILENCE = new VoconParam(729633073, 0,
                "LH_FX_PARAM_TSILENCE");
        
        @Keep
        public static final VoconParam FIX_WARPFACTOR = new VoconParam(729633268, 0,
        		"LH_FX_PARAM_FIX_WARPFACTOR");

        @Keep
        public static final VoconParam ADAPTATION = new VoconParam(866973686, 0,
                "LH_FX_PARAM_ADAPTATION");
        @Keep
        public static final VoconParam EVENT_TIMER = new VoconParam(729633567, 0,
                "LH_FX_PARAM_EVENT_TIMER");
        
        @Keep
        public static final VoconParam KNOWN_SPEAKER_CHANGES = new VoconParam(729634360, 0,
                "LH_FX_PARAM_KNOWN_SPEAKER_CHANGES");

        @Keep
        public static final VoconParam ENABLEFETCHPCMAUDIO = new VoconParam(1797493312, 0,
                "LH_FX_PARAM_ENABLEFETCHPCMAUDIO");
        
        @Keep
        public static final VoconParam SPEAKER_ADAPTATION = new VoconParam(853129467, 0,
                "LH_FX_PARAM_SPEAKER_ADAPTATION");
        @Keep
        static public final VoconParam AUTOMATIC_RESTART = new VoconParam(1852082272, 0,
                "LH_FX_PARAM_AUTOMATIC_RESTART");
        /**
         * Listed under Fx, but its name carries the LH_MTHREADBUFREADER prefix instead of LH_FX.
         */
        @Keep
        static public final VoconParam THREAD_AUTOMATIC_RESTART = new VoconParam(2008453823, 0,
                "LH_MTHREADBUFREADER_PARAM_AUTOMATIC_RESTART");
    }

    /** Context parameter specifications. */
    @Keep
    public static class Ctx {
        /**
         * Context parameters: each passes 1 as the second argument.
         */
        @Keep
        static public final VoconParam ACCURACY = new VoconParam(357389120, 1,
                "LH_CTX_PARAM_ACCURACY");
        @Keep
        static public final VoconParam MAXNBEST = new VoconParam(357389294, 1,
                "LH_CTX_PARAM_MAXNBEST");
        @Keep
        static public final VoconParam MAXNBEST_SECONDPASS = new VoconParam(357389379, 1,
                "LH_CTX_PARAM_MAXNBEST_SECONDPASS");
        @Keep
        static public final VoconParam TSILENCE_FX = new VoconParam(558648602, 1,
                "LH_CTX_PARAM_TSILENCE_FX");
        @Keep
        static public final VoconParam TSILENCE = new VoconParam(384783382, 1,
                "LH_CTX_PARAM_TSILENCE");
        @Keep
        static public final VoconParam INITBEAMWIDTH = new VoconParam(400492899, 1,
                "LH_CTX_PARAM_INITBEAMWIDTH");
        @Keep
        static public final VoconParam WORDPENALTY = new VoconParam(400550320, 1,
                "LH_CTX_PARAM_WORDPENALTY");

        @Keep
        static public final VoconParam DECODING_STRATEGY = new VoconParam(1078791251, 1,
                "LH_CTX_PARAM_DECODING_STRATEGY");
        @Keep
        static public final VoconParam IG_LOWCONF = new VoconParam(1379377424, 1,
                "LH_CTX_PARAM_IG_LOWCONF");
        @Keep
        static public final VoconParam IG_HIGHCONF = new VoconParam(1379377316, 1,
                "LH_CTX_PARAM_IG_HIGHCONF");
        /**
         * Kept in Ctx with type 1, although its name uses the LH_TABLECTX prefix.
         */
        @Keep
        static public final VoconParam MAX_COLLAPSED_LISTSIZE = new VoconParam(1978222348, 1,
                "LH_TABLECTX_PARAM_MAX_COLLAPSED_LISTSIZE");
        @Keep
        static public final VoconParam MAX_NBR_UNCOLLAPSED_ENTRIES = new VoconParam(1993631198, 1,
                "LH_TABLECTX_PARAM_MAX_NBR_UNCOLLAPSED_ENTRIES");

        /** ID value indicating no parameter. */
        @Keep
        static public final VoconParam INVALID = new VoconParam(0x7fffffff, 1,
                "LH_CTX_PARAM_INVALID");
    }
    
    @Keep public static class SpeakerAdaptMode {
    }

    /**
     * Inside ParamSpecs, an unqualified Boolean refers to this nested class, not
     * java.lang.Boolean.
     */
    @Keep public static class Boolean {
    }
}
