/*
 * Holds one item's name and id under a subject. The id starts at -1 until SubjectSource sets it
 * from the parsed JSON.
 */
package com.caldenex.asklite.data;

public final class SubjectItem {
    private String name;
    private long id;
    final SubjectSource parent;

    public SubjectItem(SubjectSource parent1) {
        parent = parent1;
        id = -1L;
    }
    public final String getName() {
        return name;
    }


    public final void setId(long value) {
        id = value;
    }
    public final void setName(String value) {
        name = value;
    }

    public final long getId() {
        return id;
    }
}
