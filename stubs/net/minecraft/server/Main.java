// Stand-in for Minecraft's dedicated server: loads the mods as Fabric Loader does, ticks in real time and takes
// console commands. It keeps players only while it runs, in no player files.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;

public final class Main {
    private static final String USAGE =
            "commands: join <name>, leave <name>, give <name> <item>, kill <name> [<killer>], stop";

    private static final Map<UUID, ServerPlayer> PLAYERS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = start(Path.of(args.length > 0 ? args[0] : "world"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
            while (in.hasNextLine()) {
                lines.add(in.nextLine());
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        System.out.println("Server started; " + USAGE);
        while (true) {
            long tickStart = System.currentTimeMillis();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (!run(server, line)) {
                    server.getDataStorage().save();
                    System.out.println("Saved the world's data, stopping");
                    return;
                }
            }
            tick(server);
            Thread.sleep(Math.max(0, tickStart + 50 - System.currentTimeMillis()));
        }
    }

    // Loads each mod on the class path: its en_us.json, then its main entrypoints.
    public static void loadMods() throws IOException, ReflectiveOperationException {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL modJson : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(modJson);
            URL lang = loader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                read(lang).entrySet().forEach(entry ->
                        Component.TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has("main")) {
                // Only main entrypoints run; client and data generator entrypoints are never
                // created, unlike under Fabric Loader.
                for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
                    Class<?> type = Class.forName(entrypoint.getAsString(), true, loader);
                    ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
                }
            }
        }
    }

    private static JsonObject read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static MinecraftServer start(Path world) {
        MinecraftServer server = new MinecraftServer(world);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return server;
    }

    public static void tick(MinecraftServer server) {
        // Fires only the start-of-tick events, and the level event only for the overworld, where a
        // real server ticks every loaded level and also fires end-of-tick events.
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(server);
        ServerTickEvents.START_LEVEL_TICK.invoker().onStartTick(server.overworld());
    }

    // Returns false on "stop".
    public static boolean run(MinecraftServer server, String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "stop" -> {
                    return false;
                }
                case "join" -> join(server, words[1]);
                case "leave" -> {
                    server.getPlayerList().getPlayers().remove(online(server, words[1]));
                    System.out.println(words[1] + " left");
                }
                case "give" -> online(server, words[1]).getInventory().add(words[2]);
                case "kill" -> {
                    ServerPlayer player = online(server, words[1]);
                    Entity killer = words.length > 2
                            ? new Entity(new EntityTypes("mob"), server.overworld(), UUID.randomUUID(), words[2]) : null;
                    player.hurt(new DamageSource(killer), Float.MAX_VALUE);
                }
                default -> throw new IllegalArgumentException(USAGE);
            }
        } catch (IndexOutOfBoundsException e) {
            System.out.println("Error: " + USAGE);
        } catch (IllegalArgumentException e) {
            System.out.println("Error: " + e.getMessage());
        }
        return true;
    }

    private static void join(MinecraftServer server, String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = PLAYERS.computeIfAbsent(uuid, id -> new ServerPlayer(server.overworld(), id, name));
        if (server.getPlayerList().getPlayer(uuid) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        server.getPlayerList().getPlayers().add(player);
        System.out.println(name + " joined");
        ServerPlayerEvents.JOIN.invoker().onJoin(player);
    }

    private static ServerPlayer online(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }
}
