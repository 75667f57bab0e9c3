// Stand-in for Minecraft's TextColor.
package net.minecraft.network.chat;

public record TextColor(int rgb) {
    public static final TextColor DARK_RED = new TextColor(0xAA0000);
}
