// Stand-in for Fetch2's Priority (the value the app sets); not the real library.
package com.tonyodev.fetch2;

public enum Priority {
    /**
     * Only HIGH here; Fetch2's Priority also has LOW and NORMAL.
     */
    HIGH
}
