// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class MinecraftServer {
    /**
     * A fixed overworld spawn at 0, 64, 0, where Minecraft takes the spawn from the world's level
     * data.
     */
    private final ServerLevel.RespawnData respawnData =
            new ServerLevel.RespawnData(new GlobalPos("overworld", new BlockPos(0, 64, 0)));
    private final Map<String, ServerLevel> levels = new HashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final DataStorage dataStorage;

    public MinecraftServer(Path world) {
        dataStorage = new DataStorage(world.resolve("data"));
    }

    public ServerLevel overworld() {
        return getLevel("overworld");
    }

    public ServerLevel getLevel(String dimension) {
        // Makes a level for any dimension name on first request, where Minecraft returns null for
        // a level that is not loaded.
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this));
    }

    public ServerLevel.RespawnData getRespawnData() {
        return respawnData;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public DataStorage getDataStorage() {
        return dataStorage;
    }

    public static class DataStorage {
        private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
        private final Path folder;
        private final Map<SavedDataType<?>, SavedData> held = new HashMap<>();

        DataStorage(Path folder) {
            this.folder = folder;
        }

        @SuppressWarnings("unchecked")
        public <T extends SavedData> T get(SavedDataType<T> type) {
            return (T) held.computeIfAbsent(type, key -> {
                try {
                    Path file = file(key);
                    return Files.exists(file) ? key.codec().decode(JsonParser.parseString(Files.readString(file))) : null;
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }

        public <T extends SavedData> void set(SavedDataType<T> type, T data) {
            held.put(type, data);
            data.setDirty();
        }

        public void save() throws IOException {
            for (Map.Entry<SavedDataType<?>, SavedData> entry : held.entrySet()) {
                if (entry.getValue().isDirty()) {
                    write(entry.getKey(), entry.getValue());
                    entry.getValue().setDirty(false);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) throws IOException {
            Path file = file(type);
            Files.createDirectories(file.getParent());
            // Writes pretty-printed JSON, not Minecraft's NBT .dat files.
            Files.writeString(file, GSON.toJson(type.codec().encode((T) data)));
        }

        private Path file(SavedDataType<?> type) {
            return folder.resolve(type.id().namespace()).resolve(type.id().path() + ".json");
        }
    }
}
