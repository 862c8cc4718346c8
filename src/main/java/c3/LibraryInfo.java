/*
 * Plain holder for one library entry that LibraryParser.parseLibraries fills from the
 * LibraryInfoList array, one setter per JSON key; every value, numbers and coordinates included,
 * is kept as the raw string.
 */
package c3;

/**
 * One library of the LibraryInfoList response.
 */
public class LibraryInfo {
    private String libraryCode;
    private String libraryName;
    /**
     * A number in string form, e.g. "2"; compared as strings, "10" sorts before "2".
     */
    private String librarySortNo;
    /**
     * Coordinates stay strings such as "37.2" and "127.0"; callers must parse them before any
     * arithmetic.
     */
    private String libraryLatitude;
    private String libraryLongitude;
    private String libraryTown;
    /**
     * Filled from the key LibraryNoticeURL, and digitalSeatUrl from DigitalSeatURL, so the JSON
     * casing differs from the field names.
     */
    private String libraryNoticeUrl;
    private String digitalSeatUrl;
    /**
     * Filled from the key LibNfcLoanUseYn; the test gives it "Y".
     */
    private String nfcLoanUseYn;
    /**
     * Filled from LibraryManageCode, e.g. "MA" in the test.
     */
    private String libraryManageCode;

    public String getLibraryCode() {
        return libraryCode;
    }

    public void setLibraryCode(String libraryCode) {
        this.libraryCode = libraryCode;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    public String getLibrarySortNo() {
        return librarySortNo;
    }

    public void setLibrarySortNo(String librarySortNo) {
        this.librarySortNo = librarySortNo;
    }

    public String getLibraryLatitude() {
        return libraryLatitude;
    }

    public void setLibraryLatitude(String libraryLatitude) {
        this.libraryLatitude = libraryLatitude;
    }

    public String getLibraryLongitude() {
        return libraryLongitude;
    }

    public void setLibraryLongitude(String libraryLongitude) {
        this.libraryLongitude = libraryLongitude;
    }

    public String getLibraryTown() {
        return libraryTown;
    }

    public void setLibraryTown(String libraryTown) {
        this.libraryTown = libraryTown;
    }

    public String getLibraryNoticeUrl() {
        return libraryNoticeUrl;
    }

    public void setLibraryNoticeUrl(String libraryNoticeUrl) {
        this.libraryNoticeUrl = libraryNoticeUrl;
    }

    public String getDigitalSeatUrl() {
        return digitalSeatUrl;
    }

    public void setDigitalSeatUrl(String digitalSeatUrl) {
        this.digitalSeatUrl = digitalSeatUrl;
    }

    public String getNfcLoanUseYn() {
        return nfcLoanUseYn;
    }

    public void setNfcLoanUseYn(String nfcLoanUseYn) {
        this.nfcLoanUseYn = nfcLoanUseYn;
    }

    public String getLibraryManageCode() {
        return libraryManageCode;
    }

    public void setLibraryManageCode(String libraryManageCode) {
        this.libraryManageCode = libraryManageCode;
    }
}
