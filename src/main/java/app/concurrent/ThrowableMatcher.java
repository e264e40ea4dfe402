/*
 * A settable future: create() returns an uncompleted one, and set or setException completes it,
 * returning false if it was already done.
 */
package app.concurrent;

import com.google.common.util.concurrent.AbstractFuture;

public final class ThrowableMatcher extends AbstractFuture<Object> {
    public static ThrowableMatcher create() {
        return new ThrowableMatcher();
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}
