/*
 * Drives the mod's start and stop hooks against the shared doubleKeyStringMap and its YAML file.
 * Each test fires the stub lifecycle events by hand, and saved() rereads the file into a fresh map
 * so it can be compared apart from the live one.
 */
package io.github.galvalio.cobblepluginbridge

import io.github.galvalio.cobblepluginbridge.storage.DataStorage
import io.github.galvalio.cobblepluginbridge.storage.map.DoubleKeyMap
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.io.File

class CobblePluginBridgeTest {
    private val map = DataStorage.doubleKeyStringMap
    private val file = File("config/cobblepluginbridge/doubleKeyStringMap.yml")
    private val server = MinecraftServer()

    private fun start() = ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server)
    private fun stop() = ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server)
    private fun saved() = DoubleKeyMap<String, String, String>().apply { loadFromYaml(file, String::class.java) }.toMap()

    companion object {
        @JvmStatic
        @BeforeAll
        fun load() = CobblePluginBridge().onInitialize()
    }

    @BeforeEach
    fun clean() {
        map.clear()
        file.delete()
    }

    @Test
    fun `start loads the file, stop saves the map, and both work again`() {
        file.parentFile.mkdirs()
        // The two keys are written joined by a comma, and quoting 10 keeps it a YAML string.
        file.writeText("p1,coins: '10'\np2,rank: gold\n")
        start()
        assertEquals(mapOf(("p1" to "coins") to "10", ("p2" to "rank") to "gold"), map.toMap())
        map["p3", "x"] = "y"
        stop()
        assertEquals(map.toMap(), saved())
        // Cleared so that the size of 3 below can only come from reloading the file.
        map.clear()
        start()
        assertEquals(3, map.size())
        map.remove("p1", "coins")
        stop()
        // p1 is gone from the file, so stop rewrites the whole file rather than merging into it.
        assertEquals(mapOf(("p2" to "rank") to "gold", ("p3" to "x") to "y"), saved())
    }

    @Test
    fun `with no file, start loads nothing and stop writes one`() {
        start()
        assertTrue(map.isEmpty())
        map["a", "b"] = "c"
        stop()
        assertEquals(mapOf(("a" to "b") to "c"), saved())
    }
}
