package com.ixnotec.dragon.toolkit.recognition;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Provides a mechanism for the common mobile recognizers to interpret their
 * results.
 * 
 */
@Keep
public interface RecognitionInterpreter<RecogType> {
	/**
	 * Checks whether the results require that some particular data be uploaded.
	 * 
	 * @param result
	 * @return The data items that require updating.
	 */
	@Keep
	public List getUpdateRequiredList(RecogType result);

	/**
	 * Called by the client to let the interpreter know that all the required
	 * data has been uploaded.
	 * 
	 * @param result
	 * @param updateList The data items that have been updated and are ready.
	 * @return Whether the availability of the data items means this recognition
	 *         can be processed.
	 */
	@Keep
	public boolean processForCloud(RecogType result, List updateList);

	/**
	 * Gets the interpreted result for this recognition.
	 * 
	 * @param result The result to interpret.
	 * @return An interpreted result.
	 */
	@Keep
	public InterpretedRecognition getInterpretedResult(RecogType result) throws InterpretException;
}
