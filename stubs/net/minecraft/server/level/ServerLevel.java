// Stand-in for Minecraft's ServerLevel: the server it runs on and its spawn point.
package net.minecraft.server.level;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;

public class ServerLevel {
    private final MinecraftServer server;
    private final RespawnData respawnData;

    public ServerLevel(MinecraftServer server, RespawnData respawnData) {
        this.server = server;
        this.respawnData = respawnData;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public RespawnData getRespawnData() {
        return respawnData;
    }

    public record RespawnData(GlobalPos globalPos) {
    }
}
