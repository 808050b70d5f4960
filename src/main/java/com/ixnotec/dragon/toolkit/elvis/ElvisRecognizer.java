/*
 * Holds, as string constants in a nested class, the language codes the grammar recogniser accepts.
 * Neither class can be instantiated, so the codes are read only as static fields.
 */
package com.ixnotec.dragon.toolkit.elvis;

/** The grammar recogniser (Elvis): the languages it has models for, by their six-letter language code. */
public final class ElvisRecognizer {

    /**
     * Private, so that no instance exists; the class only groups Languages.
     */
    private ElvisRecognizer() {
    }

    public static final class Languages {
        private Languages() {
        }

        /**
         * Each code has the same shape: three lowercase letters, a hyphen, then three uppercase
         * letters, as in "eng-AUS".
         */
        public static final String AUSTRALIAN_ENGLISH = "eng-AUS";
        public static final String BRAZILIAN_PORTUGUESE = "por-BRA";
        public static final String CANADIAN_FRENCH = "fra-CAN";
        public static final String CANTONESE_ENGLISH_TRADITIONAL = "yue-CHN";
        public static final String CANTONESE_ENGLISH_SIMPLIFIED = "yue-CHS";
        public static final String MANDARIN_ENGLISH_SIMPLIFIED = "cmn-CHN";
        public static final String DANISH = "dan-DNK";
        public static final String BRITISH_ENGLISH = "eng-GBR";
        public static final String UNITED_STATES_ENGLISH = "eng-USA";
        public static final String EUROPEAN_SPANISH = "spa-ESP";
        public static final String LATIN_AMERICAN_SPANISH = "spa-XLA";
        public static final String FINNISH = "fin-FIN";
        public static final String EUROPEAN_FRENCH = "fra-FRA";
        public static final String GERMAN = "deu-DEU";
        public static final String GREEK = "ell-GRC";
        public static final String ITALIAN = "ita-ITA";
        public static final String JAPANESE = "jpn-JPN";
        public static final String KOREAN = "kor-KOR";
        public static final String NORWEGIAN = "nor-NOR";
        public static final String EUROPEAN_PORTUGUESE = "por-PRT";
        public static final String RUSSIAN = "rus-RUS";
        public static final String MANDARIN_ENGLISH_TRADITIONAL = "cmn-TWN";
        public static final String TURKISH = "tur-TUR";
        public static final String POLISH = "pol-POL";
        public static final String SWEDISH = "swe-SWE";
        public static final String UKRAINIAN = "ukr-UKR";
        public static final String DUTCH = "nld-NLD";
        /**
         * UNSPECIFIED has the same shape as the other codes. These are plain strings, so compare
         * them with equals rather than ==.
         */
        public static final String UNSPECIFIED = "xxx-XXX";
    }
}
