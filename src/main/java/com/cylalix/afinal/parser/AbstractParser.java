package com.cylalix.afinal.parser;

import android.content.Context;

/**
 * Turns a server answer into the object a request's callback gets. Subclasses implement
 * {@link #parse(String)}; an answer that does not parse gives null or throws, and the request then
 * reports a failure.
 */
public abstract class AbstractParser {
    protected final Context context;
    protected final String busID;

    public AbstractParser(Context context, String busID) {
        this.context = context;
        this.busID = busID;
    }

    protected abstract Object parse(String response);

    /** The parsed answer, or null when it does not parse. */
    public final Object parseAnswer(String response) {
        try {
            return parse(response);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
