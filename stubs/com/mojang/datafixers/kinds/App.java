// Plain stand-in for the host class com.mojang.datafixers.kinds.App.
package com.mojang.datafixers.kinds;

/** A value of type A built in the context F. */
public interface App<F, A> {
}
