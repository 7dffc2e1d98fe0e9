/*
 * Wraps one UDP socket for request/response exchanges whose payload, peer host and port come from
 * a subclass. Callers send with sendData, wait with receiveData, and finally call close. Send and
 * receive errors are swallowed rather than thrown, so failures show up only as printed stack
 * traces or a null reply.
 */
package com.valvaza.xui.device;

import android.support.annotation.Keep;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

@Keep
public abstract class UDPCommunicate {
    private static final String TAG = "UDPCommunicate";
    public static final int UDP_TIMEOUT = 500;
    private DatagramSocket mUDPSocket;

    public UDPCommunicate() {
        try {
            // The no-argument constructor binds an ephemeral local port; the 500 ms timeout keeps
            // receiveData from blocking forever when no reply comes.
            mUDPSocket = new DatagramSocket();
            mUDPSocket.setSoTimeout(UDP_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendData() {
        try {
            byte[] sendContent = getSendContent();
            // The subclass hooks are queried on every send, so they may return different values
            // each time; getByName may perform a DNS lookup for a host name.
            InetAddress peerAddress = InetAddress.getByName(getPeerIp());
            int port = getPort();
            DatagramPacket udpPacketSend = new DatagramPacket(sendContent, sendContent.length, peerAddress, port);
            mUDPSocket.send(udpPacketSend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on timeout or any other receive error. The bytes returned are the datagram's own,
     * and datagrams longer than 1024 bytes are cut off.
     */
    public byte[] receiveData() {
        byte[] resData = null;
        try {
            byte[] dataReceive = new byte[1024];
            DatagramPacket udpPacketReceive = new DatagramPacket(dataReceive, dataReceive.length);
            mUDPSocket.receive(udpPacketReceive);
            resData = Arrays.copyOf(udpPacketReceive.getData(), udpPacketReceive.getLength());
        } catch (Exception e) {
        }
        return resData;
    }

    public abstract byte[] getSendContent();

    public abstract String getPeerIp();

    public abstract int getPort();

    /**
     * The null check covers a failed constructor. After closing, later sends only print a stack
     * trace and receives return null.
     */
    public void close() {
        if (mUDPSocket != null) {
            mUDPSocket.close();
        }
    }
}
