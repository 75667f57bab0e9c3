/*
 * Holds the server-wide settings for lives and respawn delays and persists them as saved data
 * under the mod's configuration id. The codec maps the four fields to named entries and rebuilds
 * the object through the four-argument constructor, while the no-argument constructor supplies the
 * defaults. OneLife loads or creates this at server start and gives the same instance to
 * PlayerLifeDataManager, which reads the life bounds when a player's record is first created, and
 * to PlayerDeathHandler, which reads the respawn values on each death.
 */
package lawson.onelife;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class OneLifeConfiguration extends SavedData {

   /**
    * These field names are the keys in the saved data, so renaming one means older saves no longer
    * supply a value under that key.
    */
   public static Codec<OneLifeConfiguration> CODEC = RecordCodecBuilder.create(instance -> instance.group(
           Codec.INT.fieldOf("minimumAmountOfLives").forGetter(OneLifeConfiguration::getMinimumAmountOfLives),
           Codec.INT.fieldOf("maximumAmountOfLives").forGetter(OneLifeConfiguration::getMaximumAmountOfLives),
           Codec.INT.fieldOf("defaultRespawnTimeSeconds").forGetter(OneLifeConfiguration::getDefaultRespawnTimeSeconds),
           Codec.FLOAT.fieldOf("respawnTimeEscalationMultiplier").forGetter(OneLifeConfiguration::getRespawnTimeEscalationMultiplier)
   ).apply(instance, OneLifeConfiguration::new));

    /**
     * Pairs the storage id with a default constructor and the codec; OneLife reads it with get and
     * writes it back with set when the server starts.
     */
    public static SavedDataType<OneLifeConfiguration> SAVE_DATA_TYPE = new SavedDataType<>(
            OneLife.id("configuration_save_data"),
            OneLifeConfiguration::new,
            CODEC,
            null
    );

    /**
     * The minimum amount of lives a player receives when first joining.
     */
    private int minimumAmountOfLives;

    /**
     * The upper bound (exclusive) of lives a player receives when first joining.
     */
    private int maximumAmountOfLives;

    /**
     * The default amount of time to wait (in seconds) before a player respawns.
     */
    private int defaultRespawnTimeSeconds;

    /**
     * A multiplier that increases the default respawn time for each accumulated death.
     */
    private float respawnTimeEscalationMultiplier;

    /**
     * Values are taken as given, with no range checks. PlayerLifeDataManager draws lives with
     * nextInt(minimum, maximum), which needs the minimum to be below the maximum.
     */
    public OneLifeConfiguration(int minimumAmountOfLives, int maximumAmountOfLives, int defaultRespawnTimeSeconds, float respawnTimeEscalationMultiplier) {
        this.minimumAmountOfLives = minimumAmountOfLives;
        this.maximumAmountOfLives = maximumAmountOfLives;
        this.defaultRespawnTimeSeconds = defaultRespawnTimeSeconds;
        this.respawnTimeEscalationMultiplier = respawnTimeEscalationMultiplier;
    }

    /**
     * Default constructor for the initialization of our OneLife mod.
     */
    public OneLifeConfiguration() {
        // With a minimum of 5 and an exclusive maximum of 10, a new player gets between 5 and 9
        // lives.
        minimumAmountOfLives = 5;
        maximumAmountOfLives = 10;

        // With these defaults, the first death waits 5 s × (1 + 0.5 × 1) = 7.5 s and the second
        // waits 5 s × 2 = 10 s.
        defaultRespawnTimeSeconds = 5;
        respawnTimeEscalationMultiplier = .5f;
    }

    public int getMinimumAmountOfLives() {
        return minimumAmountOfLives;
    }

    public void setMinimumAmountOfLives(int minimumAmountOfLives) {
        this.minimumAmountOfLives = minimumAmountOfLives;
    }

    public int getMaximumAmountOfLives() {
        return maximumAmountOfLives;
    }

    public void setMaximumAmountOfLives(int maximumAmountOfLives) {
        this.maximumAmountOfLives = maximumAmountOfLives;
    }

    public int getDefaultRespawnTimeSeconds() {
        return defaultRespawnTimeSeconds;
    }

    public void setDefaultRespawnTimeSeconds(int defaultRespawnTimeSeconds) {
        this.defaultRespawnTimeSeconds = defaultRespawnTimeSeconds;
    }

    public float getRespawnTimeEscalationMultiplier() {
        return respawnTimeEscalationMultiplier;
    }

    public void setRespawnTimeEscalationMultiplier(float respawnTimeEscalationMultiplier) {
        this.respawnTimeEscalationMultiplier = respawnTimeEscalationMultiplier;
    }
}
