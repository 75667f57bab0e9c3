/*
 * Action the scheduler invokes with the server once its delay passes.
 */
package lawson.onelife.scheduler;

import net.minecraft.server.MinecraftServer;

public interface ScheduledEventCallback {
    void onExecution(MinecraftServer server);
}
