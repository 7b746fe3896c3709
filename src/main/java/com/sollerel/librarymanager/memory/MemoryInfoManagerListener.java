package com.sollerel.librarymanager.memory;

/**
 * Called back when a memory info refresh has finished.
 */
public interface MemoryInfoManagerListener {
    public void onRefreshMemoryInfoCompleted();
}
