package com.dorsafen.nxg.quickmarkview;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lombok.SneakyThrows;

/** Class whose role is to help for pull mode.
 */
@Keep
class Helper implements QMErrorListener, BlobReceiver, BlobGetter
{
    /** Network service module that implements the real networking API.*/
    @Keep protected NetworkService networkService;
    /** Core module that implements the QuickMark engine.*/
    @Keep private Core core;
    /** Error callback*/
    @Keep private QMErrorListener errorListener;
    /** Flag indicating whether the current mode is pull mode.*/
    @Keep private boolean isPullMode;
    /** Flag indicating whether the library has successfully started.*/
    @Keep private boolean hasStarted;
    /** Flag indicating whether the client has requested to enable bandwidth reduction.*/
    @Keep private boolean enableBandwidthReduction;
    /** Flag set to true when a request was cancelled on pause, in order to restart it on resume.*/
    @Keep private boolean cancelledRequest;
    /** Flag set when an error occurred.*/
    @Keep private boolean isErrorOccurred;
    /** Message callback for debugging purpose.*/
    @Keep private QMMessageListener messageListener;

    /** Sets a new token for the resource fetching requests in pull mode, replacing the former one.
     * @param userToken The new token (required).
     */
    @Keep
    @SneakyThrows
    void setToken(@NonNull final String userToken)
    {
        // Functional checks, validity checks and data preparation

        if (!isPullMode) { throw new ForbiddenMethodException("call to setToken is forbidden in push mode"); }
        // The push-mode check comes first, so a bad token in push mode reports
        // ForbiddenMethodException.
        if ((userToken == null) || (userToken.isEmpty())) { throw new BadParameterException("the token string cannot be null or empty"); }

        networkService.setToken(userToken);

        // If an error occurred and the library has started,
        // then we request immediately next blob with this new token
        if (hasStarted && isErrorOccurred)
        {
            // Both flags are cleared before getBlob, so they stay cleared even when getBlob fails
            // and StartFailedException is thrown.
            cancelledRequest = false;
            isErrorOccurred = false;

            // No surface ID is passed, so this request does not use bandwidth reduction.
            if (!networkService.getBlob(null))
            {
                throw new StartFailedException("getBlob failed");
            }
        }
    }

    @Keep
    void pauseTimeline()
    {
        core.pauseTimeline();
        if (isPullMode)
        {
            // Records whether a request was actually cancelled, so resumeTimeline restarts a fetch
            // only in that case.
            cancelledRequest = networkService.cancelRequest();
        }
    }

    @Keep
    @SneakyThrows
    void resumeTimeline()
    {
        core.resumeTimeline();
        if (cancelledRequest)
        {
            if (messageListener != null)
            {
                messageListener.onMessage("Helper - resumeTimeline: restarting ");
            }
            cancelledRequest = false;
            String surfaceId = core.getSurfaceId();
            // The request goes through getNewBlob, so the bandwidth reduction choice applies.
            if (!getNewBlob(surfaceId))
            {
                isErrorOccurred = true;
                throw new StartFailedException("getBlob failed");
            }
        }
    }

    /** Returns the current surface ID.
     * @return Surface ID.
     */
    @Keep
    String getSurfaceId()
    {
        return core.getSurfaceId();
    }

    /** Error callback invoked by the network service module, or by the Helper in case of problem in it.
     * @param errCode Error code.
     * @param message Additional string message.
     */
    @Override
    @Keep
    public void onError(@NonNull final Error errCode, @NonNull final String message)
    {
        // Set before forwarding, so a later setToken restarts the fetch.
        isErrorOccurred = true;
        errorListener.onError(errCode, message);
    }

    /** Callback to feed blob data to the core module, to be invoked by the network service.
     * @param blob The received blob.
     */
    @Override
    @Keep
    public void onBlobReceived(@NonNull final byte[] blob)
    {
        try
        {
            core.updateBlob(blob, false);
        }
        catch (final Exception e)
        {
            // Any exception shall be considered as a "blob parsing failure"
            isErrorOccurred = true;
            // Falls back to a fixed text because getMessage() may return null.
            onError(Error.pullModeInvalidBlob, (e.getMessage() != null) ? e.getMessage() : "parsing failed");
        }
    }

    /** Callback to be invoked by the core module to request a new blob.
     * @param surfaceId Surface ID of the timeline.
     * @return The result of the network service's getBlob request.
     */
    @Override
    @Keep
    public boolean getNewBlob(@Nullable final String surfaceId)
    {
        // If the bandwidth reduction option is disabled, then the surface ID is not passed
        String finalSurfaceId = enableBandwidthReduction ? surfaceId : null;
        return networkService.getBlob(finalSurfaceId);
    }

    /** Performs needed stuff when the library is being terminated.*/
    @Keep
    void close()
    {
        // Pausing first cancels a pending pull request before the core is closed.
        pauseTimeline();
        core.close();
    }

}
