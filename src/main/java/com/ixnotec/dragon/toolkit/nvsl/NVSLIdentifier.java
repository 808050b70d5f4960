package com.ixnotec.dragon.toolkit.nvsl;

import androidx.annotation.Keep;

/**
 * Abstract base that declares only the callback contracts for enrollment, identification, audio
 * updates, engine loading and group operations.
 */
@Keep
public abstract class NVSLIdentifier {

	/**
	 * Determine whether the NVSL native library successfully loads its dependencies.
	 */
	@Keep
	public static final boolean LOAD_NATIVE_LIBRARY_SUCCESS = NativeNVSLImpl.libraryLoaded;

	/**
	 * A ReleaseListener provides a callback function that will be called upon disposal of the resources of this object.
	 */
	@Keep
	public static interface ReleaseListener {
		/**
		 * Called when the resources associated with this object are released.
		 * 
		 * @param identifier The identifier being released.
		 */
		@Keep public void onReleased(NVSLIdentifier identifier);
	}

	/**
	 * Receives the result of an NVSL request.
	 */
	@Keep
	public interface ResultListener {

		/**
		 * Notifies that a result has been returned.
		 * 
		 * @param result The result of the request.
		 */
		@Keep public void onResult(NVSLResult result);

		/**
		 * Notifies that an error has occurred.
		 * 
		 * @param error The signal of an occurred error.
		 */
		@Keep public void onError(NVSLError error);
	}

	/**
	 * Receives the outcome of an enrollment.
	 */
	@Keep
	public interface EnrollmentListener {

		/**
		 * Notifies that the addition is complete.
		 */
		@Keep public void onComplete();

		/**
		 * Notifies that an error has occurred.
		 * 
		 * @param error The signal of an occurred error.
		 */
		@Keep public void onError(NVSLError error);
	}

	/**
	 * Receives audio signal updates.
	 */
	@Keep
	public interface SignalListener {

		/**
		 * Notify that updates are available.
		 * 
		 * @param audioInfo The latest update.
		 */
		@Keep public void onUpdate(NVSLAudioInfo audioInfo);
	}

	/**
	 * Receives the outcome of loading the voiceprint engine.
	 */
	@Keep
	public interface InitializeListener {

		/**
		 * Notifies that the voiceprint engine is done loading.
		 * 
		 * @param identifier The NVSLIdentifier object that was loaded.
		 * @param isSuccess If true, the voiceprint engine loaded up successfully.
		 */
		@Keep public void onLoaded(NVSLIdentifier identifier, boolean isSuccess);
	}

	/**
	 * Receives the outcome of a group operation.
	 */
	@Keep
	public interface GroupListener {

		/**
		 * Notifies that the group operation is done.
		 * 
		 * @param group The NVSLGroup object concerned.
		 * @param isSuccess If true, the operation succeeded.
		 */
		@Keep public void onDone(NVSLGroup group, boolean isSuccess);
	}
}
