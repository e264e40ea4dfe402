/*
 * Blocks on a future until it finishes, ignoring interrupts, so callers get only the value or an
 * ExecutionException.
 */
package app.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class Uninterruptibles {
    // Keeps waiting through interrupts and restores the interrupt flag once done.
    public static <T> T getUninterruptibly(Future<? extends T> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // The interrupt is only recorded and get() is retried; get() clears the flag
                    // when it throws, hence the finally step.
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
