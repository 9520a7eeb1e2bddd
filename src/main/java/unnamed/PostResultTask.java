package unnamed;

/**
 * When run, hands resultData to ClientManager.postResult for the stored manager.
 */
public final class PostResultTask extends CallbackTask {

    public final ClientManager manager;

    public final ResultData resultData;

    public PostResultTask(CallbackOwner owner, CallbackTarget target, ClientManager manager, ResultData resultData) {
        super(target);
        this.manager = manager;
        this.resultData = resultData;
    }

    @Override
    public final void run() {
        ClientManager.postResult(this.manager, this.resultData);
    }
}
