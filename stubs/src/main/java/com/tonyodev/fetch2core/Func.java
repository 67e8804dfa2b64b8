// Stand-in for Fetch2's Func callback; not the real library.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
