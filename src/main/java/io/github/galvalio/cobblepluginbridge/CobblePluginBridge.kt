package io.github.galvalio.cobblepluginbridge

import io.github.galvalio.cobblepluginbridge.handler.FabricEventsHandler
import net.fabricmc.api.ModInitializer

class CobblePluginBridge: ModInitializer {
    override fun onInitialize() {
        // Hooks server start and stop to load and save the shared map.
        FabricEventsHandler.register()
    }
}
