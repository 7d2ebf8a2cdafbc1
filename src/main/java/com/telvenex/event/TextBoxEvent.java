/*
 * Event that tells listeners through _isComplete whether a text box input is complete.
 */
package com.telvenex.event;

import java.util.EventObject;

public class TextBoxEvent extends EventObject {

    public boolean _isComplete;

    public TextBoxEvent(Object source, boolean _isComplete) {
        super(source);
        this._isComplete=_isComplete;
    }
}
