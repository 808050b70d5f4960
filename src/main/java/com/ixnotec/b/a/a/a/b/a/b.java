package com.ixnotec.b.a.a.a.b.a;

import androidx.annotation.Keep;

import java.io.UnsupportedEncodingException;

/**
 * Factory of a_2 instances.
 */
@Keep
public final class b
{
    /**
     * Creates an instance for the given class.
     * @param anObject Class for which the instance is wanted.
     * @return New instance.
     */
    @Keep
    public static a_2 a(final Class anObject)
    {
        // Each call creates a new instance. The concrete type comes from a different package.
        return new com.ixnotec.b.a.a.c.d(anObject);
    }

    @Keep
    public static abstract class a_2
    {
        /**
         * Hexadecimal strings for each nibble value.
         */
        @Keep
        private static String[] a = {
            "0","1","2","3",
            "4","5","6","7",
            "8","9","A","B",
            "C","D","E","F"
        };

        /**
         * Formats the given bytes as hex lines when a() returns true.
         * @param aData Bytes to format.
         */
        @Keep
        public final void a(byte[] aData)
        {
            // Formatting runs only when a() returns true. Each line produced by c is passed to
            // a(Object).
            if (a())
            {
                for (String line : c(aData))
                {
                    a(line);
                }
            }
        }

        /**
         * Formats hexadecimal string lines for the given bytes, 8 bytes per line.
         * @param aData Bytes to format.
         * @return Array of hex string lines.
         */
        @Keep
        private static String[] c(byte[] aData)
        {
            int los = 8;
            // Rounds up to whole lines. For example, 20 bytes give 2 + 1 = 3 lines, the last one
            // partly filled.
            int lct = aData.length / los + (aData.length % los != 0 ? 1 : 0);
            String[] s = new String[lct];
            String as;
            try
            {
                as = new String(aData, "ISO-8859-1");
            }
            catch (UnsupportedEncodingException e)
            {
                as = com.ixnotec.b.a.a.a.d.e.a(aData);
            }
            int cp = 0;
            // Each line holds 41 chars, all initialized to spaces. Hex pairs sit at b*3 (columns 0
            // to 22), and the char column starts at 0x1a = 26, every second position: 26, 28, …,
            // 40 for b = 0 to 7.
            int bp = 0x28;
            for (int l = 0; l < s.length; ++l)
            {
                char[] c = new char[bp+1];
                for (int w = 0; w < c.length; ++w)
                {
                    c[w] = 0x20;
                }
                for (int b = 0; b < los && cp < aData.length; ++cp, ++b)
                {
                    String h = a(aData[cp]);
                    c[b*3] = h.charAt(0);
                    c[b*3+1] = h.charAt(1);
                    c[0x1a+(b*2)] = as.charAt(cp);
                }
                s[l] = new String(c);
            }
            return s;
        }

        /**
         * Returns the first 16 bytes as a lowercase hex string, grouped with dashes like a UUID.
         * @param aData Bytes to format.
         * @return Hex string for the bytes, or an empty string for null.
         */
        @Keep
        public static String b(byte[] aData)
        {
            // A non-null array shorter than 16 bytes throws ArrayIndexOutOfBoundsException.
            if (aData == null)
            {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 16; ++i)
            {
                String s = a(aData[i]);
                sb.append(s);
                // Dashes after bytes 3, 5, 7 and 9 split the 16 bytes 4-2-2-2-6, giving 8-4-4-4-12
                // hex digits.
                if (i == 3 || i == 5 || i == 7 || i == 9)
                {
                    sb.append("-");
                }
            }
            String s = sb.toString();
            // The digit table is uppercase, so lowercase is applied at the end.
            return s.toLowerCase();
        }

        /**
         * Returns the two hex digits of the given byte.
         * @param aByte Byte to format.
         * @return Hex string of the byte.
         */
        @Keep
        private static String a(byte aByte)
        {
            byte b = (byte)(aByte & 0xf0);
            // The byte is promoted and sign-extended before the shift. For 0xF3, b is -16, -16 >>>
            // 4 cast back to byte is -1, and the next mask turns that into 15, giving "F3".
            b = (byte)(b >>> 4);
            b = (byte)(b & 0x0f);
            return a[b] + a[aByte & 0x0f];
        }

        @Keep
        public a_2()
        {
        }

        @Keep
        public abstract void a(Object aMessage);

        @Keep
        public abstract void a(Object aMessage, Throwable aThrowable);

        @Keep
        public abstract boolean a();

        @Keep
        public abstract void b(Object aMessage);

        @Keep
        public abstract boolean b();

        @Keep
        public abstract boolean c();

        @Keep
        public abstract boolean d();

        @Keep
        public abstract boolean e();

        @Keep
        public abstract void f();

        @Keep
        public abstract void g();
    }
}
