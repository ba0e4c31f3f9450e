// Stand-in for OpenIAB's billing result: a response code and message.
package org.onepf.oms.appstore.googleUtils;

public class IabResult {
    public static final int OK = 0, CANCELED = 1, ALREADY_OWNED = 7, NOT_OWNED = 8;
    private final int response;
    private final String message;

    /**
     * The message is kept as given, while the library's IabResult appends a description of the
     * response code to it.
     */
    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() { return response == OK; }

    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() { return "IabResult: " + message + " (" + response + ")"; }
}
