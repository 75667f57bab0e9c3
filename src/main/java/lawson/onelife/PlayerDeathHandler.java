/*
 * Intercepts deaths through the allow-death event so that players never die in the game's sense. A
 * lethal hit instead heals the player, switches them to spectator, blinds them and records the
 * death. The new record is built from the stored one, with the death count raised, a respawn
 * deadline taken from the configuration, and flags that mark either a pending respawn or a final
 * death. Every player is told who died and by whom, and the victim gets two delayed overlay
 * messages through the scheduler; PlayerRespawnHandler later acts on the stored deadline.
 */
package lawson.onelife;

import lawson.onelife.scheduler.EventScheduler;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;

import org.jetbrains.annotations.NotNull;

public class PlayerDeathHandler implements ServerLivingEntityEvents.AllowDeath {

    PlayerLifeDataManager playerLifeDataManager;
    OneLifeConfiguration config;
    EventScheduler eventScheduler;

    public PlayerDeathHandler(PlayerLifeDataManager playerLifeDataManager,
                              OneLifeConfiguration config,
                              EventScheduler eventScheduler) {
        this.playerLifeDataManager = playerLifeDataManager;
        this.config = config;
        this.eventScheduler = eventScheduler;
    }

    @Override
    public boolean allowDeath(LivingEntity entity, @NotNull DamageSource damageSource, float damageAmount) {
        // Returning true lets the normal death go ahead for every entity that is not a player.
        if (!entity.is(EntityTypes.PLAYER)) {
            return true;
        }

        ServerPlayer player = (ServerPlayer) entity;

        // We've died, add blindness and keep us alive. We will be ressurrected.
        player.setHealth(20.0f);
        player.setGameMode(GameType.SPECTATOR);
        // The long duration keeps the player blind until PlayerRespawnHandler removes all effects
        // when it brings them back.
        player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 99999, 100), null);

        // This expects the record that PlayerLifeDataManager.onJoin created, because
        // computeNewPlayerDataOnDeath reads its fields directly.
        PlayerOneLifeData oldData = playerLifeDataManager.getDataForPlayer(player.getUUID());
        PlayerOneLifeData newData = computeNewPlayerDataOnDeath(oldData);

        playerLifeDataManager.updatePlayerData(player.getUUID(), newData);

        Entity killingEntity = damageSource.getEntity();

        MutableComponent deathBroadcastMessage = player.getName().copy().append(" was killed");

        if (killingEntity != null) {
            deathBroadcastMessage.append(" by ").append(killingEntity.getName());
        }

        // This goes to every player on the server as a system chat message, not as an overlay.
        player.level().getServer().getPlayerList().broadcastSystemMessage(deathBroadcastMessage, false);

        // After a final death the inventory is dropped and isRespawning is false, so the respawn
        // handler never restores the player and they stay a spectator.
        if (newData.isDead()) {
            player.getInventory().dropAll();
            sendFinalDeathMessages(player);
        } else {
            sendNonFinalDeathMessages(player);
        }

        // Returning false cancels the vanilla death, so the game shows no death screen and runs
        // none of its own death handling.
        return false;
    }

    private void sendNonFinalDeathMessages(ServerPlayer player) {
        eventScheduler.scheduleEvent(1000,
                new SendOverlayMessageTimerCallback(player.getUUID(),
                        Component.translatable("one-life.text.death_message")
                                .withStyle(ChatFormatting.BOLD)
                                .withColor(TextColor.DARK_RED)));

        eventScheduler.scheduleEvent(2000,
                new SendOverlayMessageTimerCallback(player.getUUID(),
                        Component.translatable("one-life.text.soul_fade_message")
                                .withStyle(ChatFormatting.BOLD)
                                .withColor(TextColor.DARK_RED)));
    }

    private void sendFinalDeathMessages(ServerPlayer player) {
        eventScheduler.scheduleEvent(1000,
                new SendOverlayMessageTimerCallback(player.getUUID(),
                        Component.translatable("one-life.text.final_death_message_first")
                                .withStyle(ChatFormatting.BOLD)
                                .withColor(TextColor.DARK_RED)));


        eventScheduler.scheduleEvent(2000,
                new SendOverlayMessageTimerCallback(player.getUUID(),
                        Component.translatable("one-life.text.final_death_message_second")
                                .withStyle(ChatFormatting.BOLD)
                                .withColor(TextColor.DARK_RED)));
    }

    private PlayerOneLifeData computeNewPlayerDataOnDeath(PlayerOneLifeData previousData) {
        // Example with 5 lives: deaths one to four give isDead false and isRespawning true, and
        // the fifth gives totalDeaths 5 >= 5, so the pair flips. The two flags are always opposite
        // in a record built here.
        int totalDeaths = previousData.deathCount() + 1;

        return new PlayerOneLifeData(totalDeaths,
                previousData.totalLives(),
                System.currentTimeMillis(),
                calculateNextRespawnTime(totalDeaths),
                totalDeaths >= previousData.totalLives(),
                totalDeaths < previousData.totalLives());
    }

    private long calculateNextRespawnTime(int deaths) {
        // Multiplying by 1000L makes the product a long, so a large number of seconds cannot
        // overflow an int here.
        long respawnTimeInMS = config.getDefaultRespawnTimeSeconds() * 1000L;
        // The delay grows linearly with deaths. With the defaults, the third death gives 1 + 0.5 ×
        // 3 = 2.5, so 5000 ms becomes 12500 ms.
        float multiplier = 1.0f + (config.getRespawnTimeEscalationMultiplier() * deaths);

        // The cast drops any fraction of a millisecond left by the float multiplier.
        long respawnTime = (long) (multiplier * respawnTimeInMS);

        return System.currentTimeMillis() + respawnTime;
    }
}
