// Stand-in for XUpdate's UpdateError (com.xuexiang.xupdate.entity), which no registry serves:
// an error code with its message, handed to the OnUpdateFailureListener.
package com.xuexiang.xupdate.entity;

public class UpdateError {
    /** The download of an update failed. */
    public static final int DOWNLOAD_FAILED = 4000;

    private final int mCode;
    private final String mMessage;

    public UpdateError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
