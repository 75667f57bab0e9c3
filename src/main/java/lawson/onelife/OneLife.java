package lawson.onelife;

import lawson.onelife.scheduler.EventScheduler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OneLife implements ModInitializer {

    public static final String MOD_ID = "one-life";

    // This logger is used to write text to the console and the log file.
    // It is considered best practice to use your mod id as the logger's name.
    // That way, it's clear which mod wrote info, warnings, and errors.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Handlers of the server that started last. The events keep their listeners, so these are registered once.
    private EventScheduler scheduler;
    private PlayerLifeDataManager playerLifeDataManager;
    private PlayerDeathHandler playerDeathHandler;
    private PlayerRespawnHandler playerRespawnHandler;
    private FirstJoinHandler firstJoinHandler;

    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTED.register(minecraftServer -> {
            // A world without stored data starts from the defaults.
            OneLifeConfiguration config = minecraftServer.getDataStorage().get(OneLifeConfiguration.SAVE_DATA_TYPE);
            if (config == null) {
                config = new OneLifeConfiguration();
            }

            PlayerOneLifeSaveData saveData = minecraftServer.getDataStorage().get(PlayerOneLifeSaveData.SAVE_DATA_TYPE);
            if (saveData == null) {
                saveData = new PlayerOneLifeSaveData();
            }

            // Storing both instances makes them the objects that get saved, so later setDirty
            // calls on them persist.
            minecraftServer.getDataStorage().set(PlayerOneLifeSaveData.SAVE_DATA_TYPE, saveData);
            minecraftServer.getDataStorage().set(OneLifeConfiguration.SAVE_DATA_TYPE, config);

            // This is true only on the first server start in this process. Later starts rebuild
            // the handlers but skip registering listeners again.
            boolean firstStart = scheduler == null;
            scheduler = new EventScheduler();
            playerLifeDataManager = new PlayerLifeDataManager(saveData, config);
            playerDeathHandler = new PlayerDeathHandler(playerLifeDataManager, config, scheduler);
            playerRespawnHandler = new PlayerRespawnHandler(playerLifeDataManager, scheduler);
            firstJoinHandler = new FirstJoinHandler(scheduler);
            if (!firstStart) {
                return;
            }

            // Prevent death, which we will handle with 1UP :)
            ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> playerDeathHandler.allowDeath(entity, source, amount));

            // Handles when a player joins (like NEW PLAYER wise)
            ServerPlayerEvents.JOIN.register(player -> playerLifeDataManager.onJoin(player));
            ServerPlayerEvents.JOIN.register(player -> firstJoinHandler.onJoin(player));

            // Handles RESPAWN (From death)
            ServerTickEvents.START_LEVEL_TICK.register(level -> playerRespawnHandler.onStartTick(level));

            // Handles timer events
            ServerTickEvents.START_SERVER_TICK.register(server -> scheduler.onStartTick(server));
        });
    }

    /**
     * For example, id("player_save_data") gives one-life:player_save_data.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
