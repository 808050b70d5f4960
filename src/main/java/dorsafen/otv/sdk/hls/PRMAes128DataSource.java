/*
 * Decrypts an upstream stream on the fly. Encrypted bytes are pulled into a 32 KiB buffer, each
 * filled batch goes to the shared PRMDecryptor, and the clear bytes that come back are served from
 * a 256 KiB buffer by read. read keeps calling readDataSource then decryptData until enough clear
 * data is buffered or upstream has ended, and decryptData empties the encrypted buffer after every
 * batch. open must run before read, because it creates the input stream that readDataSource reads.
 * Each instance takes a distinct id from a class-wide counter and sends it with every batch; under
 * a ConnectDecryptor the IV is also carried from one batch to the next.
 */
package dorsafen.otv.sdk.hls;

import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.connect.ConnectDecryptor;
import dorsafen.otv.sdk.utility.Utils;

/**
 * Decrypts the encrypted data read from an upstream DataSource using the PRMDecryptor.
 */
@Keep
public class PRMAes128DataSource implements DataSource {
    @Keep
    private static final String TAG = "PRMAes128DataSource";
    @Keep
    private static final int ENCRYPTED_DATA_BUFF_SIZE = 32 * 1024;
    @Keep
    private static final int CLEAR_DATA_BUFF_SIZE = 256 * 1024;
    @Keep
    private static final int BLOCK_LENGTH_16 = 16;
    /**
     * Class-wide counter, read and incremented only under the class lock in the constructor, so
     * concurrent constructions get distinct ids.
     */
    @Keep
    protected static int gSourceId;

    @Keep
    private final int mSourceId;
    @Keep
    private DataSourceInputStream mSourceInputStream = null;
    @Keep
    private final DataSource mUpstream;
    @Keep
    private final Uri mKeyUrl;
    @Keep
    private byte[] mEncryptionIv;
    @Keep
    private boolean mIsSourceEnd = false;

    @Keep
    private final byte[] mEncryptedDataBuf;
    /**
     * Count of valid bytes at the start of mEncryptedDataBuf; decryptData sets it back to 0 after
     * each batch.
     */
    @Keep
    private int mEncryptedDataWritePos = 0;

    @Keep
    private final byte[] mClearDataBuf;
    /**
     * Bytes between mClearDataReadPos and mClearDataWritePos are decrypted but not yet returned by
     * read.
     */
    @Keep
    private int mClearDataReadPos = 0;
    @Keep
    private int mClearDataWritePos = 0;
    /**
     * Running total of clear bytes for this instance; zero tells isWorkaroundIFrame that nothing
     * has decrypted yet, and close logs it.
     */
    @Keep
    private int mTotalClearDataSize = 0;

    /**
     * Construct a DataSource that wraps around another DataSource by reading
     * all input data, decrypting using PRMDecryptor.
     *
     * @param upstream         The upstream datasource we wrap around
     */
    @Keep
    public PRMAes128DataSource(DataSource upstream, DataSpec dataSpec, Uri keyUrl, byte[] iv) {
        OTVLog.d(TAG, "Enter - URI = " + dataSpec.uri);
        printIVArray(iv);
        synchronized (PRMAes128DataSource.class) {
            // A static ++ is not atomic, so the class lock keeps two threads from taking the same
            // id.
            mSourceId = gSourceId++;
        }
        mUpstream = upstream;
        mKeyUrl = keyUrl;
        mEncryptionIv = iv;

        mEncryptedDataBuf = new byte[ENCRYPTED_DATA_BUFF_SIZE];
        mClearDataBuf = new byte[CLEAR_DATA_BUFF_SIZE];

        OTVLog.d(TAG, "Leave");
    }

    @Keep
    @Override
    public final void addTransferListener(@NonNull TransferListener transferListener) {
        mUpstream.addTransferListener(transferListener);
    }

    @Keep
    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        OTVLog.i(TAG, "Enter - DataSpec URI = " + dataSpec.uri);

        mSourceInputStream = new DataSourceInputStream(mUpstream, dataSpec);
        mSourceInputStream.open();

        // The clear size is not reported, so callers read until RESULT_END_OF_INPUT.
        return C.LENGTH_UNSET;
    }

    /**
     * To read decrypted data
     *
     * @param buf       buffer to read
     * @param offset    offset of the given buf
     * @param length    how many bytes to read
     * @return          the actual bytes read, C.RESULT_END_OF_INPUT
     *                  means the end of the input.
     */
    @Keep
    @Override
    public final int read(@NonNull byte[] buf, int offset, int length) throws IOException {
        int len = length;

        // Each pass fills up to 32 KiB of encrypted data and decrypts it, so a 100,000-byte
        // request on an empty clear buffer needs several passes unless upstream ends first.
        while (availableClearDataSize() < len && !mIsSourceEnd) {
            readDataSource();
            decryptData();
        }

        // Near the end this can be fewer bytes than asked for; a zero-length request returns 0
        // while upstream is still open.
        len = Math.min(len, availableClearDataSize());
        if (len > 0) {
            System.arraycopy(mClearDataBuf, mClearDataReadPos, buf, offset, len);
            mClearDataReadPos += len;
        } else {
            // End of input is reported only once upstream has ended and every clear byte has been
            // handed out.
            if (mIsSourceEnd) {
                return C.RESULT_END_OF_INPUT;
            }
        }

        return len;
    }

    @Keep
    private void decryptData() {
        int len = availableEncryptedDataSize();
        if (len <= 0) {
            return;
        }

        // Use only the filled part of the encrypted data buffer.
        byte[] encryptedData = mEncryptedDataBuf;
        // Only a partial batch, such as the last one of a segment, is copied; a full 32 KiB buffer
        // is passed without a copy.
        if (len != ENCRYPTED_DATA_BUFF_SIZE) {
            encryptedData = Arrays.copyOfRange(mEncryptedDataBuf, 0, len);
        }

        // mIsSourceEnd is set inside the readDataSource call that read this batch, so it marks
        // this batch as the segment's last.
        boolean isEnd = mIsSourceEnd;

        // For some special I-Frame encrypted content, the content needs to be padding at the end.
        boolean isWorkaroundIFrame = false;
        // Taken only when upstream has ended, nothing has decrypted yet and the leftover is not a
        // multiple of 16 (1000 bytes leaves 8); the data is then aligned, and the decryptor gets
        // isEnd false with the terminated flag set instead.
        if (isWorkaroundIFrame()) {
            encryptedData = Utils.makeBufferSizeAlign16(encryptedData);
            isEnd = false;
            isWorkaroundIFrame = true;
        }

        PRMDecryptor decryptor = PRMDecryptorFactory.getDecryptor();
        PRMDecryptor.DecryptionParameters params = new PRMDecryptor.DecryptionParameters(
                isEnd, mSourceId, isWorkaroundIFrame);
        byte[] clearData = decryptor.decryptData(
                encryptedData, mKeyUrl.toString(), mEncryptionIv, params);
        // An empty result adds nothing to the clear buffer.
        if (clearData.length > 0) {
            appendClearData(clearData);
            mTotalClearDataSize += clearData.length;
        }

        // Must run before the write position is reset below, since the new IV is taken from the
        // end of this batch.
        if (isConnectDrm()) {
            updateIVForConnect();
        }

        mEncryptedDataWritePos = 0;
    }

    @Keep
    private void updateIVForConnect() {
        // The last 16 ciphertext bytes become the IV for the next batch, continuing the chain; a
        // batch shorter than 16 bytes keeps the old IV.
        if (mEncryptedDataWritePos >= BLOCK_LENGTH_16) {
            mEncryptionIv = Arrays.copyOfRange(mEncryptedDataBuf,
                    mEncryptedDataWritePos - BLOCK_LENGTH_16, mEncryptedDataWritePos);
        }
    }

    @Keep
    private static boolean isConnectDrm() {
        // Goes through getDecryptor, so it throws if no decryptor exists.
        return PRMDecryptorFactory.getDecryptor() instanceof ConnectDecryptor;
    }

    @Nullable
    @Keep
    @Override
    public final Uri getUri() {
        return mUpstream.getUri();
    }

    @NonNull
    @Keep
    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return mUpstream.getResponseHeaders();
    }

    @Keep
    @Override
    public void close() throws IOException {
        OTVLog.d(TAG, "Enter with uri = " + getUri());

        // Unread clear data is only logged, not kept.
        if (availableClearDataSize() > 0) {
            OTVLog.w(TAG, "Close stream with unread data = " + availableClearDataSize());
        }
        OTVLog.i(TAG, "The total clear data size of chunk is " + mTotalClearDataSize + " bytes");

        mUpstream.close();

        OTVLog.d(TAG, "Leave");
    }

    @Keep
    private void printIVArray(byte[] iv) {
        // iv must not be null; its length is read here and each byte is logged as a signed
        // decimal.
        OTVLog.d(TAG, "IV length = " + iv.length);

        StringBuilder dataBuilder = new StringBuilder("IV =");
        for (byte s : iv) {
            dataBuilder.append(' ').append(s);
        }

        OTVLog.d(TAG, dataBuilder.toString());
    }

    /**
     * Fill the encrypted data buffer from the upstream source.
     */
    @Keep
    private void readDataSource() throws IOException {
        // Stops when the buffer holds 32 KiB or upstream reports end of input; a zero-byte read
        // simply loops again.
        while (!mIsSourceEnd && (availableEncryptedDataSize() < ENCRYPTED_DATA_BUFF_SIZE)) {
            int len = mSourceInputStream.read(mEncryptedDataBuf, mEncryptedDataWritePos,
                    ENCRYPTED_DATA_BUFF_SIZE - mEncryptedDataWritePos);
            if (len > 0) {
                mEncryptedDataWritePos += len;
            } else if (len == C.RESULT_END_OF_INPUT) {
                mIsSourceEnd = true;
            }
        }
    }

    @Keep
    private int availableClearDataSize() {
        return mClearDataWritePos - mClearDataReadPos;
    }

    @Keep
    private int availableEncryptedDataSize() {
        return mEncryptedDataWritePos;
    }

    @Keep
    private boolean isWorkaroundIFrame() {
        // Clear data is not output, and the source end, but the unaligned encrypted data is left.
        if (mIsSourceEnd && mTotalClearDataSize == 0) {
            // E.g. 40 leftover bytes leave 8 (40 % 16), so the workaround applies, while 48 leave
            // 0 and it does not.
            if ((availableEncryptedDataSize() % BLOCK_LENGTH_16) != 0) {
                OTVLog.w(TAG, "Need to apply workaround for IFrame encrypted data.");
                return true;
            }
        }
        return false;
    }

    @Keep
    private void appendClearData(byte[] newData) {
        // When the free tail is too small, unread bytes move to the front. E.g. write 250000, read
        // 200000 and 20000 new bytes: only 12144 bytes are free, so 50000 bytes move to 0 and the
        // write ends at 70000. Unread plus new bytes must fit in 262144.
        if (mClearDataBuf.length - mClearDataWritePos < newData.length) {
            int unreadSize = mClearDataWritePos - mClearDataReadPos;
            System.arraycopy(mClearDataBuf, mClearDataReadPos, mClearDataBuf, 0, unreadSize);
            mClearDataWritePos = unreadSize;
            mClearDataReadPos = 0;
        }

        System.arraycopy(newData, 0, mClearDataBuf, mClearDataWritePos, newData.length);
        mClearDataWritePos += newData.length;
    }
}
