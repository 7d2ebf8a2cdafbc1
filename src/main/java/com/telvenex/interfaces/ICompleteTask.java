/*
 * Callback with a single no-argument execute method for signalling completion.
 */
package com.telvenex.interfaces;

public interface ICompleteTask {
    void execute();
}
