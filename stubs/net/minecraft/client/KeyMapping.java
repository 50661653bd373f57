// Plain stand-in for the host class net.minecraft.client.KeyMapping.
package net.minecraft.client;

public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, int key, String category) { this.key = key; }

    public int getKey() { return key; }

    /** Host side: the key was pressed once. */
    public void click() { clickCount++; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
