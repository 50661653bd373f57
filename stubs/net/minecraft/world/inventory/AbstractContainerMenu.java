// Plain stand-in for the host class net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final List<Slot> slots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();

    protected Slot m_38897_(Slot slot) {
        slots.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    public Slot m_38853_(int index) { return slots.get(index); }

    public void m_38893_(ContainerListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        m_38946_();
    }

    /** Tells the listeners of each slot whose stack changed since the last call. */
    public void m_38946_() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).m_7993_(), last = lastSlots.get(i);
            // Compares item and count only, so a change in enchantments alone is not reported;
            // Minecraft compares whole stacks, tags included.
            if (now.m_41720_() == last.m_41720_() && now.m_41613_() == last.m_41613_()) continue;
            ItemStack copy = now.m_41777_();
            lastSlots.set(i, copy);
            for (ContainerListener l : List.copyOf(listeners)) l.m_7934_(this, i, copy);
        }
    }
}
