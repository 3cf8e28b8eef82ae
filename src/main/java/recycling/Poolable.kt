package recycling

/** An object that can be returned to a pool.ObjectPool for reuse. */
interface Poolable
