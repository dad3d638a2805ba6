/*
 * Adds extension properties to class_1657, each computed freshly on every read from the receiver's
 * method_37908 result.
 */
package io.github.galvalio.cobblepluginbridge.utils

import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_3218
import net.minecraft.class_5321

object PlayerBridge {
    /**
     * The unchecked cast throws ClassCastException whenever method_37908 returns something other
     * than a class_3218.
     */
    val class_1657.serverLevel: class_3218
        get() = this.method_37908() as class_3218

    val class_1657.level: class_1937
        get() = this.method_37908()

    val class_1657.dimension: class_5321<class_1937>
        get() = this.method_37908().method_27983()
}
