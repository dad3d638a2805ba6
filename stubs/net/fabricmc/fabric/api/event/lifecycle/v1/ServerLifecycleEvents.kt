// Stand-in for Fabric API's ServerLifecycleEvents: the server start and stop events.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.EventFactory
import net.minecraft.server.MinecraftServer

/**
 * Fabric also defines SERVER_STARTING and SERVER_STOPPED here; this stub has neither.
 */
object ServerLifecycleEvents {
    val SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted::class.java) { callbacks ->
        ServerStarted { server -> callbacks.forEach { it.onServerStarted(server) } }
    }
    val SERVER_STOPPING = EventFactory.createArrayBacked(ServerStopping::class.java) { callbacks ->
        ServerStopping { server -> callbacks.forEach { it.onServerStopping(server) } }
    }

    fun interface ServerStarted {
        fun onServerStarted(server: MinecraftServer)
    }

    fun interface ServerStopping {
        fun onServerStopping(server: MinecraftServer)
    }
}
