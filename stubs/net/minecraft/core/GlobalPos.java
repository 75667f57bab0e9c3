// Stand-in for Minecraft's GlobalPos; the console server has one level, so it holds only the block position.
package net.minecraft.core;

public record GlobalPos(BlockPos pos) {
}
