/*
 * Mutable holder that every LibraryParser call returns; which fields are filled depends on the
 * call, and the rest stay null or false.
 */
package r3;

/**
 * What a LibraryParser call read: the request's success, the server's result code and message, and its data (a String or a list) or version strings.
 */
public class ApiResult {
    /**
     * True when the HTTP request got a 200 answer, even when the server's result code reports a
     * failure.
     */
    private boolean success;
    private String resultCode;
    private String resultMessage;
    /**
     * A String for parseNote, parseNoticeUrl and parseUserName, a List of BannerItem or
     * LibraryInfo for the list calls, and null for parseResult or when the result code is not a
     * success; callers cast according to the call.
     */
    private Object data;
    /**
     * parseLibraries also stores CurrentAppVersion here.
     */
    private String releaseVersion;
    private String majorVersion;
    private String minorVersion;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public String getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(String majorVersion) {
        this.majorVersion = majorVersion;
    }

    public String getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(String minorVersion) {
        this.minorVersion = minorVersion;
    }
}
