// Stand-in for the concurrency library's settable future, handing on to CompletableFuture.
package a_2;

import java.util.concurrent.CompletableFuture;

public class i_2 extends CompletableFuture<Object> {
    public boolean x(Object value) {
        return complete(value);
    }

    public boolean y(Throwable failure) {
        return completeExceptionally(failure);
    }
}
