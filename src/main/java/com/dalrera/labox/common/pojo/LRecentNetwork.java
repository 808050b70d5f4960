/*
 * Holds a recently used network as a numeric id and a name, set once through the constructor and
 * read by Gson from the id and name keys.
 */
package com.dalrera.labox.common.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LRecentNetwork
{
    @Keep
    @SerializedName(value = "id")
    private long id;

    @Keep
    @SerializedName(value = "name")
    private String name;

    @Keep
    public LRecentNetwork(long id, String name)
    {
        this.id = id;
        this.name = name;
    }

    @Keep
    public String getName()
    {
        // A missing name is read as an empty string rather than null.
        return (name == null) ? "" : name;
    }

    @Keep
    public long getId()
    {
        return id;
    }
}
