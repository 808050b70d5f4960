/*
 * Converts between the toolkit's Data tree of dictionaries, sequences and scalar values and PDX
 * item trees, in both directions. The same four-method set is repeated for two PDX packages, one
 * under the primary SDK and one under the secondary SDK. Write methods walk a Data container and
 * add each child through the matching typed put or add call, creating nested containers from the
 * given factory. Read methods walk a PDX container and rebuild plain Data values. Nested sequences
 * and dictionaries are handled by mutual recursion, so call depth follows the depth of the input
 * tree.
 */
package com.ixnotec.dragon.toolkit.cloudservices.pdx;

import androidx.annotation.Keep;

import com.ixnotec.sdk.primary.core.pdx.items.impl.PdxDictionary;
import com.ixnotec.sdk.primary.core.pdx.items.impl.PdxSequence;
import com.ixnotec.sdk.primary.core.pdx.services.impl.PdxItemFactory;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.Logger;

import java.util.Enumeration;
import java.util.Map;

@Keep
public final class PdxDataConverter {
    /**
     * Builds a new primary PDX sequence with the elements in the same order. Type codes without a
     * case, such as the null type, fall through the switch and are dropped silently, so a
     * Data.Null element is lost and every later element moves down one index.
     */
    @Keep
    private static PdxSequence writeSequence(Data.Sequence sequence, PdxItemFactory pdxItemFactory) {
        PdxSequence pdxSeq = pdxItemFactory.createSequence();
        for (Data value : sequence.getValues()) {
            switch (value.getType()) {
                // Each cast relies on getType matching the concrete Data subclass. A mismatch
                // throws ClassCastException and abandons the whole conversion.
                case Data.TYPE_BYTES:
                    pdxSeq.addBytes(((Data.Bytes) value).value);
                    break;
                case Data.TYPE_DOUBLE:
                    pdxSeq.addDouble(((Data.Double) value).value);
                    break;
                case Data.TYPE_BOOLEAN:
                    pdxSeq.addBoolean(((Data.Boolean) value).value);
                    break;
                case Data.TYPE_SEQUENCE:
                    pdxSeq.addSequence(writeSequence((Data.Sequence) value, pdxItemFactory));
                    break;
                // Code 22 holds a Data.String just as TYPE_STRING does, but it is written with
                // addAsciiString instead of addUtf8String, so the encoding choice follows the
                // value's own type code.
                case 22:
                    pdxSeq.addAsciiString(((Data.String) value).value);
                    break;
                case Data.TYPE_INTEGER:
                    pdxSeq.addInteger(((Data.Integer) value).value);
                    break;
                case Data.TYPE_STRING:
                    pdxSeq.addUtf8String(((Data.String) value).value);
                    break;
                case Data.TYPE_DICTIONARY:
                    pdxSeq.addDictionary(writeDictionary((Data.Dictionary) value, pdxItemFactory));
                    break;
            }
        }
        return pdxSeq;
    }

    @Keep
    public static PdxDictionary writeDictionary(Data.Dictionary dictionary, PdxItemFactory pdxItemFactory) {
        PdxDictionary pdxDict = pdxItemFactory.createDictionary();
        for (Map.Entry<String, Data> entry : dictionary.getEntries()) {
            String name = entry.getKey();
            Data value = entry.getValue();
            switch (value.getType()) {
                case Data.TYPE_BYTES:
                    pdxDict.putBytes(name, ((Data.Bytes) value).value);
                    break;
                case Data.TYPE_DOUBLE:
                    pdxDict.putDouble(name, ((Data.Double) value).value);
                    break;
                case Data.TYPE_BOOLEAN:
                    pdxDict.putBoolean(name, ((Data.Boolean) value).value);
                    break;
                case Data.TYPE_SEQUENCE:
                    pdxDict.putSequence(name, writeSequence((Data.Sequence) value, pdxItemFactory));
                    break;
                case 22:
                    pdxDict.putAsciiString(name, ((Data.String) value).value);
                    break;
                case Data.TYPE_INTEGER:
                    pdxDict.putInteger(name, ((Data.Integer) value).value);
                    break;
                case Data.TYPE_STRING:
                    pdxDict.putUtf8String(name, ((Data.String) value).value);
                    break;
                case Data.TYPE_DICTIONARY:
                    // The inner dictionary is completely filled before it is put, so a deep tree
                    // is converted depth first, bottom up.
                    pdxDict.putDictionary(name, writeDictionary((Data.Dictionary) value, pdxItemFactory));
                    break;
            }
        }
        return pdxDict;
    }

    @Keep
    private static Data.Sequence readSequence(PdxSequence sequence) {
        Data.Sequence result = new Data.Sequence();
        for (int i = 0; i < sequence.size(); i++) {
            Data value = null;
            // PDX item types are compared directly with Data's TYPE_ constants, with no
            // translation table, so this switch depends on the two sets of codes agreeing.
            switch (sequence.getType(i)) {
                case Data.TYPE_BYTES:
                    value = new Data.Bytes(sequence.getBytes(i));
                    break;
                case Data.TYPE_NULL:
                    value = new Data.Null();
                    break;
                case Data.TYPE_DOUBLE:
                    value = new Data.Double(sequence.getDouble(i));
                    break;
                case Data.TYPE_BOOLEAN:
                    value = new Data.Boolean(sequence.getBoolean(i));
                    break;
                case Data.TYPE_SEQUENCE:
                    value = readSequence(sequence.getSequence(i));
                    break;
                case 22:
                    value = new Data.String(sequence.getAsciiString(i));
                    break;
                case Data.TYPE_INTEGER:
                    value = new Data.Integer(sequence.getInteger(i));
                    break;
                case Data.TYPE_STRING:
                    value = new Data.String(sequence.getUtf8String(i));
                    break;
                case Data.TYPE_DICTIONARY:
                    value = readDictionary(sequence.getDictionary(i));
                    break;
                default:
                    Logger.warn(PdxDataConverter.class, "PdxValue Unsupported PDX type found in sequence, skipping");
                    break;
            }
            // value stays null only in the default branch, so this test is what performs the skip.
            if (value != null) {
                result.add(value);
            }
        }
        return result;
    }

    @Keep
    public static Data.Dictionary readDictionary(PdxDictionary dictionary) {
        Data.Dictionary result = new Data.Dictionary();
        Enumeration<?> keys = dictionary.keys();
        while (keys.hasMoreElements()) {
            String oKey = (String) keys.nextElement();
            Data value = null;
            short nValType = dictionary.getType(oKey);
            switch (nValType) {
                case Data.TYPE_BYTES:
                    value = new Data.Bytes(dictionary.getBytes(oKey));
                    break;
                case Data.TYPE_NULL:
                    value = new Data.Null();
                    break;
                case Data.TYPE_DOUBLE:
                    value = new Data.Double(dictionary.getDouble(oKey));
                    break;
                case Data.TYPE_BOOLEAN:
                    value = new Data.Boolean(dictionary.getBoolean(oKey));
                    break;
                case Data.TYPE_SEQUENCE:
                    value = readSequence(dictionary.getSequence(oKey));
                    break;
                case 22:
                    value = new Data.String(dictionary.getAsciiString(oKey));
                    break;
                case Data.TYPE_INTEGER:
                    value = new Data.Integer(dictionary.getInteger(oKey));
                    break;
                case Data.TYPE_STRING:
                    value = new Data.String(dictionary.getUtf8String(oKey));
                    break;
                case Data.TYPE_DICTIONARY:
                    value = readDictionary(dictionary.getDictionary(oKey));
                    break;
                default:
                    Logger.warn(PdxDataConverter.class, "Data: Unsupported PDX type found in dictionary, skipping");
                    break;
            }
            if (value != null) {
                result.put(oKey, value);
            }
        }
        return result;
    }

    @Keep
    private static com.ixnotec.sdk.secondary.core.pdx.items.impl.PdxSequence writeSequence(Data.Sequence sequence, com.ixnotec.sdk.secondary.core.pdx.services.impl.PdxItemFactory pdxItemFactory) {
        com.ixnotec.sdk.secondary.core.pdx.items.impl.PdxSequence pdxSeq = pdxItemFactory.createSequence();
        for (Data value : sequence.getValues()) {
            switch (value.getType()) {
                case Data.TYPE_BYTES:
                    pdxSeq.addBytes(((Data.Bytes) value).value);
                    break;
                case Data.TYPE_DOUBLE:
                    pdxSeq.addDouble(((Data.Double) value).value);
                    break;
                case Data.TYPE_BOOLEAN:
                    pdxSeq.addBoolean(((Data.Boolean) value).value);
                    break;
                case Data.TYPE_SEQUENCE:
                    pdxSeq.addSequence(writeSequence((Data.Sequence) value, pdxItemFactory));
                    break;
                case 22:
                    pdxSeq.addAsciiString(((Data.String) value).value);
                    break;
                case Data.TYPE_INTEGER:
                    pdxSeq.addInteger(((Data.Integer) value).value);
                    break;
                case Data.TYPE_STRING:
                    pdxSeq.addUtf8String(((Data.String) value).value);
                    break;
                case Data.TYPE_DICTIONARY:
                    pdxSeq.addDictionary(writeDictionary((Data.Dictionary) value, pdxItemFactory));
                    break;
            }
        }
        return pdxSeq;
    }

    @Keep
    public static com.ixnotec.sdk.secondary.core.pdx.items.impl.PdxDictionary writeDictionary(Data.Dictionary dictionary, com.ixnotec.sdk.secondary.core.pdx.services.impl.PdxItemFactory pdxItemFactory) {
        com.ixnotec.sdk.secondary.core.pdx.items.impl.PdxDictionary pdxDict = pdxItemFactory.createDictionary();
        for (Map.Entry<String, Data> entry : dictionary.getEntries()) {
            String name = entry.getKey();
            Data value = entry.getValue();
            switch (value.getType()) {
                case Data.TYPE_BYTES:
                    pdxDict.putBytes(name, ((Data.Bytes) value).value);
                    break;
                case Data.TYPE_DOUBLE:
                    pdxDict.putDouble(name, ((Data.Double) value).value);
                    break;
                case Data.TYPE_BOOLEAN:
                    pdxDict.putBoolean(name, ((Data.Boolean) value).value);
                    break;
                case Data.TYPE_SEQUENCE:
                    pdxDict.putSequence(name, writeSequence((Data.Sequence) value, pdxItemFactory));
                    break;
                case 22:
                    pdxDict.putAsciiString(name, ((Data.String) value).value);
                    break;
                case Data.TYPE_INTEGER:
                    pdxDict.putInteger(name, ((Data.Integer) value).value);
                    break;
                case Data.TYPE_STRING:
                    pdxDict.putUtf8String(name, ((Data.String) value).value);
                    break;
                case Data.TYPE_DICTIONARY:
                    pdxDict.putDictionary(name, writeDictionary((Data.Dictionary) value, pdxItemFactory));
                    break;
            }
        }
        return pdxDict;
    }

    @Keep
    private static Data.Sequence readSequence(com.ixnotec.sdk.secondary.core.pdx.items.impl.PdxSequence sequence) {
        Data.Sequence result = new Data.Sequence();
        for (int i = 0; i < sequence.size(); i++) {
            Data value = null;
            switch (sequence.getType(i)) {
                case Data.TYPE_BYTES:
                    value = new Data.Bytes(sequence.getBytes(i));
                    break;
                case Data.TYPE_NULL:
                    value = new Data.Null();
                    break;
                case Data.TYPE_DOUBLE:
                    value = new Data.Double(sequence.getDouble(i));
                    break;
                case Data.TYPE_BOOLEAN:
                    value = new Data.Boolean(sequence.getBoolean(i));
                    break;
                case Data.TYPE_SEQUENCE:
                    value = readSequence(sequence.getSequence(i));
                    break;
                case 22:
                    value = new Data.String(sequence.getAsciiString(i));
                    break;
                case Data.TYPE_INTEGER:
                    value = new Data.Integer(sequence.getInteger(i));
                    break;
                case Data.TYPE_STRING:
                    value = new Data.String(sequence.getUtf8String(i));
                    break;
                case Data.TYPE_DICTIONARY:
                    value = readDictionary(sequence.getDictionary(i));
                    break;
                default:
                    Logger.warn(PdxDataConverter.class, "PdxValue Unsupported PDX type found in sequence, skipping");
                    break;
            }
            if (value != null) {
                result.add(value);
            }
        }
        return result;
    }

    @Keep
    public static Data.Dictionary readDictionary(com.ixnotec.sdk.secondary.core.pdx.items.impl.PdxDictionary dictionary) {
        Data.Dictionary result = new Data.Dictionary();
        Enumeration<?> keys = dictionary.keys();
        while (keys.hasMoreElements()) {
            String oKey = (String) keys.nextElement();
            Data value = null;
            short nValType = dictionary.getType(oKey);
            switch (nValType) {
                case Data.TYPE_BYTES:
                    value = new Data.Bytes(dictionary.getBytes(oKey));
                    break;
                case Data.TYPE_NULL:
                    value = new Data.Null();
                    break;
                case Data.TYPE_DOUBLE:
                    value = new Data.Double(dictionary.getDouble(oKey));
                    break;
                case Data.TYPE_BOOLEAN:
                    value = new Data.Boolean(dictionary.getBoolean(oKey));
                    break;
                case Data.TYPE_SEQUENCE:
                    value = readSequence(dictionary.getSequence(oKey));
                    break;
                case 22:
                    value = new Data.String(dictionary.getAsciiString(oKey));
                    break;
                case Data.TYPE_INTEGER:
                    value = new Data.Integer(dictionary.getInteger(oKey));
                    break;
                case Data.TYPE_STRING:
                    value = new Data.String(dictionary.getUtf8String(oKey));
                    break;
                case Data.TYPE_DICTIONARY:
                    value = readDictionary(dictionary.getDictionary(oKey));
                    break;
                default:
                    Logger.warn(PdxDataConverter.class, "Data: Unsupported PDX type found in dictionary, skipping");
                    break;
            }
            if (value != null) {
                result.put(oKey, value);
            }
        }
        return result;
    }
}
