/*
 * Holds one fixed Language instance per supported language. Each instance ties together the
 * matching language constant of three engines (the Elvis recognizer, the Vocalizer and the Vocon
 * recognizer) with a short code and a display name. All instances are built once when the class
 * initialises and are shared through final static references. ALL_LANGUAGES collects them for
 * iteration. @Keep on the class and on each field stops code shrinking from removing or renaming
 * them.
 */
package com.ixnotec.dragon.toolkit.language;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.elvis.ElvisRecognizer;
import com.ixnotec.dragon.toolkit.vocalizer.Vocalizer;
import com.ixnotec.dragon.toolkit.vocon.VoconRecognizer;

/**
 * Utility class to hold common Language objects and associated values.
 */
@Keep
class LanguageCatalog {
    /**
     * Arguments always come in the same order: the Elvis recognizer language, the Vocalizer
     * language, the Vocon recognizer language, a code made of a three-letter language part, a
     * hyphen and a three-letter region part, and the display name.
     */
    @Keep public final static Language AUSTRALIAN_ENGLISH = new Language(ElvisRecognizer.Languages.AUSTRALIAN_ENGLISH, Vocalizer.Languages.AUSTRALIAN_ENGLISH, VoconRecognizer.Languages.AUSTRALIAN_ENGLISH, "eng-AUS", "Australian English");
    @Keep public final static Language BRAZILIAN_PORTUGUESE = new Language(ElvisRecognizer.Languages.BRAZILIAN_PORTUGUESE, Vocalizer.Languages.BRAZILIAN_PORTUGUESE, VoconRecognizer.Languages.BRAZILIAN_PORTUGUESE, "por-BRA", "Brazilian Portuguese");
    @Keep public final static Language CANADIAN_FRENCH = new Language(ElvisRecognizer.Languages.CANADIAN_FRENCH, Vocalizer.Languages.CANADIAN_FRENCH, VoconRecognizer.Languages.CANADIAN_FRENCH, "fra-CAN", "Canadian French");
    /**
     * The Elvis value here is the combined Cantonese-English traditional model, while Vocalizer
     * and Vocon use plain Cantonese traditional values. The entry's code is yue-CHN.
     */
    @Keep public final static Language CHINESE_CANTONESE = new Language(ElvisRecognizer.Languages.CANTONESE_ENGLISH_TRADITIONAL, Vocalizer.Languages.CANTONESE_TRADITIONAL, VoconRecognizer.Languages.CANTONESE_TRADITIONAL, "yue-CHN", "Cantonese Traditional");
    /**
     * No Vocalizer language is given, so the Vocalizer slot is null, and any caller that reads it
     * for this entry must handle null. This simplified variant has its own code, separate from the
     * traditional entry above.
     */
    @Keep public final static Language CANTONESE_SIMPLIFIED = new Language(ElvisRecognizer.Languages.CANTONESE_ENGLISH_SIMPLIFIED, null, VoconRecognizer.Languages.CANTONESE_SIMPLIFIED, "yue-CHS", "Cantonese Simplified");
    /**
     * Mainland Mandarin pairs the simplified Mandarin-English Elvis model with simplified
     * Vocalizer and Vocon values. TAIWANESE_MANDARIN below is the traditional counterpart.
     */
    @Keep public final static Language CHINESE_MANDARIN = new Language(ElvisRecognizer.Languages.MANDARIN_ENGLISH_SIMPLIFIED, Vocalizer.Languages.MANDARIN_SIMPLIFIED, VoconRecognizer.Languages.MANDARIN_SIMPLIFIED, "cmn-CHN", "Chinese Mandarin");
    @Keep public final static Language DANISH = new Language(ElvisRecognizer.Languages.DANISH, Vocalizer.Languages.DANISH, VoconRecognizer.Languages.DANISH, "dan-DNK", "Danish");
    @Keep public final static Language BRITISH_ENGLISH = new Language(ElvisRecognizer.Languages.BRITISH_ENGLISH, Vocalizer.Languages.BRITISH_ENGLISH, VoconRecognizer.Languages.BRITISH_ENGLISH, "eng-GBR", "British English");
    @Keep public final static Language UNITED_STATES_ENGLISH = new Language(ElvisRecognizer.Languages.UNITED_STATES_ENGLISH, Vocalizer.Languages.UNITED_STATES_ENGLISH, VoconRecognizer.Languages.UNITED_STATES_ENGLISH, "eng-USA", "United States English");
    @Keep public final static Language EUROPEAN_SPANISH = new Language(ElvisRecognizer.Languages.EUROPEAN_SPANISH, Vocalizer.Languages.EUROPEAN_SPANISH, VoconRecognizer.Languages.EUROPEAN_SPANISH, "spa-ESP", "European Spanish");
    /**
     * The engines do not share one name here: Elvis and Vocalizer use Latin American Spanish, but
     * Vocon is given Mexican Spanish. The region part of the code is XLA.
     */
    @Keep public final static Language LATIN_AMERICAN_SPANISH = new Language(ElvisRecognizer.Languages.LATIN_AMERICAN_SPANISH, Vocalizer.Languages.LATIN_AMERICAN_SPANISH, VoconRecognizer.Languages.MEXICAN_SPANISH, "spa-XLA", "Latin American Spanish");
    @Keep public final static Language FINNISH = new Language(ElvisRecognizer.Languages.FINNISH, Vocalizer.Languages.FINNISH, VoconRecognizer.Languages.FINNISH, "fin-FIN", "Finnish");
    @Keep public final static Language EUROPEAN_FRENCH = new Language(ElvisRecognizer.Languages.EUROPEAN_FRENCH, Vocalizer.Languages.EUROPEAN_FRENCH, VoconRecognizer.Languages.EUROPEAN_FRENCH, "fra-FRA", "European French");
    @Keep public final static Language GERMAN = new Language(ElvisRecognizer.Languages.GERMAN, Vocalizer.Languages.GERMAN, VoconRecognizer.Languages.GERMAN, "deu-DEU", "German");
    @Keep public final static Language GREEK = new Language(ElvisRecognizer.Languages.GREEK, Vocalizer.Languages.GREEK, VoconRecognizer.Languages.GREEK, "ell-GRC", "Greek");
    @Keep public final static Language ITALIAN = new Language(ElvisRecognizer.Languages.ITALIAN, Vocalizer.Languages.ITALIAN, VoconRecognizer.Languages.ITALIAN, "ita-ITA", "Italian");
    @Keep public final static Language JAPANESE = new Language(ElvisRecognizer.Languages.JAPANESE, Vocalizer.Languages.JAPANESE, VoconRecognizer.Languages.JAPANESE, "jpn-JPN", "Japanese");
    @Keep public final static Language KOREAN = new Language(ElvisRecognizer.Languages.KOREAN, Vocalizer.Languages.KOREAN, VoconRecognizer.Languages.KOREAN, "kor-KOR", "Korean");
    @Keep public final static Language NORWEGIAN = new Language(ElvisRecognizer.Languages.NORWEGIAN, Vocalizer.Languages.NORWEGIAN, VoconRecognizer.Languages.NORWEGIAN, "nor-NOR", "Norwegian");
    @Keep public final static Language EUROPEAN_PORTUGUESE = new Language(ElvisRecognizer.Languages.EUROPEAN_PORTUGUESE, Vocalizer.Languages.EUROPEAN_PORTUGUESE, VoconRecognizer.Languages.EUROPEAN_PORTUGUESE, "por-PRT", "European Portuguese");
    @Keep public final static Language RUSSIAN = new Language(ElvisRecognizer.Languages.RUSSIAN, Vocalizer.Languages.RUSSIAN, VoconRecognizer.Languages.RUSSIAN, "rus-RUS", "Russian");
    @Keep public final static Language TAIWANESE_MANDARIN = new Language(ElvisRecognizer.Languages.MANDARIN_ENGLISH_TRADITIONAL, Vocalizer.Languages.MANDARIN_TRADITIONAL, VoconRecognizer.Languages.MANDARIN_TRADITIONAL, "cmn-TWN", "Taiwanese Mandarin");
    @Keep public final static Language TURKISH = new Language(ElvisRecognizer.Languages.TURKISH, Vocalizer.Languages.TURKISH, VoconRecognizer.Languages.TURKISH, "tur-TUR", "Turkish");
    @Keep public final static Language POLISH = new Language(ElvisRecognizer.Languages.POLISH, Vocalizer.Languages.POLISH, VoconRecognizer.Languages.POLISH, "pol-POL", "Polish");
    @Keep public final static Language SWEDISH = new Language(ElvisRecognizer.Languages.SWEDISH, Vocalizer.Languages.SWEDISH, VoconRecognizer.Languages.SWEDISH, "swe-SWE", "Swedish");
    /**
     * Like CANTONESE_SIMPLIFIED, this entry has a null Vocalizer language.
     */
    @Keep public final static Language UKRANIAN = new Language(ElvisRecognizer.Languages.UKRAINIAN, null, VoconRecognizer.Languages.UKRAINIAN, "ukr-UKR", "Ukranian");
    @Keep public final static Language DUTCH = new Language(ElvisRecognizer.Languages.DUTCH, Vocalizer.Languages.DUTCH, VoconRecognizer.Languages.DUTCH, "nld-NLD", "Dutch");
    /**
     * Placeholder entry built from each engine's UNSPECIFIED value, with code xxx-XXX. It is the
     * last element of ALL_LANGUAGES.
     */
    @Keep public final static Language UNSPECIFIED = new Language(ElvisRecognizer.Languages.UNSPECIFIED, Vocalizer.Languages.UNSPECIFIED, VoconRecognizer.Languages.UNSPECIFIED, "xxx-XXX", "Unspecified");
    /**
     * Static fields initialise from top to bottom, so this array must stay below every constant it
     * lists; moved above them, it would capture null entries. It holds all 28 constants declared
     * above, not in alphabetical order, with UNSPECIFIED last. A new constant is not picked up
     * automatically and must be added here by hand.
     */
    @Keep public final static Language[] ALL_LANGUAGES = new Language[] {EUROPEAN_FRENCH, JAPANESE, GERMAN, EUROPEAN_SPANISH, NORWEGIAN, SWEDISH, AUSTRALIAN_ENGLISH, POLISH, BRAZILIAN_PORTUGUESE, EUROPEAN_PORTUGUESE, CHINESE_MANDARIN, FINNISH, DANISH, DUTCH, TAIWANESE_MANDARIN, UKRANIAN, LATIN_AMERICAN_SPANISH, KOREAN, ITALIAN, CANADIAN_FRENCH, UNITED_STATES_ENGLISH, GREEK, RUSSIAN, CHINESE_CANTONESE, CANTONESE_SIMPLIFIED, BRITISH_ENGLISH, TURKISH, UNSPECIFIED};
}
