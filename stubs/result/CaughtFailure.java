// Shim for Kotlin's Result failure: wraps a caught Throwable the way kotlin.ResultKt.createFailure does.
package result;

public final class CaughtFailure {
    public final Object failure;

    public CaughtFailure(Throwable exception) {
        failure = kotlin.ResultKt.createFailure(exception);
    }
}
