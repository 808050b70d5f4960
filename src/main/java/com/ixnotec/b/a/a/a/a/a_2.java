/*
 * Defines a fixed set of protocol code constants as instances of a_3, a subclass of d whose
 * private constructor means no other instances can be made outside this class. Each constant is
 * built from a short value and a flag. Only flagged constants hand their value to d; the rest hand
 * it 0, so the number written beside an unflagged constant never reaches d.
 */
package com.ixnotec.b.a.a.a.a;

import androidx.annotation.Keep;

import com.ixnotec.b.a.a.a.d.d;

/**
 * Holder of protocol code constants.
 */
@Keep
public final class a_2
{
    /**
     * Protocol code constants.
     */
    @Keep
    public static final class a_3 extends d
    {
        /**
         * Constants a through h are unflagged, so each passes 0 to d despite its distinct literal.
         */
        @Keep
        public static final a_3 a = new a_3((short)80, false);
        @Keep
        public static final a_3 b = new a_3((short)81, false);
        @Keep
        public static final a_3 c = new a_3((short)82, false);
        @Keep
        public static final a_3 d = new a_3((short)83, false);
        @Keep
        public static final a_3 e = new a_3((short)84, false);
        @Keep
        public static final a_3 f = new a_3((short)85, false);
        @Keep
        public static final a_3 g = new a_3((short)86, false);
        @Keep
        public static final a_3 h = new a_3((short)87, false);
        /**
         * i is also unflagged, so its literal is dropped the same way.
         */
        @Keep
        public static final a_3 i = new a_3((short)8, false);
        /**
         * From j through z every constant is flagged, so its literal is kept as the value handed
         * to d.
         */
        @Keep
        public static final a_3 j = new a_3((short)608, true);
        @Keep
        public static final a_3 k = new a_3((short)609, true);
        @Keep
        public static final a_3 l = new a_3((short)610, true);
        @Keep
        public static final a_3 m = new a_3((short)611, true);
        @Keep
        public static final a_3 n = new a_3((short)612, true);
        @Keep
        public static final a_3 o = new a_3((short)613, true);
        @Keep
        public static final a_3 p = new a_3((short)614, true);
        @Keep
        public static final a_3 q = new a_3((short)615, true);
        @Keep
        public static final a_3 r = new a_3((short)616, true);
        @Keep
        public static final a_3 s = new a_3((short)617, true);
        @Keep
        public static final a_3 t = new a_3((short)618, true);
        @Keep
        public static final a_3 u = new a_3((short)619, true);
        @Keep
        public static final a_3 v = new a_3((short)620, true);
        @Keep
        public static final a_3 w = new a_3((short)621, true);
        @Keep
        public static final a_3 x = new a_3((short)622, true);
        @Keep
        public static final a_3 y = new a_3((short)656, true);
        @Keep
        public static final a_3 z = new a_3((short)657, true);
        /**
         * A through M are unflagged again and hand d 0, like a through i.
         */
        @Keep
        public static final a_3 A = new a_3((short)128, false);
        @Keep
        public static final a_3 B = new a_3((short)129, false);
        @Keep
        public static final a_3 C = new a_3((short)130, false);
        @Keep
        public static final a_3 D = new a_3((short)131, false);
        @Keep
        public static final a_3 E = new a_3((short)132, false);
        @Keep
        public static final a_3 F = new a_3((short)133, false);
        @Keep
        public static final a_3 G = new a_3((short)134, false);
        @Keep
        public static final a_3 H = new a_3((short)135, false);
        @Keep
        public static final a_3 I = new a_3((short)98, false);
        @Keep
        public static final a_3 J = new a_3((short)99, false);
        @Keep
        public static final a_3 K = new a_3((short)112, false);
        @Keep
        public static final a_3 L = new a_3((short)144, false);
        @Keep
        public static final a_3 M = new a_3((short)145, false);
        /**
         * N through W are flagged and keep their literals; flagged and unflagged constants are
         * interleaved, so a constant's place in the list says nothing about the value it hands to
         * d.
         */
        @Keep
        public static final a_3 N = new a_3((short)262, true);
        @Keep
        public static final a_3 O = new a_3((short)278, true);
        @Keep
        public static final a_3 P = new a_3((short)360, true);
        @Keep
        public static final a_3 Q = new a_3((short)1034, true);
        @Keep
        public static final a_3 R = new a_3((short)1122, true);
        @Keep
        public static final a_3 S = new a_3((short)2, true);
        @Keep
        public static final a_3 T = new a_3((short)4, true);
        @Keep
        public static final a_3 U = new a_3((short)5, true);
        @Keep
        public static final a_3 V = new a_3((short)6, true);
        @Keep
        public static final a_3 W = new a_3((short)7, true);

        /**
         * Constructor.
         * @param codeValue Value of the code.
         * @param isServerSide If false, the code value is stored as 0.
         */
        @Keep
        private a_3(short codeValue, boolean isServerSide)
        {
            // The conditional has type short because 0 is a constant that fits in a short, so no
            // cast is needed. For example, a is built as (80, false) and passes 0, while j is
            // built as (608, true) and passes 608.
            super(isServerSide ? codeValue : 0);
        }
    }
}
