/*
 * Asks a time server for the current time with one SNTP request and the reply's four timestamps.
 * Call requestTime first. Only a successful call sets the two fields that the getters return. The
 * fields stay 0 until the first success and keep their last good values if a later call fails. The
 * server time is paired with the elapsedRealtime tick of the reply, so a caller can carry it
 * forward by adding the ticks that have passed since.
 */
package elsavel.manu.soccer.quiz.fcb;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks a network time server for the time with one SNTP request (RFC 4330, UDP port 123).
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_VERSION = 3;
    private static final int NTP_LEAP_NOT_IN_SYNC = 3;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // Seconds from 1900, where NTP time starts, to 1970: 70 years with 17 leap days.
    private static final long OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L;

    /**
     * Both fields are written together, only on a reply that passes every check in requestTime.
     */
    private long ntpTime;
    private long ntpTimeReference;

    /**
     * Sends one request to host and reads the reply within timeout ms. Returns false on any
     * failure or on a reply that is no usable server answer to this request.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] request = new byte[NTP_PACKET_SIZE];
            // Mode goes in the low three bits and version in bits 3 to 5: 3 | (3 << 3) = 27. The
            // leap bits stay 0.
            request[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            // The round trip is timed with the monotonic elapsedRealtime, so a wall-clock change
            // during the request does not skew it.
            long requestTicks = SystemClock.elapsedRealtime();
            // The server copies this stamp into its originate field, which the check below
            // compares byte for byte.
            writeTimeStamp(request, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(request, request.length, address, NTP_PORT));

            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The reply's wall time is the request's wall time plus the measured ticks, not a
            // second currentTimeMillis read.
            long responseTime = requestTime + (responseTicks - requestTicks);

            // Leap is the top two bits, mode the low three bits, and stratum an unsigned byte.
            int leap = (buffer[0] >> 6) & 3;
            int mode = buffer[0] & 7;
            int stratum = buffer[1] & 0xff;
            // The reply is rejected if it is short, if its leap field says the server is
            // unsynchronized, if it is not in server mode, if the stratum is 0 or above 15, if the
            // transmit time is zero, or if the originate field does not echo this request's stamp.
            if (response.getLength() < NTP_PACKET_SIZE || leap == NTP_LEAP_NOT_IN_SYNC
                    || mode != NTP_MODE_SERVER || stratum < 1 || stratum > 15
                    || read64(buffer, TRANSMIT_TIME_OFFSET) == 0
                    || read64(buffer, ORIGINATE_TIME_OFFSET) != read64(request, TRANSMIT_TIME_OFFSET)) {
                return false;
            }
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Offset = ((T2 - T1) + (T3 - T4)) / 2. For example, with a request at 1000, the
            // server receiving at 1600 and sending at 1610, and the reply at 1210, the offset is
            // (600 + 400) / 2 = 500, and ntpTime = 1710.
            long clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The socket is still null when the host lookup throws before it is created.
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** The server's time when the reply came, in ms since 1970. */
    public long getNtpTime() {
        return ntpTime;
    }

    /** SystemClock.elapsedRealtime() when the reply came. */
    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    /**
     * Reads eight bytes big-endian. The & 0xff stops negative bytes from sign-extending over the
     * bits already shifted in.
     */
    private static long read64(byte[] buffer, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (buffer[offset + i] & 0xff);
        }
        return value;
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long value = read64(buffer, offset);
        long seconds = value >>> 32;
        long fraction = value & 0xffffffffL;
        // The top 32 bits are seconds since 1900, and the low 32 bits are a binary fraction. For
        // example, a fraction of 0x80000000 adds 500 ms. fraction * 1000 stays well inside a long.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        // Scales milliseconds to a 32-bit fraction. For example, 250 ms becomes 0x40000000.
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        long value = (seconds << 32) | fraction;
        for (int i = 7; i >= 0; i--) {
            // Fills the field from the last byte backward, so the most significant byte lands
            // first (big-endian).
            buffer[offset + i] = (byte) value;
            value >>>= 8;
        }
    }
}
