/*
 * Stand-in for jPOS's org.jpos.iso.channel.BASE24TCPChannel (the jPOS library is not used: AGPL).
 * Own code: one TCP connection carrying frames of a 2-byte big-endian length (of all that
 * follows), the 12-byte BASE24 header, the packed message and a 0x03 trailer. The message's own
 * header, when it has one, is sent instead of the channel's; on receive as many bytes as the
 * channel header has are taken as the message header. The timeout bounds connect and each
 * receive: a read timeout or a closed peer is an IOException.
 */
package org.jpos.iso.channel;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.packager.GenericPackager;
import org.jpos.util.Logger;

public class BASE24TCPChannel {

    private static final int TRAILER = 0x03;

    private final String host;
    private final int port;
    private final GenericPackager packager;
    private byte[] header = new byte[0];
    private String name = "";
    private Logger logger;
    private String realm;
    private int timeout;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    public BASE24TCPChannel(String host, int port, GenericPackager packager) {
        this.host = host;
        this.port = port;
        this.packager = packager;
    }

    public void setHeader(byte[] header) {
        this.header = header == null ? new byte[0] : header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogger(Logger logger, String realm) {
        this.logger = logger;
        this.realm = realm;
    }

    /** Milliseconds for connect and for each receive; 0 waits for ever. */
    public void setTimeout(int timeout) throws SocketException {
        this.timeout = timeout;
        if (socket != null) {
            socket.setSoTimeout(timeout);
        }
    }

    public void connect() throws IOException {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), timeout);
        } catch (IOException e) {
            s.close();
            throw e;
        }
        bind(s);
    }

    /** Server side: waits for the next client on server and talks to it. */
    public void accept(ServerSocket server) throws IOException {
        bind(server.accept());
    }

    private void bind(Socket s) throws IOException {
        s.setSoTimeout(timeout);
        socket = s;
        in = new DataInputStream(s.getInputStream());
        out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
    }

    public void send(ISOMsg m) throws IOException, ISOException {
        if (socket == null) {
            throw new IOException(name + ": not connected");
        }
        m.setPackager(packager);
        byte[] data = m.pack();
        byte[] h = m.getHeader() != null ? m.getHeader() : header;
        out.writeShort(h.length + data.length + 1);
        out.write(h);
        out.write(data);
        out.write(TRAILER);
        out.flush();
        log("send", m);
    }

    public ISOMsg receive() throws IOException, ISOException {
        if (socket == null) {
            throw new IOException(name + ": not connected");
        }
        byte[] frame = new byte[in.readUnsignedShort()];
        in.readFully(frame);
        if (frame.length <= header.length || frame[frame.length - 1] != TRAILER) {
            throw new ISOException(name + ": bad frame of " + frame.length + " bytes");
        }
        ISOMsg m = new ISOMsg();
        m.setPackager(packager);
        if (header.length > 0) {
            m.setHeader(Arrays.copyOf(frame, header.length));
        }
        m.unpack(Arrays.copyOfRange(frame, header.length, frame.length - 1));
        log("receive", m);
        return m;
    }

    public void disconnect() throws IOException {
        Socket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
    }

    private void log(String event, ISOMsg m) {
        if (logger != null) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            m.dump(new PrintStream(text, true), "  ");
            logger.log(realm, name + " " + event + "\n" + text);
        }
    }
}
