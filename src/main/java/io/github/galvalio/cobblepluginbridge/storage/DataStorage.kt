/*
 * Holds the one shared map that FabricEventsHandler loads and saves.
 */
package io.github.galvalio.cobblepluginbridge.storage

import io.github.galvalio.cobblepluginbridge.storage.map.DoubleKeyMap

object DataStorage {
    val doubleKeyStringMap: DoubleKeyMap<String, String, String> = DoubleKeyMap()
}
