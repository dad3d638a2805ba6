/*
 * Persists DataStorage's double-key string map between server runs. On server start it loads the
 * map from a YAML file, then launches a background coroutine that saves the result of copy() every
 * five minutes. On server stop it cancels that coroutine and waits for it to finish before writing
 * the final save, so the two writes never overlap.
 */
package io.github.galvalio.cobblepluginbridge.handler

import io.github.galvalio.cobblepluginbridge.storage.DataStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import java.io.File

object FabricEventsHandler {
    /**
     * A relative path, so it resolves against the process working directory.
     */
    private val saveDir = File("config/cobblepluginbridge")
    private var autoSaveJob: Job? = null
    fun register() {
        ServerLifecycleEvents.SERVER_STOPPING.register(ServerLifecycleEvents.ServerStopping { this.onServerStop() })
        ServerLifecycleEvents.SERVER_STARTED.register(ServerLifecycleEvents.ServerStarted { this.onServerStart() })
    }

    fun onServerStop() {
        // Stops the autosave, and waits for a save already writing, before the file is written here.
        runBlocking { autoSaveJob?.cancelAndJoin() }
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }
        DataStorage.doubleKeyStringMap.saveToYaml(File(saveDir, "doubleKeyStringMap.yml"))
    }

    fun onServerStart() {
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }
        DataStorage.doubleKeyStringMap.loadFromYaml(File(saveDir, "doubleKeyStringMap.yml"),String::class.java)
        startAutoSaveTask()
    }

    fun startAutoSaveTask() {
        autoSaveJob = GlobalScope.launch(Dispatchers.Default) {
            while (true) {
                // 5 * 60 * 1000 = 300000 ms, so the first autosave happens five minutes after
                // start, not at once.
                delay(5 * 60 * 1000L)
                val stringDoubleKeyMap = DataStorage.doubleKeyStringMap.copy()
                // The file write runs on the IO dispatcher, keeping blocking work off the Default
                // pool.
                withContext(Dispatchers.IO) {
                    stringDoubleKeyMap.saveToYaml(File(saveDir, "doubleKeyStringMap.yml"))
                }
            }
        }
    }
}
