// Plain stand-in for the host class com.mojang.serialization.Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Decodes a value from JSON (the real one works over any DynamicOps). */
@FunctionalInterface
public interface Codec<A> {
    A parse(JsonElement input);
}
