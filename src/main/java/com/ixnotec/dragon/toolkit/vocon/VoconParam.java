package com.ixnotec.dragon.toolkit.vocon;

/**
 * One setting of the embedded recogniser: the engine's id for it, whether it belongs to the
 * front end (0) or to a recognition context (1), and its engine name.
 */
public final class VoconParam {

    public static final int TYPE_FX = 0;
    public static final int TYPE_CTX = 1;

    private final int id;
    private final int type;
    private final String name;

    public VoconParam(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isContextParam() {
        return type == TYPE_CTX;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VoconParam && ((VoconParam) o).id == id && ((VoconParam) o).type == type;
    }

    @Override
    public int hashCode() {
        return id * 2 + type;
    }

    @Override
    public String toString() {
        return name;
    }
}
