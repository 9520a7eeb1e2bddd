package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * Reports task completion to a listener on the given executor, unless cancel has cleared the
 * listener first.
 */
public final class OnCompleteNotifier<TResult> implements TaskCallbackEntry<TResult> {

        public final Executor executor;

        public final Object lock = new Object();
        @GuardedBy("mLock")
        public CompletionListener<TResult> onCompleteListener;

        public OnCompleteNotifier(Executor executor, CompletionListener<TResult> listener) {
                this.executor = executor;
                this.onCompleteListener = listener;
        }

        public static Object getLock(OnCompleteNotifier notifier) {
                return notifier.lock;
        }

        public static CompletionListener getListener(OnCompleteNotifier notifier) {
                return notifier.onCompleteListener;
        }

        @Override
        public final void onComplete(ResultTask<TResult> task) {
                // Only the null check runs under the lock. Posting happens after the lock is
                // released, so a cancel from this point on does not stop the post.
                synchronized(lock) {
                        if (onCompleteListener == null) {
                                return;
                        }
                }
                this.executor.execute(new NotifyCompleteRunnable(this, task));
        }

        @Override
        public final void cancel() {
                synchronized(lock) {
                        // Once cleared, later onComplete calls return without posting anything.
                        this.onCompleteListener = null;
                }
        }
}
