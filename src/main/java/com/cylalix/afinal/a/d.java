package com.cylalix.afinal.a;

/**
 * A request's callback, delivered on the main thread after the call returns: {@link #b()} before
 * the call, then {@link #a(Object)} with the parsed answer or {@link #a(String)} with a failure
 * message, and {@link #a()} at the end.
 */
public interface d<T> {
    void b();

    void a(T t);

    void a(String message);

    void a();
}
