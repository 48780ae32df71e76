/*
 * Holds one subject's id, name and list of SubjectItem entries. SubjectSource fills these while it
 * parses the cached subject JSON.
 */
package com.caldenex.asklite.data;

import java.util.LinkedList;
import java.util.List;

public final class Subject {
    private long id;
    private String name;
    public List items;
    final SubjectSource parent;

    public Subject(SubjectSource parent1) {
        parent = parent1;
        items = new LinkedList();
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
