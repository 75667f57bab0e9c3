// Stand-in for Minecraft's GlobalPos, in the one level.
package net.minecraft.core;

public record GlobalPos(BlockPos pos) {
}
