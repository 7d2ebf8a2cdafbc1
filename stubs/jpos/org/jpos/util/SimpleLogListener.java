/*
 * Stand-in for jPOS's org.jpos.util.SimpleLogListener (the jPOS library is not used: AGPL). Own
 * code: prints each logged event to a stream.
 */
package org.jpos.util;

import java.io.PrintStream;

public class SimpleLogListener {

    private final PrintStream out;

    public SimpleLogListener(PrintStream out) {
        this.out = out;
    }

    public void log(String realm, String text) {
        out.println("<log realm=\"" + realm + "\">\n" + text + "</log>");
    }
}
