package lawson.onelife;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Manages updating and creating player life persistent data as events.
 */
public class PlayerLifeDataManager extends SavedData implements ServerPlayerEvents.Join {

    private PlayerOneLifeSaveData saveData;
    private OneLifeConfiguration config;

    public PlayerLifeDataManager(PlayerOneLifeSaveData saveData, OneLifeConfiguration config) {
        this.saveData = saveData;
        this.config = config;
    }

    /**
     * Update specific data about a player.
     *
     * @param data A new data object the represents the new state.
     */
    public void updatePlayerData(UUID uuid, PlayerOneLifeData data) {
        // This replaces any earlier entry for the UUID. setDirty is what gets the change written.
        saveData.getData().put(uuid, data);
        saveData.setDirty();
    }

    /**
     * Handles player joins, and creates the initial state of their data for the mod.
     * @param player The player that joined.
     */
    @Override
    public void onJoin(ServerPlayer player) {
        // computeIfAbsent keeps existing data for a returning player, so lives are rolled only
        // once per UUID in each world.
        saveData.getData().computeIfAbsent(player.getUUID(), uuid -> createNewOnelifeData(player.getRandom()));
        saveData.setDirty();
    }

    /**
     * Lives fall in [min, max). Both flags false means the player is alive.
     */
    private PlayerOneLifeData createNewOnelifeData(RandomSource randomSource) {
        return new PlayerOneLifeData(
                0,
                randomSource.nextInt(config.getMinimumAmountOfLives(), config.getMaximumAmountOfLives()),
                0,
                0,
                false,
                false);
    }

    /**
     * Get the current data for a respective player.
     *
     * @param uuid The UUID of the player.
     * @return A life data object of the player, or null if the player is not in our persistent datastorage (have
     *         not been initialized.)
     */
    public PlayerOneLifeData getDataForPlayer(UUID uuid) {
        // Returns null for UUIDs that never joined. The callers here use the result without a null
        // check.
        return saveData.getData().get(uuid);
    }

}
