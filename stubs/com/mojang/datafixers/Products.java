// Plain stand-in for the host class com.mojang.datafixers.Products.
package com.mojang.datafixers;

import com.google.gson.JsonObject;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public final class Products {
    /** One decoded field, ready to be handed to the record's constructor. */
    public static final class P1<F, T1> {
        private final Function<JsonObject, T1> field;

        public P1(Function<JsonObject, T1> field) { this.field = field; }

        /**
         * Ignores instance, unlike the library, which applies through it.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            return RecordCodecBuilder.of(json -> function.apply(field.apply(json)));
        }
    }
}
