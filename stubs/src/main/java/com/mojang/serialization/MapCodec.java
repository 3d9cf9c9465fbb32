// Stand-in for Mojang's DataFixerUpper (host library): a block's codec. The stand-in never
// serialises blocks through codecs, so it only carries the block's factory.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<?, A> factory;

    private MapCodec(Function<?, A> factory) { this.factory = factory; }

    public static <P, A> MapCodec<A> of(Function<P, A> factory) { return new MapCodec<>(factory); }

    public Function<?, A> factory() { return factory; }
}
