/*
 * Checks that getUninterruptibly keeps waiting through an interrupt and still returns the value.
 * It also checks that a stored failure comes out as ExecutionException holding that exact
 * throwable, and that Options.Defaults yields Unit.
 */
package app.concurrent

import app.handler.Options
import java.util.concurrent.ExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class UninterruptiblesTest {
    @Test
    fun valueSetWhileTheWaiterIsInterruptedComesBackWithTheFlagSet() {
        val future = ThrowableMatcher.create()
        val waiter = Thread.currentThread()
        Thread {
            // The interrupt comes before the value is set, so the waiter meets it while waiting.
            waiter.interrupt()
            Thread.sleep(100)
            future.set("done")
        }.start()

        assertEquals("done", Uninterruptibles.getUninterruptibly(future))
        // Thread.interrupted both reads and clears the flag, so the flag does not carry into later
        // tests on this thread.
        assertTrue(Thread.interrupted())
    }

    @Test
    fun failureComesBackAsExecutionExceptionWithItsCause() {
        val future = ThrowableMatcher.create()
        val failure = IllegalStateException("boom")
        future.setException(failure)

        val thrown = assertThrows(ExecutionException::class.java) { Uninterruptibles.getUninterruptibly(future) }
        assertSame(failure, thrown.cause)
    }

    @Test
    fun defaultOptionValueIsUnit() {
        assertSame(Unit, Options.Defaults.defaultValue(null, null))
    }
}
