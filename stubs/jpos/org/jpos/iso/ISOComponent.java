/*
 * Stand-in for jPOS's org.jpos.iso.ISOComponent (the jPOS library is not used: AGPL). Own code:
 * the supertype of a message and of the composite value of one of its fields.
 */
package org.jpos.iso;

public abstract class ISOComponent {

    /** The field this component fills in its enclosing message; -1 for a whole message. */
    public abstract int getFieldNumber();
}
