package dorsafen.otv.sdk.utility;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmInitData.SchemeData;
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.ext.WidevinePsshDataBuilderParser;

/**
 * Utility class for handling PSSH (protection system specific header) data.
 */
@Keep
public class PsshUtil {

    private static final String TAG = "PsshUtil";


    /**
     * Parses a 'pssh' atom. Only supports versions 0 and 1.
     *
     * @param data The payload of the 'pssh' atom.
     * @return A list contains parsed key ids or empty if the data was malformed.
     */
    @Keep
    private static List<byte[]> parsePsshAtom(byte[] data) {
        final List<byte[]> keyIds = new ArrayList<>();
        ParsableByteArray dataParsableByteArray = new ParsableByteArray(data);

        // 32 bytes is the smallest possible box: 4 size, 4 type, 4 version and flags, 16 SystemId
        // and 4 data size, with no key IDs and empty data.
        if (dataParsableByteArray.limit() < 32) {
            // Data size is too short.
            return keyIds;
        }

        dataParsableByteArray.setPosition(0);
        // readInt has already consumed the 4-byte size field, so 4 is added back. For example, a
        // 52-byte array declaring size 52 leaves 48 bytes, and 48 + 4 = 52 matches.
        if (dataParsableByteArray.readInt() != dataParsableByteArray.bytesLeft() + 4) {
            // Atom size mismatch.
            return keyIds;
        }

        // 0x70737368 is the 'pssh' atom type.
        if (dataParsableByteArray.readInt() != 0x70737368) {
            // Atom type mismatch.
            return keyIds;
        }

        // The version is the top byte of the version/flags word, and the 24 flag bits are dropped.
        // The mask removes sign extension, so a top byte of 0xFF reads as 255, not -1.
        int version = dataParsableByteArray.readInt() >> 24 & 0xFF;
        if (version > 1) {
            Log.w(TAG, "Unsupported pssh version: " + version);
            return keyIds;
        }

        // Skip the SystemId.
        dataParsableByteArray.skipBytes(16);

        // Version 0 boxes carry no key ID list, so they yield an empty list. Data size and data
        // after the key IDs are never read.
        if (version == 1) {
            // Read the key IDs.
            long keyIdCount = dataParsableByteArray.readUnsignedInt();
            // Each key ID is a fixed 16 bytes. The count comes straight from the box.
            if (keyIdCount > dataParsableByteArray.bytesLeft() / 16) {
                // Key ID count exceeds the remaining data.
                return keyIds;
            }
            for (int i = 0; i < keyIdCount; i++) {
                byte[] keyId = new byte[16];
                dataParsableByteArray.readBytes(keyId, 0, 16);
                keyIds.add(keyId);
            }
        }

        return keyIds;
    }

    /**
     * Parses KeyIds from Widevine SchemeData.
     *
     * @return the parsed key Ids.
     */
    @Keep
    private static List<byte[]> extractRequiredKeyIdsFromSchemeDatas(
            List<SchemeData> schemeDatas, UUID schemeUuid) {
        List<byte[]> result = new ArrayList<>();
        // A box that fails protobuf parsing is logged and skipped, and the remaining boxes are
        // still parsed. Key IDs from all Widevine boxes are concatenated in order.
        for (SchemeData data : schemeDatas) {
            try {
                // Extract the data part of the PSSH box and parse it to extract the key ids.
                byte[] schemeSpecificData =
                        PsshAtomUtil.parseSchemeSpecificData(data.data, schemeUuid);
                if (schemeSpecificData == null) {
                    OTVLog.w(TAG, "Failed to parse PSSH block");
                    continue;
                }
                WidevinePsshDataBuilderParser.WidevinePsshData psshData =
                        WidevinePsshDataBuilderParser.WidevinePsshData.parseFrom(
                                schemeSpecificData);
                for (int i = 0; i < psshData.getKeyIdsCount(); ++i) {
                    result.add(psshData.getKeyIds(i).toByteArray());
                }
            } catch (InvalidProtocolBufferException e) {
                OTVLog.e(TAG, "Failed to parse PSSH block", e);
            }
        }
        return result;
    }

    /**
     * Gets SchemeData based on UUID.
     */
    @Keep
    private static List<SchemeData> getSchemeDatas(DrmInitData drmInitData, UUID uuid) {
        List<SchemeData> filteredDatas = new ArrayList<>(drmInitData.schemeDataCount);
        for (int i = 0; i < drmInitData.schemeDataCount; i++) {
            SchemeData schemeData = drmInitData.get(i);
            if (schemeData.matches(uuid)) {
                filteredDatas.add(schemeData);
            }
        }
        return filteredDatas;
    }

    /**
     * Extracts KeyIds from ExoPlayer Format data.
     *
     * @param format Contains stream data including DrmInitData.
     * @return A list contains parsed key Ids.
     */
    @Keep
    public static List<byte[]> getKeyIdsFromFormat(Format format) {
        List<byte[]> keyIds = new ArrayList<>();

        // A format without DRM init data gives an empty list rather than null.
        DrmInitData drmInitData = format.drmInitData;
        if (drmInitData == null) {
            OTVLog.w(TAG, "The format does not contain drmInitData.");
            return keyIds;
        }

        // for ClearKey
        List<SchemeData> schemeDatas = getSchemeDatas(drmInitData, C.COMMON_PSSH_UUID);
        // Common PSSH takes precedence. When any such box is present, Widevine data is not
        // consulted, even if the common box yields no key IDs.
        if (!schemeDatas.isEmpty()) {
            // Only the first ClearKey SchemeData is used.
            keyIds = parsePsshAtom(schemeDatas.get(0).data);
            return keyIds;
        }

        // for widevine
        UUID widevineUuid = C.WIDEVINE_UUID;
        schemeDatas = getSchemeDatas(drmInitData, widevineUuid);
        if (!schemeDatas.isEmpty()) {
            keyIds = extractRequiredKeyIdsFromSchemeDatas(schemeDatas, widevineUuid);
            return keyIds;
        }

        return keyIds;
    }


}
