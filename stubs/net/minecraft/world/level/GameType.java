// Stand-in for Minecraft's GameType.
package net.minecraft.world.level;

public enum GameType {
    /**
     * Lacks Minecraft's CREATIVE and ADVENTURE modes.
     */
    SURVIVAL, SPECTATOR;

    public static final GameType DEFAULT_MODE = SURVIVAL;
}
