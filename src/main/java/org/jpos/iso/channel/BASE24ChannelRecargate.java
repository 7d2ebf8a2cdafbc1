package org.jpos.iso.channel;

import org.jpos.iso.packager.GenericPackager;

/**
 * The Recargate host's channel: the BASE24 TCP framing (2-byte length, the "ISO025000005"
 * header, the message packed by RecargatePOSPackage.xml, a 0x03 trailer), as JPOS uses it for
 * every live request.
 */
public class BASE24ChannelRecargate extends BASE24TCPChannel {

    public BASE24ChannelRecargate(String host, int port, GenericPackager packager) {
        super(host, port, packager);
    }
}
