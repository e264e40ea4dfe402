package app.handler;

import u4.E_2;

public interface Options {
    Boolean getEnabled();

    R4.a_2 getEncoder();

    Double getScale();

    Object resolve(y4.e_2 continuation);

    abstract class Defaults {
        /**
         * Ignores both arguments and always returns the constant E_2.a.
         */
        public static Object defaultValue(Options options, y4.e_2 continuation) {
            return E_2.a;
        }
    }
}
