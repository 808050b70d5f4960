package com.ixnotec.sdk.secondary.core.pdx.services.impl;

import com.ixnotec.sdk.secondary.core.pdx.items.impl.PdxDictionary;
import com.ixnotec.sdk.secondary.core.pdx.items.impl.PdxSequence;

/** Makes empty PDX containers. */
public class PdxItemFactory {

    public PdxSequence createSequence() {
        return new PdxSequence();
    }

    public PdxDictionary createDictionary() {
        return new PdxDictionary();
    }
}
