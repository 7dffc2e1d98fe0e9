/*
 * Builds one fixed query packet, sends it to port 137 of the set ip through the UDPCommunicate
 * base, and parses the reply into a name. The base class takes its address, port and payload from
 * getPeerIp, getPort and getSendContent. getNetBiosName drives the whole exchange and parses the
 * reply.
 */
package com.valvaza.xui.device;

import android.support.annotation.Keep;

/**
 * NetBIOS node status (NBSTAT) query over UDP 137: asks a host for its name table and reads the
 * host name from the answer.
 */
@Keep
public class NetBios extends UDPCommunicate {
    private static final int NETBIOS_PORT = 137;
    /**
     * Offset of the name count in a node status answer: 12 header bytes, 34 name bytes, then
     * type, class, TTL and data length.
     */
    private static final int NAME_COUNT_OFFSET = 56;
    /**
     * Each entry holds 15 name bytes and one suffix byte, then two flag bytes; the first flag byte
     * carries the group bit 0x80.
     */
    private static final int NAME_ENTRY_LENGTH = 18;
    /**
     * Target address; it must be set, through the constructor or setIp, before getNetBiosName
     * runs.
     */
    private String ip;

    public NetBios() {
    }

    public NetBios(String ip) {
        this.ip = ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String getPeerIp() {
        return ip;
    }

    @Override
    public int getPort() {
        return NETBIOS_PORT;
    }

    /**
     * 50 bytes: header with one question, the encoded wildcard name "*", type NBSTAT, class IN.
     */
    @Override
    public byte[] getSendContent() {
        byte[] packet = new byte[50];
        packet[1] = 0x01; // transaction id
        packet[5] = 0x01; // one question
        packet[12] = 0x20; // name length
        packet[13] = 'C';
        packet[14] = 'K';
        for (int i = 15; i < 45; i++) {
            packet[i] = 'A';
        }
        packet[47] = 0x21; // NBSTAT
        packet[49] = 0x01; // IN
        return packet;
    }

    /**
     * Sends the query and waits up to UDP_TIMEOUT for the answer. Returns the first unique
     * workstation name (suffix 0x00), else the first name, or null when nothing usable came
     * back. The socket is closed either way.
     */
    public String getNetBiosName() {
        try {
            sendData();
            byte[] data = receiveData();
            // The length must exceed 56 so that the count byte itself can be read.
            if (data == null || data.length <= NAME_COUNT_OFFSET) {
                return null;
            }
            // Masked so the count reads as 0 to 255 rather than as a signed byte.
            int count = data[NAME_COUNT_OFFSET] & 0xFF;
            String first = null;
            for (int i = 0; i < count; i++) {
                int offset = NAME_COUNT_OFFSET + 1 + i * NAME_ENTRY_LENGTH;
                // Stops at a truncated entry. With a count of 3 and 100 bytes, entries start at
                // 57, 75 and 93, and the third would end at 111.
                if (offset + NAME_ENTRY_LENGTH > data.length) {
                    break;
                }
                // Names are space-padded to 15 bytes; trim removes the padding.
                String name = new String(data, offset, 15, "US-ASCII").trim();
                boolean group = (data[offset + 16] & 0x80) != 0;
                if (data[offset + 15] == 0x00 && !group) {
                    return name;
                }
                if (first == null) {
                    first = name;
                }
            }
            return first;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close();
        }
    }
}
