// Stand-in for Minecraft's server, handed to the lifecycle events.
package net.minecraft.server

open class MinecraftServer
