// Plain stand-in for the host class net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_PURPLE, GOLD, GRAY, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE, BOLD, ITALIC
}
