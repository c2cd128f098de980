/*
 * Immutable pair of a file name and a size. The constructor takes an int that is widened to the
 * long field, so only sizes up to Integer.MAX_VALUE can be passed in.
 */
package com.eltefen.codebhak.init;

/**
 * A database file name and its size on the server in bytes (-1 when the server sent no length).
 */
class DatabaseFileInfo {
    private final String name;
    private final long size;

    DatabaseFileInfo(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
