/*
 * Mod entry point; initialization only calls FabricEventsHandler.register() once.
 */
package io.github.galvalio.cobblepluginbridge

import net.fabricmc.api.ModInitializer
import unnamed.FabricEventsHandler

class CobblePluginBridge: ModInitializer {
    override fun onInitialize() {
        FabricEventsHandler.register()
    }
}
