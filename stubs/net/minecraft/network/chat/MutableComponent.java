// Plain stand-in for the host class net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent m_130940_(ChatFormatting format) { style.add(format); return this; }

    public List<ChatFormatting> getStyle() { return style; }

    public String getKey() { return key; }

    /** Literal text, or the translation with its %s / %1$s arguments filled in. */
    @Override
    public String getString() {
        if (key == null) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        // A bad pattern or missing argument throws here; Minecraft shows the bare key instead.
        return String.format(Language.m_128107_().m_6834_(key), shown);
    }

    @Override public String toString() { return getString(); }
}
