/*
 * Checks how Xbox360Protocol.InputReport turns raw 32-byte pad reads into key and stick events.
 * Each test builds reads with report and feeds them in order through events, which parses one
 * read, links it to the read parsed just before it and flattens the events to strings. Every
 * assertion therefore sees only what changed since the previous read in that test.
 */
package com.obvotor.pad.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Xbox360ProtocolTest {

    /** A 32-byte read as the pad's IN endpoint gives it; buttons = byte 2 | byte 3 << 8. */
    static byte[] report(int buttons, int lt, int rt, int lx, int ly, int rx, int ry) {
        byte[] b = new byte[32];
        // The foreign-report test swaps this byte to 0x03 and the parse then fails, so parse
        // depends on it.
        b[1] = 0x14;
        b[2] = (byte) buttons;
        // The casts keep the low eight bits, so 0x1004 puts 0x04 in byte 2 and 0x10 in byte 3.
        b[3] = (byte) (buttons >> 8);
        b[4] = (byte) lt;
        b[5] = (byte) rt;
        int[] axes = {lx, ly, rx, ry};
        for (int i = 0; i < 4; i++) {
            // Each stick value is stored as a little-endian 16-bit pair from byte 6 on; -32768
            // becomes 0x00 then 0x80.
            b[6 + 2 * i] = (byte) axes[i];
            b[7 + 2 * i] = (byte) (axes[i] >> 8);
        }
        return b;
    }

    /**
     * JUnit makes a new instance for each test, so this is null before each test's first read.
     */
    private Xbox360Protocol.InputReport last;

    /** Parses after the previous report; keys as "code/action/pressure", sticks as "code:x,y". */
    private List<String> events(byte[] data) {
        Xbox360Protocol.InputReport r = new Xbox360Protocol.InputReport();
        r.setControllerId(2);
        assertTrue(r.parse(data));
        // Linking to the previous read is what limits the events to changes; on a first read with
        // null, an all-zero read still gives none.
        r.setLastReport(last);
        last = r;
        List<String> out = new ArrayList<String>();
        for (PadKeyEvent e : r.getKeyEvents()) {
            assertEquals(2, e.getControllerId());
            out.add(e.getKeyCode() + "/" + e.getAction() + "/" + e.getPressure());
        }
        for (PadMotionEvent e : r.getMotionEvents()) {
            out.add(e.getKeyCode() + ":" + e.getX() + "," + e.getY());
        }
        return out;
    }

    @Test
    public void buttonsGiveDownThenUpOnlyOnChange() {
        assertEquals("[]", events(report(0, 0, 0, 0, 0, 0, 0)).toString());
        // A (byte 3 bit 4) and d-pad left (byte 2 bit 2), then A held and left released
        assertEquals("[21/0/1.0, 96/0/1.0]", events(report(0x1004, 0, 0, 0, 0, 0, 0)).toString());
        assertEquals("[]", events(report(0x1004, 0, 0, 0, 0, 0, 0)).toString());
        // Clearing byte 2 bit 2 releases only code 21 (action 1, pressure 0), so 21 is the d-pad
        // bit and 96 the A bit.
        assertEquals("[21/1/0.0]", events(report(0x1000, 0, 0, 0, 0, 0, 0)).toString());
        assertEquals("[108/0/1.0, 96/1/0.0]", events(report(0x0010, 0, 0, 0, 0, 0, 0)).toString());
    }

    @Test
    public void triggerGivesPressureAndCrossesThreshold() {
        // Pressure is the byte over 255: 30 gives 0.11764706 and only a pressure event (action
        // -1), with no press.
        assertEquals("[104/-1/0.11764706]", events(report(0, 30, 0, 0, 0, 0, 0)).toString());
        // 31 crosses the threshold, so code 104 gets a press before its pressure event.
        assertEquals("[104/0/0.12156863, 104/-1/0.12156863]", events(report(0, 31, 0, 0, 0, 0, 0)).toString());
        assertEquals("[105/0/1.0, 105/-1/1.0]", events(report(0, 31, 255, 0, 0, 0, 0)).toString());
        // The left trigger at 0 releases 104; the right trigger at 128 gives 128/255 = 0.5019608
        // but no new press, since it is still down.
        assertEquals("[104/1/0.0, 104/-1/0.0, 105/-1/0.5019608]", events(report(0, 0, 128, 0, 0, 0, 0)).toString());
    }

    @Test
    public void sticksReportOnlyTheStickThatMoved() {
        // y is positive up, as the pad sends it
        assertEquals("[200:0.5,-1.0]", events(report(0, 0, 0, 16384, -32768, 0, 0)).toString());
        // Sticks scale by 32768: 16384 gives 0.5 and 8192 gives 0.25; only the right stick
        // changed, so only 201 appears.
        assertEquals("[201:0.25,0.0]", events(report(0, 0, 0, 16384, -32768, 8192, 0)).toString());
        assertEquals("[]", events(report(0, 0, 0, 16384, -32768, 8192, 0)).toString());
        assertEquals("[200:0.0,0.0, 201:0.25,0.5]", events(report(0, 0, 0, 0, 0, 8192, 16384)).toString());
    }

    @Test
    public void shortOrForeignReportIsIgnored() {
        Xbox360Protocol.InputReport r = new Xbox360Protocol.InputReport();
        byte[] full = report(0x1000, 0, 0, 0, 0, 0, 0);
        // Byte 1 is unchanged here, so the 13-byte read is rejected for its length alone.
        assertFalse(r.parse(Arrays.copyOf(full, 13)));
        full[1] = 0x03;
        assertFalse(r.parse(full));
        assertTrue(r.getKeyEvents().isEmpty());
    }
}
