package unnamed

import io.github.galvalio.cobblepluginbridge.storage.DataStorage
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents

object FabricEventsHandler {
    private val saveDir = File("config/cobblepluginbridge")
    private var scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var autoSaveTask: ScheduledFuture<*>? = null

    fun register() {
        ServerLifecycleEvents.SERVER_STOPPING.register {
            onServerStop()
        }
        ServerLifecycleEvents.SERVER_STARTED.register {
            onServerStart()
        }
    }
    fun onServerStop() {
        // cancel(false) lets an autosave already in progress run to completion instead of
        // interrupting it, and the final save below waits for it.
        autoSaveTask?.cancel(false)
        scheduler.shutdown()
        scheduler.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
        if (!saveDir.exists()) saveDir.mkdirs()
        DataStorage.doubleKeyStringMap.saveToYaml(File(saveDir, "doubleKeyStringMap.yml"))
    }

    fun onServerStart() {
        if (!saveDir.exists()) saveDir.mkdirs()
        // Loading precedes startAutoSaveTask so the first scheduled snapshot includes the stored
        // entries.
        DataStorage.doubleKeyStringMap.loadFromYaml(File(saveDir, "doubleKeyStringMap.yml"), String::class.java)
        startAutoSaveTask()
    }

    // Saves a snapshot of the map every five minutes
    fun startAutoSaveTask() {
        // First run is five minutes after start; a start after a stop needs a new scheduler.
        if (scheduler.isShutdown) scheduler = Executors.newSingleThreadScheduledExecutor()
        autoSaveTask = scheduler.scheduleAtFixedRate({
            DataStorage.doubleKeyStringMap.copy().saveToYaml(File(saveDir, "doubleKeyStringMap.yml"))
        }, 5, 5, TimeUnit.MINUTES)
    }
}
