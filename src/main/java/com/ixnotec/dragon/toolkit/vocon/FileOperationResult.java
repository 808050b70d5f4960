package com.ixnotec.dragon.toolkit.vocon;

import androidx.annotation.Keep;

/**
 * Result of a file operation.
 */
@Keep
public class FileOperationResult {

    /**
     * Both fields are set once by the package-private constructor, so only code in this package
     * creates results.
     */
    private @Keep String fileName;
    private @Keep OperationResult result;

    /**
     * Creates an instance of a file operation result.
     * 
     * @param fileName A String indicating the name of the file
     * @param result an OperationResult which indicates the success of the file operation
     */
    @Keep FileOperationResult(String fileName, OperationResult result) {
        this.fileName = fileName;
        this.result = result;
    }

    /** Outcome of a file operation. */
    @Keep public static enum OperationResult {
        /** The file operation succeeded */
        @Keep SUCCESS,
        /** The file operation failed */
        @Keep FAILURE;
    }

    /**
     * Gets the name of the file.
     *
     * @return the name of the file
     */
    @Keep public String getFileName() {
        return fileName;
    }

    /**
     * Gets the outcome of the file operation.
     *
     * @return the outcome of the file operation
     */
    @Keep public OperationResult getResult() {
        return result;
    }
    

}
