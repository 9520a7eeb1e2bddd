// Stand-in for Google Play Billing's BillingResult: the response code of a billing call.
package unnamed;

/** 0 OK, 1 user cancelled, 3 billing unavailable, 7 already owned, 8 not owned, -1 disconnected. */
public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
