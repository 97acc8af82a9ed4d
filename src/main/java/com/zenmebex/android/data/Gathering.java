package com.zenmebex.android.data;

/** A gathering, with its own database of records. */
public class Gathering {

    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
