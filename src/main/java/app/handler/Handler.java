/*
 * One handle callback over a map, two o_2 values and a continuation.
 */
package app.handler;

import H4.o_2;

import java.util.Map;

public interface Handler {
    Object handle(Map map, o_2 primary, o_2 secondary, kotlin.coroutines.Continuation continuation);
}
