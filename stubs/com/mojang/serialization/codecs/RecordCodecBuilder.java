// Plain stand-in for the host class com.mojang.serialization.codecs.RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(Function<JsonObject, F> decoder) { this.decoder = decoder; }

    @SuppressWarnings("unchecked")
    public static <G, O, F> App<G, F> of(Function<JsonObject, F> decoder) { return (App<G, F>) new RecordCodecBuilder<O, F>(decoder); }

    @SuppressWarnings("unchecked")
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> built = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        // Non-object JSON throws here; the real codec reports a DataResult error instead.
        return json -> built.decoder.apply(json.getAsJsonObject());
    }

    public static final class Mu<O> {}

    public static final class Instance<O> {}
}
