package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.core.data.Data;

/** A named dictionary sent with a cloud transaction. */
public class DictionaryParam {

    final String name;
    final Data.Dictionary value;

    public DictionaryParam(String name, Data.Dictionary value) {
        this.name = name;
        this.value = value;
    }
}
