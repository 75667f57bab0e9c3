/*
 * Fabric client entrypoint whose initialization hook does no work.
 */
package lawson.onelife.client;

import net.fabricmc.api.ClientModInitializer;

public class OneLifeClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
