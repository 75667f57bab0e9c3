// Stand-in for Minecraft's ChatFormatting; the console shows plain text, so a style changes nothing there.
package net.minecraft;

public enum ChatFormatting {
    BOLD
}
