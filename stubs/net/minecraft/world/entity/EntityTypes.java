// Stand-in for Minecraft's entity types.
package net.minecraft.world.entity;

public record EntityTypes(String id) {
    public static final EntityTypes PLAYER = new EntityTypes("player");
}
