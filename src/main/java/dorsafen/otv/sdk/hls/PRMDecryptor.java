package dorsafen.otv.sdk.hls;

import androidx.annotation.Keep;

/**
 * Implemented by ConnectDecryptor and PakDecryptor. PRMDecryptorFactory holds one shared instance
 * that every PRMAes128DataSource uses.
 */
@Keep
public interface PRMDecryptor {

    /**
     * The bean that represents the parameters used during decryption.
     * <li>
     * <ul>
     * {@link DecryptionParameters#mIsEnd}       : Whether all data has been submitted for
     * one segment.
     * </ul>
     * <ul>
     * {@link DecryptionParameters#mSourceId}    : Used to identify a unique and segment
     * for which a session is opened.
     * </ul>
     * <ul>
     * {@link DecryptionParameters#mIsTerminated}: Some special I-Frame encrypted content
     * need to apply the workaround to make the entire data align 16. If applying the workaround
     * for this content, the session must be terminated..
     * </ul>
     * </li>
     */
    @Keep
    final class DecryptionParameters {
        /**
         * PRMAes128DataSource passes false here whenever mIsTerminated is true, so that caller
         * never sets both.
         */
        @Keep
        public final boolean mIsEnd;
        @Keep
        public final int mSourceId;
        @Keep
        public final boolean mIsTerminated;

        /**
         * Arguments are stored as given; no checks are made.
         */
        @Keep
        public DecryptionParameters(boolean isEnd, int sourceId, boolean isTerminated) {
            mIsEnd = isEnd;
            mSourceId = sourceId;
            mIsTerminated = isTerminated;
        }
    }

    /**
     * The runtime exception during PRM DRM process
     * <li>
     * <ul>
     * {@link PRMRuntimeException#mType}    : The the type of error
     * </ul>
     * <ul>
     * {@link PRMRuntimeException#mErrorCode}    : The error code
     * </ul>
     * </li>
     */
    @Keep
    final class PRMRuntimeException extends RuntimeException {
        @Keep
        private final int mType;
        @Keep
        private final int mErrorCode;

        /**
         * mType and mErrorCode are stored as given and only read back through the getters.
         */
        @Keep
        public PRMRuntimeException(int type, int errorCode, String errorMessage) {
            super(errorMessage);
            mType = type;
            mErrorCode = errorCode;
        }

        @Keep
        public int getType() {
            return mType;
        }

        @Keep
        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * Marks that fetching the license has failed.
     */
    @Keep
    void setFetchLicenseFailed();

    /**
     * Decrypt the encrypted data and return the clear data.
     *
     * @param encryptedData The data to be decrypted.
     * @param keyUrl        Used for obtaining license.
     * @param iv            The initial vector for encrypted data.
     * @param reserved      The parameters used during decryption.
     * @return Byte buffer after decrypted.
     */
    @Keep
    byte[] decryptData(
            byte[] encryptedData,
            String keyUrl,
            byte[] iv,
            PRMDecryptor.DecryptionParameters reserved);

    @Keep
    boolean openDescramblingSession(String sessionID);

    @Keep
    void closeDescramblingSession(String sessionID);

    /**
     * Called by PRMDecryptorFactory when its reference count drops to zero.
     */
    @Keep
    void release();
}
