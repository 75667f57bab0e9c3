/*
 * Brings players back after a death that was not final, once their stored deadline has passed; the
 * check runs at the start of every level tick. For each online player whose record is respawning,
 * not dead and due, it clears the death state in storage at once. It then queues two overlay
 * messages and a later callback that restores game mode, health, food and effects and teleports
 * the player to their respawn point or to the world spawn.
 */
package lawson.onelife;

import java.util.Set;

import lawson.onelife.scheduler.EventScheduler;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameType;

import org.jetbrains.annotations.NotNull;

public class PlayerRespawnHandler implements ServerTickEvents.StartLevelTick {
    PlayerLifeDataManager playerLifeDataManager;
    EventScheduler scheduler;

    private static final Component RESPAWN_FIRST_MESSAGE =
            Component.translatable("one-life.text.respawn_message_first");

    private static final Component RESPAWN_SECOND_MESSAGE =
            Component.translatable("one-life.text.respawn_message_second");

    public PlayerRespawnHandler(PlayerLifeDataManager playerLifeDataManager, EventScheduler scheduler) {
        this.playerLifeDataManager = playerLifeDataManager;
        this.scheduler = scheduler;
    }

    @Override
    public void onStartTick(@NotNull ServerLevel serverLevel) {
        // This runs once per level on each tick but scans the whole server player list, so a
        // player is handled by whichever level ticks first.
        PlayerList players = serverLevel.getServer().getPlayerList();

        for(ServerPlayer serverPlayer : players.getPlayers()) {
            // This relies on every online player having a record, which the join listener
            // registered just before this handler creates.
            PlayerOneLifeData playerData = playerLifeDataManager.getDataForPlayer(serverPlayer.getUUID());

            if(!playerData.isRespawning()) {
                continue;
            }

            // Any player that is dead
            if(playerData.isDead()) {
                continue;
            }

            // Any player that is not yet ready to respawn
            if(playerData.nextTimeOfRespawnUTC() > System.currentTimeMillis()) {
                continue;
            }

            // The player is ready to respawn! Reset that state. Respawn normally.
            PlayerOneLifeData newData = new PlayerOneLifeData(playerData.deathCount(), playerData.totalLives(), 0, 0, false, false);

            playerLifeDataManager.updatePlayerData(serverPlayer.getUUID(), newData);

            scheduler.scheduleEvent(0, new SendOverlayMessageTimerCallback(serverPlayer.getUUID(), RESPAWN_FIRST_MESSAGE));
            scheduler.scheduleEvent(1000, new SendOverlayMessageTimerCallback(serverPlayer.getUUID(), RESPAWN_SECOND_MESSAGE));
            // Unlike the message callbacks, this lambda holds the ServerPlayer object itself
            // instead of looking the player up by UUID when it runs.
            scheduler.scheduleEvent(2000, minecraftServer -> {
                serverPlayer.setGameMode(GameType.DEFAULT_MODE);
                serverPlayer.setHealth(serverPlayer.getMaxHealth());
                serverPlayer.getFoodData().setFoodLevel(20);
                serverPlayer.removeAllEffects();

                // A player with no personal respawn config is sent to the server's global respawn
                // position.
                GlobalPos respawnPosition = serverPlayer.getRespawnConfig() == null ? minecraftServer.getRespawnData().globalPos()
                        : serverPlayer.getRespawnConfig().respawnData().globalPos();

                BlockPos blockPos = respawnPosition.pos();

                // The empty set marks none of the coordinates as relative, so they are absolute
                // block coordinates, and the player keeps their current yaw and pitch.
                serverPlayer.teleportTo(minecraftServer.getLevel(respawnPosition.dimension()), blockPos.getX(), blockPos.getY(),
                        blockPos.getZ(), Set.of(), serverPlayer.getYRot(), serverPlayer.getXRot(), true);
            });
        }
    }
}
