/*
 * Settings read through getters, plus a resolve method taking a Kotlin continuation.
 */
package app.handler;

import kotlin.Unit;

public interface Options {
    /**
     * Boxed Boolean and Double may be null, so callers must check before unboxing.
     */
    Boolean getEnabled();

    R4.a_2 getEncoder();

    Double getScale();

    Object resolve(kotlin.coroutines.Continuation continuation);

    abstract class Defaults {
        /**
         * Ignores both arguments and always returns the constant Unit.INSTANCE.
         */
        public static Object defaultValue(Options options, kotlin.coroutines.Continuation continuation) {
            return Unit.INSTANCE;
        }
    }
}
