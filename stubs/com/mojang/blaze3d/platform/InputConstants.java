// Stand-in for Minecraft 1.21.1's InputConstants: key codes, a letter's being its upper-case code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_I = 'I';
    public static final int KEY_M = 'M';
    public static final int KEY_O = 'O';

    public enum Type {
        KEYSYM
    }
}
