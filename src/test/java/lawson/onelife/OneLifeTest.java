/*
 * Runs the one-life mod end to end on the console server in Main, driving it through console
 * commands and ticks and checking the players' recorded chat and overlay messages and the server's
 * data storage. Every test shares one static server and temporary world, and each joins its own
 * player name, because players stay online for the rest of the run and joining an online name
 * again fails. Time passes for the mod's tick listeners only while tickUntil sleeps and ticks.
 */
package lawson.onelife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import lawson.onelife.scheduler.EventScheduler;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OneLifeTest {
    @TempDir
    static Path world;
    static Path configFile;
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        // DataStorage reads each saved type from data/<namespace>/<path>.json under the world, so
        // the server takes this file as saved configuration when it first asks for it.
        configFile = world.resolve("data/one-life/configuration_save_data.json");
        Files.createDirectories(configFile.getParent());
        Files.writeString(configFile, "{\"minimumAmountOfLives\": 2, \"maximumAmountOfLives\": 3,"
                + " \"defaultRespawnTimeSeconds\": 1, \"respawnTimeEscalationMultiplier\": 0.5}");
        // Mods must load first: start only fires SERVER_STARTED to listeners that are already
        // registered, and text() needs the translations that loadMods fills.
        Main.loadMods();
        server = Main.start(world);
    }

    // Ticks as the console does until the condition holds; returns when it did.
    static long tickUntil(BooleanSupplier condition) throws InterruptedException {
        // Fails after ten seconds. The condition is checked before each tick, so one that is
        // already true returns at once without ticking.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
            Main.tick(server);
        }
        return System.currentTimeMillis();
    }

    static ServerPlayer join(String name) {
        // Goes through the console command so the mod's JOIN listener runs; if the name is already
        // online, run prints an error and the online player is returned.
        Main.run(server, "join " + name);
        return server.getPlayerList().getPlayerByName(name);
    }

    static PlayerOneLifeData data(ServerPlayer player) {
        return server.getDataStorage().get(PlayerOneLifeSaveData.SAVE_DATA_TYPE).getData().get(player.getUUID());
    }

    // The text of a key, which must be in en_us.json.
    static String text(String key) {
        String text = Component.translatable("one-life.text." + key).getString();
        // MutableComponent.getString gives back the key itself when no translation is loaded, so
        // an equal string means the key is missing from en_us.json.
        assertNotEquals("one-life.text." + key, text);
        return text;
    }

    static boolean shown(ServerPlayer player, String key) {
        return player.overlays.stream().anyMatch(message -> message.getString().equals(text(key)));
    }

    static String lastChat(ServerPlayer player) {
        return player.chat.get(player.chat.size() - 1).getString();
    }

    @Test
    void joinGivesTheConfiguredLivesAndFourMessagesASecondApart() throws Exception {
        ServerPlayer player = join("Joiner");
        assertEquals(2, data(player).totalLives());
        String[] parts = {"one", "two", "three", "four"};
        long previous = 0;
        for (int i = 0; i < parts.length; i++) {
            int count = i;
            long time = tickUntil(() -> player.overlays.size() > count);
            assertEquals(text("first_spawn_message_part_" + parts[i]), player.overlays.get(i).getString());
            // Each part after the first must come at least a second after the one before, less one
            // 50 ms tick of slack: 1000 then 1950 passes, 1000 then 1940 fails.
            assertTrue(i == 0 || time - previous >= 1000 - 50);
            previous = time;
        }
    }

    @Test
    void deathIsCancelledAndThePlayerRespawnsAfterTheRespawnTime() throws Exception {
        ServerPlayer player = join("Respawner");
        // Lowered so the later check for 20 shows that the respawn refilled it.
        player.getFoodData().setFoodLevel(5);
        // Moved to the nether, so finding the player in the overworld afterwards shows that a
        // player with no respawn point goes back to the world spawn.
        player.teleportTo(server.getLevel("the_nether"), 10, 70, 10, Set.of(), 0, 0, true);
        // Has a bed in the nether, to check that a set respawn point is used instead.
        ServerPlayer traveller = join("Traveller");
        GlobalPos bed = new GlobalPos("the_nether", new BlockPos(1, 2, 3));
        traveller.setRespawnPosition(new ServerPlayer.RespawnConfig(new ServerLevel.RespawnData(bed)), false);
        Main.run(server, "kill Traveller");
        long before = System.currentTimeMillis();
        Main.run(server, "kill Respawner Zombie");
        PlayerOneLifeData data = data(player);
        assertFalse(player.isDeadOrDying());
        assertEquals(GameType.SPECTATOR, player.gameMode());
        assertEquals(MobEffects.BLINDNESS, player.getActiveEffects().get(0).effect());
        assertEquals("Respawner was killed by Zombie", lastChat(player));
        assertEquals(1, data.deathCount());
        assertTrue(data.timeOfDeathUTC() >= before);
        // Allows 50 ms either way around the expected 1500 ms.
        assertEquals(1500, data.nextTimeOfRespawnUTC() - data.timeOfDeathUTC(), 50);

        assertTrue(tickUntil(() -> shown(player, "respawn_message_first")) >= data.nextTimeOfRespawnUTC());
        tickUntil(() -> player.gameMode() == GameType.DEFAULT_MODE);
        assertTrue(shown(player, "respawn_message_second"));
        assertEquals(player.getMaxHealth(), player.getHealth());
        assertEquals(20, player.getFoodData().getFoodLevel());
        assertTrue(player.getActiveEffects().isEmpty());
        assertEquals(server.overworld(), player.level());
        assertEquals(server.getRespawnData().globalPos().pos(), player.blockPosition());
        assertEquals(server.getLevel("the_nether"), traveller.level());
        assertEquals(bed.pos(), traveller.blockPosition());
    }

    @Test
    void theDeathThatUsesTheLastLifeIsFinal() throws Exception {
        ServerPlayer player = join("Finisher");
        Main.run(server, "give Finisher dirt");
        // With two lives, this first death leaves one and keeps the inventory; the second uses the
        // last life and is final.
        Main.run(server, "kill Finisher");
        assertEquals("Finisher was killed", lastChat(player));
        assertFalse(player.getInventory().isEmpty());
        Main.run(server, "kill Finisher");
        assertTrue(player.getInventory().isEmpty());
        tickUntil(() -> shown(player, "final_death_message_second"));
        assertTrue(shown(player, "final_death_message_first"));

        long respawnTime = data(player).nextTimeOfRespawnUTC();
        // Waits 100 ms past the stored respawn time to show that no respawn follows a final death.
        tickUntil(() -> System.currentTimeMillis() > respawnTime + 100);
        assertFalse(shown(player, "respawn_message_first"));
        assertEquals(GameType.SPECTATOR, player.gameMode());
    }

    @Test
    void otherEntitiesDieAndAreNotRecorded() {
        LivingEntity zombie = new LivingEntity(new EntityTypes("zombie"), server.overworld(), UUID.randomUUID(), "Zombie");
        // Calls the ALLOW_DEATH listeners directly; true means the zombie may die.
        assertTrue(ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(zombie, new DamageSource(null), 100));
        assertFalse(server.getDataStorage().get(PlayerOneLifeSaveData.SAVE_DATA_TYPE).getData().containsKey(zombie.getUUID()));
    }

    @Test
    void savingWritesThePlayersAndTheConfigurationToTheWorldFolder() throws Exception {
        ServerPlayer saver = join("Saver");
        // With the file deleted, any values read after the restart must have been written by this
        // save.
        Files.delete(configFile);
        server.getDataStorage().save();
        PlayerOneLifeData saved = data(saver);
        // The new server reads the world's data files afresh and replaces the shared server, so
        // tests that run after this one use it; Main keeps the same player object across starts.
        server = Main.start(world);
        assertEquals(saved, data(saver));
        OneLifeConfiguration config = server.getDataStorage().get(OneLifeConfiguration.SAVE_DATA_TYPE);
        assertEquals(1, config.getDefaultRespawnTimeSeconds());
        assertEquals(0.5f, config.getRespawnTimeEscalationMultiplier());
        // The new server's player list starts empty, so Saver must join again before the kill.
        Main.run(server, "join Saver");
        Main.run(server, "kill Saver");
        assertEquals(1, data(saver).deathCount());
    }

    @Test
    void callbacksWaitForTheirDelayAndOverlaysForPlayersWhoLeftAreDropped() throws Exception {
        EventScheduler scheduler = new EventScheduler();
        boolean[] ran = {false};
        scheduler.scheduleEvent(200, minecraftServer -> ran[0] = true);
        // A tick right away comes before the 200 ms delay, so the callback must not run yet.
        scheduler.onStartTick(server);
        assertFalse(ran[0]);
        Thread.sleep(200 + 50);
        scheduler.onStartTick(server);
        assertTrue(ran[0]);

        ServerPlayer leaver = join("Leaver");
        Main.run(server, "leave Leaver");
        // Sent for a player no longer in the player list, so nothing may be added to its overlays.
        new SendOverlayMessageTimerCallback(leaver.getUUID(), Component.literal("lost")).onExecution(server);
        assertTrue(leaver.overlays.isEmpty());
    }
}
