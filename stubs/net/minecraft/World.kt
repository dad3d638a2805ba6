// Stand-ins for Minecraft's player, world, server world and registry key, under their intermediary names.
package net.minecraft

open class class_1657(private val world: class_1937) {
    fun method_37908(): class_1937 = world
}

open class class_1937(private val key: class_5321<class_1937>) {
    fun method_27983(): class_5321<class_1937> = key
}

open class class_3218(key: class_5321<class_1937>) : class_1937(key)

class class_5321<T>
