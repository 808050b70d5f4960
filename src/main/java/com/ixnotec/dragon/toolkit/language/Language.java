package com.ixnotec.dragon.toolkit.language;

/**
 * A language as the toolkit's engines know it: its code for the grammar recogniser, the speech
 * synthesiser (null when it has no voice) and the embedded recogniser, its six-letter code
 * ("eng-USA") and its name.
 */
public final class Language {

    private final String elvisLanguage;
    private final String vocalizerLanguage;
    private final String voconLanguage;
    private final String code;
    private final String name;

    public Language(String elvisLanguage, String vocalizerLanguage, String voconLanguage, String code, String name) {
        this.elvisLanguage = elvisLanguage;
        this.vocalizerLanguage = vocalizerLanguage;
        this.voconLanguage = voconLanguage;
        this.code = code;
        this.name = name;
    }

    public String getElvisLanguage() { return elvisLanguage; }
    public String getVocalizerLanguage() { return vocalizerLanguage; }
    public String getVoconLanguage() { return voconLanguage; }
    public String getCode() { return code; }
    public String getName() { return name; }

    /** Whether the synthesiser can speak this language. */
    public boolean canSpeak() {
        return vocalizerLanguage != null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && ((Language) o).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
