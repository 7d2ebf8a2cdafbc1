/*
 * Stand-in for jPOS's org.jpos.util.Logger (the jPOS library is not used: AGPL). Own code: hands
 * each event to its listeners.
 */
package org.jpos.util;

import java.util.ArrayList;
import java.util.List;

public class Logger {

    private final List<SimpleLogListener> listeners = new ArrayList<>();

    public void addListener(SimpleLogListener listener) {
        listeners.add(listener);
    }

    public void log(String realm, String text) {
        for (SimpleLogListener l : listeners) {
            l.log(realm, text);
        }
    }
}
