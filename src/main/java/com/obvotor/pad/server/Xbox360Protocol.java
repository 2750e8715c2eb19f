package com.obvotor.pad.server;

import android.view.KeyEvent;

import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The wired Xbox 360 pad's USB data: the 20-byte input report (type 0x00, length 0x14) read from
 * interface 0's IN endpoint, and the rumble and LED packets written to its OUT endpoint.
 */
public class Xbox360Protocol {
    /**
     * Stick ids passed to PadMotionEvent in place of a key code.
     */
    public static final int LEFT_STICK = 200;
    public static final int RIGHT_STICK = 201;
    /** A trigger counts as down above this value (0..255), as XInput's trigger threshold. */
    public static final int TRIGGER_THRESHOLD = 30;

    /** Buttons as {byte, bit, key code}: byte 2 holds the d-pad, Start, Back and stick clicks; byte 3 the rest. */
    private static final int[][] BUTTONS = {
            {2, 0, KeyEvent.KEYCODE_DPAD_UP}, {2, 1, KeyEvent.KEYCODE_DPAD_DOWN},
            {2, 2, KeyEvent.KEYCODE_DPAD_LEFT}, {2, 3, KeyEvent.KEYCODE_DPAD_RIGHT},
            {2, 4, KeyEvent.KEYCODE_BUTTON_START}, {2, 5, KeyEvent.KEYCODE_BUTTON_SELECT},
            {2, 6, KeyEvent.KEYCODE_BUTTON_THUMBL}, {2, 7, KeyEvent.KEYCODE_BUTTON_THUMBR},
            {3, 0, KeyEvent.KEYCODE_BUTTON_L1}, {3, 1, KeyEvent.KEYCODE_BUTTON_R1},
            {3, 2, KeyEvent.KEYCODE_BUTTON_MODE}, {3, 4, KeyEvent.KEYCODE_BUTTON_A},
            {3, 5, KeyEvent.KEYCODE_BUTTON_B}, {3, 6, KeyEvent.KEYCODE_BUTTON_X},
            {3, 7, KeyEvent.KEYCODE_BUTTON_Y}};

    /**
     * One input report. The events hold only what changed since the report given to
     * setLastReport; no last report means all released and both sticks centred.
     */
    public static class InputReport {
        /**
         * Stays -1 until setControllerId is called, and events then carry -1.
         */
        private int controllerId = -1;
        /**
         * Taken when the object is made, not at parse, so every event from this report shares that
         * time.
         */
        private final long time = System.currentTimeMillis();
        /**
         * Four bytes so BUTTONS' byte numbers 2 and 3 index it directly; entries 0 and 1 stay
         * unused.
         */
        private final byte[] buttons = new byte[4];
        /** LT, RT as 0..255. */
        private final int[] triggers = new int[2];
        /** LX, LY, RX, RY as signed 16-bit values, Y positive up. */
        private final int[] axes = new int[4];
        /**
         * Only read for comparison, never changed.
         */
        private InputReport last;

        public void setControllerId(int id) {
            controllerId = id;
        }

        /** Reads a report; false (and nothing read) when it is shorter than 14 bytes or not a 0x14-length input report. */
        public boolean parse(byte[] data) {
            // Only the length byte is checked, not the type in byte 0; 14 bytes reach the last
            // axis byte at index 13.
            if (data == null || data.length < 14 || data[1] != 0x14) {
                return false;
            }
            buttons[2] = data[2];
            buttons[3] = data[3];
            triggers[0] = data[4] & 0xFF;
            triggers[1] = data[5] & 0xFF;
            for (int i = 0; i < 4; i++) {
                // Little-endian: the low byte is masked and the high byte shifted, and the short
                // cast sign-extends. E.g. bytes 00 80 give -32768 and FF 7F give 32767.
                axes[i] = (short) ((data[6 + 2 * i] & 0xFF) | (data[7 + 2 * i] << 8));
            }
            return true;
        }

        public void setLastReport(InputReport last) {
            this.last = last;
        }

        /**
         * Buttons give action 0 (pressure 1) when pressed and 1 (pressure 0) when released.
         * A trigger whose value changed gives action -1 with pressure value/255, after a 0 or 1
         * when it crossed TRIGGER_THRESHOLD.
         */
        public List<PadKeyEvent> getKeyEvents() {
            List<PadKeyEvent> events = new ArrayList<PadKeyEvent>();
            for (int[] button : BUTTONS) {
                // E.g. byte 3 = 0x10 sets bit 4, which is KEYCODE_BUTTON_A.
                boolean down = (buttons[button[0]] & (1 << button[1])) != 0;
                // With no last report every button counts as released, so the first report gives a
                // press only for held buttons.
                boolean wasDown = last != null && (last.buttons[button[0]] & (1 << button[1])) != 0;
                if (down != wasDown) {
                    events.add(new PadKeyEvent(time, controllerId, button[2], down ? 0 : 1, down ? 1f : 0f));
                }
            }
            for (int i = 0; i < 2; i++) {
                int value = triggers[i];
                // With no last report a trigger starts at 0, so a resting trigger gives nothing.
                int lastValue = last == null ? 0 : last.triggers[i];
                if (value == lastValue) {
                    continue;
                }
                int keyCode = i == 0 ? KeyEvent.KEYCODE_BUTTON_L2 : KeyEvent.KEYCODE_BUTTON_R2;
                float pressure = value / 255f;
                boolean down = value > TRIGGER_THRESHOLD;
                // Strict >: 30 is up, 31 is down. E.g. going from 0 to 128 gives a down (action
                // 0), then a -1 with pressure 128/255 ≈ 0.502.
                if (down != lastValue > TRIGGER_THRESHOLD) {
                    events.add(new PadKeyEvent(time, controllerId, keyCode, down ? 0 : 1, pressure));
                }
                // Sent on every change, after any down or up, so pressure is reported below the
                // threshold too.
                events.add(new PadKeyEvent(time, controllerId, keyCode, -1, pressure));
            }
            return events;
        }

        /** A stick with either axis changed gives its position, each axis value/32768. */
        public List<PadMotionEvent> getMotionEvents() {
            List<PadMotionEvent> events = new ArrayList<PadMotionEvent>();
            for (int i = 0; i < 2; i++) {
                int x = axes[2 * i];
                int y = axes[2 * i + 1];
                // Without a last report a centred stick (0,0) gives nothing, matching the assumed
                // starting state.
                if (last == null ? (x != 0 || y != 0) : (x != last.axes[2 * i] || y != last.axes[2 * i + 1])) {
                    // Dividing by 32768 gives -1.0 for -32768 and 0.99997 for 32767, never exactly
                    // 1.0.
                    events.add(new PadMotionEvent(time, controllerId, i == 0 ? LEFT_STICK : RIGHT_STICK, x / 32768f, y / 32768f));
                }
            }
            return events;
        }
    }

    /** An output packet built from command data; missing data bytes count as 0. */
    public static abstract class Command {
        protected byte[] data;

        public void setData(byte[] data) {
            this.data = data;
        }

        protected byte dataAt(int index) {
            // Null or short data is padded with 0, so getBytes works without setData.
            return data != null && index < data.length ? data[index] : 0;
        }

        public abstract byte[] getBytes();
    }

    /** data[0] is the large left motor, data[1] the small right one, 0..255 each: 00 08 00 L R 00 00 00. */
    public static class RumbleCommand extends Command {
        @Override
        public byte[] getBytes() {
            // Byte 1 equals the packet length here, 8.
            return new byte[]{0x00, 0x08, 0x00, dataAt(0), dataAt(1), 0x00, 0x00, 0x00};
        }
    }

    /** data[0] is the ring's pattern (0 off, 2-5 player 1-4 flash then on, 6-9 player 1-4 on): 01 03 P. */
    public static class LedCommand extends Command {
        @Override
        public byte[] getBytes() {
            // Three bytes, matching the 0x03 in byte 1.
            return new byte[]{0x01, 0x03, dataAt(0)};
        }
    }
}
