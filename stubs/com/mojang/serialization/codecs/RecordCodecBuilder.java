// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private JsonElement encodeField(O value) {
        return field.codec().encode(getter.apply(value));
    }

    private static <O> Codec<O> recordCodec(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        // A missing field hands null to its codec instead of giving the error result that the real
        // builder returns.
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            fields.forEach(part -> json.add(part.field.name(), part.encodeField(value)));
            return json;
        }, json -> constructor.apply(fields.stream()
                .map(part -> part.field.codec().decode(json.getAsJsonObject().get(part.field.name())))
                .toArray()));
    }

    public static final class Instance<O> {
        /**
         * Only four-field and six-field groups exist here; the real Instance has group overloads
         * for one to sixteen fields.
         */
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E, F> P6<O, A, B, C, D, E, F> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e,
                RecordCodecBuilder<O, F> f) {
            return new P6<>(List.of(a, b, c, d, e, f));
        }
    }

    public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> constructor) {
            return recordCodec(fields, v -> constructor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }

    public record P6<O, A, B, C, D, E, F>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function6<A, B, C, D, E, F, O> constructor) {
            return recordCodec(fields, v -> constructor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5]));
        }
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface Function6<A, B, C, D, E, F, R> {
        R apply(A a, B b, C c, D d, E e, F f);
    }
}
