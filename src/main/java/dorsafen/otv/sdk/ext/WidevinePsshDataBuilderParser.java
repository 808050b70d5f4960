/*
 * Walks a protobuf-encoded PSSH data message tag by tag with CodedInputStream. It collects each
 * occurrence of the key-id field in order, skips every other field, and exposes the result as an
 * unmodifiable list read by index.
 */
package dorsafen.otv.sdk.ext;

import androidx.annotation.Keep;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Reads the Widevine PSSH data message (protobuf); only its key ids (field 2, bytes) are kept. */
@Keep
public final class WidevinePsshDataBuilderParser {
    private WidevinePsshDataBuilderParser() {}

    @Keep
    public static final class WidevinePsshData {
        /**
         * A tag packs the field number shifted left by 3 with the wire type in the low bits, so (2
         * << 3) | 2 = 18 means field 2, length-delimited.
         */
        private static final int KEY_ID_TAG = (2 << 3) | 2;
        private final List<ByteString> mKeyIds;

        private WidevinePsshData(List<ByteString> keyIds) {
            mKeyIds = Collections.unmodifiableList(keyIds);
        }

        @Keep
        public static WidevinePsshData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) throw new InvalidProtocolBufferException("No PSSH data");
            CodedInputStream in = CodedInputStream.newInstance(data);
            List<ByteString> ids = new ArrayList<>();
            try {
                // readTag returns 0 at end of input, which ends the loop; empty data therefore
                // yields zero key ids rather than an error.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    if (tag == KEY_ID_TAG) {
                        ids.add(in.readBytes());
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return new WidevinePsshData(ids);
        }

        @Keep
        public int getKeyIdsCount() {
            return mKeyIds.size();
        }

        @Keep
        public ByteString getKeyIds(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getKeyIdsCount() - 1.
            return mKeyIds.get(index);
        }
    }
}
