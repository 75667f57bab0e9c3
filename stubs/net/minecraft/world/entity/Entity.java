// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * Keeps a whole-block position that starts at the server's respawn point, and reports actions by
 * printing to standard output.
 */
public class Entity {
    private final EntityTypes type;
    private ServerLevel level;
    private final UUID uuid;
    private final String name;
    private final RandomSource random = new RandomSource();
    private BlockPos position;
    private float yRot;
    private float xRot;

    public Entity(EntityTypes type, ServerLevel level, UUID uuid, String name) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
        this.name = name;
        this.position = level.getServer().getRespawnData().globalPos().pos();
    }

    public boolean is(EntityTypes type) {
        return this.type.equals(type);
    }

    public ServerLevel level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /**
     * Ignores relatives and setCamera and floors each coordinate, unlike Minecraft, which keeps
     * exact double positions.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot,
            float xRot, boolean setCamera) {
        this.level = level;
        this.yRot = yRot;
        this.xRot = xRot;
        position = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        say("teleported to " + position.getX() + " " + position.getY() + " " + position.getZ());
    }

    protected void say(String what) {
        System.out.println(name + ": " + what);
    }
}
