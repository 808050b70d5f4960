/*
 * Declares only a private static Hashtable cache, which no code in this class uses.
 */
package com.dalrera.labox.util;

import androidx.annotation.Keep;

import java.util.Hashtable;

@Keep
public class Typefaces {

    @Keep
    private static final Hashtable cache = new Hashtable();

}
