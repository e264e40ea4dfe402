package app.concurrent;

public final class ThrowableMatcher extends a_2.i_2 {
    /**
     * Both overrides only delegate to the superclass; every call returns a new instance.
     */
    public static ThrowableMatcher create() {
        return new ThrowableMatcher();
    }

    @Override
    public boolean x(Object value) {
        return super.x(value);
    }

    @Override
    public boolean y(Throwable failure) {
        return super.y(failure);
    }
}
