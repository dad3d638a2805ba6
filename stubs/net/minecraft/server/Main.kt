// Stand-in for the dedicated server and Fabric Loader: starts the "main" entrypoints of fabric.mod.json, fires the
// server start, waits for a line "stop" on standard input as a server console does, then fires the server stop.
@file:JvmName("Main")

package net.minecraft.server

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import org.yaml.snakeyaml.Yaml

fun main() {
    val mod: Map<String, Any> = Yaml().load(MinecraftServer::class.java.getResourceAsStream("/fabric.mod.json"))
    @Suppress("UNCHECKED_CAST")
    val entrypoints = mod["entrypoints"] as Map<String, List<String>>
    for (name in entrypoints.getValue("main")) {
        (Class.forName(name).getDeclaredConstructor().newInstance() as ModInitializer).onInitialize()
    }
    val server = MinecraftServer()
    ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server)
    println("Server started; type stop to stop it")
    // At the end of input the server runs on, as a console-less server does.
    if (generateSequence(::readlnOrNull).none { it.trim() == "stop" }) Thread.currentThread().join()
    ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server)
}
