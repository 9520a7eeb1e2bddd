package unnamed;

public final class ResultHolder {
    public final ConnectionOutcome result;
    public final int code;

    public ResultHolder(ConnectionOutcome connectionResult, int i) {
        // A null result is rejected here, so getResult never returns null.
        Checks.checkNotNull(connectionResult);
        this.result = connectionResult;
        this.code = i;
    }

    public final ConnectionOutcome getResult() {
        return this.result;
    }

    public final int getCode() {
        return this.code;
    }
}
